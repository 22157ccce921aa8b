/*
 * Shows a report sheet that lists five reason tags in a flexbox layout that wraps them over as
 * many lines as needed. onCreate sets the sheet style first, then onCreateDialog inflates the
 * binding and attaches the layout manager and TagAdapter to the reason list. TagAdapter and its
 * ViewHolder are inner classes, so their click handlers can call the fragment's
 * dismissAllowingStateLoss directly. Tapping the back icon or any tag closes the sheet.
 */
package com.weather.forecast.news.ui.news.comment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.LayoutReportCommentSheetDialogBinding
import com.weather.forecast.news.ui.widget.MaxLinesFlexboxLayoutManager

class ReportCommentBottomSheetDialog(
    private val uid: String = "",
    private val content: String = ""
) : BottomSheetDialogFragment() {

    private lateinit var binding: LayoutReportCommentSheetDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        binding = LayoutReportCommentSheetDialogBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)

        binding.backIv.setOnClickListener {
            dismissAllowingStateLoss()
        }

        val parent = binding.root
        val context = parent.context

        // Flexbox places tags side by side and wraps them onto new lines when a row is full.
        val layoutManager = MaxLinesFlexboxLayoutManager(context)
        // -1: no line limit
        layoutManager.maxLines = -1

        binding.reportReasonRv.let { recyclerView ->
            recyclerView.layoutManager = layoutManager
            // The tag strings are resolved from the dialog root's context when the adapter is
            // built.
            recyclerView.adapter = TagAdapter(parent.context)
        }

        return dialog
    }

    inner class TagAdapter(context: Context) : RecyclerView.Adapter<TagAdapter.ViewHolder>() {
        /**
         * The array order is the order shown on screen, because onBindViewHolder indexes the array
         * by adapter position.
         */
        private val tags = arrayOf(
            context.getString(R.string.report_discrimination),
            context.getString(R.string.report_hate_speech),
            context.getString(R.string.report_harassment),
            context.getString(R.string.report_violence),
            context.getString(R.string.report_other_reasons)
        )

        override fun getItemCount(): Int {
            return tags.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_tag_view, parent, false)
            val holder = ViewHolder(view)

            // The listener is attached once per holder at creation and does not read the bound
            // position, so every tag acts the same when tapped.
            holder.tagText.setOnClickListener {
                dismissAllowingStateLoss()
            }
            return holder
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.tagText.text = tags[position]
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * The !! throws during view-holder creation if item_tag_view has no tag_tv view.
             */
            val tagText: TextView = itemView.findViewById<TextView>(R.id.tag_tv)!!
        }
    }
}
