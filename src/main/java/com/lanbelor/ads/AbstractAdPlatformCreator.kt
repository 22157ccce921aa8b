package com.lanbelor.ads

import android.content.Context
import android.os.Bundle
import app.core.AdConfig
import app.core.AdController2
import app.core.AdManager2
import app.core.InitError
import app.core.InitListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Shares one SDK initialization among every caller of initialize. Subclasses start it in initSdk
 * and must report the outcome through notifyInitSuccess or notifyInitFailure, which drain
 * pendingInits.
 */
abstract class AbstractAdPlatformCreator {
    enum class InitializationStatus(val code: Int) {
        NOT_INITIALIZED(0),
        INITIALIZING(1),
        INITIALIZED_SUCCESS(2),
        INITIALIZED_FAILURE(3)
    }

    class PendingInit(
        val priority: Int,
        val listener: InitListener?
    )

    private var bundle: Bundle? = null

    val pendingInits = CopyOnWriteArrayList<PendingInit>()
    @Volatile
    var initStatus: InitializationStatus = InitializationStatus.NOT_INITIALIZED

    abstract fun initSdk(context: Context)
    abstract fun createAdapter(host: AdManager2, config: AdConfig): AdController2?

    /**
     * Initialize Platform Sdk.
     * It may be called by multiple different Ad managers, but ensure that the SDK is only initialized once.
     * @param context is application context.
     * @param priority for initialization priority.
     * @param listener for initialization listener.
     */
    @Synchronized
    fun initialize(context: Context, priority: Int, listener: InitListener?) {
        // Hold Initialize status
        val pendingInit = PendingInit(priority, listener)
        listener?.onInitStart()
        // Queued before the status check, so the immediate success path below also delivers to
        // this listener.
        pendingInits.add(pendingInit)
        val status = initStatus
        // A failed attempt is retried by the next caller. While INITIALIZING, the entry just waits
        // for the pending result.
        if (status == InitializationStatus.NOT_INITIALIZED || status == InitializationStatus.INITIALIZED_FAILURE) {
            initStatus = InitializationStatus.INITIALIZING
            initSdk(context)
        } else if (status == InitializationStatus.INITIALIZED_SUCCESS) {
            notifyInitSuccess()
        }
    }

    /**
     * Created by Ad Platform controller.
     * @param adManager AdManager is the controller for Ad.
     * @param config where the configuration information is loaded from.
     */
    open fun createAd(adManager: AdManager2, config: AdConfig): AdController2? {
        return createAdapter(adManager, config)
    }

    /**
     * Called by initSdk() implementation function to notify the initialization result.
     */
    @Synchronized
    fun notifyInitFailure(error: InitError) {
        initStatus = InitializationStatus.INITIALIZED_FAILURE
        // Iterates a snapshot, so entries added by a listener are left for a later pass. Status
        // stays FAILURE, so the next initialize retries.
        for (initializer in pendingInits.toList()) {
            pendingInits.remove(initializer)
            initializer.listener?.onInitFailure(initializer.priority, error)
        }
    }

    /**
     * Called by initSdk() implementation function to notify the initialization result.
     */
    @Synchronized
    fun notifyInitSuccess() {
        initStatus = InitializationStatus.INITIALIZED_SUCCESS
        for (initializer in pendingInits.toList()) {
            pendingInits.remove(initializer)
            initializer.listener?.onInitSuccess(initializer.priority)
        }
    }

    /**
     * Get platform id.
     */
    abstract fun getPlatformId(): Int

    /**
     * Get platform name.
     */
    abstract fun getPlatformName(): String

    /**
     * Get platform bundle.
     */
    @Synchronized
    fun getBundle(): Bundle {
        // Created once and reused; @Synchronized keeps concurrent callers on the same instance.
        var bundle = bundle
        if (bundle == null) {
            bundle = Bundle()
            this.bundle = bundle
        }
        return bundle
    }
}
