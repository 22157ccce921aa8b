/*
 * Routes clicks from many unrelated screens through one View.OnClickListener: each caller builds
 * an instance from an integer kind plus two untyped objects. onClick switches on kind, casts
 * target and argument to the types that branch expects, and then calls into widget, log viewer,
 * news detail, comment report, ad and weather code. Instances share no state and hold their three
 * values for their whole lifetime.
 */
package app.core

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.renrafen.lib.weather.ui.widget.AddWidgetView
import com.renrafen.lib.weather.util.IAnalytics
import com.anythink.core.api.IATAdvertiserInfoOperate
import com.weather.forecast.news.R
import com.weather.forecast.news.data.news.model.NewsComment
import com.weather.forecast.news.data.news.model.NewsCommentReply
import com.weather.forecast.news.databinding.ActivityNewsCommentBinding
import com.weather.forecast.news.databinding.ActivityNewsDetailBinding
import com.weather.forecast.news.databinding.ItemSummaryHeaderBinding
import com.weather.forecast.news.log.LogcatAdapter
import com.weather.forecast.news.ui.news.NewsFrom
import com.weather.forecast.news.ui.news.comment.NewsCommentActivity
import com.weather.forecast.news.ui.news.comment.ReportBadBottomSheetDialog
import com.weather.forecast.news.ui.news.comment.ReportCommentBottomSheetDialog
import com.weather.forecast.news.ui.news.detail.NewsDetailActivity
import com.weather.forecast.news.ui.weather.WeatherFragment
import com.weather.forecast.news.util.OpenEditLocationReferrer
import com.weather.forecast.news.util.OpenNewsDetailPagerReferrer

/**
 * Shared click listener; [kind] selects which action runs with [target] and [argument].
 */
class ClickDispatcher2(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : View.OnClickListener {
    /**
     * Each branch relies on the caller having paired kind with matching target and argument types;
     * the casts are first checked here, so a wrong pairing throws ClassCastException when the view
     * is clicked.
     */
    override fun onClick(v: View) {
        when (kind) {
            // Forwards the stored target and argument together with the clicked view v.
            0 -> AddWidgetView.c(target as AddWidgetView, argument as View, v)
            5 -> {
                // The state passed on is whatever the holder has bound when the click happens.
                val adapter = target as LogcatAdapter
                val holder = argument as LogcatAdapter.LogcatFileItemViewHolder
                adapter.onItemClick(holder.itemUiState)
            }
            10 -> {
                val binding = target as ActivityNewsDetailBinding
                // Hides the error view before reloading, so the web view shows again while the
                // activity's lazily computed URL loads.
                binding.wrongView.visibility = View.GONE
                binding.webView.loadUrl((argument as NewsDetailActivity).urlLazy.value)
            }

            // Kinds 11 and 12 open the report dialog from the summary's comment rows.
            11 -> {
                // Kind 11 reports a reply and kind 12 a top-level comment; both pass the item's
                // uid and text and use the same dialog tag.
                val reply = argument as NewsComment.Reply
                ReportBadBottomSheetDialog(reply.uid, reply.commentContent).show(
                    (target as CommentViewHolder).adapter.fragmentManager,
                    ReportDialogTag::class.java.simpleName
                )
            }

            12 -> {
                val newsComment2 = argument as NewsComment
                ReportBadBottomSheetDialog(newsComment2.uid, newsComment2.commentContent).show(
                    (target as CommentViewHolder).adapter.fragmentManager,
                    ReportDialogTag::class.java.simpleName
                )
            }

            13 -> {
                (target as IATAdvertiserInfoOperate).showAdvertiserInfoDialog(
                    argument as TextView,
                    true
                )
            }

            14 -> {
                // Dismisses the dialog first, so it closes even if no mail app can be launched;
                // its resources, uid and content are still read afterwards.
                val dialog = target as ReportCommentBottomSheetDialog
                dialog.dismiss()
                val tag =
                    (argument as ReportCommentBottomSheetDialog.TagAdapter.ViewHolder).tagText.text.toString()
                val emailSubject = dialog.getResources().getString(R.string.report_email_title)
                // The template is filled in order with the tapped tag's label, the uid and the
                // content. For example, "%s / %s / %s" with "Spam", "42" and "hi" gives "Spam / 42
                // / hi".
                val emailContent = String.format(
                    dialog.getResources().getString(R.string.report_email_text),
                    tag,
                    dialog.uid,
                    dialog.content
                )
                val emailReceivers = arrayOf<String?>(
                        dialog.getResources().getString(R.string.email_to)
                )

                // ACTION_SENDTO with a mailto: URI limits the target to apps that handle that
                // scheme; recipients, subject and body go in as extras rather than in the URI.
                val emailIntent = Intent(
                    Intent.ACTION_SENDTO,
                    Uri.parse("mailto:")
                )
                emailIntent.putExtra(Intent.EXTRA_EMAIL, emailReceivers)
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject)
                emailIntent.putExtra(Intent.EXTRA_TEXT, emailContent)
                try {
                    // If no activity handles the mail intent, ActivityNotFoundException sends
                    // control to the web fallback below.
                    dialog.startActivity(emailIntent)
                } catch (e: ActivityNotFoundException) {
                    // No mail app: fall back to the web mail page
                    try {
                        // Any failure of this fallback is caught and ignored, so the click then
                        // shows nothing.
                        dialog.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://mail.google.com")))
                    } catch (ex: Exception) {
                    }
                }
            }

            else -> {
                // Every kind not matched above, such as 1 to 4, 6 to 9 or 15 and up, lands here,
                // so target must be a ForecastStateDay and argument a WeatherFragment.
                val warning = target as ForecastStateDay
                // Branches on the enum constant's declaration position, not its name, so
                // reordering that enum changes which action runs.
                when (warning.errorType.ordinal) {
                    0 -> {
                        // Ordinal 0 opens the edit-locations screen with the weather tab as
                        // referrer.
                        EditLocationsOpener.openEditLocations(
                            (argument as WeatherFragment).requireContext(),
                                OpenEditLocationReferrer.WEATHER_TAB_PAGE)
                    }

                    // Ordinal 1 refreshes the fragment; any higher ordinal throws
                    // NoWhenBranchMatchedException.
                    1 -> {
                        (argument as WeatherFragment).onRefresh()
                    }

                    else -> throw NoWhenBranchMatchedException()
                }

            }
        }
    }

}
