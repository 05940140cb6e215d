package fd;

import com.google.android.gms.common.internal.Preconditions;

// GMS Preconditions under the name the code uses; the message comes first in a().
public final class o_2 {

    public static <T> T i(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static String f(String text) {
        return Preconditions.checkNotEmpty(text);
    }

    public static void a(String errorMessage, boolean expression) {
        Preconditions.checkArgument(expression, errorMessage);
    }
}
