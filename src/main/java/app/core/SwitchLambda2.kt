/*
 * Two-argument lambda whose selector picks the behaviour: 0 pairs the arguments in a ValuePair, 1
 * returns the first, and any other value returns whether they are equal.
 */
package app.core

import kotlin.jvm.internal.Lambda

class SwitchLambda2(arity: Int, @JvmField val selector: Int) : Lambda<Any?>(arity), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        var value = p1
        when (selector) {
            0 -> return ValuePair(p1, p2)
            1 -> {}
            else -> value = p1 == p2
        }
        return value
    }

    companion object {
        @JvmField
        val PAIR = SwitchLambda2(2, 0)

        @JvmField
        val FIRST = SwitchLambda2(2, 1)

        @JvmField
        val EQUALS = SwitchLambda2(2, 2)
    }
}
