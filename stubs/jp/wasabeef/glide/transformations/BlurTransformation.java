// Stand-in for glide-transformations' BlurTransformation (jp.wasabeef:glide-transformations).
package jp.wasabeef.glide.transformations;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public class BlurTransformation implements Transformation<Bitmap> {
    /**
     * Both arguments are ignored here, so nothing is blurred; the library blurs by radius after
     * scaling down by sampling.
     */
    public BlurTransformation(int radius, int sampling) {
    }
}
