/*
 * An immutable parameter map; create turns a null map into an empty one.
 */
package com.renrafen.lib.net

class Params private constructor(val values: Map<String, String>) {
    companion object {
        @JvmStatic
        fun create(values: Map<String, String>?) = Params(values ?: emptyMap())
    }
}
