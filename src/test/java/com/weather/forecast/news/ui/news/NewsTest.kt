/*
 * Robolectric tests drive the news tab of MainActivity against a local StubServer on port 8790.
 * They check the feed's articles, paging to the end, the cache fallback when the server is gone,
 * the retry view, back handling, and the path from an article to its summary, page and browser,
 * plus likes and the read list. Each test reaches the tab through the top-level openNewsTab, which
 * starts a returning user's MainActivity and taps the News tab. It then advances time with
 * idleNews, which pauses briefly so background requests can finish and then idles the main looper.
 * AppLovinSdk.stubNoFill is static and openNewsTab changes it, so tearDown resets it for the next
 * test. CommentsTest and NewsSourceTest reuse these two top-level helpers.
 */
package com.weather.forecast.news.ui.news

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.core.AnalyticsProvider
import app.core.ExitAddWidgetDialog
import app.core.LoadState
import com.applovin.sdk.AppLovinSdk
import com.weather.forecast.news.App
import com.weather.forecast.news.R
import com.weather.forecast.news.completedFirstRun
import com.weather.forecast.news.offMain
import com.weather.forecast.news.pickPlace
import com.weather.forecast.news.waitUntil
import com.weather.forecast.news.ui.MainActivity
import com.weather.forecast.news.ui.news.detail.NewsDetailActivity
import com.weather.forecast.news.ui.news.summary.NewsSummaryActivity
import com.weather.forecast.news.util.OpenEditLocationReferrer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NewsTest {
    /**
     * Nullable because some tests close the server part way through and then either set it to null
     * or start a new one; the safe call in tearDown then closes whichever server is current, or
     * none.
     */
    private var server: StubServer? = null
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun setUp() {
        server = StubServer.start(8790)
    }

    @After
    fun tearDown() {
        server?.close()
        // openNewsTab sets the static no-fill switch, so it is cleared here; otherwise a later
        // test would start with ads refusing to fill.
        AppLovinSdk.stubNoFill = false
    }

    /**
     * With the default of 8 rounds, the main looper clock moves 8 seconds and the test thread
     * sleeps about 1.2 real seconds.
     */
    private fun idle(rounds: Int = 8) = idleNews(rounds)

    private fun openNewsTab(bannerFill: Boolean = true) = openNewsTab(app, bannerFill)

    /**
     * The !! turns a missing view into an immediate NullPointerException inside the test, not a
     * null passed on to a later assertion.
     */
    private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!

    private fun <T : View> android.app.Activity.v(id: Int): T = findViewById<T>(id)!!

    private fun feed(activity: MainActivity) = activity.v<RecyclerView>(R.id.news_list_rv)

    private fun banner(activity: MainActivity) = FragmentManager.findFragment<NewsListFragment>(feed(activity)).binding.bottomBanner

    /**
     * Walks the view tree depth-first in child order and collects the text of every TextView.
     * Other leaf views add nothing, so a summary list yields titles, names and comment texts in
     * on-screen order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)!!) }
        else -> emptyList()
    }

    @Test
    fun theNewsTabListsTheServersArticles() {
        // Child 0 is the first laid-out row, which is the first article because openNewsTab leaves
        // the list at the top.
        val card = feed(openNewsTab()).getChildAt(0)!!
        assertEquals("Heat advisory issued as city braces for first hot week", card.v<TextView>(R.id.news_title_tv).text)
        assertEquals("Metro Daily", card.v<TextView>(R.id.source_name_tv).text)
        // The counts are only checked to be whole strings of one or more digits; their exact
        // values are not fixed here.
        assertTrue(card.v<TextView>(R.id.news_like_tv).text.matches(Regex("\\d+")))
        assertTrue(card.v<TextView>(R.id.news_comment_tv).text.matches(Regex("\\d+")))
    }

    @Test
    fun theLocationRowOpensTheEditorAndTheFeedFollowsThePickedPlace() {
        val main = openNewsTab()
        val tab = FragmentManager.findFragment<NewsListFragment>(feed(main))
        tab.binding.locationLayout.performClick()
        val asked = pickPlace(main, "Berlin")
        // The referrer extra on the editor's intent must name the news tab page, so the editor
        // knows where it was opened from.
        assertEquals(OpenEditLocationReferrer.NEWS_TAB_PAGE.name, asked.getStringExtra("com.weather.forecast.news.referrer"))
        // waitUntil waits for the label to change; the idle that follows gives the feed time to
        // reload for the new place.
        waitUntil { tab.binding.locationText.text.toString() == "Berlin" }
        idle()
        assertEquals("Berlin", tab.binding.locationText.text.toString())
        // The feed puts the reader's own city first.
        assertEquals("City tests solar benches with phone chargers", feed(main).getChildAt(0)!!.v<TextView>(R.id.news_title_tv).text)
    }

    @Test
    fun loadMoreAppendsUntilTheEndAndTheCacheStandsInWhenTheServerIsGone() {
        val activity = openNewsTab()
        val list = feed(activity)
        val adapter = list.adapter as NewsListAdapter
        // The first page holds 30 cards; scrolling to the last position triggers load-more, which
        // brings the remaining 6 of the 36 articles.
        assertEquals(30, adapter.items.size)
        list.scrollToPosition(adapter.items.size)
        idle()
        val all = adapter.items.map { (it as app.core.NewsCardUiState).newsArticle.id }
        assertEquals(36, all.size) // every article of news.tsv, once
        assertEquals(36, all.toSet().size)
        // A second scroll to the end finds nothing more, so the adapter's state becomes END and
        // the count stays at 36.
        list.scrollToPosition(adapter.items.size)
        idle()
        assertEquals(LoadState.END, adapter.loadMoreState)
        assertEquals(36, adapter.items.size)

        // With the server closed, a refresh can only be served from the cache. The cache must hold
        // the first page's 30 ids in the same order. Setting the field to null stops tearDown from
        // closing the server a second time.
        server?.close()
        server = null
        FragmentManager.findFragment<NewsListFragment>(list).onRefresh()
        idle()
        assertEquals(all.take(30), adapter.items.map { (it as app.core.NewsCardUiState).newsArticle.id })
    }

    @Test
    fun withNeitherServerNorCacheTheTabOffersARetryThatLoadsTheFeed() {
        // The tables are cleared before the tab opens, so the first load has no cache to fall back
        // on and, with the server also down, shows the error view.
        offMain { AnalyticsProvider.database.clearAllTables() } // a new install: the feed cache is empty
        server?.close()
        val activity = openNewsTab()
        val tab = FragmentManager.findFragment<NewsListFragment>(feed(activity))
        assertTrue(tab.wrongView.isShown)
        // The new server takes the same port and is stored in the field, so tearDown closes it;
        // the retry button's load then succeeds.
        server = StubServer.start(8790)
        tab.wrongView.button.performClick()
        idle()
        assertEquals(30, (feed(activity).adapter as NewsListAdapter).items.size)
        assertFalse(tab.wrongView.isShown)
    }

    @Test
    fun backOnTheNewsTabRefreshesItWithTheExitHintAndAQuickSecondBackExits() {
        val activity = openNewsTab()
        val adapter = feed(activity).adapter as NewsListAdapter
        // The second page is loaded first so that the refresh can be seen dropping the list back
        // to 30.
        feed(activity).scrollToPosition(adapter.items.size)
        idle()
        assertEquals(36, adapter.items.size)
        // Once a day the first back offers a widget instead.
        activity.onBackPressedDispatcher.onBackPressed()
        (ShadowDialog.getLatestDialog() as ExitAddWidgetDialog).binding.ivClose.performClick()
        // This back closes nothing and finishes nothing: it shows the exit toast and reloads the
        // feed from its first page.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(app.getString(R.string.click_again_to_exit), ShadowToast.getTextOfLatestToast())
        assertEquals(30, adapter.items.size) // the first page anew
        assertFalse(activity.isFinishing)
        // Two backs with no idle between them, so no simulated time passes; after the second, the
        // activity must be finishing.
        activity.onBackPressedDispatcher.onBackPressed()
        activity.onBackPressedDispatcher.onBackPressed()
        idle() // the refresh's count is stored before the next test
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anArticleOpensInItsSummaryAndThenItsPage() {
        // Robolectric's package manager reports FEATURE_WEBVIEW only when it is set; it is turned
        // on before any activity in this test starts.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
        val main = openNewsTab()
        feed(main).getChildAt(0)!!.v<View>(R.id.news_content_layout).performClick()
        // Robolectric only records started intents, so the test pops the recorded intent and
        // builds the summary activity from it by hand.
        val toSummary = shadowOf(main).nextStartedActivity
        assertEquals(NewsSummaryActivity::class.java.name, toSummary.component!!.className)

        val summary = Robolectric.buildActivity(NewsSummaryActivity::class.java, toSummary).setup().get()
        idle()
        val shown = texts(summary.v<View>(R.id.summary_list_rv))
        // drop(1) leaves out the opened article itself, so a match proves that a related article
        // is shown and not the article's own title.
        val feedTitles = (feed(main).adapter as NewsListAdapter).items.drop(1).map { (it as app.core.NewsCardUiState).newsArticle.title }
        assertTrue("$shown", shown.any { it in feedTitles }) // a related article
        assertTrue(shown.any { it in listOf("Ana", "Ben", "Chloe", "Dev", "Elif", "Femi", "Grace", "Hiro", "Ines", "Jonas", "Kemi", "Luca") }) // a comment

        var toDetail: Intent? = null
        // The read button is tapped at most twice, with one idle round after each tap, and tapping
        // stops as soon as an intent has been recorded. If neither tap starts anything, toDetail
        // stays null and the !! below fails the test.
        repeat(2) {
            if (toDetail == null) {
                summary.v<View>(R.id.item_summary_read_tv).performClick()
                idle(1)
                toDetail = shadowOf(summary).nextStartedActivity
            }
        }
        assertEquals(NewsDetailActivity::class.java.name, toDetail!!.component!!.className)
        val link = "http://127.0.0.1:8790/news/page?id=73101"
        assertEquals(link, toDetail!!.getStringExtra(NewsListFragment.EXTRA_KEY_DETAIL_PATH))

        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, toDetail).setup().get()
        assertEquals(link, shadowOf(detail.v<WebView>(R.id.detail_webview)).lastLoadedUrl)
        // clickMenuItem runs the options-menu handler for the browser item; this must start an
        // ACTION_VIEW intent whose data is the same page URL.
        shadowOf(detail).clickMenuItem(R.id.toolbar_menu_browser)
        val browser = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(link, browser.dataString)
    }

    @Test
    fun aLikeCountsOnTheServerAndSticksAcrossARestartAndAnUnlikeTakesItBack() {
        val card = feed(openNewsTab()).getChildAt(0)!!
        // The count is read as an Int, so the test can expect exactly one more after the like and
        // the same value again after the unlike.
        val before = card.v<TextView>(R.id.news_like_tv).text.toString().toInt()
        card.v<View>(R.id.news_like_layout).performClick()
        idle()
        assertEquals("${before + 1}", card.v<TextView>(R.id.news_like_tv).text)

        // openNewsTab builds a new MainActivity, so the raised count has to come back from the
        // server or stored state, not from the old views.
        val again = feed(openNewsTab()).getChildAt(0)!!
        assertEquals("${before + 1}", again.v<TextView>(R.id.news_like_tv).text)
        again.v<View>(R.id.news_like_layout).performClick()
        idle()
        assertEquals("$before", again.v<TextView>(R.id.news_like_tv).text)
        assertEquals("$before", feed(openNewsTab()).getChildAt(0)!!.v<TextView>(R.id.news_like_tv).text)
    }

    @Test
    fun anOpenedArticleIsStoredInTheReadListAndDimmedInTheFeed() {
        val list = feed(openNewsTab())
        list.getChildAt(0)!!.v<View>(R.id.news_content_layout).performClick()
        idle()
        // first() takes the DAO flow's current emission; the only stored id must be the opened
        // article's.
        assertEquals(listOf("73101"), runBlocking { AnalyticsProvider.database.readListDao().findAll().first() })
        // Opened articles are shown with their title at 0.7 alpha.
        assertEquals(0.7f, list.getChildAt(0)!!.v<TextView>(R.id.news_title_tv).alpha)
    }
}

/** Idles the main looper a second at a time, [rounds] times, while the app's requests run. */
internal fun idleNews(rounds: Int = 8) = repeat(rounds) {
    // The real sleep lets work on other threads progress; idleFor then moves the paused main
    // looper one second and runs every task that falls due in that time.
    Thread.sleep(150)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}

/** A returning user (consent given, quick start over) starts the app (no launch ad) and taps the News tab. */
internal fun openNewsTab(app: App, bannerFill: Boolean): MainActivity {
    completedFirstRun(app)
    shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
    AppLovinSdk.stubNoFill = true
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // Twelve simulated seconds let startup finish while no ad can fill. Only after that does
    // bannerFill decide whether the tab's banner gets an ad.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
    AppLovinSdk.stubNoFill = !bannerFill
    activity.findViewById<View>(R.id.action_news)!!.performClick()
    idleNews()
    return activity
}
