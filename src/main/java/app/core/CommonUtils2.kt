/*
 * Builds the shared parameter map that every ad event of the SDK starts from, and formats two
 * report values. getAdParams fills adParamsCache on its first call and later calls reuse it, so
 * values read at that moment (network status, locale, first open time, ids) stay fixed until the
 * field is cleared. @Synchronized means only one thread builds the map. getCurrentActivityName
 * reads ActivityLifecycleTracker, and getSdkVersionTag formats the manifest's version code.
 */
package app.core

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.lanbelor.ads.AmberAdSdk
import com.renrafen.lib.device.DeviceId
import extensions.isNetworkAvailable
import java.util.Locale

/** The params every ad event of the SDK carries (AdEventTracker), and the page and version its reports name. */
object CommonUtils2 {
    @JvmField
    var adParamsCache: HashMap<String, Any?>? = null

    @JvmStatic
    @Synchronized
    fun getAdParams(context: Context): HashMap<String, Any?> {
        if (adParamsCache == null) {
            val params = HashMap<String, Any?>()
            adParamsCache = params
            params["ad_app_pkg"] = context.packageName
            params["ad_app_code"] = AdConfigManager.getVersionCode(context)
            params["ad_app_ver"] = AdConfigManager.getVersionName(context)
            params["ad_app_cc"] = Locale.getDefault().country
            params["first_open_time"] = AmberAdSdk.getInstance().getFirstOpenTime().toString()
            params["ad_app_new_uid"] = DeviceId.getDeviceId(context)
            // Language and country are joined with an underscore, e.g. "en_US"; a locale with no
            // country gives "en_".
            params["ad_app_lang"] = Locale.getDefault().language + "_" + Locale.getDefault().country
            params["ad_app_brand"] = Build.BRAND
            params["ad_app_net_status"] = isNetworkAvailable(context).toString()
            params["ad_app_model"] = Build.MODEL
            params["ad_app_os"] = Build.VERSION.RELEASE
            params["ad_app_os_i"] = Build.VERSION.SDK_INT.toString()
            params["ad_app_firebase_device_id"] = AdIdentity.id
            // A null id becomes an empty string.
            val firebaseId = AdIdentity.firebaseId ?: ""
            params["lib_firebase_id"] = firebaseId
            params["lib_ad_id"] = AdIdentity.identifier(context)
            // Stays an empty string when the package lookup throws NameNotFoundException; a
            // manifest without the key yields null.
            var sdkVersionName: String? = ""
            try {
                sdkVersionName = context.packageManager
                    .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
                    .getString("AD_SDK_VERSION_NAME")
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            params["sdk_version_name"] = sdkVersionName
            params["sdk_version_code"] = DeviceInfoProvider.instance.getSdkVersionCode()
        }
        // Each caller gets its own copy, so the event-specific keys it adds never reach the cache
        // or other callers.
        return HashMap(adParamsCache!!)
    }

    /**
     * Returns the simple class name of the current activity, or null if there is none.
     */
    @JvmStatic
    fun getCurrentActivityName(): String? {
        val result = ActivityLifecycleTracker.currentActivity
        return if (result == null) null else result.javaClass.simpleName
    }

    /** The manifest's AD_SDK_VERSION_CODE with "_v3"; "null_v3" while it names no positive code. */
    @JvmStatic
    fun getSdkVersionTag(): String {
        val versionCode = DeviceInfoProvider.instance.getSdkVersionCode()
        val versionTag = if (versionCode > 0) versionCode.toString() else null
        // StringBuilder appends a null tag as "null", so code 1200 gives "1200_v3" and code 0
        // gives "null_v3".
        return StringBuilder().append(versionTag).append("_v3").toString()
    }
}
