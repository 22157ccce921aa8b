// Stand-in for Glide's CenterCrop transformation (com.github.bumptech.glide:glide).
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public class CenterCrop implements Transformation<Bitmap> {
}
