package app.core

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.work.impl.WorkDatabase
import com.airbnb.lottie.L
import com.airbnb.lottie.network.LottieNetworkCacheProvider
import com.renrafen.lib.applive.AppLiveManager
import com.renrafen.lib.weather.util.IAnalytics
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.io.File

class AppLifecycleHub(private val context: Context) :
    AppLiveManager.ServiceLauncher,
    OnCompleteListener<String>,
    LottieNetworkCacheProvider,
    SupportSQLiteOpenHelper.Factory {

    /**
     * Schedules the resident job instead of starting a service, and always returns true whatever
     * the scheduling does.
     */
    override fun onStartService(intent: Intent): Boolean {
        ResidentNotifier.scheduleResidentJob(this.context, 48, "app_live")
        return true
    }

    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            task.result
        } else {
            (AnalyticsProvider.analytics() as IAnalytics).track("fcm_token_error")
        }
        // The sync tasks and receivers below run whether the token request succeeded or failed.
        CoroutineLauncher.launch(AnalyticsProvider.appScope(), null, null, LocaleSyncTask(2, null), 3)
        CoroutineLauncher.launch(AnalyticsProvider.appScope(), null, null, LanguageSyncTask(2, null), 3)
        CoroutineLauncher.launch(AnalyticsProvider.appScope(), null, null, TimeZoneSyncTask(2, null), 3)
        // Locale and time zone changes after this point reach SystemEventReceiver, with 0 for
        // locale and 1 for time zone.
        ReceiverRegistry.register(
            this.context,
            SystemEventReceiver(0),
            IntentFilter("android.intent.action.LOCALE_CHANGED")
        )
        ReceiverRegistry.register(
            this.context,
            SystemEventReceiver(1),
            IntentFilter("android.intent.action.TIMEZONE_CHANGED")
        )
    }

    /**
     * Cache directory used for Lottie network downloads, resolved from this object's context.
     */
    override fun getCacheDir(): File {
        return L.a(this.context)
    }

    /**
     * Acts as the SQLite open-helper factory, handing the given configuration to WorkDatabase with
     * this object's context.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return WorkDatabase.a(this.context, configuration)
    }
}
