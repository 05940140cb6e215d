package vl;

import java.nio.charset.Charset;
import kotlin.text.Charsets;

// kotlin.text's Charsets under the name the code uses: b is UTF-8.
public final class a_2 {

    public static final Charset b = Charsets.UTF_8;
}
