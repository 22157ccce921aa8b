/*
 * Fetches two pages of articles from the repository against a local stub server and checks that
 * they share no article id. The second call passes the first page's maxId, so paging continues
 * from the first page's last article. GlobalConfig is initialised before the repository is used,
 * and the server is closed in finally even when an assertion fails.
 */
package app.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.renrafen.lib.config.GlobalConfig
import kotlinx.coroutines.runBlocking
import network.LocationResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer

@RunWith(RobolectricTestRunner::class)

class NewsFeedTest {

    @Test
    fun theNextPageContinuesAfterTheLastArticleOfTheFirst() = runBlocking {
        GlobalConfig.getInstance().init(ApplicationProvider.getApplicationContext<Application>())
        val server = StubServer.start(8790)
        try {
            val repository = AnalyticsProvider.newsRepository()
            // A result other than Success fails the test here with a cast exception.
            val first = (repository.fetchArticles(0, 0, null, null, null, null) as LocationResult.Success).data
            assertTrue(first.isNotEmpty())
            val second = (repository.fetchArticles(1, 1, null, null, null, first.maxId) as LocationResult.Success).data
            assertTrue(second.isNotEmpty())
            assertEquals(emptySet<String>(), first.map { it.id }.toSet() intersect second.map { it.id }.toSet())
        } finally {
            server.close()
        }
    }
}
