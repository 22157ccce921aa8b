/*
 * One object stands in for many callback types, and each interface method checks kind to pick its
 * branch, so an instance only does useful work for the kinds that method handles. The branches
 * cover remote config logging, Firebase component creation, event encoding and a feature flag. The
 * only state they share is the lazily built MultiEventAdapter singleton, which kind 12 creates
 * once and then reuses.
 */
package app.core

import androidx.arch.core.util.Function
import com.renrafen.lib.statistical.StatisticalInfo
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.v4
import com.facebook.internal.r
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.concurrent.UiExecutor
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.perf.FirebasePerfRegistrar
import java.nio.charset.Charset
import java.util.concurrent.ScheduledExecutorService

/**
 * Shared callback whose behaviour is selected by [kind].
 */
class MultiCallback2(val kind: Int) : ComponentCreator, r,
    Function<Any?, Any?>, OnCompleteListener<Any?>, PayloadTransformer, Continuation<Any?, Any?>, OnFailureListener, OnSuccessListener<Any?>, FeatureCallback {
    private fun logFailure(e: Exception) {
    }

    /**
     * Kind 2 hands input to AppLovinNativeAdImpl.u; every other kind casts input to
     * EncodableEvent, encodes it with EventEncoders.encoder and returns the text as UTF-8 bytes,
     * so an input of another type throws ClassCastException.
     */
    override fun apply(input: Any?): Any? {
        when (this.kind) {
            2 -> return AppLovinNativeAdImpl.u(input as v4?)
            else -> {
                val event = input as EncodableEvent?

                return EventEncoders.encoder.encode(event)
                    .toByteArray(Charset.forName("UTF-8"))
            }
        }
    }

    /**
     * Copies isOpen into FeatureState.enabled, but skips the write when CrashReporter already has
     * a report for FeatureState; a throwable from the write is reported and not rethrown.
     */
    override fun b(isOpen: Boolean) {
        if (isOpen) {
            if (!CrashReporter.isReported(FeatureState::class.java)) {
                try {
                    FeatureState.enabled.set(true)
                } catch (e: Throwable) {
                    CrashReporter.report(FeatureState::class.java, e)
                }
            }
        } else {
            if (!CrashReporter.isReported(FeatureState::class.java)) {
                try {
                    FeatureState.enabled.set(false)
                } catch (e: Throwable) {
                    CrashReporter.report(FeatureState::class.java, e)
                }
            }
        }
    }

    /**
     * Any kind not listed here falls through to FirebasePerfRegistrar.a.
     */
    override fun createComponent(componentContainer: DependencyContainer): Any? {
        when (this.kind) {
            0 -> return AbtRegistrar.a(componentContainer)
            12 -> {
                val entries = componentContainer.getAll(ComponentKey.forClass(ComponentEntry::class.java))
                // Lazily create the shared adapter (double-checked locking)
                var adapter: MultiEventAdapter? = MultiEventAdapter.instance
                if (adapter == null) {
                    synchronized(MultiEventAdapter::class.java) {
                        // Re-reads instance under the lock, so two threads that both saw null
                        // still build only one adapter.
                        adapter = MultiEventAdapter.instance
                        if (adapter == null) {
                            adapter = MultiEventAdapter(0)
                            MultiEventAdapter.instance = adapter
                        }
                    }
                }
                // Each call makes a new aggregator, but every aggregator shares the one adapter.
                return ComponentAggregator(entries, adapter)
            }

            // Kinds 13 to 15 return the values from ExecutorsRegistrar's a, c and b via get(),
            // cast to ScheduledExecutorService.
            13 -> return ExecutorsRegistrar.a.get() as ScheduledExecutorService
            14 -> return ExecutorsRegistrar.c.get() as ScheduledExecutorService
            15 -> return ExecutorsRegistrar.b.get() as ScheduledExecutorService
            16 -> return UiExecutor.INSTANCE
            27 -> return FirebaseInstallationsRegistrar.a(componentContainer)
            else -> return FirebasePerfRegistrar.a(componentContainer)
        }
    }

    /**
     * Kind 3 logs the fetch outcome under the AppRemoteConfig tag; other kinds log the activate
     * outcome, e.g. a successful task gives "remote config activate true".
     */
    override fun onComplete(task: Task<Any?>) {
        when (this.kind) {
            3 -> {
                val tree = AppLog.tree
                tree.debug(
                    LogHelpers.taggedBuilder(tree, "AppRemoteConfig", "remote config fetch ").append(
                        task.isSuccessful
                    ).toString()
                )
            }

            else -> {
                val message = "remote config activate " + task.isSuccessful
                AppLog.tree.debug(message)
            }
        }
    }

    override fun onFailure(e: Exception) {
    }

    /**
     * The result is cast to String?, so a non-string result throws.
     */
    override fun onSuccess(result: Any?) {
        StatisticalInfo.setUserPseudoId(result as String?)
    }

    /**
     * The task is ignored: kind 17 gives 403 and any other kind gives -1.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (this.kind) {
            17 -> 403
            else -> -1
        }
    }
}
