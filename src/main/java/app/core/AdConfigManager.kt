/*
 * Loads, caches and refreshes the per-placement ad configuration, then turns it into a running
 * load strategy for one ad request. A config comes from memory, from a test JSON file on external
 * storage, from JSON cached in preferences, or from a bundled asset. parseControllers maps it by
 * unit id and copies per-placement ecpm values into platform 50044 entries. loadAdWithController
 * may start background fetches of limit rules and of a fresh config, then normalises the
 * placement's loadMethod, drops limited platforms, builds controllers and picks a strategy to
 * prepare and start. AdSortCallback stores a fetched config, swaps it into configMap and clears
 * remoteFetching.
 */
package app.core

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import com.renrafen.lib.net.Params
import com.renrafen.lib.tools.ToolUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.AmberAdSdkImpl
import com.lanbelor.ads.bidding.BiddingSupport
import com.lanbelor.ads.config.limit.AdLimitConfig
import com.lanbelor.ads.data.AdData
import com.lanbelor.ads.data.AdRequestData
import com.lanbelor.ads.data.ControllerData
import com.lanbelor.ads.data.ExtraData
import com.lanbelor.ads.excetion.AdException
import com.lanbelor.ads.test.TestManager
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.lang.reflect.Type
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the loaded config map, the shared request parameters and the fetch flags for the process.
 * The constructor reads the global context from GlobalConfig and collects device and app values
 * once.
 */
