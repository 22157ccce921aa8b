package app.core

import java.util.Collections

open class SingletonSets {
    constructor()

    /**
     * The Int argument is unused; both constructors do the same thing.
     */
    constructor(i: Int)

    companion object {
        /** Returns an immutable set containing only the specified object [element].  */
        @JvmStatic
        fun singletonSet(element: Any?): Set<Any?> {
            return Collections.singleton(element)
        }
    }
}
