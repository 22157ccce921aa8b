/*
 * Supplies device details: an upper-cased manufacturer name, system properties read by running
 * getprop, and a flag derived from RomInfo.
 */
package app.core

import android.os.Build
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

object DeviceInfo {

    val knownDevices: List<String> = Sets.listOf(
        "SONY#F8332",
        "...",
    )

    /**
     * Locale.ENGLISH keeps the upper-casing independent of the device language.
     */
    val manufacturer = Build.MANUFACTURER.uppercase(Locale.ENGLISH)

    fun getSystemProperty(prop: String): String? {
        var reader: BufferedReader? = null
        return try {
            val process: Process = Runtime.getRuntime().exec("getprop $prop")
            reader = BufferedReader(InputStreamReader(process.inputStream), 1024)
            // Returns the first output line, or null on IOException or when there is no output.
            reader.readLine()
        } catch (e: IOException) {
            null
        } finally {
            try {
                reader?.close()
            } catch (ignored: IOException) {
            }
        }
    }

    val isFlagEnabled: Boolean get() = RomInfo.platform == 1
}
