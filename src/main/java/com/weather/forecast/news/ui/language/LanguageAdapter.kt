/*
 * Lists the app languages from two parallel string arrays, checks the row that matches the stored
 * in-app language code, and hands the code of a tapped row to the callback. On first use, init
 * fills "app_inner_language_code" from "key_language_code" and maps English variants to "en"
 * before looking up the selected row.
 */
package com.weather.forecast.news.ui.language

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.renrafen.lib.weather.util.ApplyLanguage
import com.renrafen.lib.weather.util.WeatherSP
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.ItemLanguageBinding

class LanguageAdapter(
    context: Context,
    private val onItemClick: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This array is read by the same index as languageCodes, so both arrays must have equal
     * length: the row count comes from this array, while a click reads the other.
     */
    private val languages: Array<String> = context.resources.getStringArray(R.array.language)
    private val languageCodes: Array<String> =
        context.resources.getStringArray(R.array.language_code)
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Stays 0, which checks the first row, when no code in languageCodes matches the stored code.
     */
    private var selectedIndex = 0

    init {
        var innerLanguageCode = WeatherSP.getString("app_inner_language_code")
        val languageCode = WeatherSP.getString("key_language_code")
        //初始化
        if (innerLanguageCode.isNullOrEmpty()) {
            // For example, a stored code that isGlobalEn, isUS or isCA accepts becomes "en"; any
            // other code is kept as it is.
            innerLanguageCode = if (
                ApplyLanguage.isGlobalEn(languageCode) ||
                ApplyLanguage.isUS(languageCode) ||
                ApplyLanguage.isUS(languageCode) ||
                ApplyLanguage.isCA(languageCode)
            ) {
                "en"
            } else {
                languageCode
            }
            WeatherSP.setString("app_inner_language_code", innerLanguageCode)
        }
        // If a code appears more than once, the last matching index wins.
        for (index in languageCodes.indices) {
            if (languageCodes[index] == innerLanguageCode) {
                this.selectedIndex = index
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only VH instances holding an
        // ItemLanguageBinding.
        val binding =
            (holder as VH<ItemLanguageBinding>).binding
        binding.languageItem.text = languages[position]
        // The checked state comes only from selectedIndex, which is set once in init.
        binding.languageItem.isChecked = selectedIndex == position
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ItemLanguageBinding.inflate(inflater, parent, false)
        return VH(binding).apply {
            // The position is read when the click happens, so a recycled holder reports the row it
            // currently shows.
            binding.root.setOnClickListener {
                onItemClick.invoke(languageCodes[bindingAdapterPosition])
            }
        }
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    inner class VH<VB : ViewBinding>(val binding: VB) :
        RecyclerView.ViewHolder(binding.root)
}
