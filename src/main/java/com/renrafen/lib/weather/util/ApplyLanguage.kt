/*
 * Decides which language the app shows and builds contexts whose resources use it. An in-app
 * setting wins first; otherwise the code comes from a value cached in this object, or stored in
 * the "app_prefs" preferences, or matched from the device locale against LanguageCode.supportList,
 * and finally "en". applyLanguage hands a context for the chosen code to a callback, and
 * createLocale turns codes such as "en_US" into Locale objects.
 */
package com.renrafen.lib.weather.util

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import com.renrafen.lib.config.GlobalConfig
import java.util.Locale

/**
 * 应用内多语言切换
 */
object ApplyLanguage {

    /**
     * 新语言的key值
     */
    const val KEY_LANGUAGE_CODE = "key_language_code"

    /**
     * This is the preference key read by getInnerAppLanguageCode; a non-empty value stored under
     * it overrides the ordinary language code in applyLanguage.
     */
    const val KEY_APP_INNER_LANGUAGE_CODE = "app_inner_language_code"

    /**
     * 当前语言
     */
    private var languageCode: String = ""


    /**
     * 语言码中语言与地区的分隔符
     */
    const val CHARACTER = "_"


    /**
     * getSupportLanguage returns these codes in place of the Indonesian and Portuguese matches.
     */
    const val LANGUAGE_IN_ID_CODE = "in_ID"
    const val LANGUAGE_PT_BR_CODE = "pt_BR"
    const val GLOBAL_CODE = "en"
    const val DEFAULT_LANGUAGE_CODE = "en_US"

    /**
     * Passes a context using the current language to the callback
     */
    fun applyLanguage(context: Context?, callback: (Context?) -> Unit) {
        context ?: run {
            callback(null)
            return
        }
        // get current language, the in-app language takes precedence
        val cLanguageCode = getLanguageCode(context)
        val cInnerLanguageCode = getInnerAppLanguageCode(context)
        val nLanguageCode = if (cInnerLanguageCode.isNotEmpty()) {
            cInnerLanguageCode
        } else {
            cLanguageCode
        }
        if (nLanguageCode.isEmpty()) {
            callback(context)
            return
        }
        callback(getNewContext(context, nLanguageCode))
        updateContextOldVersion(context, nLanguageCode)
    }

    private fun updateContextOldVersion(context: Context, language: String) {
    }

    private fun getNewContext(context: Context?, language: String?): Context? {
        if (context == null || language.isNullOrEmpty()) {
            return context
        }
        val locale = createLocale(language)
        // The configuration is copied so the source context's resources keep their own locale;
        // uiMode is then set to 0 on the copy only.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        configuration.uiMode = 0
        return context.createConfigurationContext(configuration)
    }

    /**
     * 判断-当前是否是美国
     *
     * @param languageCode [getLanguageCode]
     * @return true:美国 false：非美国
     */
    fun isUS(languageCode: String = getLanguageCode()): Boolean {
        // An explicitly empty code counts as US here, while isCA and the checks below return false
        // for it.
        if (languageCode.isNotEmpty()) {
            return languageCode == LanguageCode.EN_US.language
        }
        return true
    }


    /**
     * 判断-当前是否是加拿大
     *
     * @param languageCode [getLanguageCode]
     * @return true:加拿大 false：非加拿大
     */
    fun isCA(languageCode: String = getLanguageCode()): Boolean {
        if (languageCode.isNotEmpty()) {
            return languageCode == LanguageCode.EN_CA.language
        }
        return false
    }

    fun isES(languageCode: String = getLanguageCode()): Boolean {
        if (languageCode.isNotEmpty()) {
            return languageCode == LanguageCode.EN_GB.language
        }
        return false
    }

    fun isGlobalEn(languageCode: String = getLanguageCode()): Boolean {
        if (languageCode.isNotEmpty()) {
            return languageCode == GLOBAL_CODE
        }
        return false
    }

