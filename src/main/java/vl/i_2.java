package vl;

import kotlin.text.StringsKt;

// kotlin.text's string functions under the name the code uses.
public final class i_2 {

    public static boolean L0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static String P0(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static boolean J0(String first, String second, boolean ignoreCase) {
        return StringsKt.equals(first, second, ignoreCase);
    }

    public static boolean R0(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
