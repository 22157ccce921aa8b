/*
 * An insertion-ordered header map that NetManager copies onto each request it builds.
 */
package com.renrafen.lib.net

class Headers private constructor() {
    val values = LinkedHashMap<String, String>()

    companion object {
        @JvmStatic
        fun create() = Headers()
    }
}
