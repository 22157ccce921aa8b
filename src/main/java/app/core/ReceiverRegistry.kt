package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/** Receivers the app registers at run time; RestartAppAction unregisters all that are left. */
object ReceiverRegistry {
    val receivers = mutableListOf<BroadcastReceiver>()

    fun register(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        receivers.add(receiver)
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }
}
