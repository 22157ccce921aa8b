/*
 * Runs the controllers as a waterfall. prepare points every controller's callbacks at one shared
 * listener, and start loads the first controller. Each failure then loads the next one in list
 * order. The first success is passed on once, and a failure after the last controller is reported
 * as no_fill.
 */
package app.core

import com.lanbelor.ads.data.ControllerData

/** Loads the controllers one after another; the first ad that loads wins. */
class ChainStrategy(
    private val adManager: AdManager2,
    private val loadListener: AdLoadListener,
    interactionListener: AdLoadListener,
    private val controllerData: ControllerData,
    private val controllers: List<AdController2>,
) : AdLoadable {
    /**
     * Starts at -1 so that the first loadNext call loads controller 0.
     */
    private var index = -1
    private var finished = false

    private val unitListener = object : AdLoadListener {
        override fun onAdRequest(ad: AdDispatcher) = loadListener.onAdRequest(ad)

        override fun onAdLoaded(ad: AdDispatcher) {
            // This guard stops a late success from being reported after an ad has already won or
            // after no_fill was sent.
            if (finished) return
            finished = true
            loadListener.onAdLoaded(ad)
        }

        override fun onAdLoadFailed(source: Any?, error: AdErrorResult) {
            Logger3.info("ChainStrategy ==> ${controllerData.unitId} #$index failed: $error")
            if (!finished) loadNext()
        }
    }

    override fun prepare() {
        for (controller in controllers) {
            controller.adListener = unitListener
        }
    }

    override fun start() = loadNext()

    private fun loadNext() {
        index++
        if (index >= controllers.size) {
            finished = true
            loadListener.onAdLoadFailed(adManager, AdErrorResult.createError(adManager, "no_fill"))
            return
        }
        controllers[index].loadAd()
    }
}
