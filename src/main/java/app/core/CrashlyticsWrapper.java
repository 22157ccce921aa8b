/*
 * Wraps the crash-reporting component looked up from PerformanceInstance and forwards recorded
 * exceptions to its CrashReporter core with an empty map of custom keys.
 */
package app.core;

import java.util.Collections;

public final class CrashlyticsWrapper {
    public final CrashReporter core;

    public CrashlyticsWrapper(CrashReporter core) {
        this.core = core;
    }

    public static CrashlyticsWrapper get() {
        CrashlyticsWrapper crashlyticsWrapper = (CrashlyticsWrapper) PerformanceInstance.getInstance().get(CrashlyticsWrapper.class);
        if (crashlyticsWrapper != null) {
            return crashlyticsWrapper;
        }
        // A missing component throws instead of returning null, so callers can use the result
        // directly.
        throw new NullPointerException("FirebaseCrashlytics component is not present.");
    }

    public final void recordException(Exception exc) {
        this.core.recordException(exc, Collections.emptyMap());
    }
}
