package com.weather.forecast.news.ui.news.comment

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.content.IntentCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.core.CommentViewHolder
import com.applovin.sdk.AppLovinSdk
import com.weather.forecast.news.App
import com.weather.forecast.news.R
import com.weather.forecast.news.completedFirstRun
import com.weather.forecast.news.ui.MainActivity
import com.weather.forecast.news.ui.news.share.SharedBottomSheetDialog
import com.weather.forecast.news.ui.news.summary.NewsSummaryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.time.Duration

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

    private fun idle(rounds: Int = 8) = repeat(rounds) {
        Thread.sleep(150)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** A returning user starts the app, taps the News tab and the first article: its summary. */
    private fun openSummary(): NewsSummaryActivity {
        completedFirstRun(app)
        AppLovinSdk.stubNoFill = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
        main.findViewById<View>(R.id.action_news)!!.performClick()
        idle()
        main.findViewById<RecyclerView>(R.id.news_list_rv)!!.getChildAt(0)!!
            .findViewById<View>(R.id.news_content_layout)!!.performClick()
        val summary = Robolectric.buildActivity(NewsSummaryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
        return summary
    }

    @Test
    fun theShareSheetCopiesTheLinkAndHandsTheTextToTheSystemShare() {
        val summary = openSummary()
        summary.findViewById<View>(R.id.news_share_layout)!!.performClick()
        idle(2)
        val sheet = summary.supportFragmentManager.findFragmentByTag("sharedBottomSheetDialog") as SharedBottomSheetDialog
        val entries = sheet.binding.shareSheetRv
        assertEquals(6, entries.childCount)
        val link = "http://127.0.0.1:8790/news/page?id=n1001"

        entries.getChildAt(4)!!.performClick() // copy link
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(link, clip.getItemAt(0).text)

        entries.getChildAt(5)!!.performClick() // others: the system share
        val chooser = shadowOf(summary).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = IntentCompat.getParcelableExtra(chooser, Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(sheet.article!!.title + "\n" + link + "\n"))
    }

    private fun firstCommentLike(summary: NewsSummaryActivity) =
        (summary.findViewById<RecyclerView>(R.id.summary_list_rv)!!.findViewHolderForAdapterPosition(0) as CommentViewHolder)
            .binding.commentLayout.commentLikeTv

    @Test
    fun aCommentLikeCountsUpAndTheServerKeepsIt() {
        val like = firstCommentLike(openSummary())
        val before = like.text.toString().toInt()
        like.performClick()
        idle(2)
        assertEquals("${before + 1}", like.text)
        assertEquals("${before + 1}", firstCommentLike(openSummary()).text)
    }
}
