// Stand-in for Glide's RequestManager (com.github.bumptech.glide:glide): only the calls the code makes.
package com.bumptech.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public class RequestManager {
    public RequestBuilder<android.graphics.Bitmap> asBitmap() {
        return new RequestBuilder<>();
    }

    public RequestBuilder<GifDrawable> asGif() {
        return new RequestBuilder<>();
    }

    public RequestBuilder<Drawable> asDrawable() {
        return new RequestBuilder<>();
    }
}
