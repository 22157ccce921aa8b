/*
 * Kotlin function type taking seven untyped arguments and returning an untyped result.
 */
package app.core;

public interface Function7 extends kotlin.Function<Object> {
    Object invoke(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7);
}
