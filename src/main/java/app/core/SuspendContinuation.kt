/*
 * Holds the state of a suspended CrashlyticsSessionSampler.continueSampling call: each resume
 * stores the result and calls that method again with this object.
 */
package app.core

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendContinuation(
    val `$owner`: CrashlyticsSessionSampler?,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {

    var sampler: CrashlyticsSessionSampler? = null

    var `$result`: Any? = null

    var label = 0

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        this.`$result` = `$result`
        // marks the continuation as resumed
        this.label = this.label or Int.MIN_VALUE
        return CrashlyticsSessionSampler.continueSampling(`$owner`, this)
    }
}
