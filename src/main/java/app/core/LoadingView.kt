/*
 * Full-size view that inflates the loading layout into itself and paints the loading background
 * colour.
 */
package app.core

import android.content.Context
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.LayoutLoadingBinding

class LoadingView(context: Context) : FrameLayout(context, null, 0) {
    init {
        // Passing this as parent attaches the inflated layout directly.
        LayoutLoadingBinding.inflate(getLayoutInflater(), this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.bg_loading_view))
    }
}
