package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens [url] in the browser. */
fun Context.openLink(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
