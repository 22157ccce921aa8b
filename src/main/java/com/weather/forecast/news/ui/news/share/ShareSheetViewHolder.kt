/*
 * Holds one share-option row and runs the current item's action when the row is tapped. While item
 * is null, a tap does nothing.
 */
package com.weather.forecast.news.ui.news.share

import androidx.recyclerview.widget.RecyclerView
import app.core.ShareSheetItem
import com.weather.forecast.news.databinding.LayoutShareSheetItemBinding

class ShareSheetViewHolder(
    val binding: LayoutShareSheetItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.sheetItemLayout.setOnClickListener { item?.action?.execute() }
    }

    var item: ShareSheetItem? = null
}
