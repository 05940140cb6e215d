package o0;

import androidx.core.os.BuildCompat;

// androidx.core's BuildCompat under the name the code uses: b asks for Android 13 or later.
public final class a_2 {

    public static boolean b() {
        return BuildCompat.isAtLeastT();
    }
}
