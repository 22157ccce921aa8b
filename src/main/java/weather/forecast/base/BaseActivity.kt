/*
 * Base activity that applies edge-to-edge styling on creation, choosing dark or light from the
 * overridable isDarkMode, and sets a from-recent flag on the context at each resume.
 */
package weather.forecast.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.core.applyEdgeToEdge
import app.core.isDarkMode
import app.core.setFromRecent

abstract class BaseActivity : AppCompatActivity() {

    open fun useRecent(): Boolean {
        return true
    }

    open fun isDarkMode(): Boolean {
        return isDarkMode(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applyEdgeToEdge(
            activity = this,
            dark = isDarkMode()
        )
    }

    override fun onResume() {
        super.onResume()
        // Subclasses that return false from useRecent skip setting this flag on every resume.
        if (useRecent()) {
            setFromRecent(context = this, fromRecent = true)
        }
    }
}
