/*
 * Routes a checked-state change to a handler picked by kind. Any kind other than 0 ignores the
 * event, and a null x also does nothing.
 */
package app.core

import android.view.KeyEvent
import android.widget.CompoundButton
import com.google.android.material.chip.Chip

/**
 * Kind 0 forwards to a Chip.
 */
class CheckedChangeDispatcher(val target: KeyEvent.Callback, val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> (target as Chip).x?.onCheckedChanged(button, isChecked)
        }
    }
}
