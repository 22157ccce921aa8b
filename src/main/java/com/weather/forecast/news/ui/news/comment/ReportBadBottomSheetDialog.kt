/*
 * Shows a bottom sheet, in the BottomSheetDialog style, whose only wired action is tapping its
 * text view, which closes the sheet.
 */
package com.weather.forecast.news.ui.news.comment

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.LayoutReportBadSheetDialogBinding

/** The defaults give the no-argument constructor that the fragment manager uses to restore the sheet. */
class ReportBadBottomSheetDialog(
    private val uid: String = "",
    private val content: String = ""
) : BottomSheetDialogFragment() {

    /**
     * Inflated in onCreateDialog, so it is only valid from that call onward.
     */
    private lateinit var binding: LayoutReportBadSheetDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, which runs before onCreateDialog builds the dialog,
        // or the dialog would not get it.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        binding = LayoutReportBadSheetDialogBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)

        binding.textView.setOnClickListener {
            // The allowing-state-loss variant lets the dismiss go through even if the fragment
            // state has already been saved.
            dismissAllowingStateLoss()
        }

        return dialog
    }
}
