/*
 * Collects network information on the IO dispatcher and reports it as one "app_products" analytics
 * event, turning each collected key-value entry into an event parameter.
 */
package app.core

import com.renrafen.lib.config.GlobalConfig

class AppProductsTracker {

    suspend fun track() {
        val packages = AppPackageLists.newsPackages
        val context = GlobalConfig.getInstance().getGlobalContext()

        val networkInfo = CoroutineHelper.withDispatcher(
            NetworkInfoCollector(context),
            CoroutineDispatchers.io
        )
        // Each map entry becomes a Pair so the array can be spread into the vararg track call.
        val params = networkInfo.map { Pair(it.key, it.value) }.toTypedArray()

        AnalyticsProvider.analytics().track("app_products", *params)
    }
}
