/*
 * Reacts to a map of changed values. invoke builds a fresh instance holding the map as changes and
 * runs it at once. When the map has a TEMP_UNITS key, the owner's time job is restarted.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

// Restarts the owner's time job when the changed values include the temperature units
class TempUnitsCleanupSuspend(
    @JvmField val owner: WeatherWidgetProvider,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    @JvmField
    var changes: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = TempUnitsCleanupSuspend(owner, completion as Continuation<Any?>)
        lambda.changes = value
        return lambda
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        return (create(o, o1 as Continuation<*>) as TempUnitsCleanupSuspend).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        // changes must be a Map, or the cast throws ClassCastException. An empty map, or one
        // without TEMP_UNITS, returns Unit with no effect.
        val arg1 = this.changes as Map<*, *>
        if (!arg1.isEmpty() && arg1.containsKey("TEMP_UNITS")) {
            val flags = WeatherWidgetProvider.FLAGS
            owner.restartTimeJob()
            return Unit
        }
        return Unit
    }
}
