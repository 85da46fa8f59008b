// Stand-in for the host platform's data object: named values, entries held as DynamicObjectCollection.
package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class DynamicObject extends LinkedHashMap<String, Object> {

    public static DynamicObject of(Map<?, ?> values) {
        DynamicObject object = new DynamicObject();
        values.forEach((key, value) -> object.put((String) key, value instanceof List
                ? ((List<?>) value).stream().map(row -> of((Map<?, ?>) row)).collect(Collectors.toCollection(DynamicObjectCollection::new))
                : value));
        return object;
    }

    public void set(String key, Object value) {
        put(key, value);
    }

    public long getLong(String key) {
        return ((Number) get(key)).longValue();
    }

    public DynamicObjectCollection getDynamicObjectCollection(String key) {
        return (DynamicObjectCollection) get(key);
    }
}
