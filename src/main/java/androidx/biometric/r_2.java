package androidx.biometric;

import android.content.Context;

// BiometricManager under the name the code uses: a(authenticators) is canAuthenticate.
public class r_2 {

    private final BiometricManager manager;

    public r_2(c_2 injector) {
        this.manager = BiometricManager.from(injector.context);
    }

    public int a(int authenticators) {
        return manager.canAuthenticate(authenticators);
    }

    // The context BiometricManager is built from.
    public static class c_2 {

        final Context context;

        public c_2(Context context) {
            this.context = context;
        }
    }
}
