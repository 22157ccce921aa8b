/*
 * Sorts the device's ROM family into an integer code using the manufacturer string and system
 * properties. The code is computed once when the object initializes. MIUI and EMUI version values
 * are read only when the matching code was detected. Initialization ends by preparing DeviceInfo
 * unless the code is 3 or 5.
 */
package app.core

import android.text.TextUtils
import java.util.Locale

object RomInfo {
    // ROM family code detected from the manufacturer and system properties
    val platform: Int = detectPlatform(DeviceInfo.manufacturer)
    /**
     * Checks run in a fixed order and the first match wins. For example, "HUAWEI" returns 2 before
     * any later test. Matching is case-sensitive, and LG must equal "LG" exactly. Anything
     * unmatched gives 0.
     */
    private fun detectPlatform(manufacturer: String): Int {
        if (manufacturer.contains("MEIZU")) {
            return 1
        }
        val system = DeviceInfo.getSystemProperty("ro.build.display.id")
        // Without a Meizu manufacturer string, a display id containing "flyme" in any case still
        // gives 1.
        if (!TextUtils.isEmpty(system) && system!!.lowercase(Locale.getDefault()).contains("flyme")) {
            return 1
        }
        if (manufacturer.contains("HUAWEI") || manufacturer.contains("HONOR")) {
            return 2
        } else if (manufacturer.contains("OPPO")) {
            return 3
        } else if (manufacturer.contains("QiKU") || manufacturer.contains("360")) {
            return 4
        } else if (manufacturer.contains("XIAOMI")
            || !TextUtils.isEmpty(DeviceInfo.getSystemProperty("ro.miui.ui.version.name"))
        ) {
            return 5
        } else if (manufacturer.contains("SONY")) {
            return 10
        } else if (manufacturer.contains("LETV")) {
            return 7
        } else if (manufacturer.contains("COOLPAD")) {
            return 8
        } else if (manufacturer.contains("SAMSUNG")) {
            return 9
        } else if (manufacturer.contains("VIVO")) {
            return 6
        } else if (manufacturer == "LG") {
            return 11
        } else if (manufacturer.contains("SMARTISAN")) {
            return 12
        }
        return 0
    }

    /**
     * platform is declared above this line, so it is already set when this initializer runs.
     */
    val miuiVersion = if (platform == 5) readMiuiVersion() else -1

    private fun readMiuiVersion(): Int {
        val p = DeviceInfo.getSystemProperty("ro.miui.ui.version.name")
        val v = if (p != null) try {
            // Drops the first character. For example, "V12" becomes "12", which parses to 12. A
            // missing property gives -1.
            p.substring(1)
        } catch (e: Throwable) {
            "-1"
        } else "-1"
        return v.toInt()
    }

    private fun readEmuiVersion(): String {
        try {
            val propp = DeviceInfo.getSystemProperty("ro.build.version.emui")
            // Keeps the text after the first underscore, so "X_9.1" gives "9.1". With no
            // underscore, indexOf returns -1 and the whole string is kept.
            return propp!!.substring(propp.indexOf("_") + 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A null property throws inside the try and ends up at this fixed "4.0".
        return "4.0"
    }

    val emuiVersion = if (platform == 2) readEmuiVersion() else ""

    init {
        // init runs after the property initializers above, so platform has already been detected
        // when it is tested.
        if (platform != 3 && platform != 5) {
            DeviceInfo.prepare()
        }
    }
}
