package pb;

import com.facebook.internal.Validate;

// Facebook's Validate under the name the code uses: d checks that a string argument is neither null nor empty.
public final class m0_2 {

    public static String d(String arg, String name) {
        return Validate.notNullOrEmpty(arg, name);
    }
}
