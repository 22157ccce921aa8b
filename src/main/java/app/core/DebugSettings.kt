package app.core

import android.content.Context
import android.content.pm.ApplicationInfo

object DebugSettings {
    /** Debug logging is on in debuggable builds. */
    fun isLogEnabled(context: Context) = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
