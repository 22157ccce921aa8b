/*
 * Loads an image URL into an ImageView through Glide, choosing the request scope from the host
 * object and applying GIF decoding and at most one transformation according to bit flags in the
 * options.
 */
package app.core

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class GlideImageLoader() : ImageLoaderEngine {
    override fun load(host: Any, view: ImageView, s: String?, option: ImageOptions?) {
        // Branch order matters: FragmentActivity is tested before Activity, and Context last,
        // because the later types also match the earlier subclasses. Any other host throws
        // IllegalArgumentException.
        val requestManager: RequestManager = when (host) {
            is View -> Glide.with(host)
            is Fragment -> Glide.with(host)
            is androidx.fragment.app.Fragment -> Glide.with(host)
            is FragmentActivity -> Glide.with(host)
            is Activity -> Glide.with(host)
            is Context -> Glide.with(host)
            else -> {
                val sb = StringBuilder()
                sb.append("Do not support type of ")
                sb.append(host.javaClass.toString())
                throw java.lang.IllegalArgumentException(sb.toString())
            }
        }
        // Bit 2 selects GIF decoding; a null option loads a plain drawable with no transformation.
        var builder: RequestBuilder<*> = if (option != null && (option.flags and 2) != 0) {
            requestManager.asGif().load(s)
        }
        else {
            requestManager.asDrawable().load(s)
        }
        if (option != null) {
            // Only one transformation applies, and rounded corners take priority: with flags 14
            // (bits 2, 4 and 8 set), the image loads as a GIF with rounded corners and no blur.
            when {
                (option.flags and 4) != 0 -> builder = builder.apply(
                    RequestOptions().transform(RoundedCornersTransformation(option.roundRadius, option.roundMargin)))
                (option.flags and 8) != 0 -> builder = builder.apply(
                    RequestOptions().transform(BlurTransformation(option.filterRadius, option.filterSampling)))
            }
        }
        builder.into(view)
    }
}
