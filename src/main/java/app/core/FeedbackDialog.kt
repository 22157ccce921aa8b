/*
 * Shows a centred feedback dialog with content and email fields, a close icon and a submit button,
 * and logs show, close and submit events tagged with the from value. Submit is enabled only while
 * the content holds at least three characters. Close and submit each dismiss the dialog and then
 * track their event.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.DialogFeedbackBinding

/**
 * 评分功能-反馈弹窗
 */
class FeedbackDialog(
    context: Context,
    val from: String
) : BottomDialog(context, R.style.RateDialogStyle) {

    lateinit var binding: DialogFeedbackBinding

    /**
     * Replaces the bottom placement with a centred, full-width, wrap-height window. The 16 dp side
     * padding on the decor view keeps the card off the screen edges.
     */
    override fun applyBottomLayout() {
        window?.setGravity(Gravity.CENTER)
        val layoutParams = window?.attributes
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams
        window?.decorView?.setPadding(16.dp.toInt(), 0, 16.dp.toInt(), 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.clRoot.background =
            createUniformCornerShape(context, R.color.bg_dialog, 16.dpF())

        binding.etContent.background =
            createUniformCornerShape(context, R.color.feedback_content_bg, 16.dpF())
        binding.etEmail.background =
            createUniformCornerShape(context, R.color.feedback_content_bg, 16.dpF())

        binding.ivClose.background =
            createRippleDrawable(
                context,
                R.color.bg_dialog,
                R.color.color_control_highlight,
                30.dpF()
            )
        binding.ivClose.setOnClickListener {
            dismiss()
            AnalyticsProvider.analytics()
                .track("feedback_dialog_close", arrayOf("from" to from), false)
        }

        binding.btnSubmit.setOnClickListener {
            dismiss()
            AnalyticsProvider.analytics()
                .track("feedback_dialog_submit", arrayOf("from" to from), false)
        }

        // Runs on every edit. Because isEmpty is checked first, the !! is reached only for
        // non-null text. "ab" keeps submit disabled with the disabled shape, and "abc" enables it.
        binding.etContent.addTextChangedListener { text ->
            if (TextUtils.isEmpty(text) || text?.length!!  < 3) {
                binding.btnSubmit.isEnabled = false
                binding.btnSubmit.setBackgroundResource(R.drawable.cm_shape_disable_button)
            } else {
                binding.btnSubmit.isEnabled = true
                binding.btnSubmit.setBackgroundResource(R.drawable.cm_shape_button)
            }
        }
        // Logged at the end of onCreate, after all views and listeners are set up.
        AnalyticsProvider.analytics().track("feedback_dialog_show", arrayOf("from" to from))
    }
}
