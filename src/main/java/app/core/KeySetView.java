/*
 * Set view over a FrozenMap's keys: iteration, membership and size go to the map, get(index) reads
 * the key of the entry at that position in entrySet().asList(), and writeReplace serializes a
 * KeySetReplacement holding the map instead of this view.
 */
package app.core;

import java.util.Map;

public final class KeySetView extends IndexedSetBase {
    public final FrozenMap map;

    @Override
    public final ReadOnlyIterator iterator() {
        return map.keyIterator();
    }

    public KeySetView(FrozenMap map) {
        this.map = map;
    }

    @Override
    public final boolean contains(Object obj) {
        return map.containsKey(obj);
    }

    @Override
    public final Object get(int index) {
        return ((Map.Entry)map.entrySet().asList().get(index)).getKey();
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final int size() {
        return map.size();
    }

    @Override
    public Object writeReplace() {
        return new KeySetReplacement(this.map);
    }
}
