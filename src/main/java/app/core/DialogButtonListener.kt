package app.core

import android.view.View
import com.weather.forecast.news.ui.quickstart.PrivacyFragmentDialog

/**
 * The privacy dialog's buttons: 0 quits the app, 1 agrees and goes on.
 */
class DialogButtonListener(private val dialog: PrivacyFragmentDialog, private val which: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = dialog.activity
        dialog.dismiss()
        when (which) {
            0 -> activity?.finish()
            1 -> dialog.clickInterface?.agreeDataCollection(false)
        }
    }
}
