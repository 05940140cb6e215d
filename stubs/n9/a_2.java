// Stand-in for a library's callback under the name the code uses (app.mainscreen.ActionClickListener's last case).
// See stubs/k9/d_2.java.
package n9;

public interface a_2 {
    void c(Object g, Object a, Object b);
}
