package app.core

import android.Manifest
import android.content.Context
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import android.app.Activity

/**
 * Checks and classifies the two location permissions.
 */
object LocationPermissions {
    val LOCATION_PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * Only the rationale flag is negated, so this is also true for a permission that has never
     * been requested.
     */
    fun isPermanentlyDenied(activity: Activity, permission: String): Boolean {
        return !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }

    /**
     * Either coarse or fine access is enough, and 0 is PackageManager.PERMISSION_GRANTED.
     */
    fun hasLocationPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, LOCATION_PERMISSIONS[0]) == 0 ||
                ContextCompat.checkSelfPermission(context, LOCATION_PERMISSIONS[1]) == 0
    }
}
