package app.core

import android.os.Handler
import android.os.Looper
import com.renrafen.lib.config.GlobalConfig
import com.lanbelor.ads.AbstractAdPlatformCreator
import com.lanbelor.ads.AmberAdSdk

object AdSdkInitializer2 {
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    fun logInitStep(initializer: AdSdkInitializer2, mode: Int, message: String) {
        // Logged only in mode 4096, and only in the main process.
        if (mode == 4096 && AppUtils7.isMainProcess(GlobalConfig.getInstance().globalContext)) {
            AdSdkLog.log("SdkInnerInit::$message")
        }
    }

    fun initAllPlatforms(mode: Int, callback: AdCallbackAdapter?) {
        val adPlatformCreators: Map<Int, AdPlatformCreator> =
            AmberAdSdk.getInstance().adPlatformCreators
        val request = InitRequest(this, mode, adPlatformCreators.size, callback)
        logInitStep(request.initializer, request.mode, "onInitStart.")
        request.callback?.let { it.listener as AdInitListener }

        // With no creators the request completes at once, because the loop below registers no
        // callbacks.
        if (request.remaining == 0) {
            request.complete(request.resultCode, request.resultStatus, request.platformIds)
        }

        for ((key, value) in adPlatformCreators) {
            val intValue = key
            val platformName = AppUtils3.getAdPlatformName(intValue)
            val globalContext = GlobalConfig.getInstance().globalContext
            val initArgument = value.initArgument()
            val initCallback = InitCallback(this, mode, platformName, request)
            // Locking on the creator makes reading and changing initStatus one step across
            // concurrent calls.
            synchronized(value) {
                val listener = InitListener(intValue, initCallback)
                initCallback.startTime = System.currentTimeMillis()
                // The listener is added before initialize or notifyInitialized runs, so this
                // call's result reaches it.
                value.initListeners.add(listener)
                when (value.initStatus) {
                    // A failed platform is started again; only these two states call initialize.
                    AbstractAdPlatformCreator.InitializationStatus.NOT_INITIALIZED, AbstractAdPlatformCreator.InitializationStatus.INITIALIZED_FAILURE -> {
                        value.initStatus = AbstractAdPlatformCreator.InitializationStatus.INITIALIZING
                        value.initialize(globalContext, initArgument)
                    }

                    // The listener added above waits for the initialize already in progress.
                    AbstractAdPlatformCreator.InitializationStatus.INITIALIZING -> {
                        // just wait
                    }

                    AbstractAdPlatformCreator.InitializationStatus.INITIALIZED_SUCCESS -> {
                        // Already initialized, so notify now and the newly added listener still
                        // gets the result.
                        value.notifyInitialized()
                    }
                }
            }
        }
    }
}
