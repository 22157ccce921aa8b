/*
 * Application entry point that sets up WorkManager and runs startup tasks in two batches. onCreate
 * applies the saved night mode, passes a first batch to a ConfigInitializer with the main-process
 * flag, plants a file logger, and sets analytics collection from a stored switch. If the switch
 * turns collection off, it runs the second batch through registerModules; otherwise only the main
 * process cancels all scheduled work.
 */
package com.weather.forecast.news

import app.core.AdEcpmUtil
import app.core.AppInitTask
import app.core.FileLogger
import app.core.ConfigInitializer
import app.core.ProcessUtils
import app.core.AdSdkInitializer
import app.core.ForegroundLiveReporter
import app.core.PushWorkState
import app.core.PrefsHelper
import android.content.Context
import com.weather.forecast.news.worker.AppWorkerFactory

import android.app.Application
import android.content.pm.ApplicationInfo
import android.util.Log

import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration
import androidx.work.WorkManager

import com.google.firebase.analytics.FirebaseAnalytics
import timber.log.Timber

class App : Application(), Configuration.Provider {

    /**
     * Debuggable builds log at DEBUG and others at INFO; workers come from AppWorkerFactory.
     */
    override fun getWorkManagerConfiguration(): Configuration {
        return Configuration.Builder()
                .setMinimumLoggingLevel(if (0 != applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) Log.DEBUG else Log.INFO)
                .setWorkerFactory(AppWorkerFactory())
                .build()
    }

    override fun onCreate() {
        super.onCreate()
        // The display mode saved on the dark-mode screen (-1, the default, follows the system).
        AppCompatDelegate.setDefaultNightMode(PrefsHelper.getValue(this, -1, "key_display_mode") as Int)
        val isMainProcess = ProcessUtils.isMainProcess(this)
        val initializer = ConfigInitializer(16)
        initializer.register(AppInitTask(3), true)
        initializer.register(AppInitTask(6), true)
        initializer.register(AppInitTask(5), true)
        initializer.register(AppInitTask(9), false)
        initializer.register(AppInitTask(7), true)
        initializer.start(this, isMainProcess)
        Timber.plant(FileLogger(this))
        val isNoFirebase = AdEcpmUtil.isAnalyticsDisabled(this)
        // Collection is on exactly when the stored switch is off.
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(!isNoFirebase)
        // The main-process flag is passed on as the second argument; with collection on, the
        // second batch never runs.
        if (isNoFirebase) {
            registerModules(this, isMainProcess)
        } else {
            if (isMainProcess) {
                WorkManager.getInstance(this).cancelAllWork()
            }
        }
    }

    /**
     * Builds its own initializer for the second batch and forwards the flag unchanged to start.
     */
    fun registerModules(appContext: Context,isPrivacyAgreed:Boolean) {
        val initializer = ConfigInitializer(16)

        // 注册各个独立模块
        initializer.register(AppInitTask(8), true)
        initializer.register(AdSdkInitializer(), true)
        initializer.register(AppInitTask(10), true)
        initializer.register(AppInitTask(0), true)
        initializer.register(AppInitTask(2), true)
        initializer.register(ForegroundLiveReporter(), true)

        initializer.register(AppInitTask(1), false)

        initializer.register(PushWorkState(), true)

        initializer.register(AppInitTask(4), true)

        // 执行初始化
        initializer.start(appContext,isPrivacyAgreed)

    }
}
