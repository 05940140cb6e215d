package i7;

import java.util.LinkedHashMap;
import java.util.Map;

// dagger.internal.MapBuilder under the name the code uses: a(k, v) puts, the field b holds the map.
public final class b4_2 {

    public final Map<Object, Object> b;

    public b4_2(int size) {
        this.b = new LinkedHashMap<>(size);
    }

    public void a(Object key, Object value) {
        b.put(key, value);
    }
}
