package app.core

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.os.PowerManager
import androidx.core.content.ContextCompat
import com.renrafen.lib.statistical.privacy.PrivacyManager

fun createRippleDrawable(
    context: Context,
    backgroundColorRes: Int,
    colorRes: Int,
    cornerRadius: Float
): RippleDrawable {
    // All four corners share the same radius.
    val shapeDrawable = createCornerShapeDrawable(
        context,
        backgroundColorRes,
        cornerRadius,
        cornerRadius,
        cornerRadius,
        cornerRadius
    )

    val rippleColorInt = ContextCompat.getColor(context, colorRes)
    val colorStateList = ColorStateList.valueOf(rippleColorInt)

    // With a null mask the ripple is bounded by the rounded content drawable.
    return RippleDrawable(colorStateList, shapeDrawable, null)
}

/**
 * False for an activity that is finishing or destroyed; any other context counts as alive.
 */
fun Context.isAlive(): Boolean = this !is Activity || !(isFinishing || isDestroyed)

val Context.isScreenInteractive: Boolean
    get() = (getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive

object AppUtils {
    /** Ads follow the data collection consent: none once the user has refused it. */
    fun canShowAd(context: Context): Boolean =
        !PrivacyManager.getInstance().isUserRefusedAuthorizeDataCollection(context)
}
