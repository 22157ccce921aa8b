/*
 * Builds a HashSet from varargs, sized with MapSizing.capacity and filled through
 * ArraysUtil.addAllTo; duplicate arguments keep one copy.
 */
package app.core

import java.util.HashSet

open class SetFactory : SingletonSets {
    constructor() : super(0)

    constructor(flag: Int) : super(0)

    companion object {

        @JvmStatic
        fun <T> hashSetOf(vararg elements: T): HashSet<T> {
            val set = HashSet<T>(MapSizing.capacity(elements.size))
            with(ArraysUtil) { elements.addAllTo(set) }
            return set
        }
    }
}
