/*
 * Starts every ad platform creator registered with the SDK for one mode and tracks them through a
 * single InitRequest sized to the number of creators. Each creator gets its own InitCallback,
 * stamped with the start time just before initialize and wrapped in an InitListener carrying the
 * creator's map key. Step logging runs only for mode 4096.
 */
package app.core

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.renrafen.lib.config.GlobalConfig
import com.lanbelor.ads.AbstractAdPlatformCreator
import com.lanbelor.ads.AmberAdSdk

object AdSdkInitializer2 {
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    fun logInitStep(initializer: AdSdkInitializer2, mode: Int, message: String) {
        // The process-name check limits logging to the process whose name equals the app package
        // name.
        if (mode == 4096 && Application.getProcessName() == GlobalConfig.getInstance().globalContext.packageName) {
            Logger3.log("SdkInnerInit::$message")
        }
    }

    fun initAllPlatforms(mode: Int, settings: AdSdkSettings?) {
        val adPlatformCreators: Map<Int, AbstractAdPlatformCreator> =
            AmberAdSdk.getInstance().adPlatformCreators
        val request = InitRequest(this, mode, adPlatformCreators.size, settings?.readyCallback)
        logInitStep(request.initializer, request.mode, "onInitStart.")

        // With an empty map no callback would follow, so the request is completed here with its
        // current code, status and ids.
        if (request.remaining == 0) {
            request.complete(request.resultCode, request.resultStatus, request.platformIds)
        }

        for ((key, value) in adPlatformCreators) {
            val intValue = key
            val platformName = value.getPlatformName()
            val globalContext = GlobalConfig.getInstance().globalContext
            val initCallback = InitCallback(this, mode, platformName, request)
            // The creator starts its SDK once: a failed platform is started again, one that is
            // starting keeps the listener waiting, one already started answers at once.
            initCallback.startTime = System.currentTimeMillis()
            value.initialize(globalContext, mode, InitListener(intValue, initCallback))
        }
    }
}
