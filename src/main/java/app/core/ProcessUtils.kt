/*
 * Tells whether code runs in the app's main process, the one whose process name equals the package
 * name.
 */
package app.core

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

object ProcessUtils {
    fun isMainProcess(context: Context): Boolean = context.packageName == processName(context)

    /**
     * Before API 28 the name is looked up by pid among running processes; no list or no match
     * gives null, which counts as not main.
     */
    private fun processName(context: Context): String? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
                ?.firstOrNull { it.pid == Process.myPid() }?.processName
        }
}
