// Stand-in for Facebook's ShareHashtag (facebook-share, which Maven does not serve), under the name the code uses.
package ec;

/** A hashtag shown with shared content; a_2 builds it, its field a being the tag. */
public final class e_2 {

    public final String a;

    public e_2(a_2 builder) {
        this.a = builder.a;
    }

    public static final class a_2 {
        public String a;
    }
}
