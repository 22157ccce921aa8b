/*
 * Abstract matrix-based drawer. It keeps a shared identity matrix and a per-instance matrix, and
 * subclasses draw with a builder and size onto a canvas.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class ShadowMatrixDrawer {
   public static final Matrix identityMatrix = new Matrix();
    public final Matrix matrix = new Matrix();

   public abstract void draw(Matrix matrix, Builder builder, int size, Canvas canvas);
}
