/*
 * A single adapter class implements many listener and helper interfaces, and the constructor's
 * integer kind together with the cast type of target decides which behaviour a given instance has.
 * An instance only works for callbacks whose casts match the object it was built with; any other
 * call fails with ClassCastException. Ad callbacks update the wrapped splash or interstitial
 * holder, then notify its listener, analytics and event dispatcher. Shared flags such as isLoaded
 * and hasCallback ensure a load outcome is reported once. The other kinds wrap a digest buffer, a
 * file channel, a stream copier, consent status maps, a barcode encoder or task completion.
 */
package app.core

import android.content.res.Resources
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import android.util.Pair
import androidx.datastore.core.DataStore
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATCustomContentInfo
import com.anythink.core.api.ATSDKGlobalSetting
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitialListener
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.internal.client.zzbd
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.util.zzbw
import com.google.android.gms.ads.internal.util.zze
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.nonagon.signalgeneration.zzaa
import com.google.android.gms.ads.nonagon.signalgeneration.zzau
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.internal.ads.zzbbm
import com.google.android.gms.internal.ads.zzbkq
import com.google.android.gms.internal.ads.zzbwi
import com.google.android.gms.internal.ads.zzcdq
import com.google.android.gms.internal.ads.zzfll
import com.google.android.gms.internal.ads.zzfnj
import com.google.android.gms.internal.ads.zzgal
import com.google.android.gms.internal.consent_sdk.zzat
import com.google.android.gms.internal.consent_sdk.zzay
import com.google.android.gms.internal.consent_sdk.zzaz
import com.google.android.gms.internal.consent_sdk.zzbm
import com.google.android.gms.internal.consent_sdk.zzbs
import com.google.android.gms.internal.consent_sdk.zzbu
import com.google.android.gms.internal.consent_sdk.zzby
import com.google.android.gms.internal.consent_sdk.zzdi
import com.google.android.gms.internal.consent_sdk.zzdj
import com.google.android.gms.internal.consent_sdk.zzdl
import com.google.android.gms.internal.consent_sdk.zzdn
import com.google.android.gms.measurement.internal.zzjw
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.zxing.BarcodeFormat
import com.lanbelor.ads.AmberAdSdk
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.lang.reflect.Field
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.util.ArrayList
import java.util.EnumMap
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import kotlin.Result
import kotlin.collections.CollectionsKt

/**
 * Shared callback whose behaviour is picked by [kind]; [target] is the object each callback acts on.
 */
