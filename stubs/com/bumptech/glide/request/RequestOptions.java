// Stand-in for Glide's RequestOptions (com.github.bumptech.glide:glide): only the calls the code makes.
package com.bumptech.glide.request;

import com.bumptech.glide.load.Transformation;

public class RequestOptions {
    public RequestOptions transform(Transformation<?> transformation) {
        return this;
    }

    @SafeVarargs
    public final RequestOptions transform(Transformation<android.graphics.Bitmap>... transformations) {
        return this;
    }

    public RequestOptions centerCrop() {
        return this;
    }

    public RequestOptions circleCrop() {
        return this;
    }
}
