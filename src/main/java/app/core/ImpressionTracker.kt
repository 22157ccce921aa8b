/*
 * Records an impression for a template banner by firing the callback held in impressionHelper and
 * then resetting visibilityTracker's maps and queued work. The recorded flag changes only through
 * setImpressionRecorded, never inside recordImpression.
 */
package app.core

import android.os.Handler
import android.view.View
import java.util.WeakHashMap

class ImpressionTracker(
    @JvmField val impressionHelper: ConfigInitializer?,
    @JvmField val visibilityTracker: VisibilityTracker?
) : ImpressionRecorder {
    @JvmField
    var impressionRecorded: Boolean = false

    override fun isImpressionRecorded(): Boolean {
        return impressionRecorded
    }

    override fun recordImpression(view: View) {
        // Both constructor arguments must be non-null by now, because the !! calls throw
        // otherwise.
        val helper = impressionHelper!!
        val bannerAd = helper.first as TemplateBannerAd?
        (helper.second as ImpressionCallback).onImpression(bannerAd)
        val tracker = visibilityTracker!!
        (tracker.visibilityMap as WeakHashMap<*, *>).clear()
        (tracker.visibilityCache as WeakHashMap<*, *>).clear()
        // Clears pending posts, removes messages with what 0 from both handlers and resets posted
        // before calling flush.
        val delayedPostHolder = tracker.delayedPost as DelayedPostHolder
        delayedPostHolder.pending.clear()
        delayedPostHolder.handler.removeMessages(0)
        delayedPostHolder.posted = false
        (tracker.handler as Handler).removeMessages(0)
        delayedPostHolder.flush()
    }

    override fun setImpressionRecorded() {
        impressionRecorded = true
    }
}
