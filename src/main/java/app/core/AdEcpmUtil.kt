package app.core

import android.content.Context
import com.renrafen.lib.statistical.privacy.PrivacyManager

object AdEcpmUtil {
    /** True once the user agreed to data collection; App then starts the remaining modules. */
    fun isAnalyticsDisabled(context: Context) =
        PrivacyManager.getInstance().isUserAgreeAuthorizeDataCollection(context)
}
