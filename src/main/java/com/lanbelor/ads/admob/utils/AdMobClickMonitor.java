/*
 * Treats the app leaving the foreground as an ad click and runs the supplied action. A broadcast
 * receiver for system-dialog closes sets the shared suppressed flag when the reason is the Home
 * key or the recent-apps screen. A process-wide lifecycle observer clears that flag on ON_START.
 * On ON_PAUSE it runs the action only if the flag is clear, the screen is on and the keyguard is
 * unlocked. Both hooks are registered in the constructor and stay active until release removes
 * them.
 */
package com.lanbelor.ads.admob.utils;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.renrafen.lib.config.GlobalConfig;

import java.util.Arrays;

/**
 * 监控 AdMob 广告点击事件的辅助类，主要监听一些常规操作和广告点击的冲突问题，以便过滤无效的广告点击
 */
public final class AdMobClickMonitor {
    public final Context context;
    public SystemDialogReceiver receiver;
    public LifecycleObserver lifecycleObserver;

    /**
     * Written by the receiver and the observer, which both run on the main thread because the
     * receiver is registered without a handler.
     */
    public boolean suppressed;
    public Runnable clickAction;

    public AdMobClickMonitor(@NonNull Runnable clickAction) {
        this.context = GlobalConfig.getInstance().getGlobalContext();
        this.suppressed = false;

        receiver = new SystemDialogReceiver();
        lifecycleObserver = new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            private void onStart() {
                // Coming back to the foreground ends any suppression, so the next pause can count
                // again.
                suppressed = false;
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            private void onPause() {
                // Runs the action only when no Home or recents broadcast arrived since the last
                // start and the screen is on and unlocked.
                if (!suppressed) {
                    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    if (pm.isScreenOn()) {
                        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                        if (!keyguardManager.isKeyguardLocked()) {
                            AdMobClickMonitor.this.clickAction.run();
                        }
                    }
                }
            }
        };

        // Assigned before the observer is added, so the field is set before any lifecycle callback
        // can reach it.
        this.clickAction = clickAction;
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    }

    /**
     * A second call does nothing, because each hook is nulled after it is removed.
     */
    public final void release() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }

        if (lifecycleObserver != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
            lifecycleObserver = null;
        }
    }

    /**
     * 监听 Home 键 / 点击最近应用 消除点击事件
     */
    public final class SystemDialogReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null && Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                String reason = intent.getStringExtra("reason");
                // Any other reason, or a missing extra, leaves the flag unchanged.
                if (Arrays.asList("homekey", "recentapps").contains(reason)) {
                    suppressed = true;
                }
            }
        }
    }
}
