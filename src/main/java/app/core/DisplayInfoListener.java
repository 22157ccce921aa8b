/*
 * Receives telephony display-info changes and passes the stored observer a single code derived
 * from the override network type.
 */
package app.core;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

import com.google.android.gms.internal.ads.zzdv;

public final class DisplayInfoListener extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final zzdv observer;

    public DisplayInfoListener(zzdv zzdv) {
        this.observer = zzdv;
    }

    public final void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
        int overrideNetworkType = telephonyDisplayInfo.getOverrideNetworkType();
        // Override types 3, 4 and 5 are reported as 10, all others as 5
        int i = overrideNetworkType != 3 && overrideNetworkType != 4 && overrideNetworkType != 5 ? 0 : 1;
        // For example, override type 4 sets i to 1, so 10 is sent; type 0 leaves i at 0 and 5 is
        // sent.
        zzdv.c(this.observer, 1 == i ? 10 : 5);
    }
}
