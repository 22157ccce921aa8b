/*
 * Abstract callback that reports either a font error code or the applied typeface.
 */
package app.core;

import android.graphics.Typeface;

public abstract class FontLoadCallback {
   public abstract void onError(int errorCode);

   public abstract void onFontApplied(Typeface typeface, boolean success);
}
