package app.core

import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.data.AdData
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The ad-value (UAC3) events: each shown ad's value is recorded once, and the user-value rules of the
 * remote config user_value_piecewise send their event (EventSendTask) once the ads' total value
 * reaches them. Impressions are kept in memory.
 */
class AdAnalytics2 private constructor() {

    @JvmField
    val impressions = ArrayList<Double>()

    private val states = WeakHashMap<AdDispatcher, AdValueState>()

    private val handler: Handler = HandlerThread("UAC3EventManager").let {
        it.start()
        Handler(it.looper) { msg ->
            handleImpression(msg.obj as AdDispatcher)
            true
        }
    }

    /** A shown ad: its value is recorded once, by its paid event or after lib_ad_value_timeout. */
    fun onImpression(ad: AdDispatcher) {
        synchronized(states) { states.getOrPut(ad) { AdValueState(ad) } }.onAdImpression()
    }

    /** The network told the ad's value: [valueMicros] per thousand impressions. */
    fun onPaidEvent(ad: AdDispatcher, valueMicros: Long) {
        synchronized(states) { states.getOrPut(ad) { AdValueState(ad) } }.onPaidEvent(valueMicros)
    }

    fun trackImpression(ad: AdDispatcher) {
        handler.obtainMessage(3, ad).sendToTarget()
    }

    private fun handleImpression(adInstance: AdDispatcher) {
        val ecpmNet = getEcpmFor(adInstance)
        // For example, an eCPM of 1.8 is stored as 0.0018. A non-positive eCPM is stored as 0.0.
        val value = if (ecpmNet > 0.0) ecpmNet / 1000.0 else 0.0
        Logger3.info("UAC3EventManager==> add ad impression: ${adInstance.getPlacementId()} $value", null)
        impressions.add(value)
        // Piecewise rules are checked only for a positive eCPM. An empty config is skipped. A
        // parse error stops the remaining rules and is logged.
        if (ecpmNet > 0.0) {
            val piecewiseConfig = FirebaseRemoteConfig.getInstance().getValue("user_value_piecewise").asString()
            logUac3("CommonEvent:远程配置 user_value_piecewise:$piecewiseConfig")
            try {
                if (!TextUtils.isEmpty(piecewiseConfig)) {
                    val jsonArray = JSONArray(piecewiseConfig)
                    for (index in 0 until jsonArray.length()) {
                        val userValuePiecewise = UserValuePiecewise(jsonArray.getJSONObject(index))
                        if (userValuePiecewise.shouldSend()) {
                            sendUserValueEvent(userValuePiecewise)
                        }
                    }
                }
            } catch (e: Exception) {
                Logger3.error("trySendUserAdValueEvent error , ", e)
            }
        }
    }

    /** The rule's event, once, with the ads' total value (converted for "_ac30_" events). */
    private fun sendUserValueEvent(piecewise: UserValuePiecewise) {
        piecewise.markSent()
        val (value, currency) = convertRevenue(impressions.sum(), piecewise.eventName, "USD")
        val bundle = Bundle()
        bundle.putDouble("value", value)
        bundle.putString("currency", currency)
        EventSendTask(piecewise.adjustToken, piecewise.eventName, bundle, value).run()
    }

    /** One shown ad's value events; [hasRunUac3] lets only the first of them record it. */
    inner class AdValueState(ad: AdDispatcher) {
        // Held weakly: this state is the value of the ad's weak-keyed entry in states.
        private val adRef = WeakReference(ad)

        val ad: AdDispatcher
            get() = adRef.get()!!
        val hasRunUac3 = AtomicBoolean()

        @OptIn(DelicateCoroutinesApi::class)
        fun onAdImpression() {
            // With the "lib_use_real_ecpm" flag set, the impression is left to onPaidEvent.
            if (FirebaseRemoteConfig.getInstance().getValue("lib_use_real_ecpm").asBoolean()) {
                return
            }
            val shownAd = ad
            GlobalScope.launch { ImpressionTimeoutLambda(this@AdValueState, shownAd)() }
        }

        fun onPaidEvent(valueMicros: Long) {
            // valueMicros is divided by 1000, e.g. 2,500,000 micros gives an ecpm of 2500.0.
            val ecpm = valueMicros / 1000.0
            ad.ecpm = ecpm
            Logger3.log("onAdValuePaidEvent , ecpm is $ecpm ,hasRunUac3 is ${hasRunUac3.get()}")
            // getAndSet makes the recording run on the first paid event only, even if several
            // arrive on different threads.
            if (!hasRunUac3.getAndSet(true)) {
                trackImpression(ad)
            }
        }
    }

