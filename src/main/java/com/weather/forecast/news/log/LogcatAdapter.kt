/*
 * Displays a mixed list of log entries with ListAdapter and picks a file row or a text row for
 * each item type. View type 1 maps FileItemUiState to LogcatFileItemViewHolder, and view type 2
 * maps TextItemUiState to LogcatTextItemViewHolder. The numbers returned by getItemViewType and
 * matched in onCreateViewHolder must stay in step. File rows keep their bound item so that clicks
 * pass it to the shared click handler, and DiffUtil matches rows by file name or by text.
 */
package com.weather.forecast.news.log

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import app.core.FileItemUiState
import app.core.LogcatClickHandler
import app.core.LogcatItemUiState
import app.core.TextItemUiState
import com.weather.forecast.news.databinding.ItemLogcatFileBinding
import com.weather.forecast.news.databinding.ItemLogcatTextBinding

internal class LogcatAdapter(
    val onItemClick: LogcatClickHandler
) : ListAdapter<LogcatItemUiState, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    override fun getItemViewType(position: Int): Int {
        // With no else branch, this expression only compiles while every subtype of
        // LogcatItemUiState is covered here, so adding a subtype needs a new view type.
        return when (getItem(position)) {
            is FileItemUiState -> 1
            is TextItemUiState -> 2
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        1 -> {
            LogcatFileItemViewHolder(
                ItemLogcatFileBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        2 -> {
            LogcatTextItemViewHolder(
                ItemLogcatTextBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        else -> {
            throw Exception("unsupported view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LogcatFileItemViewHolder -> {
                val fileItem = getItem(position) as FileItemUiState
                holder.item = fileItem
                // Directories get a trailing marker so they read as navigable; for example, a
                // folder named logs shows as "logs >>".
                holder.binding.logcatFileText.text = if (fileItem.file.isDirectory) {
                    "${fileItem.file.name} >>"
                } else {
                    fileItem.file.name
                }
            }

            is LogcatTextItemViewHolder -> {
                val textUiState = getItem(position) as TextItemUiState
                holder.binding.text.text = textUiState.text
            }
        }
    }

    /**
     * The holder is declared inner so that its click listener can reach the adapter's onItemClick.
     */
    internal inner class LogcatFileItemViewHolder(
        val binding: ItemLogcatFileBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * This is updated on every bind because holders are recycled. The listener reads it at
         * click time rather than capturing it, and it is null until the first bind.
         */
        var item: FileItemUiState? = null

        init {
            binding.logcatFileText.setOnClickListener { onItemClick(item) }
        }
    }

    internal class LogcatTextItemViewHolder(
        val binding: ItemLogcatTextBinding
    ) : RecyclerView.ViewHolder(binding.root)

    internal companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LogcatItemUiState>() {
            override fun areItemsTheSame(
                oldItem: LogcatItemUiState,
                newItem: LogcatItemUiState
            ): Boolean {
                return if (oldItem is FileItemUiState && newItem is FileItemUiState) {
                    // Identity is the file name alone, so two files with the same name in
                    // different directories count as the same item.
                    oldItem.file.name == newItem.file.name
                } else if (oldItem is TextItemUiState && newItem is TextItemUiState) {
                    oldItem.text == newItem.text
                } else {
                    false
                }
            }

            override fun areContentsTheSame(
                oldItem: LogcatItemUiState,
                newItem: LogcatItemUiState
            ): Boolean {
                // Contents are compared with equals on the UI states, so a row is rebound only
                // when equals reports a change.
                return oldItem == newItem
            }
        }
    }
}
