package app.core;

/**
 * A stateless JsonElement singleton whose equality depends only on type.
 */
public final class EmptyKey extends JsonElement {
    public static final EmptyKey INSTANCE = new EmptyKey();

    @Override
    public boolean equals(Object obj) {
        // Any EmptyKey is equal to any other, so a second instance acts like INSTANCE.
        return obj instanceof EmptyKey;
    }

    @Override
    public int hashCode() {
        return EmptyKey.class.hashCode();
    }
}
