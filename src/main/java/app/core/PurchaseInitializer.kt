/*
 * Sets up the billing helper once and queries purchases when the billing library is present. Under
 * a lock on the shared helper, it either reuses the helper or initializes the billing client and
 * sets the initialized flag. If the purchase flag is set, it then queries subscriptions and
 * purchases, or purchases only. flushCache logs the cached purchases with the details map and then
 * clears the cache. Every step is skipped while CrashReporter flags a class, and any thrown error
 * is reported instead of propagating.
 */
package app.core

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean

object PurchaseInitializer {
    @JvmStatic
    fun initialize(context: Context) {
        if (CrashReporter.isCrashing(PurchaseInitializer::class.java)) return
        try {
            // When the billing library's Purchase class cannot be loaded, setup stops here.
            if (ReflectionUtil.loadClass("com.android.billingclient.api.Purchase") == null) return

            // The lock makes a second caller wait, so the billing client is initialized only once.
            val instance = synchronized(BillingHolder.sharedHelper) {
                // Guarded read: yields null when the holder class is flagged as crashing
                val initialized = if (!CrashReporter.isCrashing(BillingHolder::class.java)) {
                    try {
                        BillingHolder.initialized
                    } catch (e: Throwable) {
                        CrashReporter.report(BillingHolder::class.java, e)
                        null
                    }
                } else {
                    null
                }
                if (initialized!!.get()) {
                    BillingHolder.instance()
                } else {
                    // The flag is set only after initialization, so later calls take the reuse
                    // branch.
                    CompositeHelper.initBillingClient(context)
                    var flag: AtomicBoolean? = null
                    if (!CrashReporter.isCrashing(BillingHolder::class.java)) {
                        try {
                            flag = BillingHolder.initialized
                        } catch (e: Throwable) {
                            CrashReporter.report(BillingHolder::class.java, e)
                        }
                    }
                    flag!!.set(true)
                    BillingHolder.instance()
                }
            }

            instance?.let {
                if (CompositeHelper.purchaseFlag.get()) {
                    // The first query also covers subscriptions, while the else branch queries
                    // purchases alone.
                    if (BillingUtil.shouldQuerySubscriptions()) {
                        it.querySubscriptionsAndPurchases(OperationCode(6))
                    } else {
                        it.queryPurchases(OperationCode(7))
                    }
                }
            }
        } catch (e: Throwable) {
            CrashReporter.report(PurchaseInitializer::class.java, e)
        }
    }

    fun flushCache() {
        if (CrashReporter.isCrashing(this)) return
        try {
            val purchaseCache = CompositeHelper.purchaseCache
            // detailsMap becomes null when the holder class is flagged or the read fails. Logging
            // still runs with that null.
            val detailsMap = if (!CrashReporter.isCrashing(BillingHolder::class.java)) {
                try {
                    BillingHolder.detailsMap
                } catch (e: Throwable) {
                    CrashReporter.report(BillingHolder::class.java, e)
                    null
                }
            } else {
                null
            }
            BillingUtil.logPurchases(purchaseCache, detailsMap)
            // The cache is cleared only after logging succeeds. If logging throws, the catch
            // leaves the entries in place.
            CompositeHelper.purchaseCache.clear()
        } catch (e: Throwable) {
            CrashReporter.report(this, e)
        }
    }
}
