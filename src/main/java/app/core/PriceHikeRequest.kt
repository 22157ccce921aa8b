/*
 * Runs one ad load across several controllers. The controller just below noFloorIndex loads with a
 * floor equal to the expected eCPM times its factor, and each floored failure moves on to the next
 * lower index. The no-floor controller loads at the same time. strategyHolder receives the
 * outcomes, and its started and destroyed flags mark when the floored chain and the no-floor
 * request have each ended. Only the first fill reaches the outer listener, and a failure is passed
 * on only when both sides end with nothing loaded.
 */
package app.core

import android.text.TextUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.ad.adapter.pricehike.bean.PriceHikeFactor
import com.lanbelor.ads.data.ControllerData
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Requests an expected floor price from every controller but the last, using
 * getAverageEcpmHistory() times a per-index factor. The last controller, at noFloorIndex, is requested with no floor.
 */
internal class PriceHikeRequest(
    adManager: AdManager2,
    loadListener: AdLoadListener,
    interactionListener: AdLoadListener,
    controllerData: ControllerData,
    controllers: List<AdController2>
) :
    BaseAdController(adManager, loadListener, interactionListener, controllerData, controllers) {
    /**
     * Returned by eventListener(); loadAds clears its flags before each load.
     */
    private val strategyHolder = object : AdLoadListener {
        // Becomes true when the floored chain ends: on a floored fill, on a failure at index 0,
        // when no expected floor exists, or at once when there is a single controller.
        var started = false
        // Becomes true once the no-floor controller has filled or failed.
        var destroyed = false

        override fun onAdLoaded(ad: AdDispatcher) {
            val controller = ad.ownerController
            requestCount.incrementAndGet()
            // Only the first fill of a load reaches the outer listener; later fills are still
            // counted in requestCount.
            if (isRequesting.compareAndSet(false, true)) {
                listener.onAdLoaded(ad)
            }
            // An unknown controller gives -1, which matches neither fill branch.
            val index = controllers.indexOf(controller)
            val requestEnable = toponDotOpen
            // The fill event is logged at most once per side per load: once for the first floored
            // fill and once for the no-floor fill.
            if(index>=0 && index<noFloorIndex && !started) {
                started = true
                if(requestEnable) Analytics.logEvent("lib_ad_fill_topon", createAnalyticsBundle(ad), false)
            } else if(index==noFloorIndex && !destroyed) {
                destroyed = true
                if(requestEnable) Analytics.logEvent("lib_ad_fill_topon", createAnalyticsBundle(ad), false)
            }

            val requestCount = requestCount
            // The result is sent when the second load arrives, or on the first load when no ad is
            // cached.
            if(requestCount.get() == 2 || (requestCount.get() == 1 && takeCachedAd() == null)) {
                if(requestEnable) {
                    val bundle = createAnalyticsBundle(ad)
                    bundle.putString("result", "Success")
                    bundle.putString("sucCount", requestCount.get().toString())
                    Analytics.logEvent("lib_ad_result", bundle, false)
                }
            }
        }

        override fun onAdLoadFailed(source: Any?, error: AdErrorResult) {
            // The failure source may be a dispatcher or the controller itself; any other source
            // gives null and index -1.
            val controller = if (source is AdDispatcher) source.ownerController else source as? AdController2
            val index = if(controller != null) controllers.indexOf(controller) else -1
            if(index>=0 && index<noFloorIndex && !started) {
                // Example with four controllers (noFloorIndex 3): a failure at 2 requests 1, a
                // failure at 1 requests 0, and a failure at 0 ends the floored chain.
                if(index<noFloorIndex && index-1>=0) {
                    requestSerial(index-1)
                } else {
                    started = true
                }
            } else if(index==noFloorIndex&&!destroyed) destroyed = true

            // Nothing is reported until both sides have ended, because the other side may still
            // fill.
            if(destroyed && started) {
                val isRequesting = isRequesting.get()
                val requestEnable = toponDotOpen
                // If any fill already happened, the failure is not forwarded; it is logged as an
                // overall success with the current fill count.
                if(!isRequesting) {
                    listener.onAdLoadFailed(source, error)
                    if(requestEnable) {
                        val bundle = createAnalyticsBundle(source)
                        bundle.putString("result", "fail")
                        bundle.putString("errMsg", error.message)
                        Analytics.logEvent("lib_ad_result", bundle, false)
                    }
                } else {
                    if(requestEnable) {
                        val bundle = createAnalyticsBundle(source)
                        bundle.putString("result", "Success")
                        bundle.putString("sucCount", requestCount.get().toString())
                        Analytics.logEvent("lib_ad_result", bundle, false)
                    }
                }
            }
        }
    }
    private val priceFactors: MutableList<Double> = arrayListOf() // 涨价因子
    private var noFloorIndex = -1  // 没有底价的下标
    /**
     * Set by the first fill of a load; decides whether a final failure is forwarded to the outer
     * listener.
     */
    private val isRequesting = AtomicBoolean(false)
    /**
     * Counts the fills within the current load; loadAds resets it to 0.
     */
    private val requestCount = AtomicInteger(0)

    init {
        // 初始化涨价因子 拉取远程配置
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // fetch only starts a refresh with a 21600-second minimum interval; getValue below reads
        // the last activated values, not the result of this fetch.
        remoteConfig.fetch(21600L)
        val remoteFactorsStr: String =
            remoteConfig.getValue("lib_price_hike_factors_new").asString()

        // Gson returns null for an empty string, so remoteFactors may be null and topOnFactors
        // then falls back to empty.
        val remoteFactors =
            Gson().fromJson(remoteFactorsStr, PriceHikeFactor::class.java) as PriceHikeFactor?
        val topOnFactors = remoteFactors?.inApp ?: ""
        val controllersSize = controllers.size
        // A single controller is itself the no-floor controller, so it is never given a floor.
        if (controllersSize == 1) {
            priceFactors.add(0.8)
            noFloorIndex = 0
        } else {
            // 创建第1到倒数第2个的 默认涨价因子
            //第一个是0.6，第二个是1，第三个是1.2，第四个是1.4，第五个是1.6  以此类推
            val defaultPriceFactors = mutableListOf<Double>()
            defaultPriceFactors.add(0.6) // 第一个涨价因子为 0.6
            defaultPriceFactors.add(1.0) // 第二个涨价因子从 1 开始
            // Example with five controllers: the loop adds i = 2 and 3, which gives [0.6, 1.0,
            // 1.2, 1.4], one factor for each floored controller.
            for (i in 2 until controllersSize - 1) {
                defaultPriceFactors.add((1.0 + (i - 1) * 0.2)) // 从 1.2 开始递增
            }
            // Remote factors are used only if there is at least one per floored controller; any
            // values beyond controllersSize - 1 are ignored.
            if (!TextUtils.isEmpty(topOnFactors) && topOnFactors.split(",").size >= controllersSize - 1) {
                val inApp =
                    topOnFactors.split(",").map { it.trim().toDouble() } // 使用 trim() 去除可能的空格
                for (i in 0 until controllersSize - 1) {
                    priceFactors.add(inApp[i]) // 直接赋值给 priceFactors
                }
            } else {
                priceFactors.addAll(defaultPriceFactors) // 如果无效，使用默认值
            }
            noFloorIndex = controllersSize - 1
        }
        if (AmberAdSdk.getInstance().isTestAd) {
            Logger3.log(
                "PriceHike - Init with remoteFactorsStr:" + remoteFactorsStr + ", priceFactors:" + priceFactors
                    .toString() + ", noFloorIndex:" + noFloorIndex + ", except floor: " + getAverageEcpmHistory()
                    .toString() + ", controllers: " + controllers.size,
                null
            )
        }
    }

    override fun loadAds() {
        // Resets the per-request state so that each loadAds starts counting from zero.
        isRequesting.set(false)
        requestCount.set(0)
        strategyHolder.started = false
        strategyHolder.destroyed = false
        val cachedAd = takeCachedAd()
        val exceptFloor = getAverageEcpmHistory()
        // 已有高于期望底价的缓存广告时不再请求
        if (exceptFloor != null && cachedAd != null && cachedAd.ecpm > exceptFloor) {
            Logger3.log(
                "PriceHike - request return, because already has cache ad cachedAd.ecpm " + cachedAd
                    .ecpm.toString() + ", exceptFloor " + getAverageEcpmHistory().toString(),
                null
            )
            return
        }

        // 只有一个控制器时，直接无底价请求; no floored side is waited for.
        if (controllers.size == 1) {
            strategyHolder.started = true
            requestParallel(0)
            return
        }
        // 无底价控制器的前一个按底价串行请求，无底价控制器并行请求
        requestSerial(noFloorIndex - 1)
        // The no-floor request does not wait for the floored chain; whichever fills first reaches
        // the outer listener.
        requestParallel(noFloorIndex)
    }

    override fun eventListener(): AdLoadListener {
        return strategyHolder
    }

    private fun requestParallel(i: Int) {
        // Indexes outside controllers are ignored.
        if (i < 0 || i >= controllers.size) {
            return
        }

        // A null floor means this request carries no floor price.
        setFloorPrice(controllers.get(i), null)
        if (AmberAdSdk.getInstance().isTestAd()) {
            Logger3.log("PriceHike - Parallel request no floor controller " + i + " (no floor price)", null)
        }
        controllers.get(i).loadAd()

        if (toponDotOpen) {
            Analytics.logEvent("lib_ad_request_topon", createAnalyticsBundle(controllers.get(i)), false)
        }
    }

    private fun requestSerial(i: Int) {
        // Callers pass only indexes from 0 to noFloorIndex - 1, so this stops the chain from
        // reaching the no-floor controller.
        if (i >= noFloorIndex) {
            return
        }
        // Without an expected floor, no floored request is made at all, and the floored side has
        // ended, so the no-floor request's outcome ends the load.
        if (getAverageEcpmHistory() == null) {
            Logger3.log("PriceHike - Serial request return because no exceptFloor. exceptFloor is null", null)
            strategyHolder.started = true
            return
        }

        val priceFactor = priceFactors.get(i)
        // Example: a history value of 2.0 with factor 0.6 gives a floor price of 1.2.
        val adFloorPrice =
            getAverageEcpmHistory()?.let { it.toDouble() * priceFactor }
        setFloorPrice(controllers.get(i), adFloorPrice)
        if (AmberAdSdk.getInstance().isTestAd()) {
            Logger3.log(
                ("PriceHike - Serial request controller " + i + " with floor price: " + adFloorPrice.toString()
                        + " (factor: " + priceFactor.toString() + ")"),
                null
            )
        }
        controllers.get(i).loadAd()

        if (toponDotOpen) {
            Analytics.logEvent("lib_ad_request_topon", createAnalyticsBundle(controllers.get(i)), false)
        }
    }
}
