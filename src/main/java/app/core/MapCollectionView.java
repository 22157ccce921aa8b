/*
 * Collection view over a BaseMultimap whose kind picks the role: 0 views key-value entries, any
 * other value views values. Both kinds read and clear the whole multimap, so changes through the
 * view change the map and the reverse.
 */
package app.core;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;

public class MapCollectionView extends AbstractCollection {
    public final BaseMultimap map;
    public final int kind;

    public MapCollectionView(BaseMultimap multimap, int kind) {
        this.kind = kind;
        this.map = multimap;
    }

    @Override
    public final void clear() {
        switch (this.kind) {
            case 0:
                this.map.clear();
                return;
            default:
                this.map.clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object obj) {
        switch (this.kind) {
            case 0:
                boolean z = false;
                // Only a Map.Entry can match; any other object is reported absent without querying
                // the map.
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    z = this.map.containsEntry(key, value);
                }
                return z;
            default:
                return this.map.containsValue(obj);
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return this.map.entryIterator();
            default:
                return this.map.valueIterator();
        }
    }

    @Override
    public boolean remove(Object obj) {
        switch (this.kind) {
            case 0:
                boolean z = false;
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    boolean remove = this.map.remove(key, value);
                    z = remove;
                }
                return z;
            default:
                // AbstractCollection.remove walks valueIterator and removes the first equal value
                // through the iterator, so it needs an iterator that supports remove.
                return super.remove(obj);
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                // Both kinds report the multimap's entry count, which equals its value count since
                // each entry holds one value.
                return this.map.size();
            default:
                return this.map.size();
        }
    }
}
