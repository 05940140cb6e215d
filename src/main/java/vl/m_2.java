package vl;

import kotlin.text.StringsKt;

// kotlin.text's trim under the name the code uses.
public final class m_2 {

    public static CharSequence q1(CharSequence text) {
        return StringsKt.trim(text);
    }
}
