package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.DialogFullScreenIntentBinding

/**
 * Asks for the notification permission. "Yes" opens CheckBackActivity, which requests it (or opens
 * the system settings) and reports the result through NotificationPermissionAction kind 1.
 */
class FullScreenIntentDialog(context: Context, val from: String) : BottomDialog(context, R.style.NewDialogStyle) {

    val permission = "noti"

    val binding by lazy { NotificationPermissionAction(this, 0).invoke() as DialogFullScreenIntentBinding }

    /** Closes the dialog when the system asks apps to close their dialogs (home, recent apps). */
    val dismissReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            dismiss()
        }
    }

    fun handleAction(action: String) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.btnYes.setOnClickListener(CheckBackClickListener(this, 0))
        binding.cancelAnyTv.setOnClickListener(CheckBackClickListener(this, 1))
        binding.closeIv.setOnClickListener(CheckBackClickListener(this, 1))
        ReceiverRegistry.register(context, dismissReceiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        setOnDismissListener {
            try {
                // Dropped from the registry before unregistering, so the entry is removed even when
                // unregistering throws.
                ReceiverRegistry.receivers.remove(dismissReceiver)
                context.unregisterReceiver(dismissReceiver)
            } catch (ignored: IllegalArgumentException) {
                // The receiver was not registered.
            }
        }
    }
}
