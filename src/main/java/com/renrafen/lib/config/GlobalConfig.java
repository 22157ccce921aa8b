package com.renrafen.lib.config;

import android.content.Context;

/**
 * Holds the application context for the libraries and the app; init runs once at the app's start.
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
}
