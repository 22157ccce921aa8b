package com.renrafen.lib.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Process-wide configuration of the renrafen libraries: the application context, set once by init at
 * the app's start.
 */
public class GlobalConfig {
    private static final GlobalConfig INSTANCE = new GlobalConfig();

    private Context globalContext;

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        globalContext = context.getApplicationContext();
    }

    public Context getGlobalContext() {
        return globalContext;
    }

    public boolean isDebug() {
        return (globalContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
