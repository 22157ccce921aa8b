package app.core

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The loading row of the summary list. */
class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view)
