/*
 * Adapts a PermissionHolderActivity to ActivityStarter, so permission prompts and result-returning
 * launches run on that activity and their results reach its callbacks under the same requestCode.
 */
package app.core

import android.content.Intent
import androidx.core.app.ActivityCompat
import v3.arch.permissions.PermissionHolderActivity

internal data class ActivityHolder(private val activity: PermissionHolderActivity) : ActivityStarter(activity) {
    override fun requestPermissions(permissions: Array<out String>, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        activity.startActivityForResult(intent, requestCode)
    }
}
