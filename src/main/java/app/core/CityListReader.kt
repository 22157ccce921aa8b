/*
 * Reads a language's popular-city list from the app's bundled assets and returns it as one UTF-8
 * string.
 */
package app.core

import com.renrafen.lib.config.GlobalConfig
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

object CityListReader {

    // Reads assets/popular/<languageCode>.json; returns an empty string if reading fails.
    @JvmStatic
    fun readPopularCities(languageCode: String): String {
        val context = GlobalConfig.getInstance().globalContext
        var bufferedReader: BufferedReader? = null
        var inputStream: InputStream? = null
        // Both the reader and the raw stream are kept so the finally block can close whichever was
        // opened, even when open or readText throws.
        try {
            // For example, "en" opens popular/en.json.
            val open = context.resources.assets.open("popular/" + languageCode + ".json")
            inputStream = open
            val reader = BufferedReader(InputStreamReader(open, Charsets.UTF_8), DEFAULT_BUFFER_SIZE)
            bufferedReader = reader
            return reader.readText()
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        } finally {
            bufferedReader?.close()
            inputStream?.close()
        }
    }
}
