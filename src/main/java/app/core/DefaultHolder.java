/*
 * Holds one shared default object, built once when the class loads.
 */
package app.core;

import com.google.android.gms.internal.ads.zzcop;

public abstract class DefaultHolder {
    public static final zzcop defaultInstance = new zzcop();
}
