/*
 * Acts as an uncaught-exception handler that reports a crash once if any frame in the throwable or
 * its cause chain passes EventSender.isRelevantElement. It then always hands the throwable on to
 * the previously installed handler, if there is one.
 */
package app.core

import com.facebook.internal.instrument.InstrumentData

class CrashReportHandler(val previousHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // 沿 cause 链查找，只要有一帧满足条件就上报
        var cause: Throwable? = throwable
        var previous: Throwable? = null
        // The check against previous stops the walk when a throwable is its own cause.
        loop2@ while (cause != null && cause !== previous) {
            val stackTrace = cause.stackTrace
            for (element in stackTrace) {
                if (EventSender.isRelevantElement(element)) {
                    ReportSender.analyze(throwable)
                    AdTypeUtil.buildCrashData(throwable, InstrumentData.Type.CrashReport).b()
                    break@loop2
                }
            }
            previous = cause
            cause = cause.cause
        }
        previousHandler?.uncaughtException(thread, throwable)
    }

    companion object {
        var instance: CrashReportHandler? = null
        val stackLogger = StackLogger(8)
    }
}
