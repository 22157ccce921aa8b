/*
 * Tracks whether timestamps arrive at a steady interval. The first two samples fix a baseline
 * interval; each later interval is compared to it, and one outside 1,000,000 units sets the ring
 * slot for that sample while one within clears it. isStable needs more than 15 samples and no set
 * slot among the last 15.
 */
package app.core;

import java.util.Arrays;

public final class FrameIntervalTracker {
    private static final int WINDOW = 15;
    public long baseline;
    public int jitterCount;
    public long lastTimestamp;
    public long sampleCount;
    public final boolean[] ringFlags = new boolean[15];
    public long deltaSum;
    public long firstTimestamp;
    public long smallDeltaCount;

    public final void addSample(long timestamp) {
        if (sampleCount == 0) {
            firstTimestamp = timestamp;
        } else if (sampleCount == 1) {
            baseline = timestamp - firstTimestamp;
            deltaSum = baseline;
            smallDeltaCount = 1;
        } else {
            long interval = timestamp - lastTimestamp;
            long delta = interval - baseline;
            int slot = (int) (sampleCount % (long) WINDOW);
            // Baseline 16,666,667 and interval 18,000,000 give delta 1,333,333, so that slot is
            // marked as jitter.
            if (Math.abs(delta) <= 1000000L) {
                smallDeltaCount++;
                deltaSum += interval;
                if (ringFlags[slot]) {
                    ringFlags[slot] = false;
                    jitterCount--;
                }
            } else if (!ringFlags[slot]) {
                ringFlags[slot] = true;
                jitterCount++;
            }
        }
        sampleCount++;
        lastTimestamp = timestamp;
    }

    /**
     * Timestamps and baseline stay, but with sampleCount 0 the next two samples overwrite them.
     */
    public final void reset() {
        sampleCount = 0;
        smallDeltaCount = 0;
        deltaSum = 0;
        jitterCount = 0;
        Arrays.fill(ringFlags, false);
    }

    public final boolean isStable() {
        return sampleCount > (long) WINDOW && jitterCount == 0;
    }
}
