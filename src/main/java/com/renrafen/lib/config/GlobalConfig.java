package com.renrafen.lib.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** The application context and the server hosts, shared by the in-house libraries. */
public final class GlobalConfig {
    /** The hosts the libraries talk to: 0 ad config, 1 ad log, 2 avazu ads. */
    public interface DomainConfig {
        String getDomainUrl(int type);
    }

    private static final GlobalConfig INSTANCE = new GlobalConfig();

    private Context globalContext;
    private DomainConfig domainConfig;

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        globalContext = context.getApplicationContext();
    }

    public Context getGlobalContext() {
        return globalContext;
    }

    public DomainConfig getDomainConfig() {
        return domainConfig;
    }

    public void setDomainConfig(DomainConfig domainConfig) {
        this.domainConfig = domainConfig;
    }

    public boolean isDebug() {
        return (globalContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
