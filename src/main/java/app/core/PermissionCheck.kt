/*
 * Implements numbered permission predicates as one three-argument function chosen by kind, and
 * exposes each kind once as a companion constant. Each call takes a Context, then either the
 * requested permission array or a single permission name, then an integer flag word. Array kinds
 * tell whether a request is handled by that predicate, mostly by being exactly one specific
 * permission. Name kinds tell whether the permission counts as granted, using system services or
 * flag bits. The casts on each branch enforce the argument types, so a wrong type throws
 * ClassCastException even where the value is not used.
 */
package app.core

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Environment
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import kotlin.jvm.internal.Lambda

/**
 * Permission predicates selected by [kind]. Some take the requested permissions and tell whether
 * they are handled, others take one permission and its flags and tell whether it counts as granted.
 */
class PermissionCheck(arity: Int, val kind: Int) : Lambda<Any?>(arity), PermissionPredicate {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            // Counts as granted when the power manager already exempts this package from battery
            // optimizations; the permission name and flags are not used.
            3 -> {
                val context = p1 as Context
                p2 as String
                (p3 as Number).toInt()
                return (context.getSystemService(Context.POWER_SERVICE) as PowerManager)
                    .isIgnoringBatteryOptimizations(context.packageName)
            }
            // Rejects every request, like kind 4 below.
            6 -> {
                p1 as Context
                p2 as Array<*>
                (p3 as Number).toInt()
                return false
            }
            4 -> {
                p1 as Context
                p2 as Array<*>
                (p3 as Number).toInt()
                return false
            }
            20 -> {
                p1 as Context
                val permissions = p2 as Array<*>
                (p3 as Number).toInt()
                // Matches only a request made of exactly the usage-stats permission; an array
                // holding that name plus any other is refused by the size check.
                return permissions.size == 1 && "android.permission.PACKAGE_USAGE_STATS" == permissions[0]
            }
            21 -> {
                val context = p1 as Context
                p2 as String
                (p3 as Number).toInt()
                // Reads the usage-stats app-op mode for this process's uid and package;
                // checkOpNoThrow reports a mode instead of throwing.
                val mode = (context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager)
                    .checkOpNoThrow("android:get_usage_stats", Process.myUid(), context.packageName)
                // In the default mode the permission itself decides.
                return if (mode == AppOpsManager.MODE_DEFAULT) {
                    context.checkCallingOrSelfPermission("android.permission.PACKAGE_USAGE_STATS") ==
                        PackageManager.PERMISSION_GRANTED
                } else {
                    // Any mode other than allowed, such as ignored or errored, counts as not
                    // granted.
                    mode == AppOpsManager.MODE_ALLOWED
                }
            }
            10 -> {
                p1 as Context
                val permissions = p2 as Array<*>
                (p3 as Number).toInt()
                // Like the other single-permission matchers, the size must be 1 before contains is
                // checked, so a request repeating the same name twice is refused.
                return permissions.size == 1 && permissions.contains("android.permission.MANAGE_EXTERNAL_STORAGE")
            }
            2 -> {
                p1 as Context
                val permissions = p2 as Array<*>
                (p3 as Number).toInt()
                return permissions.size == 1 &&
                    permissions.contains("android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
            }
            12 -> {
                p1 as Context
                val permissions = p2 as Array<*>
                (p3 as Number).toInt()
                return permissions.size == 1 && permissions.contains("android.permission.SYSTEM_ALERT_WINDOW")
            }
            13 -> {
                p1 as Context
                val permissions = p2 as Array<*>
                (p3 as Number).toInt()
                return (permissions.size == 1 && permissions.contains("android.permission.LOCATION_HARDWARE"))
            }
            15 -> {
                p1 as Context
                val permissions = p2 as Array<*>
                (p3 as Number).toInt()
                return (permissions.size == 1 &&
                    permissions.contains("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE"))
            }
            17 -> {
                p1 as Context
                val permissions = p2 as Array<*>
                (p3 as Number).toInt()
                return (permissions.size == 1 &&
                    permissions.contains("android.permission.ACCESS_NOTIFICATION_POLICY"))
            }
            22 -> {
                p1 as Context
                val permissions = p2 as Array<*>
                (p3 as Number).toInt()
                return (permissions.size == 1 && permissions.contains("android.permission.WRITE_SETTINGS"))
            }
            5 -> {
                p1 as Context
                p2 as String
                (p3 as Number).toInt()
                // Reports granted for any permission without checking it.
                return true
            }
            1 -> {
                val context = p1 as Context
                val permission = p2 as String
                val flags = (p3 as Number).toInt()
                // A flag word with bit value 4 set forces false; otherwise the runtime permission
                // check decides.
                return (flags and 4) == 0 && context.isPermissionGranted(permission)
            }
            7 -> {
                val context = p1 as Context
                val permission = p2 as String
                val flags = (p3 as Number).toInt()
                // With bit 4 clear, a clear bit 2 means granted without any check, and only a set
                // bit 2 requires the permission. For example, flags 2 checks the permission, flags
                // 0 passes and flags 6 fails.
                return (flags and 4) == 0 && ((flags and 2) == 0 || context.isPermissionGranted(permission))
            }
            9 -> {
                val context = p1 as Context
                val permission = p2 as String
                val flags = (p3 as Number).toInt()
                // Apps targeting below API 23 count as granted because runtime permissions do not
                // apply to them; a missing applicationInfo falls back to the permission check.
                return (flags and 4) == 0 &&
                    ((context.applicationInfo?.targetSdkVersion?.let { it < 23 } ?: false) ||
                        context.isPermissionGranted(permission))
            }
            11 -> {
                p1 as Context
                p2 as String
                (p3 as Number).toInt()
                // isExternalStorageManager exists only from API 30, so older devices report false.
                return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) false else Environment.isExternalStorageManager()
            }
            14 -> {
                val context = p1 as Context
                p2 as String
                (p3 as Number).toInt()
                // Only the GPS provider is checked, not other providers or any permission.
                return (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                    .isProviderEnabled(LocationManager.GPS_PROVIDER)
            }
            16 -> {
                val context = p1 as Context
                p2 as String
                (p3 as Number).toInt()
                // Counts as granted when this package is among the enabled notification listener
                // packages.
                return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName)
            }
            18 -> {
                val context = p1 as Context
                p2 as String
                (p3 as Number).toInt()
                // Uses the app-wide notification switch, not a particular channel.
                return NotificationManagerCompat.from(context).areNotificationsEnabled()
            }
            // Kinds 8 and 0 accept any request, including an empty array.
            8, 0 -> {
                p1 as Context
                p2 as Array<*>
                (p3 as Number).toInt()
                return true
            }
            23 -> {
                val context = p1 as Context
                p2 as String
                (p3 as Number).toInt()
                // Asks the system whether this app may modify system settings.
                return Settings.System.canWrite(context)
            }
            // Kind 19 yields null instead of a Boolean answer.
            19 -> return null
            else -> {
                // Reached only for kinds outside 0 to 23, and every path here throws:
                // NullPointerException when the casts pass and the third argument is null, and
                // ClassCastException otherwise.
                p1 as Activity?
                p2 as PermissionResponder?
                if (p3 == null) {
                    throw NullPointerException()
                }
                throw ClassCastException()
            }
        }
    }

    /**
     * Shared instances, one for each kind from 0 to 23, all with arity 3 to match the three
     * arguments of invoke; the names tie each kind to its predicate.
     */
    companion object {
        @JvmField val MATCH_ALL_RUNTIME = PermissionCheck(3, 0)
        @JvmField val RUNTIME_GRANTED = PermissionCheck(3, 1)
        @JvmField val MATCH_BATTERY_OPTIMIZATION = PermissionCheck(3, 2)
        @JvmField val BATTERY_OPTIMIZATION_GRANTED = PermissionCheck(3, 3)
        @JvmField val MATCH_NONE = PermissionCheck(3, 4)
        @JvmField val ALWAYS_GRANTED = PermissionCheck(3, 5)
        @JvmField val MATCH_NONE_OPTIONAL = PermissionCheck(3, 6)
        @JvmField val OPTIONAL_RUNTIME_GRANTED = PermissionCheck(3, 7)
        @JvmField val MATCH_ALL_LEGACY = PermissionCheck(3, 8)
        @JvmField val LEGACY_RUNTIME_GRANTED = PermissionCheck(3, 9)
        @JvmField val MATCH_MANAGE_EXTERNAL_STORAGE = PermissionCheck(3, 10)
        @JvmField val MANAGE_EXTERNAL_STORAGE_GRANTED = PermissionCheck(3, 11)
        @JvmField val MATCH_SYSTEM_ALERT_WINDOW = PermissionCheck(3, 12)
        @JvmField val MATCH_LOCATION_HARDWARE = PermissionCheck(3, 13)
        @JvmField val GPS_ENABLED = PermissionCheck(3, 14)
        @JvmField val MATCH_NOTIFICATION_LISTENER = PermissionCheck(3, 15)
        @JvmField val NOTIFICATION_LISTENER_GRANTED = PermissionCheck(3, 16)
        @JvmField val MATCH_NOTIFICATION_POLICY = PermissionCheck(3, 17)
        @JvmField val NOTIFICATIONS_ENABLED = PermissionCheck(3, 18)
        @JvmField val NO_RESULT = PermissionCheck(3, 19)
        @JvmField val MATCH_USAGE_STATS = PermissionCheck(3, 20)
        @JvmField val USAGE_STATS_GRANTED = PermissionCheck(3, 21)
        @JvmField val MATCH_WRITE_SETTINGS = PermissionCheck(3, 22)
        @JvmField val WRITE_SETTINGS_GRANTED = PermissionCheck(3, 23)
    }
}
