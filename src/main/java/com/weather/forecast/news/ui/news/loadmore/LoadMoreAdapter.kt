/*
 * Base adapter that adds one load-more footer row after a non-empty list of content rows, and
 * leaves content rows to subclasses through createItemViewHolder, bindItem and getContentViewType.
 * The footer sits at position items.size and shows loadMoreState. setLoadMoreState changes that
 * state and redraws only the footer, passing the state as a payload that the payload bind overload
 * applies directly. A LoadMoreScrollListener built with this adapter is registered on attach and
 * removed on detach, and the PageLoader is exposed as onLoadMoreListener.
 */
package com.weather.forecast.news.ui.news.loadmore

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.core.LoadMoreScrollListener
import app.core.LoadMoreViewHolder
import app.core.LoadState
import app.core.PageLoader
import com.weather.forecast.news.databinding.ItemLoadMoreBinding

abstract class LoadMoreAdapter<T>(
    diffCallback: DiffUtil.ItemCallback<T>,
    val onLoadMoreListener: PageLoader,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built once per adapter, so the instance removed on detach is the same one that was added on
     * attach.
     */
    val scrollListener: LoadMoreScrollListener = LoadMoreScrollListener(this)

    init {
        AsyncListDiffer(this, diffCallback)
    }

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun bindItem(vh: RecyclerView.ViewHolder, position: Int)

    /**
     * By default this returns the base adapter's type, 0. Subclasses with several content layouts
     * override it, and must not return the footer's view type, or onCreateViewHolder would build a
     * footer for a content row.
     */
    open fun getContentViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    /**
     * Holds content rows only, since the footer is not part of this list. Assigning it issues no
     * notify call here.
     */
    var items: List<T> = emptyList()

    /**
     * Public field for Java callers. Writing it directly skips the change check and footer refresh
     * that setLoadMoreState does.
     */
    @JvmField
    var loadMoreState: LoadState = LoadState.COMPLETE


    /**
     * Null keeps the footer layout's own background. Otherwise the color is applied to each footer
     * holder when it is created.
     */
    @ColorRes
    open fun getBackgroundColorRes(): Int? {
        return null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 268436002 is the view type of the trailing load-more row
        return if (viewType == 268436002) {
            val binding = ItemLoadMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            getBackgroundColorRes()?.let {
                binding.root.setBackgroundColor(ContextCompat.getColor(parent.context, it))
            }
            LoadMoreViewHolder(this, binding)
        } else {
            createItemViewHolder(parent, viewType)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With 10 items, positions 0 to 9 are content and position 10 is the footer.
        if (items.size == position) {
            return 268436002
        }

        return getContentViewType(position)
    }

    override fun getItemCount(): Int {
        // There is no footer while the list is empty, so an empty list shows no rows at all.
        return if (items.isEmpty()) {
            items.size
        } else {
            items.size + 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LoadMoreViewHolder) {
            holder.bindState(loadMoreState)
        } else {
            bindItem(holder, position)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The payload is the LoadState sent by setLoadMoreState, so only the footer's state is
        // rebound. With no payload, the base call falls back to the full bind above.
        if (payloads.isNotEmpty() && holder is LoadMoreViewHolder) {
            holder.bindState(payloads[0] as LoadState)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    fun markEnd() {
        setLoadMoreState(LoadState.END)
    }

    fun setLoadMoreState(state: LoadState) {
        // Setting the state it already has does nothing, so the footer is not redrawn needlessly.
        if (state != loadMoreState) {
            loadMoreState = state
            notifyItemChanged(items.size, state)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(scrollListener)
    }
}
