/*
 * A RecyclerView list adapter for the location-editing screen. Each item is an AutoLocationState
 * subtype, and each subtype is matched to one view type, one holder class and one layout.
 * getItemViewType picks the type, onCreateViewHolder inflates the holder for that type, and
 * onBindViewHolder casts the item by holder class. Every clickable row passes the state it was
 * last bound with through onItemClick to the onSelected callback. The adapter-level
 * permissionTracked flag is shared by all permission holders, so the permission analytics event
 * fires once per adapter instance.
 */
package com.weather.forecast.news.ui.location

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.ItemEditAutoLocationBinding
import com.weather.forecast.news.databinding.ItemEditLocationBinding
import com.weather.forecast.news.databinding.ItemEditLocationLabelBinding
import com.weather.forecast.news.databinding.ItemEditLocationPermissionBinding
import app.core.AnalyticsProvider
import app.core.AutoLocationState
import app.core.AutoLocationUiState
import app.core.CurrentLocationItem
import app.core.HeaderItem
import app.core.LocationUiState
import app.core.RecentlyViewedUiState

class EditLocationAdapter(val onSelected: (AutoLocationState?) -> Unit) :
    ListAdapter<AutoLocationState, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Set the first time a permission row is bound and never reset here, so "loc_permission_show"
     * is tracked at most once per adapter, even when the row is rebound or recycled.
     */
    var permissionTracked = false

    fun onItemClick(item: AutoLocationState?) {
        onSelected(item)
    }

    override fun getItemViewType(position: Int): Int {
        // Any subtype not listed here throws, so every list passed to submitList must hold only
        // these five kinds of item. If one item matched more than one check, the first matching
        // branch would decide its type.
        when (getItem(position)) {
            is HeaderItem -> return TYPE_LABEL
            is AutoLocationUiState -> return TYPE_AUTO_LOCATION
            is LocationUiState -> return TYPE_LOCATION
            is RecentlyViewedUiState -> return TYPE_RECENTLY
            is CurrentLocationItem -> return TYPE_PERMISSION
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType only ever comes from getItemViewType, so the else branch is reached only if the
        // two methods fall out of step.
        return when (viewType) {
            TYPE_LABEL -> LabelViewHolder(
                ItemEditLocationLabelBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            TYPE_AUTO_LOCATION -> AutoLocationViewHolder(
                ItemEditAutoLocationBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            TYPE_LOCATION -> LocationViewHolder(
                ItemEditLocationBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            // Recently viewed rows reuse the saved-location layout. Only the holder class differs,
            // so a click hands onSelected a RecentlyViewedUiState instead of a LocationUiState.
            TYPE_RECENTLY -> RecentlyViewedViewHolder(
                ItemEditLocationBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            TYPE_PERMISSION -> PermissionViewHolder(
                ItemEditLocationPermissionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> throw Exception("Not supported viewType: $viewType")
        }
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast holds because every holder class is created for exactly one item type. A
        // holder of any other class is left unbound.
        when (holder) {
            is LabelViewHolder -> holder.setValue(getItem(position) as HeaderItem)
            is AutoLocationViewHolder -> holder.setValue(getItem(position) as AutoLocationUiState)
            is LocationViewHolder -> holder.setValue(getItem(position) as LocationUiState)
            is PermissionViewHolder -> holder.setValue(getItem(position) as CurrentLocationItem)
            is RecentlyViewedViewHolder -> holder.setValue(getItem(position) as RecentlyViewedUiState)
        }
    }

    class LabelViewHolder( val binding: ItemEditLocationLabelBinding ) :
        RecyclerView.ViewHolder(binding.root)  {

        fun setValue(uiState: HeaderItem) {
            binding.labelText.text = binding.labelText.resources.getString(uiState.titleRes)
        }
    }

    inner class AutoLocationViewHolder(val binding: ItemEditAutoLocationBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Stored on each bind so that the click listener, attached once in init, passes the latest
         * bound state instead of the state at creation. It is null until the first bind, and a
         * click at that point sends null.
         */
        var uiState: AutoLocationUiState? = null

        init {
            binding.root.setOnClickListener { onItemClick(uiState) }
        }

        fun setValue(uiState: AutoLocationUiState) {
            this.uiState = uiState
            // Only one of the progress indicator and the name is visible at a time. A loaded but
            // invalid location shows the refresh prompt, and a click on it still sends this
            // uiState to onSelected.
            if (uiState.isLoading) {
                binding.progressIndicator.visibility = View.VISIBLE
                binding.nameText.visibility = View.GONE
            } else {
                binding.nameText.visibility = View.VISIBLE
                binding.progressIndicator.visibility = View.GONE
                val location = uiState.location
                if (location.isValid()) {
                    binding.nameText.text = location.longName
                } else {
                    binding.nameText.setText(R.string.click_to_refresh)
                }
            }
        }
    }

    inner class LocationViewHolder(val binding: ItemEditLocationBinding) :
        RecyclerView.ViewHolder(binding.root) {

        var uiState: LocationUiState? = null

        init {
            binding.root.setOnClickListener { onItemClick(uiState) }
        }

        fun setValue(uiState: LocationUiState) {
            this.uiState = uiState
            binding.nameText.text = uiState.location.longName
        }
    }

    inner class RecentlyViewedViewHolder(val binding: ItemEditLocationBinding) :
        RecyclerView.ViewHolder(binding.root) {

        var uiState: RecentlyViewedUiState? = null

        init {
            binding.root.setOnClickListener { onItemClick(uiState) }
        }

        fun setValue(uiState: RecentlyViewedUiState) {
            this.uiState = uiState
            binding.nameText.text = uiState.location.longName
        }
    }

    inner class PermissionViewHolder(val binding: ItemEditLocationPermissionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun setValue(uiState: CurrentLocationItem) {
            if (!permissionTracked) {
                permissionTracked = true
                AnalyticsProvider.analytics().track("loc_permission_show")
            }
            // The listener is replaced on every bind, so it captures the current item without a
            // stored field, unlike the other holders.
            binding.root.setOnClickListener { onItemClick(uiState) }
        }
    }

    companion object {
        private const val TYPE_LABEL = 1
        private const val TYPE_AUTO_LOCATION = 2
        private const val TYPE_LOCATION = 3
        private const val TYPE_RECENTLY = 4
        private const val TYPE_PERMISSION = 5

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AutoLocationState>() {
            override fun areItemsTheSame(
                oldItem: AutoLocationState,
                newItem: AutoLocationState
            ): Boolean {
                // Any two auto-location states count as the same row. A change from loading to
                // loaded is then treated as an in-place update of one row, and areContentsTheSame
                // decides whether the row is rebound. Other items match only when they are equal,
                // so an edited location counts as a removal followed by an insertion.
                return if (oldItem is AutoLocationUiState && newItem is AutoLocationUiState) {
                    true
                } else {
                    oldItem == newItem
                }
            }

            override fun areContentsTheSame(
                oldItem: AutoLocationState,
                newItem: AutoLocationState
            ): Boolean {
                // Relies on equals of the state types. For data classes, a change to any property
                // triggers a rebind.
                return oldItem == newItem
            }
        }
    }

}
