/*
 * Pairs a Topon native ad with the view and native view built for it. Both stay null until they
 * are assigned.
 */
package app.core

import android.view.View
import com.anythink.nativead.api.ATNativeView

class NativeAdHolder(
    mOwnerController: MultiPlatformAdController,
    val toponNativeAd: ToponNativeAd
) {
    var view: View? = null
    var nativeView: ATNativeView? = null
}
