// Stand-in for Facebook's ShareLinkContent (facebook-share, which Maven does not serve), under the name the code uses.
package ec;

import android.net.Uri;

/** A link to share; a_2 builds it, a being the link and b its hashtag. */
public final class f_2 {

    public final Uri a;
    public final e_2 b;

    public f_2(a_2 builder) {
        this.a = builder.a;
        this.b = builder.b;
    }

    public static final class a_2 {
        public Uri a;
        public e_2 b;
    }
}
