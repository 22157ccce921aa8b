package app.core

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.RequestBuilder

class GlideImageLoader() : ImageLoaderEngine {
    override fun load(host: Any, view: ImageView, s: String?, option: ImageOptions?) {
        // Order matters. FragmentActivity must come before Activity, and Activity before Context,
        // since each is a subtype of the next. Any other host throws IllegalArgumentException.
        val requestManager: ImageRequests = when (host) {
            is View -> Glide.with(host)
            is Fragment -> Glide.b(host.activity).forFragment(host)
            is androidx.fragment.app.Fragment -> Glide.b(host.context).forSupportFragment(host)
            is FragmentActivity -> Glide.b(host).forFragmentActivity(host)
            is Activity -> Glide.b(host).forActivity(host)
            is Context -> Glide.d(host)
            else -> {
                val sb = StringBuilder()
                sb.append("Do not support type of ")
                sb.append(host.javaClass.toString())
                throw java.lang.IllegalArgumentException(sb.toString())
            }
        }
        // Flag bit 2 loads the image as a GifDrawable with GIF options. Otherwise it loads as a
        // plain Drawable.
        var builder: RequestBuilder<*> = if (option != null && (option.flags and 2) != 0) {
            requestManager.asType(GifDrawable::class.java).a(ImageRequests.GIF_OPTIONS).load(s)
        }
        else {
            requestManager.asType(Drawable::class.java).load(s)
        }
        if (option != null) {
            // Bit 4, the rounded shape, takes precedence over bit 8, the filter. At most one of
            // the two transforms is applied.
            when {
                (option.flags and 4) != 0 -> builder = builder.apply(
                    RequestOptions().transform(ShapeTransformation(1).apply {
                        radius = option.roundRadius
                        margin = option.roundMargin
                    }))
                (option.flags and 8) != 0 -> builder = builder.apply(
                    RequestOptions().transform(FilterTransformation(0).apply {
                        radius = option.filterRadius
                        sampling = option.filterSampling
                    }))
            }
        }
        builder.into(view)
    }
}
