package dagger.hilt.android.internal.managers;

import android.content.Context;

// Hilt's FragmentComponentManager under the name the code uses.
public final class f_2 {

    public static Context b(Context context) {
        return FragmentComponentManager.findActivity(context);
    }

    // FragmentComponentManager.FragmentComponentBuilderEntryPoint.
    public interface a_2 extends FragmentComponentManager.FragmentComponentBuilderEntryPoint {
    }
}
