package app.core

import android.content.Context
import com.renrafen.lib.statistical.StatisticalManager

/** What [AdEventTracker] reports of one ad unit's load: its times and the event it sends. */
class AdTrackingData(private val controller: AdController2) {
    @JvmField
    val context: Context = controller.adManager.context

    /** The params of the event being sent. */
    @JvmField
    val params = HashMap<String, Any?>()

    /** The event-name prefix: 1 native (n_), 2 interstitial (i_), 3 banner (b_), 4 rewarded (r_); 0 for other types. */
    @JvmField
    val adFlag = when (controller.adFormat) {
        1 -> 1
        3 -> 2
        2 -> 3
        4 -> 4
        else -> 0
    }

    @JvmField
    var eventName: String? = null

    /** The unit's load starts when its tracking data is made. */
    @JvmField
    val requestTime = System.currentTimeMillis()

    @JvmField
    var filledTime = 0L

    @JvmField
    var impressionTime = 0L

    @JvmField
    var clickTime = 0L

    var label = ""

    @JvmField
    var state = false

    fun updateState(state: Boolean) {
        this.state = state
    }

    /** The unit's fields, as the SDK's other ad reports name them. */
    fun putBaseParams(params: MutableMap<String, Any?>) {
        val config = controller.adConfig
        params["ad_style"] = AdStyleMapper.getTypeName(config.adType)
        params["ad_platform"] = config.platformId.toString()
        params["ad_amber_app_id"] = controller.adManager.amberAppId
        params["ad_unit_id"] = config.unitId
        params["ad_placement_id"] = controller.placementId
        params["ad_step"] = controller.controllers.indexOf(controller).toString()
        params["ad_load_method"] = config.loadMethod.toString()
        controller.adManager.scene?.let { params["scene"] = it }
    }

    /** The unit's configured ecpm, as the SDK's ad-value report sends it. */
    fun putExtraParams(params: MutableMap<String, Any?>) {
        params["value"] = controller.adConfig.ecpm.toString()
        params["currency"] = "USD"
    }

    /** Sent to every analytics platform of the app; [isUserEvent] events need the user's consent. */
    fun logEvent(name: String, params: Map<String, Any?>, isUserEvent: Boolean) {
        StatisticalManager.getInstance().sendAllEvent(context, isUserEvent, name, params)
    }
}
