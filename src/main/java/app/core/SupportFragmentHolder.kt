/*
 * Adapts a SupportHoldFragment to ActivityStarter: it is built on the fragment's activity but
 * sends permission requests and activity starts through the fragment.
 */
package app.core

import android.content.Intent
import v3.arch.permissions.SupportHoldFragment

data class SupportFragmentHolder(
    val fragment: SupportHoldFragment
) : ActivityStarter(fragment.activity) {

    override fun requestPermissions(permissions: Array<out String>, requestCode: Int) {
        fragment.requestPermissions(permissions, requestCode)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        fragment.startActivityForResult(intent, requestCode)
    }
}
