package h;

import java.util.ArrayList;
import java.util.List;

// dagger.internal.SetBuilder under the name the code uses: a(x) adds, the field a holds what was added.
public final class u_2 {

    public final List<Object> a = new ArrayList<>();

    public void a(Object element) {
        a.add(element);
    }
}
