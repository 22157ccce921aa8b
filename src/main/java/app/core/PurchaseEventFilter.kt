/*
 * Tells whether purchase tracking is enabled. It is true only when o.f(o.a()) and O.y() both
 * return false and ServiceAvailability resolves a service for o.a(). Any Throwable is reported to
 * CrashReporter and gives false. Once either class has a report recorded, its check short-circuits
 * to false on later calls.
 */
package app.core

import com.facebook.internal.O
import com.facebook.o

object PurchaseEventFilter {
    @JvmField
    val PURCHASE_EVENTS: Set<String> = setOf("fb_mobile_purchase", "StartTrial", "Subscribe")

    @JvmStatic
    fun isPurchaseTrackingEnabled(): Boolean {
        val checker = ServiceAvailability
        // After the first reported failure, this method returns false without running any check.
        if (CrashReporter.isReported(PurchaseEventFilter::class.java)) {
            return false
        }
        var enabled = false
        try {
            if (!o.f(o.a()) && !O.y()) {
                var booleanValue: Boolean
                if (!CrashReporter.isReported(ServiceAvailability::class.java)) {
                    try {
                        // the lookup result is cached after the first check
                        if (ServiceAvailability.cachedAvailable == null) {
                            // The cache is written only after resolveService returns, so if it
                            // throws, the cache stays null and a later call tries again.
                            ServiceAvailability.cachedAvailable = checker.resolveService(o.a()) != null
                        }
                        val cached = ServiceAvailability.cachedAvailable
                        // A null cache reads as false.
                        booleanValue = if (cached != null) cached else false
                    } catch (t: Throwable) {
                        CrashReporter.report(ServiceAvailability::class.java, t)
                        booleanValue = false
                    }
                } else {
                    booleanValue = false
                }
                if (booleanValue) {
                    enabled = true
                }
            }
            return enabled
        } catch (t: Throwable) {
            CrashReporter.report(PurchaseEventFilter::class.java, t)
            return false
        }
    }
}
