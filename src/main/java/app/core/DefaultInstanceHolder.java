/*
 * Stateless class whose single shared instance is created when the class loads.
 */
package app.core;

public final class DefaultInstanceHolder {
    public static final DefaultInstanceHolder instance = new DefaultInstanceHolder();
}
