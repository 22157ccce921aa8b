// Stand-in for Glide's GifDrawable (com.github.bumptech.glide:glide).
package com.bumptech.glide.load.resource.gif;

public class GifDrawable {
}
