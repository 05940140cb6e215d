package app.common;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

/**
 * The null checks Kotlin code compiles to, under readable names, for the Java files that carry
 * them. The name or expression comes first, then the value. Each hands on to Kotlin's Intrinsics.
 */
public final class NullChecks {

    private NullChecks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkNotNull(String name, Object value) {
        Intrinsics.checkNotNull(value, name + " must not be null");
    }

    public static void checkNotNullParameter(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkArgumentNotNull(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkValueNotNull(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Throws the error of a lateinit property read before it was set. */
    public static void lateinitError(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    /** The message of a null non-null parameter, naming the method that called this one. */
    public static String nullMessage(String name) {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        StackTraceElement caller = trace.length > 1 ? trace[1] : null;
        String method = caller == null ? "?" : caller.getClassName() + "." + caller.getMethodName();
        return "Parameter specified as non-null is null: method " + method + ", parameter " + name;
    }

    /** Drops the frames up to and including the last one of className, so the trace starts at the caller. */
    public static <T extends Throwable> T trimStackTrace(String className, T throwable) {
        StackTraceElement[] trace = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < trace.length; i++) {
            if (className.equals(trace[i].getClassName())) {
                last = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(trace, last + 1, trace.length));
        return throwable;
    }
}
