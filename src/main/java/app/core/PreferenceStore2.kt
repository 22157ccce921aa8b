package app.core

import android.content.Context
import android.content.SharedPreferences
import com.renrafen.lib.config.GlobalConfig

/** The ad SDK's own preferences. */
object PreferenceStore2 {
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("AmberAd_Preference", Context.MODE_PRIVATE)

    @JvmStatic
    fun getEditor(context: Context): SharedPreferences.Editor = getPreferences(context).edit()

    /** When the ad SDK first started on this install; 0 until initSDK records it. */
    @JvmStatic
    fun getFirstOpenTime(): Long =
        getPreferences(GlobalConfig.getInstance().globalContext).getLong("lib_ad_first_open_time", 0L)
}
