// Stand-in for Glide's com.bumptech.glide.load.HttpException (Glide is not served): only the
// (message, status code) constructor the weather repository throws.
package com.bumptech.glide.load;

import java.io.IOException;

public final class HttpException extends IOException {
    public HttpException(String message, int statusCode) {
        super(message);
    }
}
