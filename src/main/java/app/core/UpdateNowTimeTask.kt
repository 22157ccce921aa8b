/*
 * Writes the current time, formatted as yyyy-MM-dd HH:mm:ss in GMT, into the activity's
 * tvLocalNowTime view. The view's original text is used as the format string.
 */
package app.core

import android.widget.TextView

import com.weather.forecast.news.R
import com.weather.forecast.news.ui.util.TestActivity

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

internal class UpdateNowTimeTask(private val activity: TestActivity) {
    fun update() {
        val t = System.currentTimeMillis()
        val newSdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        newSdf.timeZone = TimeZone.getTimeZone("GMT")
        val text = newSdf.format(t)
        val nowTv = activity.findViewById<TextView>(R.id.tvLocalNowTime)!!
        // The first call saves the view's text as a tag, so later calls format that saved template
        // again instead of the text already filled in. For example, a template Now %s becomes Now
        // followed by the time.
        val oldText = (nowTv.getTag(R.id.tvLocalNowTime) as? String)
            ?: nowTv.text.toString().also { nowTv.setTag(R.id.tvLocalNowTime, it) }
        nowTv.text = java.lang.String.format(oldText, text)
    }
}
