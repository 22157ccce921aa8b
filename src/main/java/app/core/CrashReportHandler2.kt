package app.core

class CrashReportHandler2(
    private val crashLogger: BidSettingsHolder,
    private val defaultHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        if (crashLogger.flag) {
            CoroutineLauncher.launch(
                crashLogger.secondary as TaskScope, AppDispatchers.io, null,
                CrashLogWriter(crashLogger, throwable, null), 2
            )
        }
        // The launch only schedules the log write. The default handler is called right away,
        // without waiting for it.
        defaultHandler?.uncaughtException(thread, throwable)
    }
}
