package app.core

import android.content.Context
import android.content.DialogInterface
import com.applovin.impl.adview.a_2
import com.applovin.impl.j

/**
 * kind picks the target's type: 0 for FullScreenIntentDialog, 1 for a_2, anything else for j. A
 * target of the wrong type throws ClassCastException.
 */
class DismissCallback(private val target: Any, private val kind: Int) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {
        if (this.kind != 0) {
            if (this.kind != 1) {
                j.a(this.target as j, di)
            } else {
                a_2.r(this.target as a_2, di)
            }
            return
        }
        var fullScreenIntentDialog: FullScreenIntentDialog = this.target as FullScreenIntentDialog

        var context: Context = fullScreenIntentDialog.context
        var broadcastReceiver = fullScreenIntentDialog.dismissReceiver
        try {
            // Dropped from the registry before unregistering, so the entry is removed even when
            // unregistering throws.
            ReceiverRegistry.receivers.remove(broadcastReceiver)
            context.unregisterReceiver(broadcastReceiver)
        } catch (ignored: IllegalArgumentException) {
            // The receiver was not registered.
        }
    }
}
