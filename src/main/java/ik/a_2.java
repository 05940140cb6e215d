package ik;

import android.content.Context;

// Hilt's ApplicationContextModule under the name the code uses: a is the application context.
public final class a_2 {

    public final Context a;

    public a_2(Context context) {
        this.a = context;
    }
}
