/*
 * Abstract callback given a Context and a boolean flag through onPrivacyChanged.
 */
package app.core;

import android.content.Context;

public abstract class PrivacyUpdateCallback {
    public abstract void onPrivacyChanged(Context context, boolean enabled);
}