    companion object {
        @JvmField
        val instance = AdAnalytics2()

        /**
         * Only event names containing "_ac30_" are converted. Value 2.0 with exchange_rate 7.0 gives
         * 14.0 in the configured currency.
         */
        fun convertRevenue(value: Double, eventName: String, currency: String): Pair<Double, String> {
            var exchangeValue = value
            var exchangeCurrency = currency
            // 检测是否为 UAC3 价值路径
            if (eventName.contains("_ac30_")) {
                logUac3("货币单位切换 - 初始 eventName = $eventName ; value = $exchangeValue ; currency = $exchangeCurrency ; ")
                try {
                    val exchangeRateConfig = FirebaseRemoteConfig.getInstance().getValue("lib_ad_uac30_exchange_rate").asString()
                    logUac3("货币单位切换 - 远程配置 lib_ad_uac30_exchange_rate:$exchangeRateConfig")
                    val exchangeRateJsonObj = JSONObject(exchangeRateConfig)
                    val newCurrency = exchangeRateJsonObj.getString("currency")
                    val exchangeRate = exchangeRateJsonObj.getDouble("exchange_rate")
                    // Both are assigned only after currency and rate parse, so any failure keeps the
                    // original value and currency together.
                    exchangeCurrency = newCurrency
                    exchangeValue = value * exchangeRate
                    logUac3("货币单位切换 - 转换结果 ; exchange_rate = $exchangeRate ; exchange_value = $exchangeValue ; currency = $exchangeCurrency ; ")
                } catch (e: Exception) {
                    logUac3("货币单位切换 - 远程配置:解析错误")
                    e.printStackTrace()
                }
                logUac3("货币单位切换 - 最终提交 eventName = $eventName ; value = $exchangeValue ; currency = $exchangeCurrency ; ")
            }
            return Pair(exchangeValue, exchangeCurrency)
        }

        /**
         * The first config entry with positive eCPM, the same platform, and equal app and placement
         * ids wins. Otherwise the ad's own eCPM is returned.
         */
        fun getEcpmFor(ad: AdDispatcher): Double {
            val config = ad.ownerController.adConfig
            val adDataList = collectAdList()
            for (adData in adDataList) {
                // eCPM is required
                if (adData.ecpm <= 0) continue
                if (config.platformId != adData.platform) continue
                // In test mode the placement id carries the matching id after '#'
                if (AmberAdSdk.getInstance().isTestAd() && config.platformId == 50001) {
                    val placementId = config.placementId
                    if (!TextUtils.isEmpty(placementId)
                        && placementId?.contains("#") == true
                        && TextUtils.equals(placementId.split("#").dropLastWhile { it.isEmpty() }[1], adData.placementId)) {
                        return adData.ecpm
                    }
                    continue
                }
                if (TextUtils.equals(config.appId, adData.appId)
                    && TextUtils.equals(config.placementId, adData.placementId)) {
                    return adData.ecpm
                }
            }
            return ad.ecpm
        }

        /**
         * Iterates a HashMap copy of the config, skipping null entries and null ads.
         */
        fun collectAdList(): ArrayList<AdData> {
            val list = ArrayList<AdData>()
            AdConfigManager.getInstance().loadConfig()?.let {
                for ((_, value) in HashMap(it).entries) {
                    value.adList?.let { adList ->
                        for (data in adList) {
                            list.add(data)
                        }
                    }
                }
            }
            return list
        }
    }
}