class AdConfigManager {
    companion object {
        // 广告配置更新周期 3小时
        private const val UPDATE_COMMON_DATA_CYCLE: Long = 3 * 60 * 60 * 1000

        @JvmField
        @Volatile
        var instance: AdConfigManager? = null

        @JvmStatic
        fun getInstance(): AdConfigManager {
            // Unlocked fast path, so only the first callers ever enter the synchronized block.
            if (instance == null) {
                synchronized(AdConfigManager::class.java) {
                    // Checked again under the lock, so two threads that both pass the first check
                    // still create a single instance.
                    if (instance == null) {
                        instance = AdConfigManager()
                    }
                }
            }
            return instance!!
        }

        /**
         * Returns the app's versionCode as text, so 42 becomes "42". It reads the deprecated int
         * field, which is why the deprecation warning is suppressed.
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun getVersionCode(context: Context): String {
            val packageManager = context.packageManager
            val packageInfo: PackageInfo? = try {
                packageManager.getPackageInfo(context.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                null
            }
            return packageInfo!!.versionCode.toString()
        }

        /**
         * Same package lookup as getVersionCode. A null versionName becomes the text "null"
         * through Kotlin's toString.
         */
        @JvmStatic
        fun getVersionName(context: Context): String {
            val packageManager = context.packageManager
            val packageInfo: PackageInfo? = try {
                packageManager.getPackageInfo(context.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                null
            }
            return packageInfo!!.versionName.toString()
        }
    }

    /**
     * Maps placement unit id to ControllerData. It is null until loadConfig or AdSortCallback
     * fills it. loadConfig reloads from storage only while this is null, so after that a newer
     * config arrives only through AdSortCallback.
     */
    @JvmField
    var configMap: Map<String, ControllerData>? = null

    /**
     * Global application context captured at construction. It is used for preferences, assets and
     * network requests.
     */
    @JvmField
    val context: Context = GlobalConfig.getInstance().globalContext

    /**
     * Set before the limit-rules request starts, so repeated loadAdWithController calls do not
     * start another one. AdLimitCallback receives this manager.
     */
    @JvmField
    @Volatile
    var limitFetching = false

    /**
     * Guards the config request. It is set inside synchronized(this) just before the request and
     * cleared in AdSortCallback.onComplete.
     */
    @JvmField
    @Volatile
    var remoteFetching = false

    @JvmField
    @Volatile
    var updating = false

    /** Set by AmberAdSdkImpl once the first config load has started. */
    @JvmField
    var started = false

    /**
     * Device and app fields sent with both remote requests. Each request copies this map before
     * adding its own keys, so values like app_id never land in it.
     */
    @JvmField
    val commonParams = ConcurrentHashMap<String, String>()

    /**
     * Fills commonParams once per manager. Every value goes through a string template,
     * concatenation or fallback so none is null, which a ConcurrentHashMap would reject.
     */
    init {
        val params = commonParams
        val context = GlobalConfig.getInstance().globalContext
        params["ad_app_brand"] = "" + Build.BRAND
        params["ad_app_model"] = "" + Build.MODEL
        params["ad_app_os"] = "" + Build.VERSION.RELEASE
        params["ad_app_os_i"] = Build.VERSION.SDK_INT.toString()
        params["phone_width"] = ToolUtils.getDisplayWidthPixels(context).toString()
        params["phone_height"] = ToolUtils.getDisplayHeightPixels(context).toString()
        params["ad_app_pkg"] = context.packageName
        params["ad_app_ver"] = getVersionName(context) + ""
        params["ad_app_code"] = "" + getVersionCode(context)

        // The SDK version code comes from DeviceInfoProvider, and the version name from the
        // AD_SDK_VERSION_NAME manifest meta-data.
        val sdkVersionCode = DeviceInfoProvider.instance.getSdkVersionCode()
        var sdkVersionName: String? = ""
        // A missing meta-data bundle or key leaves sdkVersionName null, and the concatenation
        // below then sends the text "null". Only a failed package lookup resets it to an empty
        // string.
        run {
            try {
                val pkgManger = context.packageManager
                val info = pkgManger.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                sdkVersionName = info.metaData?.getString("AD_SDK_VERSION_NAME")
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                sdkVersionName = ""
            }
        }
        params["sdk_version_name"] = "" + sdkVersionName
        params["sdk_version_code"] = "" + sdkVersionCode

        //首次打开时间
        params["first_open_time"] = AmberAdSdk.getInstance().firstOpenTime.toString()
        // SIM country iso
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        var simCountryIso: String? = null
        var simOperatorName: String? = null
        // Each telephony read sits in its own try, so an exception from one leaves only that value
        // null without losing the other.
        if (telephonyManager != null) {
            try {
                simCountryIso = telephonyManager.simCountryIso
            } catch (e: java.lang.Exception) {
            }
            try {
                simOperatorName = telephonyManager.networkOperatorName
            } catch (e: java.lang.Exception) {
            }
        }
        // A null or empty value becomes "-", so the !! below cannot fail and both keys are always
        // present.
        if (TextUtils.isEmpty(simCountryIso)) simCountryIso = "-"
        if (TextUtils.isEmpty(simOperatorName)) simOperatorName = "-"
        params["sim_country_iso"] = simCountryIso!!
        params["sim_operator_name"] = simOperatorName!!
    }

    /**
     * 读取本地广告配置
     * @return 本地广告配置
     */
    @Synchronized
    fun loadConfig(): Map<String, ControllerData>? {
        // Returns the map already in memory when there is one. Otherwise it tries, in order, the
        // test file (test mode only), then the preference JSON, then the bundled asset if that
        // yields nothing. Synchronized so concurrent callers do not parse at the same time.
        if (configMap != null) {
            Logger3.debug("获取广告配置：内存")
        } else {
            // 存储权限是否获取
            val hasPermission = ContextCompat.checkSelfPermission(GlobalConfig.getInstance().globalContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            // The test file is used only when test mode, an empty map, read permission and an
            // existing file all hold. In test mode without the file, the preference and asset path
            // runs instead.
            val testAdSdkFile = File(Environment.getExternalStorageDirectory(), "amber_ad_sdk.json")
            if (AmberAdSdk.getInstance().isTestAd && configMap == null && hasPermission && testAdSdkFile.exists()) {
                // 读取 SDCard 路径的测试广告文件
                try {
                    // use closes the stream and the reader even when Gson throws. A failure here
                    // does not fall back to preferences or the asset: configMap stays null and the
                    // next call tries again.
                    FileInputStream(testAdSdkFile).use { inputStream -> InputStreamReader(inputStream).use { reader ->
                        val data = Gson().fromJson(reader, AdRequestData::class.java)
                        configMap = parseControllers(data)
                        if (AmberAdSdk.getInstance().isTestAd) {
                            Logger3.info("SDCARD Local config loaded successfully. " +
                                    "Size: " + configMap!!.size, null)
                        }
                    } }
                } catch (e: java.lang.Exception) {
                    if (AmberAdSdk.getInstance().isTestAd) {
                        Logger3.error("SDCARD Failed to load config", e)
                    }
                }
            } else {
                // 获取缓存的本地广告配置
                val prefAdConfig = PreferenceStore2.getPreferences(context).getString("ad_data_json", "")
                // This JSON is the one AdSortCallback stores. A malformed value, or a null inside
                // it that makes parsing throw, is swallowed by the catches below, leaving
                // configMap null so the asset is tried.
                if (!TextUtils.isEmpty(prefAdConfig)) {
                    Logger3.debug("获取广告配置：本地")
                    try {
                        configMap = parseControllers(Gson().fromJson(prefAdConfig, AdRequestData::class.java))
                    } catch (e: JsonSyntaxException) {
                    } catch (e: java.lang.NullPointerException) {
                    }
                }
                // Null here means no cached JSON existed, it failed to parse, or parseControllers
                // returned null for it.
                if (configMap == null) {
                    // 获取内置的广告配置
                    Logger3.debug("获取广告配置：内置")
                    val assetManager = context.assets
                    try {
                        // The asset stream and reader are closed by use even when parsing fails.
                        // Any exception lands in the catch that reports pareSuccess false.
                        val data = assetManager.open("amber_ad_sdk.json").use { inputStream ->
                            InputStreamReader(inputStream).use { reader ->
                                Gson().fromJson(reader, AdRequestData::class.java)
                            }
                        }
                        configMap = parseControllers(data)

                        // pareSuccess is true whenever reading did not throw, even if
                        // parseControllers returned null. In that case adSize is left out of the
                        // event.
                        val adEventBundle = Bundle()
                        adEventBundle.putString("pareSuccess", "true")
                        if (configMap != null) {
                            adEventBundle.putString("adSize", "" + configMap!!.size)
                        }
                        Analytics.logEvent("lib_ad_config_default", adEventBundle, false)
                    } catch (e: java.lang.Exception) {
                        // errMsg may be null when the exception carries no message. Bundle accepts
                        // null strings.
                        val adEventBundle = Bundle()
                        adEventBundle.putString("pareSuccess", "false")
                        adEventBundle.putString("errMsg", e.message)
                        Analytics.logEvent("lib_ad_config_default", adEventBundle, false)
                    }
                }
            }
            // Runs whenever memory was empty on entry, so a null map is passed on too when every
            // source failed.
            AdConfigCache.instance.cacheConfig(configMap)
        }
        return configMap
    }

    /**
     * Scans every placement, after any test override, and returns the appId of the first ad entry
     * whose platform matches. When several placements list that platform, the map's iteration
     * order decides which one wins. Returns null when there is no config or no match.
     */
    fun getAppIdByPlatform(platform: Int): String? {
        configMap = loadConfig()
        if (configMap != null) {
            val entrys = configMap!!.entries
            for (entry in entrys) {
                var controllerData: ControllerData? = entry.value
                controllerData = TestManager.tryOverrideControllerData(entry.key, controllerData)
                if (controllerData != null && controllerData.adList != null) {
                    for (adData in controllerData.adList) {
                        if (adData.platform == platform) {
                            return adData.appId
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Main entry for an ad request. Order: maybe start the limit-rules fetch, load the config,
     * build and start a loader for adRequest (or report a null config to it), then maybe start the
     * config fetch. Because the fetches are asynchronous, the current request runs on the config
     * already held.
     */
    fun loadAdWithController(appId: String?, placementId: String?, adRequest: AdManager2?) {
        Logger3.debug("读取广告配置$appId")
        val prefs = PreferenceStore2.getPreferences(context)
        // Example: a last update 4 hours ago gives now - last = 14,400,000 ms, more than
        // 10,800,000, so a fresh config is requested. A stored 0 means no fetch has ever
        // succeeded.
        val lastUpdateAdTime = prefs.getLong("update_ad_data_time", 0)
        val now = System.currentTimeMillis()
        // 是否需要从线上更新广告配置
        val requestRemoteAdList = lastUpdateAdTime == 0L || now - lastUpdateAdTime > UPDATE_COMMON_DATA_CYCLE
        // 是否需要拉取限制策略配置
        val requestRemoteAdListLimitConfig: Boolean
        // While the config is still fresh, limit rules are fetched only if none are stored. The
        // stored JSON is read while holding AdLimitConfig's lock.
        if (!requestRemoteAdList) {
            val limitConfig = AdLimitConfig.getInstance(context)
            val lock = limitConfig.lock
            lock.lock()
            val limitJson = PreferenceStore2.getPreferences(limitConfig.context)
                .getString("preference_ad_limit_strategy_data_json", "")
            lock.unlock()
            requestRemoteAdListLimitConfig = TextUtils.isEmpty(limitJson)
        } else {
            // A stale config always triggers a limit-rules fetch as well.
            requestRemoteAdListLimitConfig = requestRemoteAdList
        }
        if (requestRemoteAdListLimitConfig && !limitFetching) {
            limitFetching = true
            val requestLimitConfigAppId = appId
            Logger3.debug("从线上获取广告禁用策略配置" + "==>APPID:" + requestLimitConfigAppId)
            // 从线上获取限制策略配置
            val adLimitConfigUrl = GlobalConfig.getInstance().domainConfig.getDomainUrl(1) + "/adcontrol.php"
            // Copy of commonParams plus app_id. A null appId is sent as an empty string.
            val params = HashMap<String, String>(commonParams)
            params["app_id"] = requestLimitConfigAppId ?: ""
            NetManager.getInstance().fastRequestStringAsync(
                if (context !is Application) context.applicationContext else context, adLimitConfigUrl, Method.GET,
                null, Params.create(params), AdLimitCallback(this))
        }

        // 读取广告配置
        configMap = loadConfig()
        // Without a request object only the config load and the fetches run.
        if (adRequest != null) {
            var controllerData = configMap?.get(placementId)
            // 检查是否需要替换广告单元对象
            controllerData = TestManager.tryOverrideControllerData(placementId, controllerData)
            controllerData = controllerData?.clone()
            // A missing placement, or a test override that returns null, ends here with
            // ad_config_is_null, and no loader is built.
            if (controllerData == null) {
                val manager = adRequest
                manager.onConfigNull("ad_config_is_null")
            } else {
                val manager = adRequest
                Logger3.verbose(String.format("%s ==> AdTypeId:%d,AmberAppId:%s,AmberPlacementId:%s", "广告配置获取成功",
                        manager.adTypeId, manager.amberAppId, manager.amberPlacementId))
                Logger3.verbose("======================================================")
                // 动态设置loadMethod
                var dynamicLoadMethod = controllerData.loadMethod
                val adType = manager.adTypeId
                // 13 and 14 are kept as configured. Any other method the ad type does not accept
                // falls back to 1. Types 1, 2 and 5 accept 1, 5 and shared, inline or dynamic
                // methods. Types 3 and 4 accept 1, 5 and shared, full-screen or dynamic methods.
                // Type 8 accepts 1, 5, shared or full-screen, so a method that is only dynamic
                // becomes 1. Every other type gets 1.
                if (dynamicLoadMethod != 14 && dynamicLoadMethod != 13) {
                    when (adType) {
                        1, 2, 5 -> if (dynamicLoadMethod != 1 &&
                                !AdTypeUtil.isSharedLoadMethod(dynamicLoadMethod) &&
                                !AdTypeUtil.isInlineLoadMethod(dynamicLoadMethod) &&
                                !AdTypeUtil.isDynamicLoadMethod(dynamicLoadMethod) &&
                                dynamicLoadMethod != 5) {
                            dynamicLoadMethod = 1
                        }
                        3, 4 -> if (dynamicLoadMethod != 1 &&
                                !AdTypeUtil.isSharedLoadMethod(dynamicLoadMethod) &&
                                !AdTypeUtil.isFullScreenLoadMethod(dynamicLoadMethod) &&
                                !AdTypeUtil.isDynamicLoadMethod(dynamicLoadMethod) &&
                                dynamicLoadMethod != 5) {
                            dynamicLoadMethod = 1
                        }
                        8 -> if (dynamicLoadMethod != 1 &&
                                !AdTypeUtil.isSharedLoadMethod(dynamicLoadMethod) &&
                                !AdTypeUtil.isFullScreenLoadMethod(dynamicLoadMethod) &&
                                dynamicLoadMethod != 5) {
                            dynamicLoadMethod = 1
                        }
                        else -> dynamicLoadMethod = 1
                    }
                }
                // Written back so the request record and the strategy choice below see the
                // adjusted method.
                controllerData.loadMethod = dynamicLoadMethod
                Logger3.verbose(String.format("AdTypeId:%d,LoadMethod:%d,AmberAppId:%s,AmberPlacementId:%s==>%s",
                        manager.adTypeId, controllerData.loadMethod, manager.amberAppId, manager.amberPlacementId,
                        if (controllerData.adList == null) "NULL" else controllerData.adList.toString()))
                Logger3.verbose("======================================================")
                // controller 检查失败情况
                manager.failReason = ""
                // Reset so failReason and emptyCode describe only this attempt. An emptyCode of -1
                // means no failure has been recorded.
                manager.emptyCode = -1
                // 接受合适的 controller 列表
                val acceptAds = controllerData.adList
                val depts: MutableList<AdData> = ArrayList<AdData>()
                // emptyCode 1 means the placement lists no ad entries at all.
                if (acceptAds == null || acceptAds.isEmpty()) {
                    manager.failReason = "ad_chains_is_empty"
                    manager.emptyCode = 1
                } else {
                    // 被限制而删除的广告平台
                    val deletedPlatforms: MutableSet<String> = HashSet()
                    // An entry is dropped when an unexpired limit rule targets its platform id or
                    // ID_ALL. All other entries are kept in depts in their original order.
                    for (adData in acceptAds) {
                        val platform = adData.platform
                        val config = AdLimitConfig.getInstance(manager.context)
                        val id = platform.toString()
                        var adRemoved: Boolean
                        // platform.toString() of an Int is never empty, so the rules are scanned
                        // whenever any exist.
                        if (!TextUtils.isEmpty(id) && !config.limitInfos.isEmpty()) {
                            val iterator = config.limitInfos.iterator()
                            // 是否存在已过期的限制
                            var hasExpired = false
                            adRemoved = false
                            while (iterator.hasNext()) {
                                val info = iterator.next()
                                if (info != null) {
                                    // Example: startTime 1,000 with duration 500 expires at 1,500.
                                    // From then on the rule is skipped, and it marks the limit
                                    // list for refresh.
                                    if (info.startTime + info.duration <= System.currentTimeMillis()) {
                                        hasExpired = true
                                        continue
                                    }
                                    if (!TextUtils.equals("ID_ALL", info.id) && !TextUtils.equals(id, info.id)) {
                                        continue
                                    }
                                    if (AmberAdSdk.getInstance().isTestAd) {
                                        Logger3.error("limit " + id + " , info :" + info, null)
                                        Logger3.error("limit  until now = " + (System.currentTimeMillis() - info.startTime), null)
                                    }
                                    // The first live matching rule removes the entry and ends the
                                    // scan. An expired rule after it is then never reached, so it
                                    // does not trigger a refresh.
                                    adRemoved = true
                                    break
                                }
                            }
                            if (hasExpired) {
                                // Called only after the scan has finished with the iterator.
                                config.refresh(null)
                            }
                            Logger3.error("limit  for  " + id + " = " + adRemoved, null)
                        } else {
                            adRemoved = false
                        }
                        if (adRemoved) {
                            // 删除的广告平台
                            deletedPlatforms.add("limit_$platform")
                            Logger3.warn(String.format("【%s->Limit】广告移除 %d 平台", AdStyleMapper.getTypeName(manager.adTypeId).uppercase(Locale.getDefault()), platform))
                        } else {
                            depts.add(adData)
                        }
                    }
                    // emptyCode 2 means limits removed every entry. failReason lists the removed
                    // platforms, so platforms 7 and 9 give ad_remove_limit_7_limit_9, in whatever
                    // order the HashSet yields.
                    if (depts.isEmpty()) {
                        manager.emptyCode = 2
                        manager.failReason = "ad_remove_" + TextUtils.join("_", deletedPlatforms)
                    }
                }
                Logger3.verbose("广告请求链的最终配置：" + depts)

                val controllerList = ArrayList<AdController2>()
                if (!depts.isEmpty()) {
                    val stringBuilder = StringBuilder()
                    manager.filterChains(depts)
                    // errorCode collects failure bits: 3 when any controller could not be created,
                    // and 4 when any platform 50002 controller is over value. Both together give 3
                    // or 4 = 7. It becomes emptyCode only if no controller survives.
                    var errorCode = 0
                    // 参与竞价的 Admob 序号
                    var admobIndex = 0
                    for (index in 0 until depts.size) {
                        val data = depts[index]
                        if (data != null) {
                            // The index passed is controllerList.size, so positions count only the
                            // controllers actually kept, not the entries skipped.
                            val instance = try {
                                manager.createInstance(manager, controllerList.size, controllerData, data)
                            } catch (e: AdException) {
                                null
                            }
                            if (instance == null) {
                                errorCode = errorCode or 3
                                // 处理重复
                                if (stringBuilder.lastIndexOf("create") == -1) {
                                    stringBuilder.append("create_controller_null,")
                                }
                            } else {
                                // Every controller receives the same list object, which keeps
                                // growing as later controllers are added.
                                instance.controllers = controllerList
                                if (data.platform == 50002) {
                                    // Over-value 50002 controllers are skipped before being added,
                                    // so they do not use up a weight index.
                                    if (manager.admobChecker.isOverValue(instance)) {
                                        errorCode = errorCode or 4
                                        // 处理重复
                                        if (stringBuilder.lastIndexOf("admob_over_value") == -1) {
                                            stringBuilder.append("admob_over_value,")
                                        }
                                        // 过滤出不符合条件的 Admob
                                        Logger3.info("TopValue -> Result <- Admob is over value," +
                                                "it would not added in the RequestAdChain anyway", null)
                                        continue
                                    }
                                    // 竞价策略需要设置 weight
                                    if (BiddingSupport.getInstance().isBiddingLoadMethod(controllerData.loadMethod)) {
                                        // Weights follow the order of the kept 50002 controllers:
                                        // the first gets index 0, the next 1, and so on.
                                        instance.weight = AdCacheConfig.getWeight(manager.adCacheConfig, admobIndex)
                                        admobIndex++
                                    }
                                }
                                controllerList.add(instance)
                            }
                        }
                    }
                    // A non-empty depts can still yield no controllers when every creation failed
                    // or was over value. The collected reasons and bits are reported in that case.
                    if (controllerList.isEmpty()) {
                        manager.failReason = stringBuilder.toString()
                        manager.emptyCode = errorCode
                    }
                } else {
                    Logger3.debug("inflateSpaceView 广告链为空 不Inflate占位")
                }
                // Strategies receive a read-only view of controllerList.
                val controllers = Collections.unmodifiableList(controllerList)
                // The adList of the object clone returned now holds only the entries that passed
                // the limit check.
                controllerData.adList = depts
                val placeId = manager.amberPlacementId
                val mAdType = manager.adTypeId
                // With no controllers, this logs lib_ad_load_empty with the reason and emptyCode,
                // then reports controller_data_is_empty, and no loader starts.
                if (controllers.isEmpty()) {
                    val bundle = Bundle()
                    bundle.putString("reason", manager.failReason)
                    bundle.putString("unit_id", placeId)
                    bundle.putString("mAdTypeName", AdStyleMapper.getTypeName(mAdType))
                    bundle.putString("ad_type", mAdType.toString())
                    bundle.putString("empty_type", manager.emptyCode.toString())
                    Analytics.logEvent("lib_ad_load_empty", bundle, false)
                    manager.onConfigNull("controller_data_is_empty")
                } else {
                    // 缓存配置
                    val cacheConfig = manager.adCacheConfig
                    // 广告请求记录
                    val builder = AdConfigRequest()
                    // Request record handed to loadListener before the loader is built. It carries
                    // both the adjusted and the original loadMethod.
                    builder.adType = mAdType
                    builder.appId = manager.amberAppId
                    builder.placementId = placeId
                    builder.configId = controllerData.configId
                    builder.loadMethod = controllerData.loadMethod
                    builder.originLoadMethod = controllerData.originLoadMethod
                    builder.cacheConfig = manager.adCacheConfig
                    val amberRequest = AdConfigMarker(builder)
                    manager.loadListener.onRequestCreated(cacheConfig, amberRequest)
                    val loadMethod = controllerData.loadMethod
                    val wrappedAdLoader = manager.loadListener
                    // The branch is chosen from the local loadMethod, which keeps the value read
                    // before the dynamic branch rewrites controllerData.loadMethod to 7 or 8. So a
                    // configured 11 still reaches the 11 checks below after that rewrite.
                    // 5 loads through ChainStrategy.
                    val loader: AdLoadable = if (loadMethod == 1) {
                        AllPlatformCacheStrategy(manager, wrappedAdLoader, wrappedAdLoader, controllerData, controllers)
                    } else if (loadMethod == 5) {
                        ChainStrategy(manager, wrappedAdLoader, wrappedAdLoader, controllerData, controllers)
                    } else if (AdTypeUtil.isDynamicLoadMethod(loadMethod)) {
                        // Rewrites the stored method to 7 for ad types other than 3 and 4, and to
                        // 8 for those two, before the chosen strategy receives controllerData.
                        controllerData.loadMethod = if (mAdType != 3 && mAdType != 4) 7 else 8
                        // 统计 Admob 平台数量
                        var admobCount = 0
                        var hasSpecialPlatform = false
                        // Counts the 50002 controllers and notes whether any 50001 controller is
                        // present. Other platforms do not affect the choice.
                        for (controller in controllers) {
                            val platform = controller.platform
                            if (platform == 50002) {
                                admobCount++
                                continue
                            }
                            if (platform == 50001) {
                                hasSpecialPlatform = true
                            }
                        }
                        // Example: four 50002 controllers and no 50001 give 9, so DynamicBidding
                        // is used. With a 50001 present and a configured 11, DynamicBidding2 is
                        // used. With three or fewer, 11 picks DynamicBidding2 and any other
                        // dynamic method picks ChainStrategy.
                        if (admobCount > 3) {
                            manager.hasManyAdmob = true
                            val selectedLoadMethod = if (!hasSpecialPlatform) 9 else loadMethod
                            if (selectedLoadMethod == 11) {
                                // Both bidding strategies are built from controllerData alone,
                                // without the controllers list.
                                DynamicBidding2(manager, wrappedAdLoader, wrappedAdLoader, controllerData)
                            } else {
                                DynamicBidding(manager, wrappedAdLoader, wrappedAdLoader, controllerData)
                            }
                        } else if (loadMethod == 11) {
                            manager.hasManyAdmob = true
                            DynamicBidding2(manager, wrappedAdLoader, wrappedAdLoader, controllerData)
                        } else {
                            ChainStrategy(manager, wrappedAdLoader, wrappedAdLoader, controllerData, controllers)
                        }
                    } else if (loadMethod != 14 && loadMethod != 13) {
                        // Every remaining method except 13 and 14 runs as ChainStrategy, including
                        // methods that are only shared, inline or full-screen.
                        ChainStrategy(manager, wrappedAdLoader, wrappedAdLoader, controllerData, controllers)
                    } else {
                        // Reached only for 13 and 14, the two values the normalisation above
                        // leaves untouched.
                        if (AmberAdSdk.getInstance().isTestAd) {
                            Logger3.info("PriceHike - Creating strategy(${controllerData.loadMethod}) with " +
                                    "${controllers.size} controllers", null)
                        }
                        // 14 selects PriceHikeRequest and 13 PriceHikeAdLoader.
                        if (controllerData.loadMethod == 14) {
                            PriceHikeRequest(manager, wrappedAdLoader, wrappedAdLoader,
                                controllerData, controllers)
                        } else {
                            PriceHikeAdLoader(manager, wrappedAdLoader, wrappedAdLoader,
                                controllerData, controllers)
                        }
                    }
                    // 开始加载广告
                    loader.prepare()
                    // prepare runs before the loader is attached to the manager, and start only
                    // after, so the manager already holds the loader when loading begins.
                    manager.setAdLoader(loader)
                    loader.start()
                }
            }
        }

        // 从线上拉取广告数据
        if (requestRemoteAdList) {
            // Runs after the current request has been handled. Holding the instance lock keeps the
            // remoteFetching check and set from interleaving with another call. No request is made
            // in mocked-ad mode.
            synchronized(this) {
                if (!AmberAdSdkImpl.innerInstance.isMockedAd() && !remoteFetching) {
                    remoteFetching = true
                    val requestAdListAppId = appId
                    Logger3.debug("从线上获取广告配置" + requestAdListAppId)
                    val params = HashMap<String, String>(commonParams)
                    params["app_id"] = requestAdListAppId ?: ""
                    params["with_ecpm"] = "1"
                    NetManager.getInstance().fastRequestStringAsync(context,
                        GlobalConfig.getInstance().domainConfig.getDomainUrl(0) + "/adsort.php", Method.GET,
                        null, Params.create(params), AdSortCallback(this))
                }
            }
        }
    }


    /**
     * Turns a parsed response into a map from unitId to ControllerData. It returns null when the
     * data, its configure block or its controller list is missing. As side effects, it stores
     * config.config as text under ad_data_config and writes positive ecpm values into platform
     * 50044 entries. A later controller with the same unitId replaces an earlier one.
     */
    fun parseControllers(data: AdRequestData?): HashMap<String, ControllerData>? {
        if (data == null) {
            return null
        }
        val config = data.configure ?: return null
        // If config.config is null, Kotlin's toString stores the text "null".
        val configStr = config.config.toString()
        PreferenceStore2.getEditor(context).putString("ad_data_config", configStr).apply()

        // admanager ecpm 处理
        var ecpmBean: AdManagerEcpmFiller? = null
        val admanagerEcpmListStr = config.configGlobal.toString()
        if (!TextUtils.isEmpty(admanagerEcpmListStr)) {
            val filler = AdManagerEcpmFiller()
            filler.ecpmMap = HashMap<String, Double>()
            if (TextUtils.isEmpty(admanagerEcpmListStr)) {
                Logger3.error("AdManagerEcpmFiller==> config is null", null)
            } else {
                // A missing admanager_ecpm_list key or invalid JSON throws JSONException. That is
                // logged, and ecpmMap stays empty.
                try {
                    val jsonObject = JSONObject(admanagerEcpmListStr).getJSONObject("admanager_ecpm_list")
                    val acceptType: Type = object : TypeToken<HashMap<String, Double>>() {}.type
                    filler.ecpmMap = Gson().fromJson<HashMap<String, Double>>(jsonObject.toString(), acceptType)
                } catch (e: JSONException) {
                    Logger3.error("AdManagerEcpmFiller==> parse config failed", e)
                }
            }
            // ecpmBean is set whenever the text is non-empty, even when parsing failed. An empty
            // ecpmMap then skips the ecpm step for every controller.
            ecpmBean = filler
        }

        val controllerList = config.controller
        if (controllerList == null) {
            return null
        }
        val map = hashMapOf<String, ControllerData>()
        for (controller in controllerList) {
            val admanagerEcpm = ecpmBean
            if (admanagerEcpm != null) {
                val ecpmMap = admanagerEcpm.ecpmMap
                if (!ecpmMap.isEmpty()) {
                    val adList = controller.adList
                    val admanagerAdList = mutableListOf<AdData>()
                    // Two passes: the first collects the 50044 entries, the second fills in their
                    // ecpm.
                    for (adData in adList) {
                        if (adData.platform != 50044) {
                            continue
                        }
                        admanagerAdList.add(adData)
                    }
                    for (adData in admanagerAdList) {
                        // Looked up by the entry's placementId. A missing key becomes -1.0.
                        var ecpm = ecpmMap.get(adData.placementId) as Double?
                        if (ecpm == null) {
                            ecpm = -1.0
                        }
                        var extraData = adData.extraData
                        // Only a positive ecpm is written, as its Double text, so 1.25 becomes
                        // "1.25". Zero, negative or missing values leave extraData as it was, and
                        // a null extraData stays null.
                        if (!(ecpm <= 0.0)) {
                            if (extraData == null) {
                                extraData = ExtraData()
                            }
                            extraData.ecpm = ecpm.toString()
                        }
                        if (extraData != null) {
                            adData.extraData = extraData
                        }
                    }
                }
            }
            // The ecpm edits above changed the AdData objects in place, so the mapped controller
            // already carries them.
            map[controller.unitId] = controller
        }
        return map
    }

    /**
     * The answer to the config request: the raw JSON is stored before parsing, so it is kept even
     * when parsing yields null; the held config is replaced only by a parsed one.
     */
    class AdSortCallback(private val manager: AdConfigManager) : NetManager.FastCallback {
        /**
         * A null or malformed body returns without writing the update time, so the next
         * loadAdWithController call fetches again. On success the time is recorded first, which
         * starts a new 3-hour cycle, and the JSON is stored for loadConfig to use when memory is
         * empty.
         */
        override fun onSuccess(context: Context, result: Any?) {
            val context = manager.context
            val requestData = try {
                // Gson returns null for a null or empty body, and the null check below catches
                // that.
                Gson().fromJson(result as String?, AdRequestData::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
            if (requestData == null) return
            PreferenceStore2.getEditor(context).putLong("update_ad_data_time", System.currentTimeMillis()).apply()
            // The stored text is Gson's re-serialisation of the parsed object, so fields
            // AdRequestData does not declare are not kept.
            val json = Gson().toJson(requestData)
            Logger3.log("获取的线上配置为：$json")
            PreferenceStore2.getEditor(context).putString("ad_data_json", json).apply()
            val parsed = manager.parseControllers(requestData)
            if (parsed != null) {
                manager.configMap = parsed
                AdConfigCache.instance.cacheConfig(parsed)
            }
        }

        /** The local config stays in use. */
        override fun onFailed(context: Context, errorCode: Int, message: String?) {
            if (AmberAdSdk.getInstance().isTestAd) {
                Logger3.debug("AdConfig ==> onFailure : $errorCode $message", null)
            }
        }

        /**
         * Clears the flag set in loadAdWithController, so a later stale check can start a new
         * request.
         */
        override fun onComplete(context: Context) {
            manager.remoteFetching = false
        }
    }
}
