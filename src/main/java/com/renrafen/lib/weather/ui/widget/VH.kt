/*
 * Holds an item's view binding alongside the FrameLayout used as its RecyclerView item view.
 */
package com.renrafen.lib.weather.ui.widget

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class VH(val binding: ViewBinding, container: FrameLayout): RecyclerView.ViewHolder(container) {
}
