package app.core

import android.view.View
import com.lanbelor.ads.AmberAdSdk

/**
 * Kind 0: the privacy settings row of AboutActivity opens the ad consent's privacy options form.
 */
class SplashClickListener(val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        AmberAdSdk.getInstance().showUmpPrivacyOptionsForm()
    }
}
