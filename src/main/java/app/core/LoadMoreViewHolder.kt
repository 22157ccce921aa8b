/*
 * Footer row for a paging list. It shows a spinner or a label for each load state and turns the
 * label into a retry button after a failure.
 */
package app.core

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.ItemLoadMoreBinding
import com.weather.forecast.news.ui.news.loadmore.LoadMoreAdapter

class LoadMoreViewHolder(adapter: LoadMoreAdapter<*>, val binding: ItemLoadMoreBinding) : RecyclerView.ViewHolder(binding.root) {


    init {

        // The state is read from the adapter at tap time, so a tap does nothing unless the state
        // is FAILED, and that includes taps on the no-more label.
        binding.loadMoreLabel.setOnClickListener {
            if (adapter.loadMoreState == LoadState.FAILED) {
                val listener = adapter.onLoadMoreListener
                listener.loadNextPage()
            }
        }

    }


    fun bindState(loadState: LoadState) {

        when (loadState) {

            // COMPLETE shows the spinner just like LOADING. The label stays hidden and cannot be
            // tapped.
            LoadState.LOADING,

            LoadState.COMPLETE -> {

                binding.loadMoreLabel.isVisible = false

                binding.loadMoreProgressBar.isVisible = true

            }


            // FAILED is the only state whose visible label reacts to taps, through the listener
            // set in init.
            LoadState.FAILED -> {

                binding.loadMoreLabel.isVisible = true

                binding.loadMoreProgressBar.isVisible = false

                binding.loadMoreLabel.setText(R.string.click_to_retry)

            }


            // END hides the spinner for good and shows a fixed no-more label.
            LoadState.END -> {

                binding.loadMoreProgressBar.isVisible = false

                binding.loadMoreLabel.isVisible = true

                binding.loadMoreLabel.setText(R.string.no_more)

            }

        }

    }

}
