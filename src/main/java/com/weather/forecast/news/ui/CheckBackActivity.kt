/*
 * Takes the user to a permission prompt or to system settings for the notification or location
 * permission, then closes and notifies whoever opened it. createIntent stores one static callback
 * and tags the intent with the type. Each onCreate or onNewIntent reads that tag and picks the
 * runtime request. When the permission is permanently denied, or the OS is below 33, it instead
 * opens a settings page and starts a CheckBackRedirect coroutine. Closing goes through
 * finishAndNotify, which cancels that coroutine, runs and clears the callback, and emits a
 * CloseEvent on eventChannel.
 */
package com.weather.forecast.news.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.core.setFromRecent
import app.core.CheckBackRedirect
import app.core.CloseEvent
import app.core.LocationPermissions
import com.weather.forecast.news.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import weather.forecast.base.BaseActivity

class CheckBackActivity : BaseActivity() {
    private val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // On RESULT_OK only setFromRecent(this, false) runs and the activity stays open. Any other
        // result code closes it through finishAndNotify.
        if (it.resultCode == RESULT_OK) {
            setFromRecent(this, false)
        } else {
            finishAndNotify()
        }
    }

    /** android < 33时， 该回调无效 **/
    private val notificationPermissionLauncher = if (Build.VERSION.SDK_INT >= 33) {
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                setFromRecent(this, false)
            }
            finishAndNotify()
        }
    } else {
        null
    }

    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        val hasGranted = result.values.any { it }
        if (hasGranted) {
            setFromRecent(this, false)
        }
        finishAndNotify()
    }

    /** 记录后续要执行的协程 */
    private var pendingJob: Job? = null

    /**
     * 处理 intent 中的请求类型
     */
    private fun handleRequestType() {
        val type = intent.getStringExtra("type")
        if (type == "noti" && Build.VERSION.SDK_INT >= 33) {
            // 通知权限检查
            if (LocationPermissions.isPermanentlyDenied(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                )
            ) {
                setFromRecent(this, false)
                settingsLauncher.launch(
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                        putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                    }
                )
                // The previous redirect coroutine is cancelled before a new one starts, so
                // repeated intents keep at most one running.
                pendingJob?.cancel(null)
                pendingJob = lifecycleScope.launch { CheckBackRedirect(this@CheckBackActivity).redirect() }
            } else {
                notificationPermissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        } else if (type == "noti" && Build.VERSION.SDK_INT <= 32) {
            setFromRecent(this, false)
            settingsLauncher.launch(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                    putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                }
            )
            pendingJob?.cancel(null)
            pendingJob = lifecycleScope.launch { CheckBackRedirect(this@CheckBackActivity).redirect() }
        } else if (type == "location") {
            // 位置权限检查
            if (LocationPermissions.isPermanentlyDenied(this, LocationPermissions.LOCATION_PERMISSIONS[1]) &&
                LocationPermissions.isPermanentlyDenied(this, LocationPermissions.LOCATION_PERMISSIONS[0])
            ) {
                setFromRecent(this, false)
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                    // ACTION_APPLICATION_DETAILS_SETTINGS uses the package URI to choose which
                    // app's details page to open.
                    data = Uri.fromParts("package", packageName, null)
                }
                settingsLauncher.launch(intent)
                Toast.makeText(this, R.string.how_to_open_location, Toast.LENGTH_LONG).show()
                pendingJob?.cancel(null)
                pendingJob = lifecycleScope.launch { CheckBackRedirect(this@CheckBackActivity).redirect() }
            } else {
                locationPermissionLauncher.launch(LocationPermissions.LOCATION_PERMISSIONS)
            }
        } else {
            // A missing or unknown type closes immediately and still runs the callback and emits
            // the CloseEvent.
            finishAndNotify()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleRequestType()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes handleRequestType read the new type instead of the one from the first
        // launch.
        setIntent(intent)
        handleRequestType()
    }

    companion object {
        /** 关闭时的回调 */
        var onResultCallback: (() -> Unit)? = null

        /** Opens the screen for "noti" or "location"; callback runs when it closes, and checks the permission itself. */
        fun createIntent(context: Context, type: String, callback: (() -> Unit)?): Intent {
            // The callback is kept in a static field, so a second createIntent replaces an earlier
            // callback that has not yet run.
            onResultCallback = callback
            return Intent(context, CheckBackActivity::class.java).putExtra("type", type)
        }
        /**
         * With replay 1, two extra buffer slots and DROP_OLDEST, tryEmit never fails, and a
         * subscriber that arrives later still receives the latest CloseEvent.
         */
        val eventChannel = MutableSharedFlow<Any>(1, 2, BufferOverflow.DROP_OLDEST)
    }

    private fun finishAndNotify() {
        pendingJob?.cancel(null)
        onResultCallback?.invoke()
        // Clearing the callback after invoking it keeps it from running twice for one request.
        onResultCallback = null
        eventChannel.tryEmit(CloseEvent())
        finish()
    }
}
