package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

/** Receivers the app registers at run time; RestartAppAction unregisters all that are left. */
object ReceiverRegistry {
    val receivers = mutableListOf<BroadcastReceiver>()

    fun register(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        receivers.add(receiver)
        context.registerReceiver(receiver, filter)
    }
}
