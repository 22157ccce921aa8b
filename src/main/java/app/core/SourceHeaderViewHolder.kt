/*
 * RecyclerView holder that keeps a source-header binding, with the binding's root as the item
 * view.
 */
package app.core

import androidx.recyclerview.widget.RecyclerView
import com.weather.forecast.news.databinding.ItemSourceHeaderBinding

class SourceHeaderViewHolder(val binding: ItemSourceHeaderBinding) :
    RecyclerView.ViewHolder(binding.root)
