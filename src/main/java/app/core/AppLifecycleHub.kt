/*
 * Implements three unrelated callback interfaces on one object whose only state is the context: a
 * service-launch hook, a cache-directory provider for Lottie's network loading and an SQLite
 * open-helper factory. Each override forwards straight to a static helper together with the stored
 * context.
 */
package app.core

import android.content.Context
import android.content.Intent
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.work.impl.WorkDatabase
import com.airbnb.lottie.L
import com.airbnb.lottie.network.LottieNetworkCacheProvider
import com.renrafen.lib.applive.AppLiveManager
import java.io.File

class AppLifecycleHub(private val context: Context) :
    AppLiveManager.ServiceLauncher,
    LottieNetworkCacheProvider,
    SupportSQLiteOpenHelper.Factory {

    /**
     * Returns true for any intent without reading it. The only side effect is a job request with
     * the fixed arguments 48 and "app_live".
     */
    override fun onStartService(intent: Intent): Boolean {
        ResidentNotifier.scheduleResidentJob(this.context, 48, "app_live")
        return true
    }

    override fun getCacheDir(): File {
        return L.a(this.context)
    }

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return WorkDatabase.a(this.context, configuration)
    }
}
