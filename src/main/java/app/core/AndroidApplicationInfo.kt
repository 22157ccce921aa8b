/*
 * Holds an app's package name, version strings and process details, and gives it value semantics.
 * toString, hashCode and equals all use the same six values: the five constructor properties plus
 * the device manufacturer. Two instances built from equal data on the same device therefore
 * compare equal and hash alike.
 */
package app.core

import android.os.Build

class AndroidApplicationInfo(
    val packageName: String,
    val versionName: String, val appBuildVersion: String,
    val currentProcessDetails: ProcessDetails,
    val appProcessDetails: ArrayList<ProcessDetails>
) {
    // Always read from the device, never stored.
    private val deviceManufacturer: String
        get() = Build.MANUFACTURER

    override fun toString(): String {
        return "AndroidApplicationInfo(packageName=" + this.packageName + ", versionName=" + this.versionName + ", appBuildVersion=" + this.appBuildVersion + ", deviceManufacturer=" + this.deviceManufacturer + ", currentProcessDetails=" + this.currentProcessDetails + ", appProcessDetails=" + this.appProcessDetails + ')'
    }

    override fun hashCode(): Int {
        // Folds the fields in declaration order, multiplying by 31 at each step, and lets Int
        // overflow wrap silently. appProcessDetails adds its list hash, which depends on element
        // order.
        return (((((((((this.packageName.hashCode() * 31) + this.versionName.hashCode()) * 31) + this.appBuildVersion.hashCode()) * 31) + this.deviceManufacturer.hashCode()) * 31) + this.currentProcessDetails.hashCode()) * 31) + this.appProcessDetails.hashCode()
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj is AndroidApplicationInfo) {
            val androidApplicationInfo = obj
            // The manufacturer comes from Build on every read, so it matches for any two instances
            // in one process. The list check that follows needs the same elements in the same
            // order.
            if (this.packageName != androidApplicationInfo.packageName || this.versionName != androidApplicationInfo.versionName || this.appBuildVersion != androidApplicationInfo.appBuildVersion || this.deviceManufacturer != androidApplicationInfo.deviceManufacturer || this.currentProcessDetails != androidApplicationInfo.currentProcessDetails) {
                return false
            }
            if ((this.appProcessDetails != androidApplicationInfo.appProcessDetails)) {
                return false
            }
            return true
        }
        return false
    }
}
