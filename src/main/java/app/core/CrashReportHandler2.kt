package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class CrashReportHandler2(
    private val crashLogger: CrashLogger,
    private val defaultHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        if (crashLogger.flag) {
            val job = crashLogger.secondary.launch(Dispatchers.IO) {
                CrashLogWriter(crashLogger, throwable).write()
            }
            runBlocking { job.join() }
        }
        // The log write runs on the IO dispatcher. The default handler is called only after
        // it has finished.
        defaultHandler?.uncaughtException(thread, throwable)
    }
}
