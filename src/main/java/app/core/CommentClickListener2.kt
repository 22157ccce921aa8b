/*
 * Click listener that opens the comment screen for one news comment, passing its id and reply
 * count.
 */
package app.core

import android.view.View
import com.weather.forecast.news.data.news.model.NewsComment

class CommentClickListener2(
    val comment: NewsComment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Both branches make the same call, so every mode value, including 0, opens the comments
        // with false and two null arguments.
        when (mode) {
            0 -> {
                ShareHelper.openNewsComments(
                    view.context,
                    comment.id,
                    false,
                    comment.replyCount,
                    null,
                    null
                )
            }

            else -> {
                ShareHelper.openNewsComments(
                    view.context,
                    comment.id,
                    false,
                    comment.replyCount,
                    null,
                    null
                )
            }
        }
    }
}
