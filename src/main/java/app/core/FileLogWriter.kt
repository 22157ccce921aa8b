/*
 * Appends one timestamped line to a log file in logger.logDir, creating the folder and file when
 * missing. On an IOException the stack trace is printed and the line is dropped.
 */
package app.core

import java.io.File
import java.io.IOException
import java.util.Date

class FileLogWriter(private val logger: FileLogger, private val message: String) {
    fun write() {
        val folder = logger.logDir
        if (!folder.exists()) {
            folder.mkdir()
        }
        val now = Date()
        val prefix = synchronized(logger.dateFormat) { logger.dateFormat.format(now) }
        // The first ten characters of the formatted stamp name the file, so a format shorter than
        // ten characters throws here.
        val fileName = prefix.substring(0, 10) + ".log"
        val file = File(folder, fileName)
        try {
            if (!file.exists()) {
                file.createNewFile()
            }
            val msg = "$prefix $message\n"
            file.appendText(msg) // 将打印信息写到文件里
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
