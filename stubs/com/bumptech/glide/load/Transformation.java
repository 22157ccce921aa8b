// Stand-in for Glide's Transformation (com.github.bumptech.glide:glide).
package com.bumptech.glide.load;

public interface Transformation<T> {
}
