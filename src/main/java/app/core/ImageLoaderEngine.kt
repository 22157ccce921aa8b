/*
 * Loads the string s into view, with optional ImageOptions.
 */
package app.core

import android.widget.ImageView

interface ImageLoaderEngine {
    fun load(host: Any, view: ImageView, s: String?, option: ImageOptions?)
}
