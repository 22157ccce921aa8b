/*
 * Flexbox layout manager that can cap how many flex lines it reports.
 */
package com.weather.forecast.news.ui.widget

import android.content.Context
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxLayoutManager

class MaxLinesFlexboxLayoutManager(context: Context) : FlexboxLayoutManager(context) {
    var maxLines = 0

    override fun getFlexLines(): List<FlexLine> {
        val lines = super.getFlexLines()
        val len = lines.size
        // Clearing the subList trims the list from super in place: maxLines 2 with 5 lines keeps
        // 2, and 0 keeps all.
        if (maxLines in 1..<len) lines.subList(maxLines, len).clear()
        return lines
    }
}
