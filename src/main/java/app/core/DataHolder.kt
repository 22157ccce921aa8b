/*
 * Wraps an insertion-ordered map whose keys and values may be null.
 */
package app.core

import java.util.LinkedHashMap

internal class DataHolder(val data: LinkedHashMap<Any?, Any?>)
