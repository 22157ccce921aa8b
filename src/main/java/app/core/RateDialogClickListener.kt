/*
 * Click handler for the rate dialog's buttons. A type of 0 means submit; any other type only
 * dismisses the dialog. A submit records analytics with the source and score, stores a submitted
 * flag and emits a MineEvent. A five-star rating then tries to open a store page, and any other
 * rating shows a thanks toast and opens a FeedbackDialog with the "rate" source. The dialog is
 * dismissed in every case.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.renrafen.lib.weather.util.WeatherSP
import com.weather.forecast.news.R

class RateDialogClickListener(
    private val dialog: RateDialog,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                AnalyticsProvider.analytics().track(
                    "rate_dialog_commit",
                    "from" to dialog.from,
                    "score" to dialog.selectedRate.toString()
                )
                WeatherSP.setBoolean("rate_dialog_click_submit", true)
                ChannelRegistry.mineEvents.tryEmit(MineEvent())
                var success = false
                if (dialog.selectedRate == 5) {
                    // 5星才打开应用商店
                    val context: Context = dialog.context
                    val packageName = dialog.context.packageName
                    // Where no store opens, the five-star rating is thanked as the others are.
                    val callback = { opened: Boolean ->
                        if (!opened) Toast.makeText(context, R.string.thanks_for_rate, Toast.LENGTH_SHORT).show()
                    }
                    // Any exception from resolving or launching is swallowed, so success stays
                    // false and the callback shows the thanks toast instead.
                    try {
                        // The market scheme is tried first. If nothing resolves it, the same
                        // intent is retried with the https store page, which a browser can also
                        // handle.
                        val intent =
                            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                        val packageManager = context.packageManager
                        if (packageManager != null) {
                            if (intent.resolveActivity(packageManager) != null) {
                                // The package is pinned only after the resolve check, which was
                                // made without a package set.
                                intent.setPackage("com.android.vending")
                                context.startActivity(intent)
                                success = true
                            } else {
                                intent.data =
                                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                                if (intent.resolveActivity(packageManager) != null) {
                                    context.startActivity(intent)
                                    success = true
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // ignore
                    }
                    callback(success)
                } else {
                    // Any rating other than 5 goes here, so feedback is asked only from lower
                    // scores.
                    Toast.makeText(dialog.context, R.string.thanks_for_rate, Toast.LENGTH_SHORT)
                        .show()
                    val feedbackDialog = FeedbackDialog(
                        dialog.context, "rate"
                    )
                    feedbackDialog.show()
                }
                // Dismissal comes after the store or feedback dialog has been started, so it runs
                // on both branches.
                dialog.dismiss()
            }

            else -> dialog.dismiss()
        }
    }
}
