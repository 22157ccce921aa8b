package app.core

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.lanbelor.ads.ad.listener.delegate.core.Action
import com.lanbelor.ads.value.EcpmUploadTask
import java.util.UUID

/** A platform's loaded ad: tells its controller's listener how the load went and shows it. */
abstract class AdDispatcher(@JvmField val ownerController: AdController2) : ImpressionEvent {
    /** Set by the first load outcome; later ones are dropped. */
    @JvmField
    var loaded = false

    /** The ad's own id in the SDK's reports. */
    @JvmField
    val id: String = UUID.randomUUID().toString()

    /** The ad's ecpm once its network tells it; 0 while unknown. */
    @JvmField
    var ecpm = 0.0

    /** Reports the ad's impressions, clicks and show failures. */
    @JvmField
    var interactionListener: AdInteractionListener = AdEventTracker(Action.OUT, 0)

    override val trackingData = AdTrackingData(ownerController)

    /** Fails the load when the platform has not answered in time. */
    @JvmField
    val loadTimer = LoadTimer()

    val dispatcher: AdLoadListener get() = ownerController.adListener
    val loadListener: AdLoadListener get() = ownerController.adListener

    fun getPlacementId(): String = ownerController.placementId

    fun getContext(): Context = ownerController.adManager.context

    /** Above 0 only when the ecpm is known. */
    fun score(): Double = ecpm

    abstract fun isAdReady(): Boolean

    abstract fun show(activity: Activity)

    abstract fun destroyAd()

    /**
     * The ad is on screen: its interaction listener hears it, its ecpm is reported and kept in the
     * ecpm history, and its value counts toward the user-value events.
     */
    fun onShown() {
        interactionListener.onAdShown(this)
        EcpmUploadTask.instance.onImpression(this)
        AdShowHistory.record(this)
        AdAnalytics2.instance.onImpression(this)
    }

    fun notifyDestroyed() {
        Logger3.log("AdDestroyed # ${getPlacementId()}")
    }

    class LoadTimer {
        fun start(ad: AdDispatcher) {
            Handler(Looper.getMainLooper()).postDelayed({
                if (!ad.loaded) {
                    ad.loaded = true
                    ad.dispatcher.onAdLoadFailed(ad, AdErrorResult.createError(ad, "load_timeout"))
                }
            }, 60_000L)
        }
    }
}
