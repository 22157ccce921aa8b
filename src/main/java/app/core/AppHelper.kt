/*
 * Bundles many small single-purpose implementations into one class whose constructor argument kind
 * is read only by buildComponent, which uses it to pick between two component factories. The
 * companion's shared instances let static helpers reuse instance methods, as collectOtherViewTexts
 * does through AppListRoot.collectTexts. The text helpers walk a view tree through ViewTreeHelper
 * and collect lowercase strings. Each guards itself with CrashReporter: once a failure has been
 * reported for its key, later calls return null or false at once. The remaining members supply
 * strong-reference entry segments and nodes, DNS lookup, a SHA-256 digest holder and media data
 * sources read from file descriptors.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.android.gms.internal.ads.zzftk
import com.google.android.gms.internal.ads_identifier.zzj
import com.google.android.gms.internal.measurement.zzcn
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.perf.config.RemoteConfigManager
import com.weather.forecast.news.data.news.model.NewsArticle
import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicLong

class AppHelper(val kind: Int) : EventTracker, ComponentCreator, EntryHelper, HostResolver, PolicyFactory,
    kotlin.coroutines.e, ValueConverter, ValueMapper, DigestFactory, InstanceProvider, MediaSourceInitializer, zzcn,
    SplitStrategy, zzj {

    /**
     * Discards host and fixes kind at 11, which buildComponent treats like any value other than 2.
     */
    constructor(host: FactoryHost) : this(11)

    override fun reset() {
    }

    /**
     * The argument must be an AtomicLong; any other type throws ClassCastException, and so does
     * null because the cast is non-nullable.
     */
    override fun apply(value: Any?): Any? {
        return (value as AtomicLong).get()
    }

    override fun getLabel(): String? {
        return null
    }

    override fun record(time: Long, label: String?) {
    }

    /**
     * Nullable cast: null passes through unchanged, and any non-null value that is not a
     * ConvertedPayload throws.
     */
    override fun convert(value: Any?): Any? {
        return value as ConvertedPayload?
    }


    companion object {
        val AppListRoot = AppHelper(0)
        val KindOne = AppHelper(1)
        val KindTwo = AppHelper(2)
        val KindThree = AppHelper(3)
        val KindFour = AppHelper(4)

        /**
         * Returns the controller's bid price; the controller must be a BaseAdController or the
         * cast throws.
         */
        fun getWinRate(bidding: AdController): Double {
            val handler: Handler = AdBidManager.mainHandler
            return (bidding as BaseAdController).getBidPrice()
        }

        /**
         * True only for the two platform codes listed; the controller must be a CachedAd.
         */
        fun isRejectedCode(bidding: AdController): Boolean {
            val handler: Handler = AdBidManager.mainHandler
            val biddingPlatform: Int = (bidding as CachedAd).platform
            return biddingPlatform == 50002 || biddingPlatform == 50044
        }

        fun logBiddingMessage(msg: String) {
            val handler: Handler = AdBidManager.mainHandler
            AdLogger.d("FBBiddingWinRateOptimization=>$msg")
        }

        /**
         * Collects the texts of every sibling of view, meaning its parent's children other than
         * view, and searches each sibling recursively with collectTexts. Returns an empty list
         * when view has no parent, and null after a failure has been reported.
         */
        fun collectOtherViewTexts(view: View): ArrayList<String>? {
            val here = AppHelper::class.java
            if (CrashReporter.isReported(here)) {
                return null
            }
            try {
                val viewTexts = ArrayList<String>()
                val parent: ViewGroup? = ViewTreeHelper.getParentOfView(view)
                if (parent != null) {
                    val sibling: java.util.ArrayList<android.view.View> = ViewTreeHelper.getChildrenOfView(parent)
                    for (view2 in sibling) {
                        // Uses equals rather than identity, so view itself is skipped and only its
                        // siblings contribute.
                        if (view != view2) {
                            viewTexts.addAll(AppListRoot.collectTexts(view2)!!)
                        }
                    }
                }
                return viewTexts
            } catch (e1: Throwable) {
                CrashReporter.report(here, e1)
            }
            return null
        }

        /**
         * Builds lowercase keywords from the view's class name, tag, content description and the
         * entry part of its resource name. Items that are empty or longer than 100 characters are
         * dropped.
         */
        fun collectViewKeywords(view: View): ArrayList<String>? {
            val here = AppHelper::class.java
            if (CrashReporter.isReported(here)) {
                return null
            }
            try {
                val contents = ArrayList<String>()
                contents.add(ViewTreeHelper.getClassName(view))
                if (view.tag != null) {
                    contents.add(view.tag.toString())
                }
                if (view.contentDescription != null) {
                    contents.add(view.contentDescription.toString())
                }
                try {
                    // -1 is View.NO_ID, so views without an id skip the resource lookup, and an id
                    // missing from resources is ignored.
                    if (view.id != -1) {
                        val resName = view.resources.getResourceName(view.id)
                        val splitNames = Regex("/").split(resName, 0).toTypedArray()
                        // Only a name containing exactly one slash yields a keyword. For example,
                        // pkg:id/close_btn splits into two pieces and adds close_btn, while a name
                        // with no slash adds nothing.
                        if (splitNames.size == 2) {
                            contents.add(splitNames[1])
                        }
                    }
                } catch (ignore: Resources.NotFoundException) {
                }
                val keywords = ArrayList<String>()
                for (item in contents) {
                    // Accepts 1 to 100 characters inclusive, whereas collectTexts keeps only texts
                    // shorter than 100.
                    if (item.length > 0 && item.length <= 100) {
                        keywords.add(item.lowercase(Locale.getDefault()))
                    }
                }
                return keywords
            } catch (e1: Throwable) {
                CrashReporter.report(here, e1)
            }
            return null
        }

        /**
         * True only when each of the two platform codes is paired with its own controller class;
         * every other combination is false. The cast to CachedAd throws for controllers of any
         * other type.
         */
        fun isTargetController(controller: AdController): Boolean {
            val platform = (controller as CachedAd).platform
            if (platform == 50001 && controller is FacebookBiddingController) {
                return true
            }
            return platform == 50027 && controller is SecondaryBiddingController
        }

        /**
         * Checks the keys in order against each indicator text and returns true at the first key
         * found as a substring. Returns false when either list is empty, when nothing matches, or
         * when this helper has already reported a failure.
         */
        fun matchesIndicators(
            indicators: ArrayList<String>,
            keys: ArrayList<String>
        ): Boolean {
            val here = AppHelper::class.java
            if (CrashReporter.isReported(here)) {
                return false
            }
            try {
                for (text in indicators) {
                    if (CrashReporter.isReported(AppListRoot)) {
                        continue
                    }
                    try {
                        for (adKeyWord in keys) {
                            if (text.contains(adKeyWord)) {
                                return true
                            }
                        }
                    } catch (e1: Throwable) {
                        CrashReporter.report(AppListRoot, e1)
                    }
                }
            } catch (e1: Throwable) {
                CrashReporter.report(here, e1)
            }
            return false
        }
    }

    override val referenceStrength: ReferenceStrength
        get() = ReferenceStrength.STRONG

    override val valueStrength: ReferenceStrength
        get() = ReferenceStrength.STRONG

    /**
     * Resolves all addresses for hostname through the system resolver; a null name fails as an
     * unknown host and never reaches InetAddress.
     */
    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String?): List<InetAddress> {
        if (hostname == null) throw UnknownHostException("hostname == null")
        try {
            return Arrays.asList(
                *InetAddress.getAllByName(
                    hostname
                )
            )
        } catch (e: NullPointerException) {
            val unknownHostException =
                UnknownHostException("Broken system behaviour for dns lookup of $hostname")
            unknownHostException.initCause(e)
            throw unknownHostException
        }
    }

    /**
     * kind 2 fetches the Executor registered under ExecutorQualifier and wraps it as a dispatcher.
     * Every other kind, including 11 from the secondary constructor, delegates to the analytics
     * connector's component factory.
     */
    override fun buildComponent(j: DependencyContainer): Any {
        return when (kind) {
            2 -> {
                val executor = j.get(ComponentKey(ExecutorQualifier::class.java, Executor::class.java))
                DispatcherFactory.toDispatcher(executor as Executor)
            }
            else -> {
                AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(j)
            }
        }
    }

    /**
     * A missing SHA-256 provider surfaces as an unchecked RuntimeException that wraps the original
     * exception.
     */
    override fun createDigest(): Any {
        try {
            return DigestHolder(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    override fun newNode(map: ConcurrentEntryMap, initialCapacity: Int): EntrySegment {
        return StrongEntrySegment(map, initialCapacity)
    }

    /**
     * Ignores the segment k and builds a strong node with obj as key, num as hash and k2 as the
     * next link in its chain.
     */
    override fun newChild(k: EntrySegment?, obj: Any?, num: Int, k2: EntryNode?): EntryNode? {
        return StrongEntryNode(obj, num, k2 as StrongEntryNode?)
    }

    /**
     * Returns the process-wide RemoteConfigManager instance after requireNonNullProvides has
     * checked it.
     */
    override fun get(): Any? {
        val instance: RemoteConfigManager = RemoteConfigManager.getInstance()
        ProviderChecks.requireNonNullProvides(instance)
        return instance
    }

    override fun setData(k: EntrySegment?, k2: EntryNode?, obj: Any?) {
        (k2 as StrongEntryNode).value = obj
    }

    /**
     * Recursively collects lowercase text from view and its descendants. EditText yields nothing
     * and is tested before TextView, its superclass; a TextView adds its text when it has 1 to 99
     * characters; any other view adds its children's results. Returns null once a failure has been
     * reported for this instance.
     */
    fun collectTexts(view: View): ArrayList<String>? {
        val here = this
        if (CrashReporter.isReported(here)) {
            return null
        }
        try {
            val viewTextList = ArrayList<String>()
            if (view is EditText) {
                return viewTextList
            }
            if (view is TextView) {
                val text = view.text.toString()
                if (text.isNotEmpty() && text.length < 100) {
                    viewTextList.add(text.lowercase(Locale.getDefault()))
                }
            } else {
                val list: java.util.ArrayList<android.view.View> = ViewTreeHelper.getChildrenOfView(view)
                for (view2 in list) {
                    viewTextList.addAll(collectTexts(view2)!!)
                }
            }
            return viewTextList
        } catch (e1: Throwable) {
            CrashReporter.report(here, e1)
        }
        return null
    }

    /**
     * obj must be a ParcelFileDescriptor; the extractor reads from the descriptor it holds.
     */
    @Throws(IOException::class)
    override fun setSource(extractor: MediaExtractor, obj: Any?) {
        extractor.setDataSource((obj as ParcelFileDescriptor).fileDescriptor)
    }

    /**
     * Copies key, hash and value from k2 into a new node whose next link is k3, and leaves k2
     * unchanged. The value is set separately because the constructor takes only key, hash and
     * next.
     */
    override fun copyNode(k: EntrySegment?, k2: EntryNode?, k3: EntryNode?): EntryNode? {
        val original = k2 as StrongEntryNode
        val newNext = k3 as StrongEntryNode?
        val copy = StrongEntryNode(original.key, original.hash, newNext)
        copy.value = original.value
        return copy
    }

    /**
     * As with setSource, obj must be a ParcelFileDescriptor or the cast throws.
     */
    override fun setMetadataSource(retriever: MediaMetadataRetriever, obj: Any?) {
        retriever.setDataSource((obj as ParcelFileDescriptor).fileDescriptor)
    }

    /**
     * Ignores splitter; the tokens come only from a new TokenIterator over sequence.
     */
    override fun iterate(
        splitter: zzftk,
        sequence: CharSequence
    ): Iterator<*> {
        return TokenIterator(sequence)
    }

    /**
     * Ignores the context, and every call returns a new DefaultPolicy built from the same fixed
     * arguments.
     */
    override fun createPolicy(n: PolicyContext): Policy {
        return DefaultPolicy(PolicyConfig(6), 0)
    }

    /**
     * Returns the registrar's components in their original order. Each named component is replaced
     * by a copy that keeps its name, interfaces, dependencies, priority, type and exports but adds
     * a NavItemSelectedListener wrapping the name and the original component. Unnamed components
     * pass through unchanged.
     */
    fun wrapComponents(registrar: ComponentRegistrar): List<RegisteredComponent> {
        val list = ArrayList<RegisteredComponent>()
        // Unchecked cast: if the list holds elements of another type, the failure appears only
        // when the loop reads them.
        @Suppress("UNCHECKED_CAST")
        val components = registrar.getComponents() as List<RegisteredComponent>
        for (registered in components) {
            var mg: RegisteredComponent = registered
            val name = mg.name
            if (name != null) {
                val lf = NavItemSelectedListener(1, name, mg)
                val type = mg.type
                val exports = mg.exports
                val interfaces = mg.interfaces
                val dependencies = mg.dependencies
                val priority = mg.priority
                mg = RegisteredComponent(
                    name,
                    interfaces,
                    dependencies,
                    priority,
                    type,
                    lf,
                    exports
                )
            }
            list.add(mg)
        }
        return list
    }
}
