package com.lanbelor.ads.value;

/** Which restored pending ecpm events are too old to report. */
final class EcpmEventFilter {
    static boolean shouldDiscard(EcpmUploadTask.EcpmEventBean event) {
        return System.currentTimeMillis() - event.getAd_event_time() > 24 * 3600_000L;
    }
}
