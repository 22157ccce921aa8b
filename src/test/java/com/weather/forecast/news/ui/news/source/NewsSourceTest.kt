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

@RunWith(RobolectricTestRunner::class)
class NewsSourceTest {
    private val server = StubServer.start(8790)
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
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        idle(3)
        val adapter = list.adapter as NewsSourceAdapter
        val profile = adapter.items[0] as SourceInfoCardUiState
        val articles = adapter.items.drop(1).map { (it as NewsCardUiState).newsArticle }
        // The source's own articles; the second page (asked for as the list's end shows) is empty, so the list ends.
        assertTrue(articles.isNotEmpty() && articles.all { it.source.id == profile.sid })
        assertEquals(LoadState.END, adapter.loadMoreState)
        val header = (list.findViewHolderForAdapterPosition(0) as SourceHeaderViewHolder).binding
        assertEquals(articles[0].source.title, header.titleText.text)
        assertTrue(header.linkText.text.startsWith("https://"))
        val contact = header.contactText.text.toString()
        assertTrue(contact, contact.startsWith(app.getString(R.string.email) + ": news@") && "\n" + app.getString(R.string.address) + ": " in contact
            && app.getString(R.string.tel) + ": +1" in contact)
        assertTrue(header.aboutText.text.startsWith(articles[0].source.title + ": "))

        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.news_content_layout)!!.performClick()
        val summary = shadowOf(page).nextStartedActivity
        assertEquals(NewsSummaryActivity::class.java.name, summary.component!!.className)
        assertEquals(articles[0].id, summary.getParcelableExtra("extra_key_news_article", NewsArticle::class.java)!!.id)
    }
}
