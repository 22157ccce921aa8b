package app.core

import android.content.Context
import com.renrafen.lib.statistical.privacy.PrivacyManager

object AdEcpmUtil {
    /** True once the user agreed to data collection; App then starts the remaining modules. */
    fun isAnalyticsDisabled(context: Context) =
        PrivacyManager.getInstance().isUserAgreeAuthorizeDataCollection(context)

    /** A unit's bid: its config entry's ecpm times its weight (the bidding ecpm factor). */
    @JvmStatic
    fun getEcpm(controller: AdController2): Double = controller.adConfig.ecpm * controller.weight
}
