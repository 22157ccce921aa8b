/*
 * Builds an ordered list of permission items chosen by the constructor argument. Signs 1 and 2
 * leave the list empty. Any other value appends the special-access items first: overlay, write
 * settings, notification policy, notification listener, location hardware, usage stats, battery
 * optimization, and storage management on newer releases. Three version-based items follow them.
 * Each item gets a check through the static PermissionItem.registerCheck and a request before it
 * is appended, and the settings items also get a return handler, so list order is the order of
 * construction.
 */
package app.core

import android.os.Build

/**
 * Any ySign other than 1 or 2, including 0 or negatives, builds the full list.
 */
class SettingsItemList(ySign: Int) {
    /**
     * Assigned once in init and never replaced, though callers can still add to or remove from
     * this ArrayList.
     */
    @JvmField
    val items: ArrayList<Any>

    init {
        when (ySign) {
            1 -> items = ArrayList()
            2 -> items = ArrayList()
            else -> {
                items = arrayListOf()

                val floatWindow = OverlayPermissionHelper("floatWindow", PermissionCheck.SYSTEM_ALERT_WINDOW_REQUEST, 24)
                OverlayItemBlock(floatWindow, 0)
                // The handler is built around floatWindow itself before floatWindow is appended as
                // the first element.
                floatWindow.setResultHandler(OverlayResultHandler(floatWindow))
                items += floatWindow

                val writeSettings: PermissionItem = SettingsPermissionItem("WriteSettings", null, 28)
                // registerCheck is called on the class rather than on the item, while each item
                // still gets its own request and return handler.
                PermissionItem.registerCheck(PermissionCheck.WRITE_SETTINGS_CHECK)
                writeSettings.setRequest(PermissionCheck.WRITE_SETTINGS_REQUEST)
                writeSettings.setOnReturn(ReturnHandlers.WRITE_SETTINGS)
                items += writeSettings

                val notificationPolicy: PermissionItem = SettingsPermissionItem("NotificationPolicy", null, 28)
                PermissionItem.registerCheck(PermissionCheck.NOTIFICATION_POLICY_CHECK)
                notificationPolicy.setRequest(PermissionCheck.NOTIFICATION_POLICY_REQUEST)
                notificationPolicy.setOnReturn(ReturnHandlers.NOTIFICATION_POLICY)
                items += notificationPolicy

                val notificationListen: PermissionItem = SettingsPermissionItem("NotificationListen", null, 28)
                PermissionItem.registerCheck(PermissionCheck.NOTIFICATION_LISTENER_CHECK)
                notificationListen.setRequest(PermissionCheck.NOTIFICATION_LISTENER_REQUEST)
                notificationListen.setOnReturn(ReturnHandlers.NOTIFICATION_LISTEN)
                items += notificationListen

                val locationPort: PermissionItem = SettingsPermissionItem("LocationPort", null, 28)
                PermissionItem.registerCheck(PermissionCheck.LOCATION_HARDWARE_CHECK)
                locationPort.setRequest(PermissionCheck.LOCATION_HARDWARE_REQUEST)
                locationPort.setOnReturn(ReturnHandlers.LOCATION_PORT)
                items += locationPort

                val usage: PermissionItem = SettingsPermissionItem("Usage", null, 28)
                PermissionItem.registerCheck(PermissionCheck.USAGE_STATS_CHECK)
                usage.setRequest(PermissionCheck.USAGE_STATS_REQUEST)
                usage.setOnReturn(ReturnHandlers.USAGE)
                items += usage

                val backgroundRun: PermissionItem = SettingsPermissionItem("backgroundRun", null, 28)
                PermissionItem.registerCheck(PermissionCheck.BATTERY_OPTIMIZATION_CHECK)
                backgroundRun.setRequest(PermissionCheck.BATTERY_OPTIMIZATION_REQUEST)
                backgroundRun.setOnReturn(ReturnHandlers.BACKGROUND_RUN)
                items += backgroundRun

                //高版本手机才有
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Because this item exists only on API 30 (R) and above, the list holds 11
                    // items there and 10 below it, and every later index shifts by one.
                    val fileManager: PermissionItem = SettingsPermissionItem("FileManager", null, 28)
                    PermissionItem.registerCheck(PermissionCheck.MANAGE_EXTERNAL_STORAGE_CHECK)
                    fileManager.setRequest(PermissionCheck.MANAGE_EXTERNAL_STORAGE_REQUEST)
                    fileManager.setOnReturn(ReturnHandlers.FILE_MANAGER)
                    items += fileManager
                }

                // The three version items get a check and a request but no return handler, and
                // they are appended last, in the order BelowL, BelowM, AtLeastM.
                val belowL: PermissionItem = VersionPermissionItem("BelowL", 50)
                PermissionItem.registerCheck(PermissionCheck.BELOW_L_CHECK)
                belowL.setRequest(PermissionCheck.BELOW_L_REQUEST)
                val defaults = PermissionDefaults.instance
                items += belowL

                val belowM: PermissionItem = VersionPermissionItem("BelowM", 40)
                PermissionItem.registerCheck(PermissionCheck.BELOW_M_CHECK)
                belowM.setRequest(PermissionCheck.BELOW_M_REQUEST)
                items += belowM

                val atLeastM: PermissionItem = VersionPermissionItem("AtLeastM", 30)
                PermissionItem.registerCheck(PermissionCheck.AT_LEAST_M_CHECK)
                atLeastM.setRequest(PermissionCheck.AT_LEAST_M_REQUEST)
                items += atLeastM

                ReportUploader()
            }
        }
    }
}
