/*
 * Single-method interface that maps one Transformable to another.
 */
package app.core;

public interface ValueTransformer {
    Transformable transform(Transformable value);
}
