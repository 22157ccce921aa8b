/*
 * Holds the minimum APS log level, Warn by default, and a debug flag read once when the class
 * loads; the two methods only compare levels.
 */
package app.core;

import android.util.Log;

import com.amazon.aps.ads.model.ApsLogLevel;

public abstract class ApsLogger {
    public static ApsLogLevel minLevel = ApsLogLevel.Warn;
    public static boolean debugEnabled;

    static {
        // Any Throwable from the check leaves debug logging off instead of failing class
        // initialization.
        try {
            debugEnabled = Log.isLoggable("test", 7);
        } catch (Throwable e) {
            debugEnabled = false;
        }
    }

    public static void logDebug() {
        ApsLogLevel apsLogLevel = ApsLogLevel.Debug;
        // Level check only; nothing is logged.
        if (debugEnabled && minLevel.intValue() <= apsLogLevel.intValue()) {
        }
    }

    public static void checkLogLevel() {
        // Level check only; nothing is logged.
        if (minLevel.intValue() > ApsLogLevel.Off.intValue()) {
        }
    }
}
