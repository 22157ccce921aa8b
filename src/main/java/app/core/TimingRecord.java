/*
 * Immutable record of a start time, end time, sampled flag and config object, all fixed at
 * construction.
 */
package app.core;

import com.google.android.gms.internal.measurement.zzhm;

public final class TimingRecord {
    public final long startTime;
    public final long endTime;
    public final boolean sampled;
    public final zzhm config;

    public TimingRecord(long startTime, long endTime, boolean sampled, zzhm config) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.sampled = sampled;
        this.config = config;
    }
}
