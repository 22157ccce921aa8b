package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Collects key-value pairs into a MapStore that maps each key to a collection of its values. The
 * collection is created when a key is first seen.
 */
public class MultimapBuilder {
    public final MapStore map;

    public MultimapBuilder() {
        this.map = MapStore.create();
    }

    /**
     * Subclasses can override this to change the value collection; the ArrayList default keeps
     * duplicates and insertion order.
     */
    public Collection createCollection() {
        return new ArrayList();
    }

    public MultimapBuilder put(Object key, Object value) {
        // Key and value are checked through AppUtils3.requireNonNullEntry before anything is
        // stored.
        AppUtils3.requireNonNullEntry(key, value);
        MapStore map = this.map;
        Collection collection = (Collection) map.get(key);
        if (collection == null) {
            collection = createCollection();
            map.put(key, collection);
        }
        collection.add(value);
        return this;
    }

    public void putEntry(Map.Entry entry) {
        put(entry.getKey(), entry.getValue());
    }

}
