package checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null checks of values the code requires (Kotlin's Intrinsics).
 */
public final class NullChecks {
    private NullChecks() {
    }

    public static void checkNotNull(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
