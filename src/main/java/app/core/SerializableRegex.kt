/*
 * Stores a regex as its pattern text and flags for Java serialization.
 */
package app.core

import java.io.Serializable
import java.util.regex.Pattern
import kotlin.text.Regex

class SerializableRegex(
    val pattern: String,
    val flags: Int
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 0
    }

    /**
     * On deserialization this object is replaced by a Regex compiled from the pattern and flags.
     */
    private fun readResolve(): Any {
        return Pattern.compile(pattern, flags).toRegex()
    }
}
