package app.core;

/**
 * A value that can be read and asked whether it has been initialized yet.
 */
public interface LazyValue2 {
    Object getValue();
    boolean isInitialized();
}
