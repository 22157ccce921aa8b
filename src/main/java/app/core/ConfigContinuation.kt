/*
 * Resumable state for a suspending call of LocalNewsRepository.scheduleSupplementaryPush, holding
 * the resumed result, a label and a PushConfig. On resumption it stores the result, sets the sign
 * bit of label and re-enters scheduleSupplementaryPush with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import com.weather.forecast.news.push.base.PushConfig
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ConfigContinuation(
    val owner: LocalNewsRepository,
    completion: Continuation<Any?>?

) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    var config: PushConfig? = null
    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        this.result = `$result`
        this.label = this.label or Int.MIN_VALUE
        return this.owner.scheduleSupplementaryPush(null, 0, this)
    }
}
