// Stand-in for a library's callback holder under the name the code uses (app.mainscreen.ActionClickListener's last
// case): b the content, c the callback (n9.a_2), a and g what the callback is given. The code names no library for it
// and nothing in the app creates it.
package k9;

public final class d_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object g;
}
