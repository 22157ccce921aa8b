/*
 * Holds an UNSET constant of zero; when the object is first initialised, it logs a new exception
 * under the BidLogger class name and looks up two class names, using fixed strings if a lookup
 * throws.
 */
package app.core

import kotlin.coroutines.jvm.internal.BaseContinuationImpl

object CoroutineDebugNames {

    const val UNSET = 0

    init {
        BidLogger.log(BidLogger::class.java.simpleName, Exception())
        val baseClass = runCatching { BaseContinuationImpl::class.java.canonicalName }
            .getOrElse { "kotlin.coroutines.jvm.internal.BaseContinuationImpl" }
        val recoveryClass = runCatching { CoroutineDebugNames::class.java.canonicalName }
            .getOrElse { "kotlinx.coroutines.internal.StackTraceRecoveryKt" }
    }
}
