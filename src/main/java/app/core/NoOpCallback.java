/*
 * Overrides six callbacks, each with an empty body, so calls made through this object have no
 * effect.
 */
package app.core;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzfns;

public final class NoOpCallback extends zzfns {
    @Override
    public final void K0(ObjectWrapper objectWrapper, String str) {
    }

    @Override
    public final void d(int i) {
    }

    @Override
    public final void h(int i) {
    }

    /**
     * The byte array passed in is ignored and not kept.
     */
    @Override
    public final void u(byte[] bytes) {
    }

    @Override
    public final void y() {
    }

    @Override
    public final void zzf() {
    }
}
