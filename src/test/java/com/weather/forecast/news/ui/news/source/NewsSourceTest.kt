/*
 * A Robolectric test opens a news source's page from a feed row, pages through all of that
 * source's articles, and checks the profile header and the tap into an article's summary. Each
 * test instance writes its own StubServer data directory: copies of the stub cities and ads files,
 * plus news.tsv with 40 extra rows from one source. JUnit makes a new instance for each test
 * method, so every test gets a fresh directory and server, and tearDown closes them.
 */
package com.weather.forecast.news.ui.news.source

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.core.LoadState
import app.core.NewsCardUiState
import app.core.SourceHeaderViewHolder
import app.core.SourceInfoCardUiState
import com.applovin.sdk.AppLovinSdk
import com.weather.forecast.news.App
import com.weather.forecast.news.R
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.ui.news.idleNews
import com.weather.forecast.news.ui.news.openNewsTab
import com.weather.forecast.news.ui.news.summary.NewsSummaryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.nio.file.Files
import java.nio.file.Path
import java.time.Instant

@RunWith(RobolectricTestRunner::class)
class NewsSourceTest {
    private val server = longSourceServer()

    /** The stub server with news.tsv's articles and, newest of all, 40 more from one source: z001 (newest) to z040. */
    private fun longSourceServer(): StubServer {
        // Each instance gets a new temporary directory, so the rewritten news.tsv never changes
        // the shared stubs folder.
        val dir = Files.createTempDirectory("stub")
        for (name in listOf("cities.tsv", "ads.tsv")) Files.copy(Path.of("stubs", "server", name), dir.resolve(name))
        // Row i gets the fixed instant minus 60·i seconds: z001 is one minute before it and z040
        // forty minutes, so the ids run from newest to oldest.
        val long = (1..40).map { "z%03d\t%s\ts9\tLong Read\tUSA|New York|New York\tStory %d\tText %d.".format(it, Instant.parse("2025-06-03T12:00:00Z").minusSeconds(60L * it), it, it) }
        // The extra rows are appended after all the original news.tsv lines.
        Files.write(dir.resolve("news.tsv"), Files.readAllLines(Path.of("stubs", "server", "news.tsv")) + long)
        return StubServer(8790, dir)
    }
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @After
    fun tearDown() {
        server.close()
        AppLovinSdk.stubNoFill = false
    }

    private fun idle(rounds: Int = 8) = idleNews(rounds)

    @Test
    fun aFeedRowsSourceOpensItsProfileAndArticlesAndAnArticleOpensItsSummary() {
        val main = openNewsTab(app, bannerFill = false)
        main.findViewById<RecyclerView>(R.id.news_list_rv)!!.getChildAt(0)!!.findViewById<View>(R.id.news_source_layout)!!.performClick()
        val page = Robolectric.buildActivity(NewsSourceActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle(3)

        val list = page.findViewById<RecyclerView>(R.id.news_source_rv)!!
        // This gives the list a real size, so it binds rows and its end can come into view and
        // trigger load-more.
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        idle(3)
        val adapter = list.adapter as NewsSourceAdapter
        val profile = adapter.items[0] as SourceInfoCardUiState
        // Pages are asked for as the list's end shows: the profile, then the source's 40 articles in order, and the list ends.
        list.scrollToPosition(adapter.itemCount - 1)
        idle(3)
        list.scrollToPosition(adapter.itemCount - 1)
        idle(3)
        // drop(1) skips the profile card; the cast fails if any other kind of item follows it.
        val articles = adapter.items.drop(1).map { (it as NewsCardUiState).newsArticle }
        assertEquals((1..40).map { "z%03d".format(it) }, articles.map { it.id })
        assertTrue(articles.all { it.source.id == profile.sid })
        assertEquals(LoadState.END, adapter.loadMoreState)
        list.scrollToPosition(0)
        idle(1)
        val header = (list.findViewHolderForAdapterPosition(0) as SourceHeaderViewHolder).binding
        assertEquals(articles[0].source.title, header.titleText.text)
        // The header's link, contact and about texts are checked only by their prefixes and
        // labels, not their full content.
        assertTrue(header.linkText.text.startsWith("https://"))
        val contact = header.contactText.text.toString()
        assertTrue(contact, contact.startsWith(app.getString(R.string.email) + ": news@") && "\n" + app.getString(R.string.address) + ": " in contact
            && app.getString(R.string.tel) + ": +1" in contact)
        assertTrue(header.aboutText.text.startsWith(articles[0].source.title + ": "))

        // Position 1 is the first article after the profile; tapping its content must start the
        // summary with that article as a parcelable extra.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.news_content_layout)!!.performClick()
        val summary = shadowOf(page).nextStartedActivity
        assertEquals(NewsSummaryActivity::class.java.name, summary.component!!.className)
        assertEquals(articles[0].id, summary.getParcelableExtra("extra_key_news_article", NewsArticle::class.java)!!.id)
    }
}
