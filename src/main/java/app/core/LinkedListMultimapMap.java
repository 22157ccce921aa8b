package app.core;

import com.google.common.collect.LinkedListMultimap;

import java.util.Set;

/**
 * A map view of a LinkedListMultimap in which each key maps to its list of values. Reads and
 * removals pass to the multimap, and the entry set is an EntrySetView of kind 3.
 */
public final class LinkedListMultimapMap extends AbstractMultimapMap {
    public final LinkedListMultimap multimap;

    public LinkedListMultimapMap(LinkedListMultimap multimap) {
        this.multimap = multimap;
    }

    public final Set createEntrySet() {
        return new EntrySetView(this, 3);
    }

    public final void clear() {
        this.multimap.clear();
    }

    public final boolean containsKey(Object obj) {
        return this.multimap.containsKey(obj);
    }

    /**
     * An absent key returns null rather than an empty list, because get is called only after
     * containsKey succeeds.
     */
    public final Object get(Object obj) {
        ListMultimap multimap = this.multimap;
        if (multimap.containsKey(obj)) {
            return multimap.get(obj);
        }
        return null;
    }

    public final boolean isEmpty() {
        return this.multimap.isEmpty();
    }

    public final Set keySet() {
        return this.multimap.keySet();
    }

    /**
     * Removes every value for the key and returns them, or null if the key is absent.
     */
    public final Object remove(Object obj) {
        ListMultimap multimap = this.multimap;
        if (multimap.containsKey(obj)) {
            return multimap.removeAll(obj);
        }
        return null;
    }

    public final int size() {
        // Counts distinct keys, not key-value pairs.
        return this.multimap.keySet().size();
    }
}
