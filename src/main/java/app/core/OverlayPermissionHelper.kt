/*
 * Sends the user to a screen where the draw-over-other-apps permission can be granted, and checks
 * whether that permission is allowed. openPermissionSettings opens a vendor screen only when
 * RomInfo.platform is 1, and otherwise delegates to openOverlaySettings, which builds the system
 * overlay-settings intent. isOverlayAllowed first tries the public string-based AppOpsManager
 * check. If that throws or does not report allowed, it falls back to a reflected numeric checkOp,
 * cached in checkOpMethod and shared across calls and threads.
 */
package app.core

import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Binder
import android.provider.Settings
import java.lang.reflect.Method

class OverlayPermissionHelper(
    name: String,
    check: PermissionCheck,
    code: Int
) : PermissionOperation(name, check, code) {

    /**
     * Volatile so that the double-checked lookup in isOverlayAllowed publishes the reflected
     * method to other threads. It stays null when the lookup fails, so the lookup runs again on
     * each later call.
     */
    @Volatile
    var checkOpMethod: Method? = null

    fun openPermissionSettings(activity: ActivityStarter, requestCode: Int) {
        val platform = RomInfo.platform
        // Every platform other than Meizu falls back to the system overlay settings
        if (platform != 1) {
            openOverlaySettings(activity, requestCode)
            return
        }
        when (platform) {
            // Meizu
            1 -> {
                // The !! throws NullPointerException when the starter reports no package name,
                // before any intent is launched.
                val packageName = activity.packageName()!!
                val intent = Intent("com.meizu.safe.security.SHOW_APPSEC").apply {
                    putExtra("packageName", packageName)
                }
                activity.startForResult(intent, requestCode)
            }
            // Huawei
            2 -> {
                val intent = Intent().apply {
                    if (RomInfo.emuiVersion == "3.1") {
                        component = ComponentName(
                            "com.huawei.systemmanager",
                            "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity"
                        )
                    } else {
                        component = ComponentName(
                            "com.huawei.systemmanager",
                            "com.huawei.notificationmanager.ui.NotificationManagmentActivity"
                        )
                    }
                }
                activity.startForResult(intent, requestCode)
            }
            // OPPO
            3 -> {
                val intent = Intent()
                intent.component = ComponentName(
                    "com.coloros.safecenter",
                    "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity"
                )
                activity.startForResult(intent, requestCode)
            }
            // Vivo
            4 -> {
                val context = activity.context!!
                val intent = Intent()
                intent.setClassName("com.android.settings", "com.android.settings.Settings\$OverlaySettingsActivity")
                if (context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()) {
                    return activity.startForResult(intent, requestCode)
                }

                intent.setClassName("com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.ui.index.AppEnterActivity")
                if (context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()) {
                    return activity.startForResult(intent, requestCode)
                }
                throw UnsupportedOperationException("not find match intent")
            }
            // MIUI
            5 -> {
                val miuiVersion = RomInfo.miuiVersion
                val context = activity.context!!
                when (miuiVersion) {
                    5 -> {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri = Uri.fromParts("package", context.packageName, null)
                        intent.data = uri
                        activity.startForResult(intent, requestCode)
                    }
                    6, 7 -> WeatherUtils.openPermissionEditor(activity, requestCode)
                    else -> {
                        if (miuiVersion >= 8) {
                            try {
                                WeatherUtils.openPermissionEditor(activity, requestCode)
                            } catch (t: Throwable) {
                                val intent = Intent("miui.intent.action.APP_PERM_EDITOR").apply {
                                    setPackage("com.miui.securitycenter")
                                    putExtra("extra_pkgname", context.packageName)
                                }
                                activity.startForResult(intent, requestCode)
                            }
                        } else {
                            throw UnsupportedOperationException()
                        }
                    }
                }
            }
            else -> {
                openOverlaySettings(activity, requestCode)
            }
        }
    }

    fun isOverlayAllowed(context: Context): Boolean {
        try {
            val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val op =
                appOps.checkOp(
                    AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                    Binder.getCallingUid(),
                    context.packageName
                )
            // A mode other than allowed is turned into an exception, so the catch below sends it
            // on to the reflective check instead of returning false at once. For example,
            // MODE_DEFAULT here still gets a second answer from the numeric op.
            if (op != AppOpsManager.MODE_ALLOWED) {
                throw UnsupportedOperationException()
            }
            return true
        } catch (e: Throwable) {
        }

        // Fall back to the numeric op code through reflection
        if (checkOpMethod == null) {
            // The inner null test stops two threads that both saw null from each doing the
            // reflection lookup.
            synchronized(this) {
                if (checkOpMethod == null) {
                    try {
                        // Integer's javaPrimitiveType is the primitive int class, so this matches
                        // a checkOp(int, int, String) overload and not one taking boxed Integer.
                        val classType = arrayOf<Class<*>>(
                            Integer::class.javaPrimitiveType!!,
                            Integer::class.javaPrimitiveType!!,
                            String::class.java
                        )
                        val method = AppOpsManager::class.java.getDeclaredMethod("checkOp", *classType)
                        checkOpMethod = method
                    } catch (e: NoSuchMethodException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        // With no cached method the result is false. Any exception thrown by invoke is not caught
        // here and reaches the caller.
        return checkOpMethod?.run {
            val opsManager: AppOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val value =
                invoke(opsManager, 24, Binder.getCallingUid(), context.packageName) as Int
            value == AppOpsManager.MODE_ALLOWED
        } ?: false
    }

    fun openOverlaySettings(activity: ActivityStarter, requestCode: Int) {
        val packageUri = Uri.parse("package:${activity.packageName()!!}")
        // The action constant is read from Settings by reflection at call time. If the field is
        // absent, NoSuchFieldException propagates to the caller and nothing is launched.
        val settingsField = Settings::class.java.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION")
        // Passing null as the receiver works only because the field is static.
        val action = settingsField.get(null)
        val intent = Intent(action.toString())
        // The package: URI points the settings screen at this app's own entry instead of the full
        // list of apps.
        intent.data = packageUri
        activity.startForResult(intent, requestCode)
    }

}
