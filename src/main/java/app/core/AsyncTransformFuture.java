/*
 * Chains an asynchronous step onto an earlier result: apply casts the stored function, runs it on
 * the input and requires a future back, and setResult passes that future to setFuture instead of
 * keeping it as a plain value.
 */
package app.core;

import com.google.android.gms.internal.ads.zzbmu;
import com.google.android.gms.internal.ads.zzcec;
import com.google.android.gms.internal.ads.zzduh;
import com.google.android.gms.internal.ads.zzfaw;
import com.google.android.gms.internal.ads.zzftm;
import com.google.android.gms.internal.ads.zzfzw;

import java.io.IOException;

import org.json.JSONException;

public final class AsyncTransformFuture extends AbstractTransformFuture {
    public AsyncTransformFuture(ListenableFuture listenableFuture, Object obj) {
        super(listenableFuture, obj);
    }

    @Override
    public final void setResult(Object obj) {
        setFuture((ListenableFuture) obj);
    }

    @Override
    public final Object apply(Object obj, Object input) throws zzbmu, zzcec, zzduh, zzfaw, IOException, JSONException {
        zzfzw function = (zzfzw) obj;
        ListenableFuture result = function.zza(input);
        if (result != null) {
            return result;
        }
        // A null result is refused with NullPointerException; a step that wants to produce null
        // has to return an already completed future holding null.
        throw new NullPointerException(zzftm.a("AsyncFunction.apply returned null instead of a Future. Did you mean to return immediateFuture(null)? %s", function));
    }
}
