// Stand-in for an SDK class under the name the code uses (app.mainscreen.BooleanActionRunnable's other case):
// a static lock m and a step c(flag). The code names no library for it, nothing in the app creates it, and the
// step does nothing here.
package ei;

public final class b_2 {
    public static final Object m = new Object();

    public void c(boolean flag) {
    }
}
