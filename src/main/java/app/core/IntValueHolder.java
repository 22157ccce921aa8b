package app.core;

/**
 * Holds one immutable int value.
 */
public final class IntValueHolder {
    public final int value;
    public IntValueHolder(int i) {
        this.value = i;
    }
}
