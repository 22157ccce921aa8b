/*
 * A function object that builds a new value on each call, picked by kind: 0 gives an ImageView
 * showing the mraid_close drawable for an ApsInterstitialActivity, and any other kind gives a
 * MessageHandler bound to the main looper with the argument 3. When the kind and the source type
 * do not match, the cast fails with ClassCastException only when invoke runs.
 */
package app.core

import android.os.Looper
import android.widget.ImageView

import androidx.appcompat.content.res.AppCompatResources

import com.amazon.aps.ads.R
import com.amazon.aps.ads.activity.ApsInterstitialActivity

internal class DeferredViewProvider(private val source: Any, private val kind: Int) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 -> {
                val activity = source as ApsInterstitialActivity
                ImageView(activity).apply {
                    setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.mraid_close))
                }
            }
            else -> MessageHandler(source as PendingQueueHolder, Looper.getMainLooper(), 3)
        }
}
