package ub;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

// Facebook's CrashShieldHandler under the name the code uses: b asks whether an object is crashing, a records a throwable.
public final class a_2 {

    public static boolean b(Object object) {
        return CrashShieldHandler.isObjectCrashing(object);
    }

    public static void a(Object object, Throwable throwable) {
        CrashShieldHandler.handleThrowable(throwable, object);
    }
}
