package app.core

import com.renrafen.lib.config.GlobalConfig
import org.json.JSONObject

/**
 * One rule of the remote config user_value_piecewise, e.g. {"event_name":"ad_ac30_top50",
 * "adjust_token":"abc123","threshold":0.05}: its event is sent once, when the shown ads' total value
 * (USD) reaches the threshold.
 */
class UserValuePiecewise(json: JSONObject) {
    val eventName: String = json.getString("event_name")
    val adjustToken: String = json.optString("adjust_token")
    val threshold: Double = json.getDouble("threshold")

    private val sentKey = "lib_ad_uac3_sent_$eventName"

    fun shouldSend(): Boolean = AdAnalytics2.instance.impressions.sum() >= threshold &&
        !PreferenceStore2.getPreferences(GlobalConfig.getInstance().globalContext).getBoolean(sentKey, false)

    fun markSent() {
        PreferenceStore2.getEditor(GlobalConfig.getInstance().globalContext).putBoolean(sentKey, true).apply()
    }
}
