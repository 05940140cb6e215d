// Stand-in for Firebase Messaging's shared-preferences queue under the name the code uses (androidx.activity.b_2's last
// case writes it): a the preferences, b the key, c the separator, d the queued entries. Firebase Messaging is not in the
// build.
package ji;

import android.content.SharedPreferences;
import java.util.ArrayDeque;

public final class a0_2 {
    public final SharedPreferences a;
    public final String b;
    public final String c;
    public final ArrayDeque<String> d = new ArrayDeque<>();

    public a0_2(SharedPreferences preferences, String key, String separator) {
        this.a = preferences;
        this.b = key;
        this.c = separator;
    }
}
