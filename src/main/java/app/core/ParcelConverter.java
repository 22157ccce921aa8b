/*
 * Packs the stored serializer and a callback tied to a fresh future into a parcel taken from the
 * input object, hands that parcel back to the input with the value 2, and returns the future.
 */
package app.core;

import android.os.Parcel;

import com.google.android.gms.internal.ads.zzaxd;
import com.google.android.gms.internal.ads.zzbjz;
import com.google.android.gms.internal.ads.zzbkf;
import com.google.android.gms.internal.ads.zzbyu;
import com.google.android.gms.internal.ads.zzfzw;

public final class ParcelConverter implements zzfzw {
    public final zzbjz serializer;

    public ParcelConverter(zzbjz zzbjz) {
        this.serializer = zzbjz;
    }

    @Override
    public final ListenableFuture zza(Object obj) {
        zzbkf zzbkf = (zzbkf) obj;
        zzbyu zzbyu = new zzbyu();
        FutureBinderCallback callback = new FutureBinderCallback(zzbyu);
        Parcel p = zzbkf.p();
        zzaxd.c(p, this.serializer);
        zzaxd.e(p, callback);
        zzbkf.d2(p, 2);
        // Returned at once; it completes only through the callback it was given.
        return zzbyu;
    }
}
