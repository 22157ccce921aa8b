package app.core

// Subclasses supply the size; the JVM size() method forwards to it.
abstract class SizedSet<E>() : java.util.AbstractSet<E>(), MutableSet<E> {
    /**
     * The argument is ignored.
     */
    constructor(i: Int) : this()

    abstract override val size: Int
}
