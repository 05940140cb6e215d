// Stand-in for Room's InvalidationTracker under the name the code uses (androidx.activity.b_2 case 2): f is its
// initialized flag, h its observed-table tracker (b: which tables are observed, d: whether triggers need a sync). The
// served Room keeps these internal; the app's database does not create this tracker.
package app.dispatch;

public class s {
    public boolean f;
    public final b_2 h = new b_2(0);

    public static final class b_2 {
        public final boolean[] b;
        public boolean d;

        public b_2(int tableCount) {
            this.b = new boolean[tableCount];
        }
    }
}
