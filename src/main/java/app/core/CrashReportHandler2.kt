package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CrashReportHandler2(
    private val crashLogger: CrashLogger,
    private val defaultHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        if (crashLogger.flag) {
            crashLogger.secondary.launch(Dispatchers.IO) {
                CrashLogWriter(crashLogger, throwable).write()
            }
        }
        // The launch only schedules the log write. The default handler is called right away,
        // without waiting for it.
        defaultHandler?.uncaughtException(thread, throwable)
    }
}
