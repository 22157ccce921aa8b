/*
 * Shows a language picker in a transparent dialog that a touch outside does not cancel. Picking a
 * language that differs from the stored one saves it, sends an analytics event with the language
 * and country, applies the language to the global context and restarts MainActivity in a new task.
 * Every pick then closes the dialog through the close button.
 */
package com.weather.forecast.news.ui.language

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.renrafen.lib.weather.util.ApplyLanguage
import com.renrafen.lib.weather.util.WeatherGlobal
import com.renrafen.lib.weather.util.WeatherSP
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.FragmentLanguageBinding
import com.weather.forecast.news.ui.MainActivity
import com.weather.forecast.news.util.AnalyticsTracker

class LanguageDialogFragment : DialogFragment(R.layout.fragment_language) {
    companion object {
        const val initialValue = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Lets the layout's own background show instead of the default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(false)
        // The superclass inflates R.layout.fragment_language, which was passed to the constructor,
        // and onViewCreated binds to that view.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.getInstance().track("language_change_show")
        FragmentLanguageBinding.bind(view).apply {
            rvLanguage.apply {
                val cxt = root.context
                layoutManager = LinearLayoutManager(cxt)
                adapter = LanguageAdapter(
                    cxt,
                ) { innerLanguageCode ->
                    if (WeatherSP.getString("app_inner_language_code", innerLanguageCode) != innerLanguageCode) {
                        WeatherSP.setString("app_inner_language_code", innerLanguageCode)
                        val c = ApplyLanguage.getLanguageCode()
                        AnalyticsTracker.getInstance().track(
                            "language_change_success", arrayOf(
                                "language" to innerLanguageCode,
                                "country" to c,
                            )
                        )

                        // The language is applied before the restart, so the new MainActivity is
                        // built with the new language.
                        ApplyLanguage.realUpdateContextOldVersion(
                            WeatherGlobal.context,
                            innerLanguageCode
                        )
                        val intent = Intent(root.context, MainActivity::class.java)
                        // CLEAR_TASK together with NEW_TASK removes the existing activities, so no
                        // screen stays in the old language.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        root.context.startActivity(intent)
                    }
                    // This runs in both cases, reusing the close button's listener to dismiss the
                    // dialog.
                    btnClose.callOnClick()
                }
            }

            btnClose.setOnClickListener {
                dismiss()
            }
        }
    }

}
