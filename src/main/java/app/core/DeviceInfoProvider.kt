package app.core

import android.content.pm.PackageManager
import com.renrafen.lib.config.GlobalConfig

/** Facts about this build of the ad SDK. */
class DeviceInfoProvider {
    /** The manifest's AD_SDK_VERSION_CODE meta-data, 0 without it. */
    fun getSdkVersionCode(): Int {
        val context = GlobalConfig.getInstance().globalContext
        return try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.getInt("AD_SDK_VERSION_CODE", 0) ?: 0
        } catch (e: PackageManager.NameNotFoundException) {
            0
        }
    }

    companion object {
        @JvmField
        val instance = DeviceInfoProvider()
    }
}
