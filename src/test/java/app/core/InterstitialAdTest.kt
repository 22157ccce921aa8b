/*
 * Loads and shows the first-insert interstitial of placement 27305 under Robolectric and checks
 * what appears in the activity's window and what the listener hears. Each test starts ads,
 * requests a load and a show through AdManager.adLoader, idles the main looper so the queued work
 * runs, then searches the decor view for the placeholder's "Ad" and "Close" texts. Both a closed
 * show and a no-fill load end with the listener's last event "closed:false". The no-fill flag on
 * AppLovinSdk is static, so tearDown clears it for later tests.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.applovin.sdk.AppLovinSdk
import com.weather.forecast.news.startAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)

class InterstitialAdTest {
    /**
     * Events are appended in the order the listener hears them; JUnit builds a new test instance
     * per test, so each test starts with an empty list.
     */
    private val events = mutableListOf<String>()
    private val listener = object : AdListener4() {
        override fun onLoadStarted() { events += "started" }
        override fun onAdLoaded() { events += "loaded" }
        override fun onAdClosed(b: Boolean) { events += "closed:$b" }
    }

    @Before
    fun setUp() {
        startAds(ApplicationProvider.getApplicationContext<Application>())
    }

    @After
    fun tearDown() {
        AppLovinSdk.stubNoFill = false
    }

    /**
     * Depth-first search in child order: a TextView whose text equals the given string matches, a
     * group returns its first matching descendant, and any other view gives null.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun showFirstInsertAd(activity: Activity) {
        // The show is requested right after the load, without waiting for it.
        AdManager.adLoader.loadAd(activity, "27305", "first_insert_ad")
        AdManager.adLoader.showAd(activity, "first_insert_ad", "27305", listener)
        // Idling the main looper runs the queued load and show work before the test looks at the
        // window.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theInterstitialShowsThePlaceholderUntilClosed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        showFirstInsertAd(activity)
        assertNotNull(find(activity.window.decorView, "Ad"))
        find(activity.window.decorView, "Close")!!.performClick()
        // The close handling is queued, so the looper must idle before the placeholder is checked
        // as gone.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(find(activity.window.decorView, "Ad"))
        // Closing lets the caller go on, as a failed show does (the launch ad then shows the main screen).
        assertEquals("closed:false", events.last())
    }

    @Test
    fun withNoFillNothingIsShown() {
        // Set before the activity and the load, so that load gets no fill.
        AppLovinSdk.stubNoFill = true
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        showFirstInsertAd(activity)
        assertNull(find(activity.window.decorView, "Ad"))
        assertEquals("closed:false", events.last())
    }
}
