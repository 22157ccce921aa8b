/*
 * Runs one deferred call as a Runnable, with the integer type choosing the action and the three
 * untyped slots cast to whatever that branch expects. Most branches pass the three values straight
 * to a static helper of an ad, database, performance or worker library. The larger branches do
 * more: they run an AppLovin interstitial bid, store crash-reporter keys or record non-fatal
 * events, complete a DNS future, queue performance samples, and build, post and parse a Unity
 * OpenRTB bid request. Any type not listed falls through to the postback branch. If the type and
 * arguments don't match, run throws ClassCastException on whichever thread executes the task.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.webkit.ValueCallback
import android.widget.ImageView
import androidx.browser.customtabs.CustomTabsSession
import androidx.room.QueryInterceptorDatabase
import androidx.work.WorkRequest
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerUpdater
import androidx.work.impl.utils.futures.SettableFuture
import com.amazon.device.ads.DtbOmSdkSessionManager
import com.renrafen.lib.applive.util.LiveLog
import com.renrafen.lib.config.GlobalConfig
import com.applovin.biddingkit.applovin.AppLovinBidder
import com.applovin.biddingkit.gen.AppLovinAdFormat
import com.applovin.biddingkit.utils.RandomString
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.impl.sdk.AppLovinError
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinPostbackListener
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose
import com.lanbelor.ads.AmberAdSdk
import com.unity.biddingkit.gen.FBAdBidAuctionType
import com.unity.biddingkit.http.client.HttpMethod
import com.unity.biddingkit.http.client.HttpRequestException
import com.unity.biddingkit.http.util.HttpStatusCode
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.operation.load.LoadOperationState
import com.unity3d.services.core.properties.SdkProperties
import com.unity3d.services.core.webview.WebView
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.nio.charset.Charset
import java.util.UUID
import java.util.concurrent.CompletableFuture

/**
 * The primary constructor checks nothing, so whoever builds a task must put values in data, arg1
 * and arg2 whose runtime types are exactly what the branch for type casts them to.
 */
