// Stand-in for glide-transformations' RoundedCornersTransformation (jp.wasabeef:glide-transformations).
package jp.wasabeef.glide.transformations;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public class RoundedCornersTransformation implements Transformation<Bitmap> {
    /**
     * Radius and margin are ignored here; the library rounds the bitmap's corners by radius, inset
     * by margin.
     */
    public RoundedCornersTransformation(int radius, int margin) {
    }
}
