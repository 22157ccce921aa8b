/*
 * Robolectric tests cover the article summary and the screens it leads to: the share sheet, the
 * Facebook share, comment and reply likes, the comments and replies pages, the report sheet, and
 * the locale rule for the comment entry. Each test reaches a summary through openSummary. That
 * helper reuses the news tab's openNewsTab with banners set not to fill, taps a feed row, and
 * builds NewsSummaryActivity from the intent Robolectric recorded. The comments page is built the
 * same way from the summary's recorded intent, and idleNews advances the main looper between steps
 * so requests to the StubServer on port 8790 can complete. Two settings are process-wide and are
 * put back after use: AppLovinSdk.stubNoFill in tearDown, and the default Locale in a finally
 * block.
 */
package com.weather.forecast.news.ui.news.comment

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.IntentCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.core.CommentNewsUiState
import app.core.CommentViewHolder
import app.core.NewsCommentViewHolder
import com.applovin.sdk.AppLovinSdk
import com.weather.forecast.news.App
import com.weather.forecast.news.R
import com.weather.forecast.news.ui.news.idleNews
import com.weather.forecast.news.ui.news.openNewsTab
import com.weather.forecast.news.ui.news.share.SharedBottomSheetDialog
import com.weather.forecast.news.ui.news.summary.NewsSummaryActivity
import com.weather.forecast.news.ui.news.summary.NewsSummaryListAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class CommentsTest {
    private var server: StubServer? = null
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun setUp() {
        server = StubServer.start(8790)
    }

    @After
    fun tearDown() {
        server?.close()
        AppLovinSdk.stubNoFill = false
    }

    private fun idle(rounds: Int = 8) = idleNews(rounds)

    /** A returning user starts the app, taps the News tab and the article in [row] (the first): its summary. */
    private fun openSummary(row: Int = 0): NewsSummaryActivity {
        // With bannerFill false, openNewsTab leaves stubNoFill on, so no banner fills while the
        // summary is in use.
        val main = openNewsTab(app, bannerFill = false)
        main.findViewById<RecyclerView>(R.id.news_list_rv)!!.getChildAt(row)!!
            .findViewById<View>(R.id.news_content_layout)!!.performClick()
        // nextStartedActivity consumes the recorded intent, so a later call in the same test sees
        // only intents started after this one.
        val summary = Robolectric.buildActivity(NewsSummaryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
        return summary
    }

    @Test
    fun theShareSheetCopiesTheLinkAndHandsTheTextToTheSystemShare() {
        val summary = openSummary()
        summary.findViewById<View>(R.id.news_share_layout)!!.performClick()
        idle(2)
        // The sheet is found by the fragment tag it was shown under; the cast fails if another
        // kind of fragment holds that tag.
        val sheet = summary.supportFragmentManager.findFragmentByTag("sharedBottomSheetDialog") as SharedBottomSheetDialog
        val entries = sheet.binding.shareSheetRv
        // childCount counts the rows that are laid out, so all six entries must be on screen.
        // Entry 0 is the Facebook entry used in the next test.
        assertEquals(6, entries.childCount)
        val link = "http://127.0.0.1:8790/news/page?id=73101"

        entries.getChildAt(4)!!.performClick() // copy link
        // The copy entry puts the bare link on the system clipboard as the first item of the
        // primary clip.
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(link, clip.getItemAt(0).text)

        entries.getChildAt(5)!!.performClick() // others: the system share
        val chooser = shadowOf(summary).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // IntentCompat reads the chooser's wrapped intent with a typed lookup that works on every
        // API level.
        val send = IntentCompat.getParcelableExtra(chooser, Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared text must begin with the article title, a newline, the link and another
        // newline; whatever follows is not checked.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(sheet.article!!.title + "\n" + link + "\n"))
    }

    @Test
    fun theFacebookEntryHandsTheLinkToFacebooksShareDialog() {
        // The system starts the manifest's FacebookInitProvider with the app; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java, "com.weather.forecast.news.FacebookInitProvider")
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET) // a normal permission, granted at install
        val summary = openSummary()
        summary.findViewById<View>(R.id.news_share_layout)!!.performClick()
        idle(2)
        val sheet = summary.supportFragmentManager.findFragmentByTag("sharedBottomSheetDialog") as SharedBottomSheetDialog
        sheet.binding.shareSheetRv.getChildAt(0)!!.performClick()
        idle(2)
        // No Facebook app here: the SDK's web share dialog, in its FacebookActivity, gets the article's link.
        val facebook = shadowOf(summary).nextStartedActivity
        assertEquals("com.facebook.FacebookActivity", facebook.component!!.className)
        // Flattens a bundle and every bundle nested in it into a single list of values, so the
        // link is found however deep the share dialog's extras store it.
        fun android.os.Bundle.values(): List<Any?> = keySet().flatMap { k -> get(k).let { if (it is android.os.Bundle) it.values() else listOf(it) } }
        assertTrue("http://127.0.0.1:8790/news/page?id=73101" in facebook.extras!!.values())
    }

    /** The summary's comment preview in [row]. */
    private fun preview(summary: NewsSummaryActivity, row: Int = 0) =
        (summary.findViewById<RecyclerView>(R.id.summary_list_rv)!!.findViewHolderForAdapterPosition(row) as CommentViewHolder).binding

    /**
     * Row 0 of the summary list must hold a CommentViewHolder; otherwise the cast in preview
     * fails.
     */
    private fun firstCommentLike(summary: NewsSummaryActivity) = preview(summary).commentLayout.commentLikeTv

    /** The row of the summary's first previewed comment that has a reply. */
    private fun replied(summary: NewsSummaryActivity) = (summary.findViewById<RecyclerView>(R.id.summary_list_rv)!!.adapter as NewsSummaryListAdapter)
        .currentList.indexOfFirst { ((it as? CommentNewsUiState)?.comment?.replyCount ?: 0) > 0 }

    @Test
    fun aCommentOrReplyLikeInThePreviewCountsUpAndTheServerKeepsIt() {
        val summary = openSummary()
        // indexOfFirst gives -1 when no previewed comment has a reply; no holder exists at -1, so
        // the cast in preview then fails the test.
        val row = replied(summary)
        for (like in listOf(preview(summary, row).commentLayout.commentLikeTv, preview(summary, row).firstReplyLayout.commentLikeTv)) {
            // A blank or non-numeric count is treated as 0, so a comment with no likes yet must
            // show "1" after the tap.
            val before = like.text.toString().toIntOrNull() ?: 0
            like.performClick()
            idle(2)
            assertEquals("${before + 1}", like.text)
        }
        // openSummary starts a fresh MainActivity and summary, so equal texts show that the server
        // kept both the comment like and the reply like.
        val again = preview(openSummary(), row)
        assertEquals(preview(summary, row).commentLayout.commentLikeTv.text, again.commentLayout.commentLikeTv.text)
        assertEquals(preview(summary, row).firstReplyLayout.commentLikeTv.text, again.firstReplyLayout.commentLikeTv.text)
    }

    /** The summary's comment entry opens the comments page; its list is the server's page of the article's comments. */
    private fun openComments(summary: NewsSummaryActivity = openSummary()): NewsCommentActivity = commentsPage(summary).get()

    /**
     * Returns the controller, not the activity, so callers can recreate the page and still reach
     * the live activity afterwards.
     */
    private fun commentsPage(summary: NewsSummaryActivity): ActivityController<NewsCommentActivity> {
        summary.findViewById<View>(R.id.news_comment_layout)!!.performClick()
        val comments = Robolectric.buildActivity(NewsCommentActivity::class.java, shadowOf(summary).nextStartedActivity).setup()
        idle(3)
        return comments
    }

    /**
     * A measure with spec 0 (UNSPECIFIED, size 0) and a layout 20000 pixels tall make the list
     * create and bind holders for many rows at once.
     */
    private fun NewsCommentActivity.rows() = binding.commentsListRv.also { it.measure(0, 0); it.layout(0, 0, 1080, 20000) }

    /** The row of the comment [id], scrolled into view. */
    private fun NewsCommentActivity.row(id: String): NewsCommentViewHolder {
        // at is -1 if no item has that id; findViewHolderForAdapterPosition then returns null and
        // the cast fails.
        val at = (binding.commentsListRv.adapter as NewsCommentAdapter).items.indexOfFirst { it.id == id }
        // rows() runs a second layout after the scroll, so the scrolled-to row is bound before it
        // is looked up.
        rows().scrollToPosition(at)
        return rows().findViewHolderForAdapterPosition(at) as NewsCommentViewHolder
    }

    private fun NewsCommentActivity.title() =
        (0 until binding.tbComment.childCount).map { binding.tbComment.getChildAt(it) }.filterIsInstance<android.widget.TextView>().single().text

    @Test
    fun theCommentsPageListsTheArticlesCommentsAndOpensAllRepliesOfOne() {
        // Row 1, the second article, is the one whose preview includes a comment with three
        // replies.
        val summary = openSummary(1)
        // The summary's preview of a comment with three replies links to all of them too.
        val previewed = (summary.findViewById<RecyclerView>(R.id.summary_list_rv)!!.adapter as NewsSummaryListAdapter).currentList
            .withIndex().first { (it.value as? CommentNewsUiState)?.comment?.replyCount == 3 }
        preview(summary, previewed.index).viewAllRepliesText.performClick()
        val all = shadowOf(summary).nextStartedActivity
        // The default of true makes a missing extra fail as well: the replies link must set the
        // flag to false explicitly.
        assertFalse(all.getBooleanExtra("extra_key_is_news_id", true))
        assertEquals((previewed.value as CommentNewsUiState).comment.id, all.getStringExtra("extra_key_news_or_comments_id"))
        val page = openComments(summary)
        val adapter = page.binding.commentsListRv.adapter as NewsCommentAdapter
        // The comments page must hold as many rows as its count, so all of the article's comments
        // arrive in one page; the title shows that same count.
        val count = page.commentsCount
        assertEquals(count, adapter.items.size)
        assertEquals(app.getString(R.string.comments, count), page.title())
        // A comment with three replies previews two and links to all of them.
        val comment = adapter.items.first { it.replyCount == 3 }
        val row = page.row(comment.id)
        // reply!![1] is the second reply, which appears in the row's second reply layout.
        assertEquals(comment.reply!![1].commentContent, row.binding.secondReplyLayout.userCommentTv.text)
        row.binding.viewAllRepliesText.performClick()
        val next = shadowOf(page).nextStartedActivity
        assertFalse(next.getBooleanExtra("extra_key_is_news_id", true))
        val replies = Robolectric.buildActivity(NewsCommentActivity::class.java, next).setup().get()
        idle(3)
        // For a comment with id c, the expected ids are c, c-r1, c-r2 and c-r3.
        val items = (replies.binding.commentsListRv.adapter as NewsCommentReplyAdapter).items
        // The comment itself, then its replies.
        assertEquals(listOf(comment.id) + (1..3).map { "${comment.id}-r$it" }, items.map { it.id })
        assertEquals(app.getString(R.string.reply_comment), replies.title())
    }

    @Test
    fun aLikeOnTheCommentsPageCountsUpIsSentAndReachesTheSummaryOnBack() {
        val summary = openSummary()
        // Row 0 of the summary is the first comment preview; its id finds the same comment on the
        // comments page.
        val id = ((summary.findViewById<RecyclerView>(R.id.summary_list_rv)!!.adapter as NewsSummaryListAdapter)
            .currentList[0] as CommentNewsUiState).comment.id
        val page = openComments(summary)
        val like = page.row(id).binding.commentLayout.commentLikeTv
        val before = like.text.toString().toInt()
        like.performClick()
        idle(2)
        assertEquals("${before + 1}", like.text)
        // Going back must bring the new count into the summary's first preview, which shows the
        // same comment as row 0.
        page.onBackPressed()
        idle(2)
        assertEquals("${before + 1}", firstCommentLike(summary).text)
        // The server kept it: a new comments page shows the new count.
        assertEquals("${before + 1}", openComments(openSummary()).row(id).binding.commentLayout.commentLikeTv.text)
    }

    /** The ⋮ [more] shows the report sheet in [activity]; a tap on it closes it, and nothing is sent. */
    private fun reportAndClose(activity: androidx.appcompat.app.AppCompatActivity, more: View) {
        more.performClick()
        idle(1)
        val bad = activity.supportFragmentManager.findFragmentByTag("ReportBadBottomSheetDialog") as ReportBadBottomSheetDialog
        // Taps the first child of the Material bottom sheet container, which is the sheet's own
        // content view; that tap must dismiss it.
        bad.dialog!!.findViewById<android.view.ViewGroup>(com.google.android.material.R.id.design_bottom_sheet)!!.getChildAt(0).performClick()
        idle(1)
        assertNull(activity.supportFragmentManager.findFragmentByTag("ReportBadBottomSheetDialog"))
        // Nothing may be started: closing the sheet sends no report and opens no screen.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun theReportSheetOpensFromTheSummarysAndTheCommentsPagesMoreButtons() {
        val summary = openSummary()
        reportAndClose(summary, preview(summary, replied(summary)).commentLayout.commentMoreIv)
        reportAndClose(summary, preview(summary, replied(summary)).firstReplyLayout.commentMoreIv)
        val page = commentsPage(summary)
        // more() fetches row 0 from the controller's current activity on every call, so it still
        // works after the page is recreated.
        fun more() = (page.get().rows().findViewHolderForAdapterPosition(0) as NewsCommentViewHolder).binding.commentLayout.commentMoreIv
        reportAndClose(page.get(), more())
        // An open sheet is made again with the page, as after a rotation.
        more().performClick()
        idle(1)
        // recreate() destroys and rebuilds the page; the open sheet must come back under the same
        // tag in the new fragment manager.
        page.recreate()
        assertNotNull(page.get().supportFragmentManager.findFragmentByTag("ReportBadBottomSheetDialog"))
    }

    @Test
    fun theCommentEntryShowsOnlyForTheUsSpainOrEnglish() {
        // The default Locale is JVM-wide, so it is saved and put back in finally even when an
        // assertion fails.
        val default = Locale.getDefault()
        try {
            Locale.setDefault(Locale.GERMANY)
            // With a German default, a full summary hides its comment entry.
            assertEquals(View.GONE, openSummary().findViewById<View>(R.id.news_comment_layout)!!.visibility)
            Locale.setDefault(Locale("es", "ES"))
            // The Spanish case builds a LikeAndShareView directly with the app context and checks
            // the visibility of its own comment entry.
            assertEquals(View.VISIBLE, com.weather.forecast.news.ui.widget.LikeAndShareView(app).findViewById<View>(R.id.news_comment_layout)!!.visibility)
        } finally {
            Locale.setDefault(default)
        }
    }
}