class DispatchTask(val data:Any?,val arg1:Any?,val arg2:Any?,val type:Int) :Runnable
{
    // Used for the ad-load failure case: the listener goes into arg1 and the error into arg2, with
    // type 1, which is the slot order branch 1 casts them back from.
    constructor(sdkHandler:AppLovinAdServiceImpl,ad: AppLovinError, listener:AppLovinAdLoadListener):this(sdkHandler,listener,ad,1)
    override fun run() {
        // The local copies let the bare "x as T" statements below smart-cast each value for the
        // rest of its branch.
        val data=data
        val arg1=arg1
        val arg2=arg2
        when(type)
        {
            0-> {
                // The slots are swapped relative to the call: the listener sits in arg1 and the ad
                // in arg2, and both are passed as (service, ad, listener).
                val ad = arg2 as AppLovinAd
                val serviceListener = arg1 as AppLovinAdLoadListener
                AppLovinAdServiceImpl.g(data as AppLovinAdServiceImpl, ad, serviceListener)
            }
            1-> {
                AppLovinAdServiceImpl.b(data as AppLovinAdServiceImpl,arg2 as AppLovinError, arg1 as AppLovinAdLoadListener)
            }
            2-> {
                //applovin
                data as AppLovinBidLoader
                // Here data is only used for its tracker; the loader that receives the bid comes
                // from the callback in arg2.
                arg2 as BidResultCallback
                val log = data.tracker
                log.mark("_4_bidding")
                val applovinBidder = AppLovinBidder.Builder(
                    GlobalConfig.getInstance().globalContext.packageName, "Android",
                    AppLovinAdFormat.INTERSTITIAL, arg1 as String
                ).build() as AppLovinBidder
                // The random load id serves as the bid request id and is also stored as the
                // loader's auctionId.
                val applovinLoadID = RandomString.get()
                val adToken = applovinBidder.requestBid(applovinLoadID)
                // All three checks must pass before the loader is filled in; otherwise the else
                // branch reports the reason through the callback instead of the loader.
                if (adToken != null && adToken.price > 0 && !TextUtils.isEmpty(adToken.payload)) {
                    val loader = arg2.loader as AppLovinBidLoader
                    loader.bidder = applovinBidder
                    loader.auctionId = applovinLoadID
                    loader.bid = adToken
                    // scale the bid price down by 100
                    loader.price = adToken.price / 100
                    // Listeners hear about the bid before any load is tried, so they are notified
                    // even if the load fails right after for lack of an activity or an unsupported
                    // type.
                    for ( b in loader.bidListeners as ArrayList<BidListener>) {
                        b.onBid(loader)
                    }
                    val payload = adToken.payload
                    // A missing activity is reported as a load failure through loadListener, not
                    // as a bid failure, because the bid itself succeeded.
                    if (loader.activityHolder.currentActivity() == null) {
                        loader.loadListener.onLoadFailed(loader, AdErrors.create(loader, "activity is null"))
                    } else {
                        val aDConfigInfo = loader.config
                        // Only adTypeId 3 starts a token load; any other value fails, for example
                        // 2 gives the message "Don't support AdTypeId:2.".
                        if (aDConfigInfo.adTypeId == 3) {
                            val tokenAd = AppLovinTokenAd(loader, payload)
                            // The token ad's price comes from loader.resolvePrice(), not straight
                            // from the bid token.
                            tokenAd.price = loader.resolvePrice()
                            // The ad is registered with the tracker before the SDK load starts, so
                            // tracking is in place when the load listener fires.
                            tokenAd.tracker.register(tokenAd)
                            AppLovinSdk.getInstance(tokenAd.appContext())
                                .adService.loadNextAdForAdToken(tokenAd.adToken, tokenAd.adLoadListener)
                        } else {
                            loader.loadListener.onLoadFailed(
                                loader, AdErrors.create(
                                    loader,
                                    "Don't support AdTypeId:" + aDConfigInfo.adTypeId + "."
                                )
                            )
                        }
                    }
                } else {
                    // The failure reason comes from the first check that fails, in the same order
                    // as the success test: missing token, then a non-positive price, then an empty
                    // payload.
                    if (adToken == null) {
                        arg2.onBidFailed("applovin bid is null")
                    } else {
                        if (adToken.price <= 0) {
                            arg2.onBidFailed("applovin bid price is not greater than 0")
                        } else {
                            if (TextUtils.isEmpty(adToken.payload)) {
                                arg2.onBidFailed("applovin bid payload is null")
                            }else {
                                arg2.onBidFailed("applovin bid is invalid")
                            }
                        }
                    }
                }
            }
            3-> {
                // The callback slot may be null, and it is passed on as-is.
                ScriptWebView.evaluateScript(data as ScriptWebView,arg1 as String,arg2 as ValueCallback<String>?)
            }
            4-> {
                data as BiConsumer<String, EventPayload>
                // The key in arg1 and the payload in arg2 are handed to the consumer in that
                // order.
                data.accept(arg1 as String, arg2 as EventPayload);
            }
            5-> {
                data as CrashReporter
                arg1 as String
                arg2 as String
                val core = data.core
                // Stores arg1 as the custom key and arg2 as its value in the reporter's key-value
                // store.
                try {
                    (core.metadata.customKeys as KeyValueStore).put(arg1,arg2)
                } catch (e: IllegalArgumentException) {
                    val context = core.context
                    // A rejected key is swallowed quietly unless a context exists and the app is
                    // built debuggable; only then is the IllegalArgumentException rethrown out of
                    // run.
                    if (context != null
                        && (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                    ) {
                        throw e
                    }
                }
            }
            6 -> {
                data as CrashReporter
                val core = data.core
                // This captures the thread that runs the task, not the one that created it, and
                // records it with the event.
                val thread = Thread.currentThread()
                val currentTimeMillis = System.currentTimeMillis()
                val handler = core.uncaughtHandler
                // skip while an uncaught exception is being handled
                if (handler == null || !handler.handling.get()) {
                    // Integer division drops the milliseconds, so for example 12345 ms becomes 12
                    // s.
                    val timestampSeconds = currentTimeMillis / 1000L
                    val sessionId = core.currentSessionId()
                    // If no session is open, the event is dropped and nothing is reported.
                    if (sessionId != null) {
                        val event = EventMetadata(arg2 as Map<String, String>, sessionId, timestampSeconds)
                        // arg1 is the exception and arg2 the custom-key map; the event is always
                        // written with type "error" and the false flag.
                        core.eventWriter.write(arg1 as Exception, thread, "error", event, false)
                    }
                }
            }
            7 -> {
                DtbOmSdkSessionManager.c(data as DtbOmSdkSessionManager,arg1 as View,arg2 as FriendlyObstructionPurpose)
            }
            8 -> {
                val intent = arg1 as Intent
                val source = arg2 as TaskCompletionSource<Void?>
                data as IntentTaskService
                // The finally block always completes the TaskCompletionSource with null, even when
                // handleIntent throws; that exception still propagates out of run after the result
                // is set.
                try {
                    data.handleIntent(intent)
                } finally {
                    source.setResult(null)
                }
            }
            9 -> {
                ImageViewUtils.g(data as com.applovin.impl.sdk.j,arg1 as Bitmap,arg2 as ImageView)
            }
            10 -> {
                data as String
                arg1 as Bundle
                arg2 as Context
                LiveLog.a(data,arg1,arg2)
            }
            11 -> {
                LoadOperationState.b(data as LoadOperationState,arg1 as UnityAds.UnityAdsLoadError,arg2 as String);
            }
            12 -> {
                // The view, the ad in arg1 and the listener in arg2 go straight to the helper.
                MaxAdViewImpl.m(data as MaxAdViewImpl,arg1 as com.applovin.impl.mediation.ads.a_2.a_3,arg2 as com.applovin.impl.mediation.d.b);
            }
            13 -> {
                MaxFullscreenAdImpl.b.a(data as MaxFullscreenAdImpl.b,arg1 as String,arg2 as MaxError);
            }
            14 -> {
                // This branch passes bind arguments as an array, while type 15 below passes the
                // same query with a List.
                QueryInterceptorDatabase.g(data as QueryInterceptorDatabase,arg1 as String,arg2 as Array<Any>);
            }
            15 -> {
                QueryInterceptorDatabase.d(data as QueryInterceptorDatabase,arg1 as String,arg2 as List<Any>);
            }
            16 -> {
                SdkProperties.a(data as IUnityAdsInitializationListener,arg1 as UnityAds.UnityAdsInitializationError,arg2 as String);
            }
            17 -> {
                SessionManager.b(data as SessionManager,arg1 as android.content.Context,arg2 as PerfSession);
            }
            18 -> {//dns
                val future = arg1 as CompletableFuture<Any?>
                val request = arg2 as org.xbill.DNS.b
                data as DnsQueryRunner
                try {
                    // The future completes with whatever send returns; an IOException completes it
                    // exceptionally so anyone waiting sees the failure.
                    future.complete(data.send(request))
                } catch (e: IOException) {
                    future.completeExceptionally(e)
                }
            }
            19 -> {
                data as PerfTransport
                // Types 19, 20 and 21 differ only in which sample kind goes into the fresh record
                // builder; each queues one sample tagged with the process state from arg2.
                val builder = PerfRecord.newBuilder()
                builder.setGaugeSample(arg1 as GaugeSample)
                data.enqueue(builder, arg2 as ApplicationProcessState)
            }

            20 -> {
                data as PerfTransport
                val builder = PerfRecord.newBuilder()
                builder.setTraceSample(arg1 as TraceSample)
                data.enqueue(builder, arg2 as ApplicationProcessState)
            }

            21 -> {
                data as PerfTransport
                val builder = PerfRecord.newBuilder()
                builder.setNetworkSample(arg1 as NetworkSample)
                data.enqueue(builder, arg2 as ApplicationProcessState)
            }

            22 -> {
                // Unity bid: arg1 is the placement or app string for the bid parameters, and arg2
                // is the BidCallback that is called back on the main thread once the HTTP round
                // trip, run synchronously here, is done.
                data as UnityBidLoader
                val log = data.tracker
                log.mark("_4_bidding")
                val globalContext = GlobalConfig.getInstance().globalContext

                // The bidder config is built with the loader's placement config and the constant
                // 3.
                val adid = BidRequestParams(globalContext.packageName, UnityBidderConfig(data.placementConfig, 3), arg1 as String)
                adid.testMode = AmberAdSdk.getInstance().isTestAd
                val bidder = UnityBidder(adid)
                val uUID = UUID.randomUUID()
                // The auction id is the first 20 of the 32 hex characters of a random UUID with
                // the dashes removed.
                val str = uUID.toString().replace("-", "").substring(0, 20)
                val t = BidNotifier()
                val notifiers = bidder.notifiers as MutableMap<String, BidNotifier>
                // The notifier is registered under the auction id before the request goes out, so
                // the result can be attached to it by the same key afterwards.
                notifiers.put(str, t)
                val startTime = System.currentTimeMillis()
                val url = (bidder.config as BidderConfig).endpointUrl
                // The auction id is set on the params before the JSON is built, so the request
                // "id" matches the notifier key.
                adid.auctionId = str

                val context = GlobalConfig.getInstance().globalContext
                val requestBody = JSONObject()
                // gdpr stays 0 if a JSONException aborts the build before the consent flag is
                // read.
                var gdpr = 0
                try {
                    requestBody.put("id", adid.auctionId)
                    requestBody.put("imp", ImpressionBuilder.build(adid))
                    // 设置测试模式标志
                    requestBody.put("test", if (adid.testMode) 1 else 0)

                    val mBidApp =
                            JSONObject().put("id", adid.appId).put("bundle", GlobalConfig.getInstance().globalContext.packageName)
                    // The version stays an empty string if the package lookup fails.
                    var version: String? = ""
                    val pm = context.packageManager
                    try {
                        version = pm.getPackageInfo(context.packageName, 0).versionName
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                    }
                    mBidApp.put("ver", version)

                    requestBody.put("app", mBidApp)

                    // device设置(device)
                    // Device object describing the device on which the ad will be displayed
                    val mBidDevice =JSONObject().put("model", Build.MODEL).put("make", Build.MANUFACTURER)
                        .put("os", "android")
                        .put("osv", Build.VERSION.RELEASE)
                        .put("h",GlobalConfig.getInstance().globalContext.resources.displayMetrics.heightPixels)
                        .put("w",GlobalConfig.getInstance().globalContext.resources.displayMetrics.widthPixels)

                    val conn =
                        GlobalConfig.getInstance().globalContext
                            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // A null or disconnected network leaves connectionType at 0, and so do
                    // transport types other than wifi, ethernet and mobile.
                    val netInfo = conn.activeNetworkInfo
                    // OpenRTB connection types: 0 unknown, 1 ethernet, 2 wifi, 3 cellular, 4 2G, 5 3G, 6 4G
                    var connectionType = 0
                    if (netInfo != null && netInfo.isConnected) {
                        if (netInfo.type == ConnectivityManager.TYPE_WIFI) {
                            connectionType = 2
                        } else if (netInfo.type == ConnectivityManager.TYPE_ETHERNET) {
                            connectionType = 1
                        } else if (netInfo.type == ConnectivityManager.TYPE_MOBILE) {
                            // Mobile subtypes are sorted into the 2G, 3G and 4G codes; any subtype
                            // not listed gets the generic cellular code 3.
                            when (netInfo.subtype) {
                                1, 2, 4, 7, 11, 16 -> connectionType = 4
                                3, 5, 6, 8, 9, 10, 12, 14, 15, 17 -> connectionType = 5
                                13, 18, 19 -> connectionType = 6
                                else -> connectionType = 3
                            }
                        }
                    }
                    mBidDevice.put("connectiontype", connectionType)

                    //是否允许跟踪广告id
                    if (PrivacyConsent.isGranted(GlobalConfig.getInstance().globalContext)) {
                        // getAdvertisingIdInfo is a blocking Play Services call; every failure,
                        // including Play Services being absent, ends up as an empty ifa.
                        var info: AdvertisingIdClient.Info? = null
                        info = try {
                            AdvertisingIdClient.getAdvertisingIdInfo(GlobalConfig.getInstance().globalContext)
                        } catch (e: GooglePlayServicesNotAvailableException) {
                            null
                        } catch (e: GooglePlayServicesRepairableException) {
                            null
                        } catch (e: Exception) {
                            null
                        }
                        mBidDevice.put("ifa", if (info != null) info.getId() else "")
                    } else {
                        mBidDevice.put("ifa", "")
                    }
                    mBidDevice.put("js", 1)

                    requestBody.put("device", mBidDevice)
                    // user设置(user)
                    // User object containing information known about the human user of the device
                    val mBidUser = JSONObject()
                    // One consent flag drives both regs flags below: gdpr and ccpa are both 1 when
                    // consent is granted and both 0 otherwise.
                    gdpr=if (PrivacyConsent.isGranted(context)) 1 else 0;
                    mBidUser.put("buyeruid", adid.buyerUid).put("ext", JSONObject())

                    requestBody.put("user", mBidUser)
                    requestBody.put("at", (adid.auctionType as FBAdBidAuctionType).value)
                    // tmax matches the 10000 ms client timeout set below.
                    requestBody.put("tmax", 10000)
                    var reg =JSONObject()
                    reg.put("ext",JSONObject().put("gdpr", gdpr).put("ccpa", gdpr))
                    requestBody.put("regs", reg)
                    requestBody.put("ext",JSONObject().put("mediationname","spirit_ads"))

                } catch (e: JSONException) {
                    // the request is sent as far as it was built
                }
                // Logs the full request body, including the ifa value when consent allowed it.
                BidLog.log("Bid request for Unity: " + requestBody.toString())
                //httpclient post
                var s = requestBody.toString()
                val builder = BidHttpClients.create()
                builder.timeoutMillis = 10000
                // The body is sent as UTF-8 bytes with a JSON content type.
                var body =s.toByteArray(Charset.forName("UTF-8"))
                val httpRequest = BidUrlRequest(url,0)
                httpRequest.method = HttpMethod.POST
                httpRequest.contentType ="application/json"
                httpRequest.body = body
                // Any failure during execute gives a null response, which is then treated the same
                // as an empty response.
                val response: BidHttpResponse? = try {
                    builder.execute(httpRequest)
                } catch (e: HttpRequestException) {
                    null
                } catch (e: Exception) {
                    HttpRequestException(e, null)
                    null
                }

                // bidResult stays null unless the response has a non-empty body, and the callback
                // then gets null.
                var bidResult :UnityBidResult?=null;
                if (response == null) {
                    BidLog.log("Got empty http response")
                } else {
                    val httpStatus = response.statusCode
                    BidLog.log("Bid request for Unity finished. HTTP status: " + httpStatus +
                            ". " + "Time taken: " + (System.currentTimeMillis() - startTime) + "ms")
                    val strResponse: String? = response.body?.let { String(it) }
                    if (!TextUtils.isEmpty(strResponse)) {
                        BidLog.log("Bid response from Unity: $strResponse")
                        // Fields are preset to empty strings, so a parse that stops part-way
                        // leaves "" rather than null in anything not yet read.
                        bidResult = UnityBidResult()
                        bidResult.adMarkup=""
                        bidResult.lossUrl=""
                        bidResult.noticeUrl=""
                        bidResult.billingUrl=""
                        bidResult.bidId=""

                        // only the first bid of the first seat is read
                        try {
                            val bodyObj = JSONObject(response.body?.let { String(it) })
                            var bid = bodyObj.getJSONArray("seatbid").getJSONObject(0)
                                .getJSONArray("bid").getJSONObject(0)
                            bidResult.bidId = bodyObj.getString("id")
                            bidResult.lossUrl = bid.getString("lurl")
                            bidResult.billingUrl = bid.getString("burl")
                            bidResult.noticeUrl = bid.getString("nurl")
                            bidResult.adMarkup = bid.getString("adm")
                            // The price is scaled up by 100, so for example 1.25 becomes 125.0.
                            bidResult.price = bid.getDouble("price") * 100
                        } catch (e: Exception) {
                            // a malformed response keeps the fields read so far
                        }
                    } else {
                        val mHttpCode = HttpStatusCode.getValue(httpStatus)
                        val errorMessage = mHttpCode.errorMessage
                    }
                }

                // The result, which may be null, is stored on the notifier registered under this
                // auction id.
                if (notifiers.containsKey(str)) {
                    (notifiers[str] as BidNotifier).result = bidResult
                } else {
                    BidLog.log("Failed to find bidder in notifiers list")
                }
                // The result, the bidder and the auction id are posted to the main looper, so
                // BidCallback never runs on the thread that did the network work.
                Handler(Looper.getMainLooper()).post(BidResultDispatch(bidResult, arg2 as BidCallback, bidder, str))
            }
            23 -> {
                // The script in arg1 and the optional callback in arg2 are passed to the static
                // helper.
                data as WebView
                arg1 as String
                arg2 as ValueCallback<String>?
                WebView.a(data,arg1,arg2)
            }
            24->{//worker
                // The future, the WorkManager instance and the request are passed through
                // unchanged.
                WorkerUpdater.b(data as SettableFuture<*>,arg1 as WorkManagerImpl,arg2 as WorkRequest)
            }

            25 -> {
                // Forwards a shared-preference listener in arg1 and a key string in arg2.
                data as com.anythink.core.common.r.a.a_2
                arg1 as SharedPreferences.OnSharedPreferenceChangeListener
                arg2 as String
                com.anythink.core.common.r.a.a_2.b(data,arg1,arg2)
            }
            26 -> {
                data as com.applovin.impl.adview.a_2
                arg1 as String
                arg2 as String
                com.applovin.impl.adview.a_2.m(data,arg1,arg2)
            }
            27 -> {
                // Types 27 and 28 both pass a CustomTabsSession in arg2; 27 pairs it with one ad
                // and 28 with a list of URIs.
                data as com.applovin.impl.a1
                arg1 as com.applovin.impl.sdk.ad.b
                arg2 as CustomTabsSession
                com.applovin.impl.a1.c(data,arg1,arg2)
            }
            28 -> {
                data as com.applovin.impl.a1
                arg1 as List<Uri>
                arg2 as CustomTabsSession
                com.applovin.impl.a1.a(data,arg1,arg2)
            }
            else -> {
                // Every type not listed above, including negative or out-of-range values, ends up
                // here and is cast as a postback request.
                data as com.applovin.impl.sdk.network.b
                arg1 as com.applovin.impl.sdk.network.d
                arg2 as AppLovinPostbackListener
                com.applovin.impl.sdk.network.b.e(data,arg1,arg2)
            }
        }
    }
}
