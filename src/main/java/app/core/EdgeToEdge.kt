package app.core

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.view.View
import android.webkit.WebView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.gyf.immersionbar.ImmersionBar
import com.weather.forecast.news.R

/**
 * Lays the window out behind transparent system bars; their icons are dark on a light theme and
 * light on a dark one.
 */
fun applyEdgeToEdge(activity: Activity, dark: Boolean) {
    ImmersionBar.with(activity)
        .transparentBar()
        .statusBarDarkFont(!dark)
        .navigationBarDarkIcon(!dark)
        .init()
}

fun isDarkMode(context: Context): Boolean {
    // The mask keeps only the night bits of uiMode; UI_MODE_NIGHT_UNDEFINED counts as not
    // dark.
    val uiModeManager =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return uiModeManager == Configuration.UI_MODE_NIGHT_YES
}

fun setFromRecent(context: Activity, fromRecent: Boolean) {
    val intent = context.intent
    // This mutates the activity's current intent and does nothing when it is null.
    intent?.putExtra("fromRecent", fromRecent)
}

/** Pads the view by the status bar height, on top of its own padding. */
fun View.applyTopInsets() = applySystemBarInsets(INSETS_TOP)

/** Pads the view by the navigation bar height, on top of its own padding. */
fun View.applyBottomInsets() = applySystemBarInsets(INSETS_BOTTOM)

private const val INSETS_TOP = 1
private const val INSETS_BOTTOM = 2

// A view has one insets listener, so the sides asked for so far are kept in a tag and applied
// together.
private fun View.applySystemBarInsets(side: Int) {
    val sides = (getTag(R.id.tag_system_bar_insets) as? Int ?: 0) or side
    setTag(R.id.tag_system_bar_insets, sides)
    val top = paddingTop
    val bottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.updatePadding(
            top = if (sides and INSETS_TOP != 0) top + bars.top else top,
            bottom = if (sides and INSETS_BOTTOM != 0) bottom + bars.bottom else bottom
        )
        insets
    }
    ViewCompat.requestApplyInsets(this)
}

val Number.dp: Int
    get() = dpF().toInt()

fun Number.dpF(): Float = toFloat() * Resources.getSystem().displayMetrics.density

fun Number.dpToPx(): Float = dpF()

fun WebView.applyForceDark() {
    if(WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
        val isDarkMode = isDarkMode(context)
        val mode = if(isDarkMode) WebSettingsCompat.FORCE_DARK_ON else WebSettingsCompat.FORCE_DARK_OFF
        // Algorithmic darkening is allowed wherever supported, before the force-dark mode is
        // set from the current dark-mode setting.
        // (webkit 1.4.0 has no ALGORITHMIC_DARKENING; the platform call is what it makes on API 33+.)
        if(Build.VERSION.SDK_INT >= 33) {
            settings.isAlgorithmicDarkeningAllowed = true
        }

        WebSettingsCompat.setForceDark(settings, mode)
    }
}
