/*
 * Turns one share-sheet choice into an intent, a Facebook dialog or a clipboard write, picked by
 * kind only when execute runs.
 */
package app.core

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.weather.forecast.news.R
import com.weather.forecast.news.data.news.model.NewsArticle

/**
 * One share target of the share sheet: [kind] 0 mail, 1 message, 2 the system chooser, 3 Twitter,
 * 8 Facebook, 11 copy the article link.
 */
class ShareAction(
    val activity: FragmentActivity,
    val text: String?,
    val kind: Int,
    val article: NewsArticle? = null
) {
    fun execute() {
        when (kind) {
            // SENDTO with a bare mailto or smsto URI lets only mail or SMS apps answer; the text
            // rides in EXTRA_TEXT or the sms_body extra.
            0 -> activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_TEXT, text))
            1 -> activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text))
            // The chooser with a null title wraps a plain-text SEND, so the user can pick any app
            // that takes text.
            2 -> activity.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
            // The text is URL-encoded into the tweet URL's query; a null text becomes an empty
            // tweet text.
            3 -> activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(text.orEmpty()))))
            8 -> {
                // The link is the article's; the share text goes along as the quote.
                val content = ShareLinkContent.Builder()
                    .setQuote(text)
                    .setContentUrl(Uri.parse(article?.link ?: ""))
                    .build()
                ShareDialog.show(activity, content)
            }
            else -> {
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("", article?.link))
                Toast.makeText(activity, activity.getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show()
            }
        }
    }

}
