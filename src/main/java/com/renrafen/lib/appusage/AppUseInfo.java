/*
 * Counts app opens in the "app_use_info" preferences under "open_count". Each read or write looks
 * the preferences up through GlobalConfig's context, so GlobalConfig.init must run first.
 */
package com.renrafen.lib.appusage;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrafen.lib.config.GlobalConfig;

/** How often the app has been opened, kept in the library's own preferences. */
public final class AppUseInfo {
    private static final AppUseInfo INSTANCE = new AppUseInfo();

    public static AppUseInfo getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return GlobalConfig.getInstance().getGlobalContext()
                .getSharedPreferences("app_use_info", Context.MODE_PRIVATE);
    }

    public int getOpenCount() {
        return prefs().getInt("open_count", 0);
    }

    public void addOpenCount() {
        // A missing count reads as 0, so the first call stores 1; apply writes to disk in the
        // background.
        prefs().edit().putInt("open_count", getOpenCount() + 1).apply();
    }
}
