package app.core;

/**
 * An immutable pair of an object key and an int index.
 */
public final class ObjectIntPair {
    public final Object key;
    public final int index;

    public ObjectIntPair(Object key, int index) {
        this.key = key;
        this.index = index;
    }
}
