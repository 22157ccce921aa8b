/*
 * Forwards two internal preload events to a public PreloadCallback: zze reports ads available and
 * zzf reports ads exhausted, each with the PreloadConfiguration obtained from the event.
 */
package app.core;

import com.google.android.gms.ads.internal.client.zzcd;
import com.google.android.gms.ads.internal.client.zzeu;
import com.google.android.gms.ads.internal.client.zzfq;
import com.google.android.gms.ads.preload.PreloadCallback;
import com.google.android.gms.ads.preload.PreloadConfiguration;

public final class PreloadCallbackAdapter extends zzcd {
    public final PreloadCallback callback;

    public PreloadCallbackAdapter(zzeu zzeu, PreloadCallback preloadCallback) {
        this.callback = preloadCallback;
    }

    @Override
    public final void zze(zzfq zzfq) {
        PreloadConfiguration configuration = zzeu.d(zzfq);
        // When no configuration is obtained, the event is dropped and the callback is never
        // called.
        if (configuration != null) {
            this.callback.onAdsAvailable(configuration);
        }
    }

    @Override
    public final void zzf(zzfq zzfq) {
        PreloadConfiguration configuration = zzeu.d(zzfq);
        if (configuration != null) {
            this.callback.onAdsExhausted(configuration);
        }
    }
}
