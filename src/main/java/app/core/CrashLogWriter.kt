/*
 * Writes the stack trace of a given throwable to a new text file named after the current time,
 * inside a crash folder under the internal files directory of host.primary. A single call to
 * write() does all the work, and any IOException is printed rather than passed on.
 */
package app.core

import android.content.Context
import android.util.Log
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CrashLogWriter(private val host: CrashLogger, private val throwable: Throwable) {
    fun write() {
        val formatter = SimpleDateFormat("yyyy_MM-dd-HH_mm_ss", Locale.ENGLISH)
        val context = host.primary
        val baseDir = File(context.filesDir, "crash")
        // Names have one-second precision, so two writes in the same second use one file, and
        // writeText makes the later trace replace the earlier one.
        val fileName = formatter.format(Date()) + ".txt"
        if (!baseDir.exists()) baseDir.mkdir()
        val logFile = File(baseDir, fileName)
        try {
            if (!logFile.exists()) logFile.createNewFile()
            val trace = Log.getStackTraceString(throwable)
            logFile.writeText(trace)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
