package app.core

import com.renrafen.lib.config.GlobalConfig
import org.json.JSONArray
import org.json.JSONObject

/**
 * The ecpm history that the price-hike loads take their floors from (BaseAdController): a shown
 * ad's ecpm, its own or else its config entry's, goes first in its ad type's list in
 * preference_lib_ad_ecpm, which keeps the latest ten.
 */
object AdShowHistory {
    @JvmStatic
    fun record(ad: AdDispatcher) {
        val ecpm = if (ad.ecpm > 0) ad.ecpm else AdAnalytics2.getEcpmFor(ad)
        // An ad whose ecpm is unknown adds nothing.
        if (ecpm <= 0) return
        val prefs = GlobalConfig.getInstance().globalContext.getSharedPreferences("preference_lib_ad_ecpm", 0)
        val key = BaseAdController.ecpmHistoryKey(ad.ownerController.adManager.adTypeId)
        synchronized(this) {
            val old = try {
                JSONArray(prefs.getString(key, "[]"))
            } catch (e: Exception) {
                JSONArray()
            }
            val history = JSONArray().put(JSONObject().put("ecpm", ecpm))
            for (i in 0 until minOf(old.length(), 9)) history.put(old.get(i))
            prefs.edit().putString(key, history.toString()).apply()
        }
    }
}
