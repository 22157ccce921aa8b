/*
 * Records whether the billing service is connected for a proxied listener. For type 0, a
 * setup-finished callback sets the shared BillingHolder.purchaseFlag to true and a disconnect
 * callback sets it to false. Every call returns null, and the work is skipped while CrashGuard
 * reports this handler as crashing.
 */
package app.core

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * Handles calls on a billing listener proxy; [type] 0 tracks whether the billing service is connected.
 */
internal class BillingProxyHandler(val type: Int) : InvocationHandler {

    override fun invoke(proxy: Any, method: Method, args: Array<Any?>?): Any? {
        when (type) {
            0 -> {
                if (!CrashGuard.isCrashing(this)) {
                    try {
                        if (method.name == "onBillingSetupFinished") {
                            BillingHolder.purchaseFlag.set(true)
                        } else if (method.name.contains("onBillingServiceDisconnected")) {
                            BillingHolder.purchaseFlag.set(false)
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handle(this, e)
                    }
                }
                return null
            }
            else -> {
                // Calls are ignored here.
                CrashGuard.isCrashing(this)
                return null
            }
        }
    }

}
