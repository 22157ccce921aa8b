package app.core

import android.content.DialogInterface
import com.applovin.impl.adview.a_2
import com.applovin.impl.j

/**
 * kind picks the target's type: 1 for a_2, any other non-zero kind for j. A target of the wrong
 * type throws ClassCastException.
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
    }
}
