/*
 * Binds a fixed list of share options to rows that show each option's icon and label. Taps are
 * handled in ShareSheetViewHolder through the item stored on it.
 */
package com.weather.forecast.news.ui.news.share

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.getLayoutInflater
import app.core.ShareSheetItem
import com.weather.forecast.news.databinding.LayoutShareSheetItemBinding

class ShareSheetAdapter(
    private val items: List<ShareSheetItem?>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ShareSheetViewHolder(
            LayoutShareSheetItemBinding.inflate(
                parent.getLayoutInflater(),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ShareSheetViewHolder
        // The list type allows nulls, but each entry must be non-null here, because a null entry
        // throws when its row binds. Storing the item on the holder points its click listener at
        // this row's action.
        val item: ShareSheetItem = items[position]!!
        viewHolder.item = item

        viewHolder.binding.apply {
            sheetItemIcon.setImageResource(item.iconRes)
            sheetItemName.setText(item.label)
        }
    }

}
