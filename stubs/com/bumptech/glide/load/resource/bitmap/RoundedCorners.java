// Stand-in for Glide's RoundedCorners transformation (com.github.bumptech.glide:glide).
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public class RoundedCorners implements Transformation<Bitmap> {
    /**
     * The radius is ignored here; Glide's RoundedCorners rejects a radius of zero or less and
     * rounds the bitmap's corners by it.
     */
    public RoundedCorners(int roundingRadius) {
    }
}
