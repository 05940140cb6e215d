package builders;

import java.util.LinkedHashMap;
import java.util.Map;

// A map filled entry by entry in the order put, sized up front; map holds the entries.
public final class KeyedMapBuilder {

    public final Map<Object, Object> map;

    public KeyedMapBuilder(int size) {
        this.map = new LinkedHashMap<>(size);
    }

    public void put(Object key, Object value) {
        map.put(key, value);
    }
}
