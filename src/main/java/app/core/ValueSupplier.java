/*
 * Defines a single-method source of a double value, read through getValue.
 */
package app.core;

public interface ValueSupplier {
    double getValue();
}
