/*
 * Holds one zzqu value in a final field typed as Object.
 */
package app.core;

import com.google.android.gms.internal.ads.zzqu;

public final class AdResponseHolder {
    public final Object response;

    public AdResponseHolder(zzqu value) {
        this.response = value;
    }
}
