/*
 * Serves as a node that belongs both to a balanced tree, through parent, left, right and height,
 * and to a circular doubly linked list, through prev and next. A header node links to itself, and
 * each new node splices itself between a given prev and next at construction. setValue enforces
 * the null-value rule fixed at construction. equals and hashCode follow the Map.Entry contract, so
 * these nodes compare equal to any entry with the same key and value.
 */
package app.core;

import java.util.Map;

public final class LinkedEntry<K, V> implements Map.Entry<K, V> {
    public final K key;
    public LinkedEntry<K, V> next;
    public LinkedEntry<K, V> parent;
    public LinkedEntry<K, V> prev;
    public V value;
    public LinkedEntry<K, V> left;
    public LinkedEntry<K, V> right;
    public final boolean allowNullValue;
    public int height;

    // Header entry: the linked list starts out pointing at itself.
    public LinkedEntry(boolean allowNullValue) {
        this.key = null;
        this.allowNullValue = allowNullValue;
        this.next = this;
        this.prev = this;
    }

    /**
     * Starts as a leaf of height 1 and immediately splices itself between prev and next; both must
     * be non-null.
     */
    public LinkedEntry(boolean allowNullValue, LinkedEntry<K, V> parent, K key, LinkedEntry<K, V> prev, LinkedEntry<K, V> next) {
        this.parent = parent;
        this.key = key;
        this.allowNullValue = allowNullValue;
        this.height = 1;
        this.prev = prev;
        this.next = next;
        next.prev = this;
        prev.next = this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            K k = this.key;
            if (k == null ? entry.getKey() == null : k.equals(entry.getKey())) {
                V v = this.value;
                if (v == null ? entry.getValue() == null : v.equals(entry.getValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final K getKey() {
        return this.key;
    }

    @Override
    public final V getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        K k = this.key;
        int hashCode = k == null ? 0 : k.hashCode();
        V v = this.value;
        // Key hash XOR value hash, with null counting as 0, as Map.Entry requires.
        return hashCode ^ (v != null ? v.hashCode() : 0);
    }

    @Override
    public final V setValue(V newValue) {
        // A null value is stored only when the entry was built to allow it; otherwise it throws
        // before changing anything.
        if (newValue != null || this.allowNullValue) {
            V oldValue = this.value;
            this.value = newValue;
            return oldValue;
        }
        throw new NullPointerException("value == null");
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
