/*
 * Shows a centered rating dialog with five star views. Tapping star n sets selectedRate to n and
 * selects that star and every star before it. The close icon dismisses the dialog,
 * RateDialogClickListener handles the rate button, and each onCreate records a rate_dialog_show
 * event with the from value.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.DialogRateBinding

class RateDialog(context: Context, val from: String) : BottomDialog(context, R.style.RateDialogStyle) {
    var selectedRate = 0
    private lateinit var binding: DialogRateBinding
    /**
     * lazy delays reading binding until onCreate has assigned it; reading it earlier would fail on
     * the lateinit.
     */
    private val starViews by lazy {
        listOf(
            binding.ivStar1,
            binding.ivStar2,
            binding.ivStar3,
            binding.ivStar4,
            binding.ivStar5
        )
    }

    companion object {
        var isShowing = false
    }

    override fun applyBottomLayout() {
        window?.setGravity(Gravity.CENTER)

        // The attributes are changed and then reassigned so the window applies them.
        window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }?.let { window?.attributes = it }

        // Horizontal padding of 16dp keeps the full-width dialog away from the screen edges.
        window?.decorView?.setPadding(16.dp.toInt(), 0, 16.dp.toInt(), 0)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogRateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.background = createUniformCornerShape(context, R.color.bg_dialog, 16.dpF())
        val drawableUnclose = createRippleDrawable(context, R.color.bg_dialog, R.color.color_control_highlight, cornerRadius = 30.dpF())
        binding.ivClose.background = drawableUnclose
        starViews.forEachIndexed { index, view ->
            view.setOnClickListener {
                selectedRate = index + 1
                // Example: tapping the third star (index 2) selects stars 0 to 2 and clears stars
                // 3 and 4.
                starViews.forEachIndexed { i, star -> star.isSelected = i <= index }
            }
        }
        // Submit sends the rating: five stars to the store, fewer to feedback.
        binding.btnRate.setOnClickListener(RateDialogClickListener(this, 0))
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        AnalyticsProvider.analytics().track("rate_dialog_show", "from" to from)

    }


}
