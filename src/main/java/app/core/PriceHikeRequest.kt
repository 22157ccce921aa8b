package app.core

import android.text.TextUtils
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.ad.adapter.pricehike.bean.PriceHikeFactor
import com.lanbelor.ads.data.ControllerData
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Requests an expected floor price from every controller but the last, using exceptFloor() times a
 * per-index factor. The last controller, at noFloorIndex, is requested with no floor.
 */
internal class PriceHikeRequest(
    adManager: AdManager2,
    loadListener: AdLoadListener2,
    interactionListener: DelegatingAdListener,
    controllerData: ControllerData,
    private val controllers: MutableList<AdController2>
) :
    BaseAdController(adManager, loadListener, interactionListener, controllerData, controllers) {
    private val strategyHolder = ControllerEventListener(this)
    private val priceFactors: MutableList<Double> = arrayListOf() // 涨价因子
    private var noFloorIndex = -1  // 没有底价的下标
    private val isRequesting = AtomicBoolean(false)
    private val requestCount = AtomicInteger(0)

    init {
        // 初始化涨价因子 拉取远程配置
        AnalyticsUtils.fetchConfigIfStale()
        val remoteConfig = AnalyticsUtils.getRemoteConfig()
        val remoteFactorsStr: String =
            remoteConfig.parameterHandler.getValue("lib_price_hike_factors_new").asString()

        val remoteFactors =
            JsonParser().parse(PriceHikeFactor::class.java, remoteFactorsStr) as PriceHikeFactor?
        val topOnFactors = remoteFactors?.inApp ?: ""
        val controllersSize = controllers.size
        // A single controller takes factor 0.8 and is itself the no-floor one, so it is never
        // requested with a floor.
        if (controllersSize == 1) {
            priceFactors.add(0.8)
            noFloorIndex = 0
        } else {
            // 创建第1到倒数第2个的 默认涨价因子
            //第一个是0.6，第二个是1，第三个是1.2，第四个是1.4，第五个是1.6  以此类推
            val defaultPriceFactors = mutableListOf<Double>()
            defaultPriceFactors.add(0.6) // 第一个涨价因子为 0.6
            defaultPriceFactors.add(1.0) // 第二个涨价因子从 1 开始
            // With 5 controllers this yields 0.6, 1.0, 1.2, 1.4, one factor for each floored
            // controller.
            for (i in 2 until controllersSize - 1) {
                defaultPriceFactors.add((1.0 + (i - 1) * 0.2)) // 从 1.2 开始递增
            }
            if (!TextUtils.isEmpty(topOnFactors) && topOnFactors.split(",").size >= controllersSize - 1) {
                val inApp =
                    topOnFactors.split(",").map { it.trim().toDouble() } // 使用 trim() 去除可能的空格
                for (i in 0 until controllersSize - 1) {
                    priceFactors.add(inApp[i]) // 直接赋值给 priceFactors
                }
            } else {
                priceFactors.addAll(defaultPriceFactors) // 如果无效，使用默认值
            }
            // The last controller is the one requested without a floor.
            noFloorIndex = controllersSize - 1
        }
        if (AmberAdSdk.getInstance().isTestAd) {
            Logger3.log(
                "PriceHike - Init with remoteFactorsStr:" + remoteFactorsStr + ", priceFactors:" + priceFactors
                    .toString() + ", noFloorIndex:" + noFloorIndex + ", except floor: " + exceptFloor()
                    .toString() + ", controllers: " + controllers.size,
                null
            )
        }
    }

    override fun requestAd() {
        // Resets the per-request state so that each requestAd starts counting from zero.
        isRequesting.set(false)
        requestCount.set(0)
        val cachedAd = takeCachedAd()
        val exceptFloor = exceptFloor()
        // 已有高于期望底价的缓存广告时不再请求
        if (exceptFloor != null && cachedAd != null && cachedAd.getEcpm() > exceptFloor) {
            Logger3.log(
                "PriceHike - request return, because already has cache ad cachedAd.ecpm " + cachedAd
                    .getEcpm().toString() + ", exceptFloor " + exceptFloor().toString(),
                null
            )
            return
        }

        // 只有一个控制器时，直接无底价请求
        if (controllers.size == 1) {
            requestParallel(0)
            return
        }
        // 无底价控制器的前一个按底价串行请求，无底价控制器并行请求
        requestSerial(noFloorIndex - 1)
        requestParallel(noFloorIndex)
    }

    override fun createStrategy(): AdEventListener {
        return AdListenerAdapter(strategyHolder)
    }

    private fun requestParallel(i: Int) {
        // An index outside the list is ignored, so a bad noFloorIndex does nothing.
        if (i < 0 || i >= controllers.size) {
            return
        }

        // A null floor clears any floor left from an earlier floored request.
        setFloorPrice(controllers.get(i), null)
        if (AmberAdSdk.getInstance().isTestAd()) {
            Logger3.log("PriceHike - Parallel request no floor controller " + i + " (no floor price)", null)
        }
        controllers.get(i).loadAd()

        if (toponDotOpen) {
            Analytics.logEvent(
                createAnalyticsBundle(
                    controllers.get(i).getAdData()
                ), "lib_ad_request_topon"
            )
        }
    }

    private fun requestSerial(i: Int) {
        // Never sets a floor on the no-floor controller or any index after it.
        if (i >= noFloorIndex) {
            return
        }
        // Without an expected floor, no floored request is made at all.
        if (exceptFloor() == null) {
            Logger3.log("PriceHike - Serial request return because no exceptFloor. exceptFloor is null", null)
            return
        }

        val priceFactor = priceFactors.get(i)
        // With exceptFloor 2.0 and factor 1.2, the floor is 2.4.
        val adFloorPrice =
            exceptFloor()?.let { it.toDouble() * priceFactor }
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
            Analytics.logEvent(
                createAnalyticsBundle(
                    controllers.get(i).getAdData()
                ), "lib_ad_request_topon"
            )
        }
    }
}
