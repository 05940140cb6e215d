// Stand-in for a library's content type under the name the code uses (app.mainscreen.ActionClickListener's last case):
// R() lists what it holds. See stubs/k9/d_2.java.
package t8;

import java.util.List;

public interface c_2 {
    List<?> R();
}
