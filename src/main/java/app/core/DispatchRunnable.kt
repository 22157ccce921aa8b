/*
 * Runs one posted action, picked by caseId, against a target whose type depends on that case. Each
 * branch of run casts target to the type its case expects, so a mismatched pair fails with
 * ClassCastException only when run executes, not at construction. Many branches just hand the
 * target to a static function of its own type. Others read and reset state on the target, some
 * under the target's own lock or monitor. Any caseId outside 0..28 falls into the last branch.
 */
package app.core

import android.app.Activity
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.view.ViewKt
import androidx.customview.widget.ViewDragHelper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import com.renrafen.lib.net.Params
import com.renrafen.lib.tools.MD5Util
import com.applovin.impl.communicator.CommunicatorMessageImpl
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.k
import com.lanbelor.ads.utils.SdkContentProvider
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.banners.view.ScarBannerContainer
import com.weather.forecast.news.ui.news.NewsListFragment
import com.weather.forecast.news.ui.weather.WeatherFragment
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

// Runs one of several posted actions on its target, chosen by caseId.
class DispatchRunnable(private val target: Any, private val caseId: Int): Runnable {
    override fun run() {
        when (caseId) {
            0 -> {
                val materialTimePicker: MaterialTimePicker = target as MaterialTimePicker
                val presenter = materialTimePicker.B
                // The call happens only when the picker's B value is an instance of k; otherwise
                // this branch does nothing.
                if (presenter is k) {
                    presenter.d()
                }
            }

            // Branches 1 through 5 pass the target straight to a static function of its own class,
            // and their effect lies entirely in those functions.
            1 -> MaxAdPlacer.c(target as MaxAdPlacer)
            2 -> MaxFullscreenAdImpl.i(target as MaxFullscreenAdImpl)
            3 -> MaxFullscreenAdImpl.b.d(target as MaxFullscreenAdImpl.b)
            4 -> MaxNativeAdView.c(target as MaxNativeAdView)
            5 -> MessagingServiceImpl.d(target as CommunicatorMessageImpl)
            6 -> {
                val newsListFragment: NewsListFragment = target as NewsListFragment
                // Clears the shared pending flag first, then stops the refresh indicator and
                // resets refreshPending. Unlike branch 24, the refresh layout stays enabled.
                newsListFragment.shareViewModel.hasPendingItems.value = false
                newsListFragment.binding.refreshLayout.isRefreshing = false
                newsListFragment.refreshPending = false
            }

            7 -> {
                val sequencer: StepSequencer = target as StepSequencer
                // The lock is held across reading activeTask, stepCount and lastStep and choosing
                // what to do, so all three come from one consistent state. finally releases it
                // even if advance throws.
                sequencer.lock.lock()
                try {
                    val task: SequenceTask? = sequencer.activeTask
                    val stepCount: Int = sequencer.stepCount
                    // Result 50010 on the final step waits for a retry instead of advancing.
                    if (task != null && task.currentStep() + 1 == stepCount && task.resultCode() == 50010
                        && sequencer.lastStep + 1 != stepCount
                    ) {
                        sequencer.awaitingRetry = true
                    } else {
                        sequencer.advance()
                    }
                } finally {
                    sequencer.lock.unlock()
                }
            }

            8 -> {
                val sender: DeferredSender = target as DeferredSender
                val payload = sender.pendingPayload
                // Sends only when a payload exists and the connection reports connected. If either
                // check fails, the branch returns without sending.
                if (payload != null && sender.connection.isConnected()) {
                    sender.send(payload)
                }
            }

            // Starts an ad load for the given activity, passing both identifier strings through
            // unchanged.
            9 -> AdManager.adLoader.loadAd(target as FragmentActivity, "27305", "first_insert_ad")
            10 -> ProcessLifecycleOwner.a(target as ProcessLifecycleOwner)
            // Branches 10 through 12 again delegate directly, here to ProcessLifecycleOwner, the
            // task's own execute, and ScarBannerContainer.
            11 -> (target as DeferredTask).execute()
            12 -> ScarBannerContainer.a(target as ScarBannerContainer)
            13 -> {
                val sdkContentProvider: SdkContentProvider = target as SdkContentProvider
                var url: String? = null
                // Any exception here, including the !! on a missing domainConfig, leaves url null,
                // and the whole branch then ends without a request.
                try {
                    url = GlobalConfig.getInstance()
                        .domainConfig!!.getDomainUrl(1) + "/adslog.php"
                } catch (e: java.lang.Exception) {
                }
                if (!TextUtils.isEmpty(url)) {
                    var identifier: String? = ""
                    if (!TextUtils.isEmpty("_lib_app_identifier")) {
                        try {
                            val globalContext = GlobalConfig.getInstance().globalContext
                            // Reads the identifier from the application's manifest metadata. If
                            // the lookup fails, for example because no metadata exists, the
                            // exception is printed and identifier stays empty, which skips the
                            // request.
                            identifier = globalContext.packageManager
                                .getApplicationInfo(globalContext.packageName, PackageManager.GET_META_DATA)
                                .metaData.getString("_lib_app_identifier", "")
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                    // The provider's context must be non-null, because the !! here sits outside
                    // any catch. The request goes out only for a non-empty identifier that
                    // differs, ignoring case, from the MD5Util.MD5 result for that context's
                    // package name.
                    if (!TextUtils.isEmpty(identifier) && !identifier.equals(
                            MD5Util.MD5(
                                sdkContentProvider.context!!.packageName
                            ),
                            ignoreCase = true
                        )
                    ) {
                        val map1 = CommonUtils.pairMap(
                            "_eventName",
                            "_ad_identifier",
                            "identifier",
                            identifier
                        )
                        // Fires an asynchronous GET to the log URL; nothing in this branch waits
                        // for or inspects the outcome.
                        NetManager.getInstance().fastRequestStringAsync(
                            sdkContentProvider.context,
                            url,
                            Method.GET,
                            null,
                            Params.create(
                                map1
                            ),
                            null
                        )
                    }
                }
            }

            14 -> {
                val preferenceQueue: PreferenceQueue = target as PreferenceQueue
                // Holding the queue's monitor keeps the joined string consistent with any other
                // code that locks the same queue.
                synchronized(preferenceQueue.queue as ArrayDeque<*>) {
                    val editor: SharedPreferences.Editor = (preferenceQueue.preferences as SharedPreferences).edit()
                    val key: String = preferenceQueue.key as String
                    val builder = StringBuilder()
                    // Every item is followed by the separator, so [a, b] with "," stores "a,b,".
                    // An empty queue stores an empty string.
                    for (item in preferenceQueue.queue as ArrayDeque<*>) {
                        builder.append(item as String)
                        builder.append(preferenceQueue.separator as String)
                    }
                    // commit writes synchronously on whatever thread runs this runnable.
                    editor.putString(key, builder.toString()).commit()
                }
            }

            15 -> ShowOperationState.a(target as ShowOperationState)
            16 -> {
                val tracker: SettlingTracker = target as SettlingTracker
                // isPosted is cleared before any other step of this branch runs.
                tracker.isPosted = false
                val sideSheetBehavior: SideSheetBehavior<*> =
                    tracker.behavior as SideSheetBehavior<*>
                val viewDragHelper: ViewDragHelper? = sideSheetBehavior.B
                // continueSettling(true) returns true while the drag helper is still moving the
                // view. In that case the tracker keeps settling toward the same targetState.
                // Otherwise f runs only when A equals 2.
                if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                    tracker.continueSettling(tracker.targetState)
                } else if (sideSheetBehavior.A == 2) {
                    sideSheetBehavior.f(tracker.targetState)
                }
            }

            17 -> (target as TextInputLayout).w.requestLayout()
            18 -> UnityAdsImplementation.b(target as IUnityAdsTokenListener)
            19 -> {
                val reporter: EventReporter = target as EventReporter
                val pendingReference = reporter.pendingValue as AtomicMarkableReference<String?>
                var marked: Boolean = false
                var pageData: String? = null
                // Reading and unmarking happen together under the reference's monitor, so each
                // marking leads to at most one write. Example: a marked "x" becomes an unmarked
                // "x" and is written once; a second run finds no mark and writes nothing.
                synchronized(pendingReference) {
                    if (pendingReference.isMarked) {
                        pageData = pendingReference.reference
                        pendingReference.set(pageData, false)
                        marked = true
                    }
                }
                if (marked) {
                    val minimal: Minimal =
                        reporter.store as Minimal
                    val topSite: String = reporter.key as String
                    val pageData2: String? = pageData
                    // The write runs outside the lock, using the value captured while the
                    // reference was marked.
                    minimal.writeValue(topSite, pageData2)
                }
            }

            20 -> {
                val cacheEditor: CacheEditor = target as CacheEditor
                (cacheEditor.extra as AtomicReference<Any?>).set(null)
                var cacheEntry: Map<Any?, Any?>? = null
                synchronized(cacheEditor) {
                    val entryReference =
                        cacheEditor.entry as AtomicMarkableReference<Any?>
                    if (entryReference.isMarked) {
                        val jsToJavaKeyPairs: JsToJavaKeyPairs =
                            entryReference.reference as JsToJavaKeyPairs
                        synchronized(jsToJavaKeyPairs) {
                            // Copies the pairs while holding their own monitor and wraps the copy
                            // as unmodifiable, so later changes to pairs do not alter the map
                            // being written.
                            cacheEntry = Collections.unmodifiableMap(HashMap<Any?, Any?>(jsToJavaKeyPairs.pairs))
                        }
                        entryReference.set(entryReference.reference as JsToJavaKeyPairs, false)
                    }
                }
                // As in branch 19, the write happens after both locks are released. It passes the
                // editor's closed flag along with the snapshot.
                if (cacheEntry != null) {
                    val reporter2: EventReporter =
                        cacheEditor.owner as EventReporter
                    (reporter2.store as Minimal).writeMap(
                        reporter2.key as String,
                        cacheEntry, cacheEditor.closed
                    )
                }
            }

            21 -> ViewKt.a(target as () -> Unit)
            22 -> {
                val activityLayoutListener: ActivityLayoutListener =
                    target as ActivityLayoutListener
                // The whole branch is skipped once CrashReporter holds a report for this class.
                if (!CrashReporter.isReported(ActivityLayoutListener::class.java)) {
                    // The inner catch swallows every Exception silently. Only other Throwables,
                    // such as Errors, reach the outer catch and get reported.
                    try {
                        try {
                            // The activity is read from the reference twice, and both the root
                            // view and the activity must be non-null for any binding to happen.
                            val rootView: View? =
                                CoreUtils.getRootViewOrNull(activityLayoutListener.activityReference.get() as Activity?)
                            val activity: Activity? =
                                activityLayoutListener.activityReference.get() as Activity?
                            if (rootView != null && activity != null) {
                                for (childView in ViewTreeUtils.collectChildViews(rootView) as ArrayList<View>) {
                                    if (!ViewFilter.shouldSkip(childView)) {
                                        val text: String =
                                            ViewTreeUtils.getViewText(childView)
                                        // Only views whose text has 1 to 300 characters are bound;
                                        // an empty text or one of 301 or more characters is
                                        // skipped.
                                        if (text.length > 0 && text.length <= 300) {
                                            ClickListenerBinder.bind(
                                                childView,
                                                rootView,
                                                activity.localClassName
                                            )
                                        }
                                    }
                                }
                            }
                        } catch (ignored: java.lang.Exception) {
                        }
                    } catch (th: Throwable) {
                        CrashReporter.report(ActivityLayoutListener::class.java, th)
                    }
                }
            }

            23 -> {
                val view: View = target as View
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT. The !! throws if no input method
                // service can be obtained for the view's context.
                ContextCompat.getSystemService(
                    view.context,
                    InputMethodManager::class.java
                )!!.showSoftInput(view, 1)
            }

            24 -> {
                val weatherFragment: WeatherFragment = target as WeatherFragment
                // Same reset as branch 6, but it also disables the refresh layout, so the user
                // cannot pull to refresh again.
                weatherFragment.shareViewModel.hasPendingItems.value = false
                weatherFragment.binding.weatherRefreshLayout.isRefreshing = false
                weatherFragment.binding.weatherRefreshLayout.isEnabled = false
                weatherFragment.refreshPending = false
            }

            25 -> {
                val request: IntentRequest = target as IntentRequest
                request.intent.action
                // Completes the request's completion source with a null result.
                request.completionSource.trySetResult(null)
            }

            26 -> {
                // Does no work inline: it queues a new DispatchingListener for the scheduler, with
                // case 14, on the scheduler's executor.
                val scheduler: TaskScheduler = target as TaskScheduler
                (scheduler.executor as TaskQueue).enqueue(DispatchingListener(scheduler, 14))
            }

            27 -> com.applovin.impl.sdk.b.a(target as com.applovin.impl.sdk.b)
            28 -> com.applovin.impl.sdk.network.b.d(target as com.applovin.impl.sdk.network.b)
            else -> (target as com.applovin.impl.e3).notifyDataSetChanged()
        }
    }
}
