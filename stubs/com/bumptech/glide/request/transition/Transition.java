// Stand-in for Glide's Transition (com.github.bumptech.glide:glide).
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
