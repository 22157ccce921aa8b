/*
 * View helpers: Glide loading with options set per call, and visibility toggles that hide a text
 * view and its companions when the text is empty.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

fun ImageView.loadImage(url: String, builder: (RequestOptions).() -> Unit) {
    val request = Glide.with(this).asDrawable().load(url)
    val options = RequestOptions()
    // The lambda configures a fresh RequestOptions before it is applied, so no options carry over
    // between calls.
    options.builder()
    request.apply(options)
        .into(this)
}

fun ImageView.loadImageSimple(url: String) {
    loadImage(url) { centerCrop() }
}

fun ImageView.loadImageRounded(url: String) {
    loadImage(url) {
        centerCrop()
        circleCrop()
    }
}

fun TextView.setTextOrHide(text: String?, vararg otherViews: View) {
    // Null and "" both count as empty; hidden views are GONE and take no layout space.
    val textVisible = !(text.isNullOrEmpty())

    setVisible(textVisible)

    for(view in otherViews) {
        view.setVisible(textVisible)
    }

    setText(text)
}

fun View.setVisible(visible: Boolean) {
    visibility = if(visible) View.VISIBLE else View.GONE
}

fun View.getLayoutInflater(): LayoutInflater {
    return LayoutInflater.from(context)
}
