/*
 * Runs one of many deferred jobs as a Runnable: the kind code picks a branch in run, and the four
 * untyped slots carry that branch's arguments, cast back to the types it expects. Most branches
 * hand the slots, sometimes reordered, to one static helper. A few do the work inline: posting a
 * report over HTTPS, scheduling a transport event, running a click prediction, writing crash user
 * data and showing a loading view in MainActivity. The secondary constructors fix the kind and
 * place named parameters into the slots that run reads back, and a slot holding the wrong type
 * fails only when run executes.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.Constraints

import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.adapter.MaxAdapter
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.sdk.AppLovinAd
import com.facebook.appevents.ml.ModelManager.Task
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.weather.forecast.news.ui.MainActivity

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.IOException
import java.net.URL
import java.util.Locale
import java.util.concurrent.atomic.AtomicMarkableReference

import javax.net.ssl.HttpsURLConnection

import org.json.JSONObject

/**
 * The kind never changes after construction, and the slots have no meaning of their own, so each
 * instance must pair a kind with the slot layout its branch reads.
 */
class BackgroundTask2(
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
) : Runnable {
    override fun run() {
        val first = firstArg
        val second = secondArg
        val third = thirdArg
        val fourth = fourthArg
        // Any kind without its own branch, such as 18 or -1, falls through to the last branch.
        when (kind) {
            0 -> {
                // Slot 2 is the endpoint URL, slot 3 the config handed to prepareConnection and
                // slot 4 the request body.
                val url = second as String
                val config = third as String
                val body = fourth as String
                // the sender is only checked; its helpers are called statically
                first as ReportSender
                var input: BufferedInputStream? = null
                var output: BufferedOutputStream? = null
                var connection: HttpsURLConnection? = null
                try {
                    // A non-HTTPS URL fails the cast with ClassCastException, a RuntimeException,
                    // and a malformed URL throws an IOException, so both land in the catches
                    // below.
                    connection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpsURLConnection
                    // The body is sent only when prepareConnection returns true; otherwise only
                    // the cleanup in finally runs.
                    if (ReportSender.prepareConnection(connection, config)) {
                        output = BufferedOutputStream(connection.outputStream)
                        // toByteArray encodes the body as UTF-8.
                        output.write(body.toByteArray())
                        output.flush()
                        if (connection.responseCode == 200) {
                            val buffer = ByteArray(1024)
                            input = BufferedInputStream(connection.inputStream)
                            input.read(buffer)
                            String(buffer)
                        }
                    }
                } catch (e: RuntimeException) {
                    // failures are ignored; the streams are closed below
                } catch (e: IOException) {
                    // failures are ignored; the streams are closed below
                } finally {
                    // This runs after success and after every caught failure, and any of the three
                    // may still be null if the failure came before it was created.
                    ReportSender.closeAll(input, output, connection)
                }
            }
            1 -> {
                // Slot 1 is the scheduler, slot 2 the context naming the backend, slot 3 the
                // callback told the outcome and slot 4 the event.
                val eventContext = second as EventContext
                val backendName = eventContext.backendName
                val callback = third as ScheduleCallback
                val event = fourth as EventPayload
                val scheduler = first as EventScheduler
                val logger = EventScheduler.LOGGER
                try {
                    val backend = scheduler.backendRegistry.get(backendName)
                    // An unregistered backend name is not thrown; it is logged and passed to the
                    // callback as an IllegalArgumentException.
                    if (backend == null) {
                        val message = "Transport backend '$backendName' is not registered"
                        logger.warning(message)
                        callback.onScheduled(IllegalArgumentException(message))
                    } else {
                        // A backend that is not a DefaultBackend throws ClassCastException here,
                        // which the catch passes to the callback. The callback gets null only
                        // after runLocked returns.
                        val decorated = (backend as DefaultBackend).decorate(event)
                        (scheduler.guard as StoreGuard).runLocked(PersistEventTask(scheduler, eventContext, decorated, 2))
                        callback.onScheduled(null)
                    }
                } catch (e2: Exception) {
                    // Any Exception from lookup, decorating or persisting is logged and handed to
                    // the callback instead of leaving run.
                    logger.warning("Error scheduling event " + e2.message)
                    callback.onScheduled(e2)
                }
            }
            2 -> {
                // The slots go in the order name, sdk, image view, uri, which is the parameter
                // order of the kind-2 constructor.
                ImageViewUtils.c(
                    second as String?,
                    first as com.applovin.impl.sdk.j?,
                    third as ImageView?,
                    fourth as Uri?
                )
            }
            8 -> {
                // Slot 3 holds the path id and slot 4 the listener, as the kind-8 constructor
                // stores them.
                val jsonObject = first as JSONObject
                val buttonText = second as String
                val clickListener = fourth as ClickPredictionListener
                val pathId = third as String

                // Returns at once when CrashReporter.isReported is true for
                // ClickPredictionListener, the class under which this branch reports throwables.
                if (CrashReporter.isReported(ClickPredictionListener::class.java)) {
                    return
                }

                try {
                    try {
                        val projectKey = com.facebook.internal.O.l(com.facebook.o.a())
                        // A null project key throws here; the inner catch swallows it, so no
                        // prediction is made.
                        if (projectKey == null) {
                            throw NullPointerException("null cannot be cast to non-null type java.lang.String")
                        }

                        // Lowercasing uses the device locale, and the result is the language key
                        // for both extractors.
                        val languageKey = projectKey.lowercase(Locale.getDefault())
                        val textData = FeatureExtractor.getDenseFeatures(languageKey, jsonObject)
                        val categoricalData = FeatureExtractor.getTextFeature(buttonText, clickListener.activityName, languageKey)

                        // Without dense features, nothing is predicted or stored, although the
                        // text feature has already been computed.
                        if (textData != null) {
                            val predictions: Array<String>? = PredictionModel.predict(
                                Task.MTML_APP_EVENT_PREDICTION,
                                arrayOf(textData),
                                arrayOf(categoricalData)
                            )

                            if (predictions != null) {
                                // Only the first label is used because one input row was given; an
                                // empty array throws, and the inner catch swallows it.
                                val prediction: String = predictions[0]
                                // The label is saved for the path id even when it is "other"; only
                                // other labels go on to PredictionHandler.
                                PredictionStore.save(pathId, prediction)
                                if (prediction != "other") {
                                    PredictionHandler.handle(prediction, buttonText, textData)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Ignore any issues and skip prediction
                    }
                } catch (t: Throwable) {
                    // Only throwables that are not Exceptions, such as Errors, get past the inner
                    // catch to this point.
                    CrashReporter.report(ClickPredictionListener::class.java, t)
                }
            }

            // This kind and the helper kinds below use nullable casts: a null slot passes through,
            // and a wrong type throws ClassCastException.
            10 -> com.applovin.impl.sdk.c.b(
                first as com.applovin.impl.sdk.c?,
                second as File?,
                third as com.applovin.impl.sdk.c.c_2?,
                fourth as com.applovin.impl.sdk.c.a_2?,
            )

            // The slots go in the order first, third, fourth, second, which is the parameter order
            // owner, ad view, activity, name of the kind-9 constructor.
            9 -> com.applovin.impl.a1.b(
                first as com.applovin.impl.a1?,
                third as com.applovin.impl.adview.a_2?,
                fourth as Activity?,
                second as String?,
            )

            5 -> MaxFullscreenAdImpl.c(
                first as MaxFullscreenAdImpl?,
                second as String?,
                third as String?,
                fourth as Activity?,
            )

            6 -> MediationServiceImpl.g(
                first as MediationServiceImpl?,
                second as com.applovin.impl.t2?,
                third as Long?,
                fourth as MaxAdListener?,
            )

            13 -> com.applovin.impl.mediation.g.c(
                first as com.applovin.impl.mediation.g?,
                second as MaxAdapter.OnCompletionListener?,
                third as MaxAdapterInitializationParameters?,
                fourth as Activity?,
            )

            14 -> com.applovin.impl.mediation.g.n(
                first as com.applovin.impl.mediation.g?,
                second as MaxAdapterResponseParameters?,
                third as MaxAdFormat?,
                fourth as Activity?,
            )

            // The slots go in the order first, third, fourth, second here.
            16 -> com.applovin.impl.h2.c(
                first as com.applovin.impl.h2?,
                third as Context?,
                fourth as AppLovinFullscreenAdViewObserver?,
                second as ViewGroup?,
            )

            17 -> com.applovin.impl.l2.r(
                first as AppLovinAdViewEventListener?,
                second as AppLovinAd?,
                third as AppLovinAdView?,
                fourth as AppLovinAdViewDisplayErrorCode?,
            )

            7 -> {
                val userData = first as CrashUserData
                // Only the current reference is read; the mark of the AtomicMarkableReference is
                // ignored.
                val reference = (userData.idRef as AtomicMarkableReference<*>).reference as String?
                val key = second as String
                val store = userData.store as KeyValueStore

                // Each part is written under the same key and only when present, so an id with an
                // empty map and an empty list writes just the id.
                if (reference != null) {
                    store.writeId(key, reference)
                }

                val map = third as Map<*, *>
                if (map.isNotEmpty()) {
                    store.writeMap(key, map, false)
                }

                val list = fourth as List<*>
                if (list.isNotEmpty()) {
                    store.writeList(key, list)
                }
            }

            3 -> {
                // Slot 2 is the loading duration, slot 3 the end callback and slot 4 the
                // container.
                val activity = first as MainActivity
                // The view is detached first because ViewGroup.addView throws
                // IllegalStateException for a child that already has a parent.
                val group = activity.loadingView.parent as? ViewGroup
                group?.removeView(activity.loadingView)
                activity.loadingView.setLoadingDuration(second as Long)
                activity.loadingView.setAnimOnEnd(third as LoadingEndCallback)
                val loadingView = activity.loadingView
                val params = Constraints.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                (fourth as ViewGroup).addView(loadingView, params)
                // The window state, the showLoading flag and the back-press callback are set only
                // after the view is attached. The callback is enabled and then registered with the
                // activity's dispatcher.
                WindowHelper.applyState(activity, true)
                activity.viewModel.showLoading.value = true
                val callback: OnBackPressedCallback = activity.backPressedCallback
                callback.isEnabled = true
                activity.onBackPressedDispatcher.addCallback(callback)
            }

            4 -> MaxFullscreenAdImpl.j(
                first as MaxFullscreenAdImpl?,
                second as Activity?,
                third as Context?,
                fourth as com.applovin.impl.mediation.d.b?,
            )

            // Kinds 15, 11 and 12 take the slots in the order first, fourth, second, third, the
            // same order as the generic constructor's parameters.
            15 -> com.applovin.impl.h.a(
                first as com.applovin.impl.h?,
                fourth as com.applovin.impl.h.b?,
                second as String?,
                third as String?,
            )

            11 -> com.anythink.basead.webtemplet.a.c.d(
                first as com.anythink.basead.webtemplet.a.c?,
                fourth as WebView?,
                second as String?,
                third as String?,
            )

            12 -> com.anythink.basead.webtemplet.a.c.c(
                first as com.anythink.basead.webtemplet.a.c?,
                fourth as com.anythink.basead.webtemplet.e?,
                second as String?,
                third as String?,
            )

            else -> com.applovin.impl.z1.a(
                first as com.applovin.impl.z1?,
                second as String?,
                third as com.applovin.impl.y1?,
                fourth as JSONObject?,
            )
        }
    }

    /**
     * Builds a kind-9 task: the name goes to slot 2 and the ad view to slot 3, and run restores
     * the parameter order when it calls the helper.
     */
    constructor(
        owner: com.applovin.impl.a1?,
        adView: com.applovin.impl.adview.a_2?,
        activity: Activity?,
        name: String?,
    ) : this(
        kind = 9,
        firstArg = owner,
        secondArg = name,
        thirdArg = adView,
        fourthArg = activity
    )

    /**
     * The caller supplies the kind. Because the second and third parameters are typed as strings,
     * only kinds that read strings from those slots can be built this way.
     */
    constructor(
        first: Any?,
        fourth: Any?,
        second: String?,
        third: String?,
        kind: Int,
    ) : this(
        kind = kind,
        firstArg = first,
        secondArg = second,
        thirdArg = third,
        fourthArg = fourth
    )

    /**
     * Builds a kind-2 task: the sdk goes to slot 1 and the name to slot 2, the reverse of their
     * parameter order.
     */
    constructor(
        name: String?,
        sdk: com.applovin.impl.sdk.j?,
        imageView: ImageView?,
        uri: Uri?,
    ) : this(
        kind = 2,
        firstArg = sdk,
        secondArg = name,
        thirdArg = imageView,
        fourthArg = uri
    )

    /**
     * Builds a kind-8 task: the path id goes to slot 3 and the listener to slot 4, the reverse of
     * their parameter order.
     */
    constructor(
        viewData: JSONObject?,
        buttonText: String?,
        clickListener: ClickPredictionListener?,
        pathId: String?,
    ) : this(
        kind = 8,
        firstArg = viewData,
        secondArg = buttonText,
        thirdArg = pathId,
        fourthArg = clickListener
    )
}