    /**
     * 获取当前的语言
     */
    fun getLanguageCode(context: Context? = null): String {
        // Once set, the cached code is returned for the rest of the process without reading
        // preferences again, even when a different context is passed.
        if (languageCode.isNotEmpty()) {
            return languageCode
        }
        val sp = if (context != null) {
            context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        } else {
            WeatherSP.getSP()
        }
        languageCode = sp.getString(KEY_LANGUAGE_CODE, "").orEmpty()
        if (languageCode.isEmpty()) {
            // 已保存定位城市名时使用默认语言
            if (getLocationCityName(sp).isNotEmpty()) {
                languageCode = DEFAULT_LANGUAGE_CODE
                sp.edit().putString(KEY_LANGUAGE_CODE, languageCode).apply()
            }
        }
        if (languageCode.isEmpty()) {
            // the system language is returned without being cached
            val supportLanguage = getSupportLanguage(context)
            if (!supportLanguage.isNullOrEmpty()) {
                return supportLanguage
            }
            languageCode = GLOBAL_CODE
        }
        return languageCode
    }

    /**
     * 获取应用内设置的语言
     * @param context
     */
    fun getInnerAppLanguageCode(context: Context? = null): String {
        val sp: SharedPreferences = if (context != null) {
            context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        } else {
            WeatherSP.getSP()
        }
        return sp.getString(KEY_APP_INNER_LANGUAGE_CODE, "").orEmpty()
    }

    private fun getLocationCityName(sp: SharedPreferences): String {
        return sp.getString("location_city_name", "").orEmpty()
    }

    /**
     * It will get locale info like "en_US", "pt_BR"
     * en_US：Means that the language is English and the country is the United States.
     * pt_BR：Means that the language is Portuguese and the country is Brazil.
     */
    fun getLocaleInfo(context: Context?): String {
        // A null context falls back to the global context from GlobalConfig.
        val ctx = context ?: GlobalConfig.getInstance().globalContext

        val resources: Resources = ctx.resources
        val configuration = resources.configuration
        val locale = configuration.locale
        var language = locale.language
        val country = locale.country
        // The country is added after an underscore when present, so Portuguese in Brazil gives
        // "pt_BR" and a locale without a country gives just "pt".
        if (country != null && country.isNotEmpty()) {
            language = language + "_" + locale.country
        }
        return language
    }

    private fun getSupportLanguage(context: Context?): String? {
        val code = getLocaleInfo(context)
        var language: String? = null
        // map is used only to loop over the entries. Each entry whose country value ends the
        // locale string, ignoring case, sets the result, and the last match wins. Because case is
        // ignored, both "de_DE" and a bare "de" match DE and give "de".
        LanguageCode.supportList().map {
            if (code.endsWith(it.value, true)) {
                language = when {
                    // 印尼“id”映射为“in_ID”
                    it.value.equals(LanguageCode.ID.language, true) -> {
                        LANGUAGE_IN_ID_CODE
                    }
                    // 葡萄牙“pt”映射为“pt_BR”
                    it.key.equals(LanguageCode.PT.language, true) -> {
                        LANGUAGE_PT_BR_CODE
                    }
                    else -> {
                        it.key
                    }
                }
            }
        }
        // This is null when no entry matched, which getLanguageCode treats as having no system
        // language.
        return language
    }

    /**
     * Applies the language to the context's resources through updateConfiguration
     */
    fun realUpdateContextOldVersion(context: Context, languageCode: String) {
        val locale = createLocale(languageCode)
        val configuration = context.resources.configuration
        // Unlike getNewContext, this changes the context's own resource configuration in place and
        // applies it with updateConfiguration.
        configuration.locale = locale
        val metrics = context.resources.displayMetrics
        context.resources.updateConfiguration(configuration, metrics)
    }

    /**
     * Convert a language code such as "en_US" to Locale
     */
    fun createLocale(languageCode: String): Locale {
        return if (languageCode.contains(CHARACTER)) {
            val split = languageCode.split(CHARACTER)
            // "en_US" becomes Locale("en", "US"); a code with more separators, such as "a_b_c",
            // splits into three parts, so the whole string is passed to Locale instead.
            if (split.size == 2) {
                Locale(split[0], split[1])
            } else {
                Locale(languageCode)
            }
        } else {
            Locale(languageCode)
        }
    }
}
