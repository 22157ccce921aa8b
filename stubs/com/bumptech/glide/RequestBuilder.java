// Stand-in for Glide's RequestBuilder (com.github.bumptech.glide:glide): no images are fetched; the
// target view keeps what it shows.
package com.bumptech.glide;

import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;

public class RequestBuilder<T> {
    public RequestBuilder<T> load(String model) {
        return this;
    }

    public RequestBuilder<T> apply(RequestOptions options) {
        return this;
    }

    public void into(ImageView view) {
    }

    public RequestBuilder<T> override(int width, int height) {
        return this;
    }

    public <Y extends CustomTarget<T>> Y into(Y target) {
        target.onLoadFailed(null);
        return target;
    }
}
