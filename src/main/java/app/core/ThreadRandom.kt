/*
 * Gives each thread its own Random, created on first use, which delegate returns so threads never
 * share a generator.
 */
package app.core

import java.util.Random

class ThreadRandom : RandomProvider(0) {
    val holder = RandomLocal()

    override fun delegate(): Random = holder.get()

    class RandomLocal : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }
}
