package common

import kotlin.jvm.internal.Ref

/**
 * Lets the wait go on while the first ad has not shown.
 */
class AdShownFilter(private val isShown: Ref.BooleanRef) : suspend (Int) -> Boolean {
    override suspend fun invoke(second: Int): Boolean = !isShown.element
}
