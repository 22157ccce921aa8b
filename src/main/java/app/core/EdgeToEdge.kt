package app.core

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * Screen helpers shared by the app's and the weather library's screens: edge-to-edge windows,
 * system-bar insets as padding, dp conversion.
 */
fun applyEdgeToEdge(activity: Activity, dark: Boolean) {
    val window = activity.window
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = Color.TRANSPARENT
    window.navigationBarColor = Color.TRANSPARENT
    WindowCompat.getInsetsController(window, window.decorView).run {
        isAppearanceLightStatusBars = !dark
        isAppearanceLightNavigationBars = !dark
    }
}

fun isDarkMode(context: Context): Boolean =
    (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

fun setFromRecent(context: Activity, fromRecent: Boolean) {
    context.intent?.putExtra("fromRecent", fromRecent)
}

fun View.applyTopInsets() {
    val top = paddingTop
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        v.updatePadding(top = top + insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
        insets
    }
}

fun View.applyBottomInsets() {
    val bottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        v.updatePadding(bottom = bottom + insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
        insets
    }
}

val Number.dp: Int
    get() = dpF().toInt()

fun Number.dpF(): Float = toFloat() * Resources.getSystem().displayMetrics.density

fun Number.dpToPx(): Float = dpF()