class AdListenerAdapter(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : AdEventListener,
    DigestUpdater,
    ValueMapper,
    OnUserEarnedRewardListener,
    FileChannelOpener,
    AdLoadedListener,
    FileEncoder,
    OnCompleteListener<Any?>,
    ATInterstitialListener,
    ATSplashAdListener,
    BarcodeWriter,
    LoaderFactory,
    ValueProvider,
    zzdn<Any?>,
    zzat,
    zzgal<Any?>,
    zzfnj,
    InitializationCompleteCallback {
    /**
     * Builds a chain of consent components around a fresh zzdi target with kind 23. It throws
     * NullPointerException up front for a null instance. The final step stores the wrapped result
     * on the target and throws IllegalStateException if the target already holds one, so that
     * assignment can happen only once.
     */
    constructor(component: ConsentComponent, instance: zzbm?) : this(zzdi(), 23) {
        val factory = component.applicationFactory
        val contextProvider = zzdj.a(zzbu(factory))
        if (instance == null) {
            throw NullPointerException("instance cannot be null")
        }
        val instanceFactory = zzdl(instance)
        val moduleId = ConsentModule.id
        val formModuleId = ConsentFormModule.id
        val factory2 = component.applicationFactory
        val sharedProvider = component.sharedProvider
        val delegate = target as zzdi
        val zzbyInstance = zzby(factory2, contextProvider, component.requestProvider, component.executorProvider, delegate, sharedProvider)
        val zzbsInstance = zzbs(contextProvider, zzbyInstance)
        val zzazInstance = zzaz(factory2, component.infoProvider, contextProvider, sharedProvider, instanceFactory, zzbsInstance)
        val zzdjInstance = zzdj.a(zzazInstance)
        val it = target as zzdi
        if (it.n != null) {
            throw IllegalStateException()
        }
        it.n = zzdjInstance
    }

    /**
     * Copies the caller's entries into a new EnumMap rather than keeping the caller's map, so
     * later changes to either map do not affect the other.
     */
    constructor(map: EnumMap<zzjw, ConsentSource?>) : this(EnumMap<zzjw, ConsentSource?>(zzjw::class.java), 24) {
        (target as EnumMap<zzjw, ConsentSource?>).putAll(map)
    }

    /**
     * Creates the target that matches kind: 17 gets an encoder for encode, 20 gets the 8-byte
     * buffer that updateDigest needs for one long, and 24 gets the status map. Any other kind gets
     * an empty HashMap.
     */
    constructor(kind: Int) : this(
        when (kind) {
            17 -> Ean13Encoder(0)
            20 -> ByteBuffer.allocate(8)
            24 -> EnumMap<zzjw, ConsentSource?>(zzjw::class.java)
            else -> HashMap<Any?, Any?>()
        },
        kind,
    )

    /**
     * Makes the field accessible once here so that setField can write non-public fields without
     * repeating the call.
     */
    constructor(field: Field) : this(field, 10) {
        field.isAccessible = true
    }

    constructor(loadListenerImpl: AdLoadListener2) : this(loadListenerImpl, 4)

    /**
     * The isLoaded guard is shared with onAdLoadTimeout and onNoAdError, so only the first of the
     * three reaches the listener. The revenue listener is attached only on a successful first
     * load. The isTimeout argument is not read.
     */
    override fun onAdLoaded(isTimeout: Boolean) {
        val holder = target as SplashAdHolder
        if (!holder.isLoaded) {
            holder.isLoaded = true
            holder.mListener.onLoaded(holder)
            holder.mEventDispatcher.dispatchLoaded(holder)
            (holder.splashAd as ATSplashAd).setAdRevenueListener(
                RevenueListenerAdapter(holder, 2),
            )
        }
    }

    /**
     * Stores the captured entry in the cache's concurrent map under the cache key's id, replacing
     * any earlier entry with that id.
     */
    override fun onAdLoaded() {
        when (kind) {
            7 -> with(target as CapturedValues) {
                ((third as AdCache).entries as ConcurrentHashMap<Any?, Any?>).put((second as CacheKey).id, first as CachedEntry)
            }
            else -> with(target as CapturedValues) {
                ((third as AdCache).entries as ConcurrentHashMap<Any?, Any?>).put((second as CacheKey).id, first as CachedEntry)
            }
        }
    }

    /**
     * Feeds keyBytes and then the 8 bytes of the long into the digest. The lock is needed because
     * one buffer is shared by all callers, and resetting the position to 0 makes putLong overwrite
     * the same 8 bytes each time. With the default big-endian order, 1L is written as seven zero
     * bytes followed by 0x01.
     */
    override fun updateDigest(keyBytes: ByteArray, value: Any?, digest: MessageDigest) {
        val number = value as Long
        digest.update(keyBytes)
        val buffer = target as ByteBuffer
        synchronized(buffer) {
            (buffer as Buffer).position(0)
            digest.update(buffer.putLong(number).array())
        }
    }

    override fun apply(obj: Any?): Any? =
        ((target as com.google.common.collect.K).w as com.google.common.collect.M).w.row(obj)

    /**
     * A statSize of -1 means the descriptor is not a regular file. In that case the descriptor is
     * closed before throwing, so it is not leaked. Otherwise the returned channel's stream closes
     * the descriptor when the channel is closed.
     */
    @Throws(IOException::class)
    override fun openFileChannel(): FileChannel {
        val parcelFileDescriptor = target as ParcelFileDescriptor
        return if (parcelFileDescriptor.statSize != -1L) {
            ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor).channel
        } else {
            parcelFileDescriptor.close()
            throw IllegalArgumentException(
                "Not a file: $parcelFileDescriptor",
            )
        }
    }

    /**
     * Kind 25 logs success and, when flag E9 is on, reports an "sgs" event with the current retry
     * count. It then sets the flag that s reads to stop further retries. Kind 27 sends an
     * attribution report for the given string, using attribution info only when g() is non-null.
     * Any other kind removes its pending request from the shared zzbwi.l collection.
     */
    override fun c(obj: Any?) {
        val obj2 = target
        when (kind) {
            25 -> {
                val zza = zze.zza
                zzo.zze("Initialized webview successfully for SDKCore.")
                val flag = zzbbm.E9
                if (zzbd.zzc().a(flag) as Boolean) {
                    val arrayOfPairs = arrayOfNulls<Pair<String, String>>(5)
                    val zzau = obj2 as zzau
                    val zzb = zzau.D
                    arrayOfPairs[0] = Pair("se", "query_g")
                    arrayOfPairs[1] = Pair("ad_format", AdFormat.BANNER.name)
                    arrayOfPairs[2] = Pair("rtype", Integer.toString(6))
                    arrayOfPairs[3] = Pair("scar", "true")
                    arrayOfPairs[4] = Pair("sgi_rn", Integer.toString(zzau.V.get()))
                    zzaa.zzd(zzb, null, "sgs", *arrayOfPairs)
                    zzau.U.set(true)
                }
            }
            27 -> {
                val str = obj as String
                val zzcdq = obj2 as zzcdq
                val attributionInfo = if (zzcdq.g() != null) zzcdq.g().x0 else null
                zzbw(zzcdq.context, zzcdq.zzm().afmaVersion, str, null, attributionInfo).zzb()
            }
            else -> {
                zzbwi.l.remove(obj2 as PendingRequest)
            }
        }
    }

    /**
     * Only kind 4 forwards the event; every other kind ignores it.
     */
    override fun onAdLoadSuccess(ad: Ad) {
        val obj = target
        val kind = this.kind
        when (kind) {
            4 -> {
                (obj as AdLoadListener2).onAdLoadSuccess(ad)
            }
        }
    }

    /**
     * The shared initializing state is cleared before the provider is told about the failure, so
     * the provider already sees initialization as finished.
     */
    fun onInitFailed(i: Int, initError: AdError3) {
        UnityBidderProvider.initState.setInitializing(false)
        (target as UnityBidderProvider).onInitFailed(initError)
    }

    override fun onAdRequest(ad: Ad) {
        val obj = target
        when (kind) {
            4 -> {
                (obj as AdLoadListener2).onAdRequest(ad)
            }
        }
    }

    fun onInitSuccess(i: Int) {
        UnityBidderProvider.initState.setInitializing(false)
        (target as UnityBidderProvider).onInitSucceeded()
    }

    /**
     * Builds a new repository around the provider's DataStore on every call.
     */
    override fun get(): Any = StoreRepository((target as StoreProvider).get() as DataStore<*>)

    /**
     * IllegalAccessException is turned into AssertionError, because the constructor already made
     * the field accessible.
     */
    fun setField(obj: Serializable?, value: Any?) {
        try {
            (target as Field).set(obj, value)
        } catch (e10: IllegalAccessException) {
            throw AssertionError(e10)
        }
    }

    fun getInfo(): zzay = (target as zzdi).zza() as zzay

    /**
     * Copies the stream to the file through a 64 KiB buffer taken from the pool, and the buffer
     * goes back to the pool on every exit path. An IOException yields false. Any other Throwable
     * is rethrown after the output file is closed. The input stream is not closed here and stays
     * with the caller.
     */
    override fun copyStreamToFile(data: Any?, outputFile: File, options: EncodeOptions): Boolean {
        val input = data as InputStream
        val pool = target as BufferPool
        val buffer = pool.obtain(ByteArray::class.java, 65536) as ByteArray
        var fileOutputStream: OutputStream? = null
        try {
            fileOutputStream = FileOutputStream(outputFile)
            while (true) {
                val read = input.read(buffer)
                if (read == -1) break
                fileOutputStream.write(buffer, 0, read)
            }
            fileOutputStream.close()
        } catch (e5: IOException) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close()
                } catch (e52: IOException) {
                }
            }
            pool.release(buffer)
            return false
        } catch (th: Throwable) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close()
                } catch (e52: IOException) {
                }
            }
            pool.release(buffer)
            throw th
        }
        // The stream was already closed inside the loop's try block. Closing a FileOutputStream a
        // second time has no effect, so this only repeats the close.
        try {
            fileOutputStream?.close()
        } catch (e5: IOException) {
        }
        pool.release(buffer)
        return true
    }

    /**
     * Only GeneralSecurityException becomes false; any other exception from the check reaches the
     * caller.
     */
    fun verifyFile(file: File): Boolean {
        val zzfllVar = target as zzfll
        return try {
            zzfllVar.a(file)
        } catch (e2: GeneralSecurityException) {
            false
        }
    }

    /**
     * Maps a numeric code to a source. For example, -20 and 0 both give API, 30 gives
     * INITIALIZATION, and an unlisted value such as 5 gives UNSET.
     */
    fun setStatusFromCode(type: zzjw, i: Int) {
        val status = when (i) {
            -30 -> ConsentSource.TCF
            -20 -> ConsentSource.API
            -10 -> ConsentSource.MANIFEST
            0 -> ConsentSource.API
            30 -> ConsentSource.INITIALIZATION
            else -> ConsentSource.UNSET
        }
        val enumMap = target as EnumMap<zzjw, ConsentSource?>
        enumMap.put(type, status)
    }

    /**
     * Wraps the registry's Uri-to-InputStream loader so that resource references are served from
     * these Resources.
     */
    override fun buildLoader(registry: DataLoaderRegistry): DataLoader {
        val loader = registry.build(Uri::class.java, InputStream::class.java)
        val resources = target as Resources
        return ResourceDataLoader(resources, loader)
    }

    override fun onAdClick(entity: ATAdInfo) {
        val it = target as SplashAdHolder
        it.mAnalytics.onAdClicked(it)
        it.mEventDispatcher.dispatchClick(it)
    }

    /**
     * Analytics records the close before onDismissed runs on the holder.
     */
    override fun onAdDismiss(
        entity: ATAdInfo,
        splashAdExtraInfo: ATSplashAdExtraInfo,
    ) {
        val it = target as SplashAdHolder
        it.mAnalytics.onAdClosed(it)
        it.onDismissed()
    }

    /**
     * Reports a timeout as failure code -1, but only if no load or no-ad result arrived first.
     */
    override fun onAdLoadTimeout() {
        val holder = target as SplashAdHolder
        if (!holder.isLoaded) {
            holder.isLoaded = true
            holder.mListener.onLoadFailed(holder, AdErrorResult(holder, -1, "onAdLoadTimeout"))
        }
    }

    override fun onAdShow(entity: ATAdInfo) {
        val it = target as SplashAdHolder
        it.mAnalytics.onAdShown(it)
        it.mEventDispatcher.dispatchShow(it)
    }

    /**
     * The exception is checked first, so a failed task resumes with failure. A cancelled task
     * without an exception cancels the result. Only the remaining case resumes with task.result.
     */
    override fun onComplete(task: Task<Any?>) {
        val exception = task.exception
        val it = target as CancellableResult
        if (exception != null) {
            it.resumeWith(Result.failure(exception))
        } else if (task.isCanceled) {
            it.cancel(null)
        } else {
            it.resumeWith(Result.success(task.result))
        }
    }

    /**
     * RemoteException is logged and swallowed, so the initialization callback never throws back to
     * the caller.
     */
    override fun onInitializationFailed(str: String?) {
        try {
            (target as zzbkq).zze(str)
        } catch (e5: RemoteException) {
            zzo.zzh("", e5)
        }
    }

    override fun onInitializationSucceeded() {
        try {
            (target as zzbkq).zzf()
        } catch (e5: RemoteException) {
            zzo.zzh("", e5)
        }
    }

    override fun onInterstitialAdClicked(aTAdInfo: ATAdInfo?) {
        val it = target as ToponInterstitialAd
        it.mAnalytics.onAdClicked(it)
        it.mEventDispatcher.dispatchClick(it)
    }

    override fun onInterstitialAdClose(aTAdInfo: ATAdInfo?) {
        val it = target as ToponInterstitialAd
        it.mAnalytics.onAdClosed(it)
    }

    /**
     * hasCallback is shared with onInterstitialAdLoaded, so only the first load outcome reaches
     * the listener. A missing or non-numeric error code becomes -1.
     */
    override fun onInterstitialAdLoadFail(adError: AdError?) {
        if ((target as ToponInterstitialAd).hasCallback) {
            return
        }
        (target as ToponInterstitialAd).hasCallback = true
        var parseInt = -1
        if (adError != null) {
            try {
                val code = adError.code
                if (code != null) {
                    parseInt = code.toInt()
                }
            } catch (e5: Exception) {
            }
        }
        val it = target as ToponInterstitialAd
        it.mListener.onLoadFailed(it, AdErrorResult(it, parseInt, adError?.desc))
    }

    /**
     * The same target is cast to both ToponInterstitialAd and AdController2, so the interstitial
     * object must implement both.
     */
    override fun onInterstitialAdLoaded() {
        if (AmberAdSdk.getInstance().isTestAd()) {
            Logger.log(
                "PriceHike - ToponInterstitialAd onInterstitialAdLoaded hasCallback: " + (target as ToponInterstitialAd).hasCallback,
                null,
            )
        }
        if ((target as ToponInterstitialAd).hasCallback) {
            return
        }
        val targetAdSrcCount = target as AdController2

        // The report setting is read once, so all three outcomes below use the same decision.
        val z = AdAnalytics.reportEnabled
        if (AmberAdSdk.getInstance().isTestAd()) {
            Logger.log("PriceHike - ToponHunterEcpm numList " + AdAnalytics.numList.joinToString("\u3001"), null)
        }
        // Ranks this ad among the configured eCPM levels and estimates its eCPM from its neighbours.
        val list = AdAnalytics.numList
        val arrayList = ArrayList<ATCustomContentInfo>(list.size)
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            arrayList.add(ATCustomContentInfo((iterator.next() as Number).toInt(), false))
        }
        // The ad's own eCPM entry is the only one built with true. Finding it again after the
        // review gives its rank among the levels.
        val mutableList = CollectionsKt.H(
            ATCustomContentInfo(targetAdSrcCount.reviewEcpm(), true),
            arrayList,
        )
        try {
            val customContentInfoList = ATSDKGlobalSetting
                .customContentResultReviewByInfos(mutableList)
                .customContentInfoList
            // -1 means the own entry was not found, which leads to the failure branch below.
            var i = -1
            if (customContentInfoList != null) {
                var index = 0
                for (next in customContentInfoList) {
                    if ((next.customContentObject as? Boolean) == true) {
                        i = index
                        break
                    }
                    index++
                }
            }
            if (i != -1) {
                // Rank 0 places the ad ahead of every level, so it takes the value at B(list).
                if (i == 0) {
                    targetAdSrcCount.ecpm = (CollectionsKt.B(list) as Number).toInt().toDouble()
                    Logger.log(
                        "PriceHike - ToponHunterEcpm success, ecpm is " + targetAdSrcCount.currentEcpm() + ", index is 0 ",
                        null,
                    )
                } else if (i == list.size) {
                    targetAdSrcCount.ecpm = (CollectionsKt.x(list) as Number).toInt() / 2.0
                    Logger.log(
                        "PriceHike - ToponHunterEcpm success, ecpm is " + targetAdSrcCount.currentEcpm() + ", index is " + list.size,
                        null,
                    )
                } else {
                    // A middle rank takes the average of its two neighbours. With 50 at index i
                    // and 80 at index i-1, the estimate is (80 + 50) / 2.0 = 65.0.
                    val mutableList2 = CollectionsKt.I(list)
                    val ecpm = (mutableList2[i] as Number).toInt()
                    val higherEcpm = (mutableList2[i - 1] as Number).toInt()
                    targetAdSrcCount.ecpm = (higherEcpm.toDouble() + ecpm) / 2.0
                    Logger.log(
                        "PriceHike - ToponHunterEcpm success, ecpm is " + targetAdSrcCount.currentEcpm() + ", index is " + i + ",  lowerEcpm is " + ecpm + ", higherEcpm is " + higherEcpm,
                        null,
                    )
                }
                if (z) {
                    val bundle = AdAnalytics.createBundle(targetAdSrcCount)
                    val controller = AnalyticsEvents2.defaultController
                    Analytics.putParam("result", bundle, "success")
                    Analytics.logEvent(bundle, "lib_topon_ecpm")
                }
            } else {
                Logger.log("PriceHike - ToponHunterEcpm failed, do nothing", null)
                if (z) {
                    val bundle = AdAnalytics.createBundle(targetAdSrcCount)
                    val controller = AnalyticsEvents2.defaultController
                    Analytics.putParam("result", bundle, "fail")
                    Analytics.logEvent(bundle, "lib_topon_ecpm")
                }
            }
        } catch (e5: Exception) {
            if (z) {
                val bundle = AdAnalytics.createBundle(targetAdSrcCount)
                val controller = AnalyticsEvents2.defaultController
                Analytics.putParam("result", bundle, "exception")
                Analytics.putParam("errMsg", bundle, e5.message)
                Analytics.logEvent(bundle, "lib_topon_ecpm")
            }
        }
        (target as ToponInterstitialAd).hasCallback = true
        val it = target as ToponInterstitialAd
        it.mListener.onLoaded(it)
        it.mEventDispatcher.dispatchLoaded(it)
    }

    override fun onInterstitialAdShow(aTAdInfo: ATAdInfo?) {
        val it = target as ToponInterstitialAd
        it.mAnalytics.onAdShown(it)
        it.mEventDispatcher.dispatchShow(it)
    }

    override fun onInterstitialAdVideoEnd(aTAdInfo: ATAdInfo?) {
    }

    /**
     * A video error goes to analytics only. It is not gated by hasCallback and does not reach the
     * load listener.
     */
    override fun onInterstitialAdVideoError(adError: AdError?) {
        var parseInt = -1
        if (adError != null) {
            try {
                val code = adError.code
                if (code != null) {
                    parseInt = code.toInt()
                }
            } catch (e5: Exception) {
            }
        }
        with(target as ToponInterstitialAd) {
            mAnalytics.onAdError(
                this,
                AdErrorResult(
                    this,
                    parseInt,
                    adError?.desc,
                ),
            )
        }
    }

    override fun onInterstitialAdVideoStart(aTAdInfo: ATAdInfo?) {
    }

    /**
     * A code that is null or not numeric becomes -1 through the caught exception.
     */
    override fun onNoAdError(adError: AdError) {
        val holder = target as SplashAdHolder
        if (!holder.isLoaded) {
            holder.isLoaded = true
            val parseInt = try {
                adError.code.toInt()
            } catch (e5: Exception) {
                -1
            }
            holder.mListener.onLoadFailed(holder, AdErrorResult(holder, parseInt, adError.desc))
        }
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        (target as RewardedAdWrapper).rewardListener.onUserEarnedReward()
    }

    fun putStatus(type: zzjw, status: ConsentSource?) {
        val enumMap = target as EnumMap<zzjw, ConsentSource?>
        enumMap.put(type, status)
    }

    /**
     * Kind 25 reports an "sgf" event with the failure reason. It retries only while flag E9 is on,
     * no success has been recorded by c, and the counter before incrementing is below the limit in
     * F9. For example, with a limit of 3, failures seen at counts 0, 1 and 2 retry, and the fourth
     * failure stops.
     */
    override fun s(th: Throwable) {
        val obj = target
        when (kind) {
            25 -> {
                com.google.android.gms.ads.internal.zzv.zzp()
                    .h("SignalGeneratorImpl.initializeWebViewForSignalCollection", th)
                val arrayOfPairs = arrayOfNulls<Pair<String, String?>>(6)
                val zzau = obj as zzau
                val zzb = zzau.D
                arrayOfPairs[0] = Pair("sgf_reason", th.message)
                arrayOfPairs[1] = Pair("se", "query_g")
                arrayOfPairs[2] = Pair("ad_format", AdFormat.BANNER.name)
                arrayOfPairs[3] = Pair("rtype", Integer.toString(6))
                arrayOfPairs[4] = Pair("scar", "true")
                val counter = zzau.V
                arrayOfPairs[5] = Pair("sgi_rn", Integer.toString(counter.get()))
                zzaa.zzd(zzb, null, "sgf", *arrayOfPairs)
                val zza = zze.zza
                zzo.zzh("Failed to initialize webview for loading SDKCore. ", th)
                val flag = zzbbm.E9
                if (!(zzbd.zzc().a(flag) as Boolean) || zzau.U.get()) {
                    return
                }
                val andIncrement = counter.getAndIncrement()
                val limitFlag = zzbbm.F9
                if (andIncrement >= (zzbd.zzc().a(limitFlag) as Int)) {
                    return
                }
                zzau.f2()
            }
            27 -> {
                com.google.android.gms.ads.internal.zzv.zzp()
                    .h("DefaultGmsgHandlers.attributionReportingManager", th)
            }
            else -> {
                zzbwi.l.remove(obj as PendingRequest)
            }
        }
    }

    /**
     * Only kind 24 gets a custom text form: "1" followed by one code per zzjw value in declaration
     * order. Types with no entry use UNSET's code.
     */
    override fun toString(): String {
        val obj = target
        if (kind != 24) {
            return super.toString()
        }
        val map = obj as EnumMap<zzjw, ConsentSource?>
        val types = zzjw.values()
        val sb = StringBuilder("1")
        for (t in types) {
            val status = map[t] ?: ConsentSource.UNSET
            sb.append(status.code)
        }
        return sb.toString()
    }

    /**
     * As with the other load callbacks, only kind 4 forwards the failure.
     */
    override fun onAdLoadFailure(ad: Ad, adError: AdErrorResult) {
        val obj = target
        val kind = this.kind
        when (kind) {
            4 -> {
                (obj as AdLoadListener2).onAdLoadFailure(ad, adError)
            }
        }
    }

    /**
     * A UPC-A code is encoded as EAN-13 with a leading zero, so "012345678905" becomes
     * "0012345678905". Any other format is rejected.
     */
    override fun encode(str2: String?, barcodeFormat: BarcodeFormat?, enumMap: EnumMap<*, *>?): BarcodeMatrix {
        if (barcodeFormat === BarcodeFormat.UPC_A) {
            return (target as Ean13Encoder).encode("0" + str2, BarcodeFormat.EAN_13, enumMap)
        }
        throw IllegalArgumentException("Can only encode UPC-A, but got $barcodeFormat")
    }

    /**
     * Returns a new ConsentRequester for the component's application on every call.
     */
    override fun zza(): Any {
        val component = target as ConsentComponent
        return ConsentRequester(component.application)
    }
}
