/*
 * Shows the back-key privacy reminder as a dialog with a transparent window that touches outside
 * it cannot dismiss. The quit and continue texts pass clicks to DialogButtonListener with indices
 * 0 and 1. The host assigns clickInterface before calling show.
 */
package com.weather.forecast.news.ui.quickstart

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.core.DialogButtonListener
import app.core.PrivacyClickInterface
import app.core.TextStyler
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.FragmentPrivacyDialogBinding

class PrivacyFragmentDialog : DialogFragment(R.layout.fragment_privacy_dialog) {
    /**
     * Not saved with instance state, so a dialog recreated by the system starts with this still
     * null.
     */
    var clickInterface: PrivacyClickInterface? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The dialog already exists by onCreateView, so its window can be styled here. With a
        // transparent window background, only the inflated layout draws.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentPrivacyDialogBinding.bind(view)
        val context = requireActivity()
        val contentText = TextStyler(context)
        contentText.styleText(binding.contentText, R.color.privacy_desc_title, R.string.privacy_dialog_desc)
        binding.quitText.setOnClickListener(DialogButtonListener(this, 0))
        binding.continueText.setOnClickListener(DialogButtonListener(this, 1))
    }
}
