/*
 * Appends any value to a StringBuilder. A given transform wins; otherwise CharSequence and Char go
 * in directly and anything else uses toString.
 */
package app.core

object TextAppendUtils {

    fun StringBuilder.appendElement(element: Any?, transform: ((Any?) -> CharSequence)?) {
        when {
            transform != null -> append(transform(element))
            // A null element appends the text "null".
            element == null || element is CharSequence -> append(element as CharSequence?)
            element is Char -> append(element)
            else -> append(element.toString())
        }
    }
}
