package com.renrafen.lib.statistical.privacy

import android.content.Context

/**
 * The user's answer to the data collection consent, kept in shared preferences.
 */
class PrivacyManager private constructor() {

    fun isUserAgreeAuthorizeDataCollection(context: Context): Boolean =
        prefs(context).getBoolean(KEY_AGREE, false)

    /** Not agreed yet, or the agreement was taken back. */
    fun isUserRefusedAuthorizeDataCollection(context: Context): Boolean =
        !isUserAgreeAuthorizeDataCollection(context)

    /** A user event needs the user's agreement; other events may always be sent. */
    fun canSendEvent(context: Context, isUserEvent: Boolean): Boolean =
        !isUserEvent || isUserAgreeAuthorizeDataCollection(context)

    fun setUserAgreeAuthorizeDataCollection(context: Context, agree: Boolean) {
        prefs(context).edit().putBoolean(KEY_AGREE, agree).apply()
    }

    private fun prefs(context: Context) = context.getSharedPreferences("lib_privacy", Context.MODE_PRIVATE)

    companion object {
        private const val KEY_AGREE = "user_agree_authorize_data_collection"
        private val instance = PrivacyManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
