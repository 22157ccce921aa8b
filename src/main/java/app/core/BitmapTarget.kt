/*
 * Turns a Glide bitmap load into a resumed coroutine: the target resumes the waiting continuation
 * with the bitmap on success, or with null when the load fails.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** Resumes [continuation] with the loaded bitmap, or null when the load fails. */
class BitmapTarget(private val continuation: CancellableContinuation<Bitmap?>) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        continuation.resume(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        continuation.resume(null)
    }

    /**
     * This target keeps no reference to the bitmap, so clearing has nothing to release.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
