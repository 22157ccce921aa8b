// Stand-in for Glide (com.github.bumptech.glide:glide), which no registry here serves: only the calls the code makes.
package com.bumptech.glide;

import android.content.Context;
import android.view.View;

public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager();
    }

    public static RequestManager with(View view) {
        return new RequestManager();
    }

    public static RequestManager with(android.app.Fragment fragment) {
        return new RequestManager();
    }

    public static RequestManager with(androidx.fragment.app.Fragment fragment) {
        return new RequestManager();
    }
}
