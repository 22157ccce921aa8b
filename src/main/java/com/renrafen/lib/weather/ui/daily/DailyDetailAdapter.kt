/*
 * Binds one expandable row per DayForecast: a summary line plus a DailyDetailView that slides open
 * and closed. mData holds the forecasts and itemShowState holds a parallel expanded flag for each
 * index, and onBindViewHolder reads both. The expanded height is not known in advance. Today's row
 * is first laid out at its natural size, that height is captured into itemHeight, and every later
 * bind and animation uses that single value for all rows. Tapping a row flips its flag and runs
 * doAnim, which reports back through onItemClick once an expand completes.
 */
package com.renrafen.lib.weather.ui.daily

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.model.DayForecast
import com.renrafen.lib.weather.util.WeatherIconConvert

class DailyDetailAdapter(
    val onItemClick: Function3<List<DayForecast>, Int, Boolean, Unit>
) : RecyclerView.Adapter<DailyDetailAdapter.ViewHolder>() {

    internal val mData = ArrayList<DayForecast>()
    /**
     * Holds one flag per position, where true means expanded; updateAll only ever appends to it
     * and never removes entries.
     */
    private val itemShowState = ArrayList<Boolean>()
    /**
     * A value of 0 means not yet measured; once measured, the single value is shared by every row.
     */
    private var itemHeight = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.fragment_daily_detail_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mData[position]
        // Past days are dimmed to half opacity.
        holder.itemView.alpha = if (data.isOld()) 0.5f else 1f
        holder.tvDate.text = data.showToday()
        holder.tvTemp.text = data.showHighLowTemp()
        holder.ivWeather.setImageResource(WeatherIconConvert.convertForecastAssets(data.forecastNumber, true))
        holder.tvPrec.text = data.showProbabilityOfPrecipitation()
        holder.tvWind.text = data.showWindDirection() + "\n" + data.showWindSpeed()
        val layoutParams = holder.clMoreContainer.layoutParams
        // Before itemHeight is known, today's row keeps the container's own layout height so it
        // can be measured. Every other case pins the height to itemHeight or to 0 according to the
        // row's flag.
        if (itemHeight == 0 && data.isToday()) {
            holder.clMoreContainer.visibility = View.VISIBLE
        } else {
            layoutParams.height = if (itemShowState[position]) itemHeight else 0
            holder.clMoreContainer.layoutParams = layoutParams
            holder.clMoreContainer.visibility =
                if (itemShowState[position]) View.VISIBLE else View.GONE
        }
        // The arrow points up (180 degrees) while the row is expanded.
        holder.ivShowMore.rotation = if (itemShowState[position]) 180f else 0f
        holder.itemView.setOnClickListener { _ ->
            itemShowState[position] = !itemShowState[position]
            val clMoreContainer = holder.clMoreContainer
            val ivShowMore = holder.ivShowMore
            // The direction follows the expanded flag, so a row marked expanded expands.
            doAnim(clMoreContainer, ivShowMore, itemShowState[position], position)
        }
        // Content is set on every bind, even for collapsed rows, so it is already in place when a
        // row expands.
        holder.clMoreContainer.setContent(data)
        if (itemHeight == 0) {
            // Remember the measured height of the expanded container once it is laid out
            holder.clMoreContainer.post {
                // A pass where the container has not been laid out yet reports height 0; that pass
                // is ignored, so itemHeight stays 0 and the next bind tries again.
                if (holder.clMoreContainer.height != 0) {
                    itemHeight = holder.clMoreContainer.height
                }
            }
        }
    }

    /**
     * Drives a 300 ms animation from 0 to 1 that sets the container height and the arrow rotation
     * together. For example, with itemHeight 300 px, fraction 0.5 gives 150 px and a 90-degree
     * arrow in either direction; a collapse maps the fraction through 1 - fraction.
     */
    private fun doAnim(target: ViewGroup, ivShowMore: ImageView, ifShow: Boolean, position: Int) {
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.addUpdateListener {
            val fraction = it.animatedValue as Float
            if (ifShow) {
                val layoutParams = target.layoutParams
                layoutParams.height = (itemHeight * fraction).toInt()
                target.layoutParams = layoutParams
                ivShowMore.rotation = fraction * 180f // 旋转箭头
            } else {
                val layoutParams = target.layoutParams
                layoutParams.height = (itemHeight * (1f - fraction)).toInt()
                target.layoutParams = layoutParams
                ivShowMore.rotation = (1f - fraction) * 180f // 旋转箭头
            }
        }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // At the start of an expand, the container is set to height 0 and made visible, so
                // the growth begins from a collapsed state.
                if (ifShow) {
                    val layoutParams = target.layoutParams
                    layoutParams.height = 0
                    target.layoutParams = layoutParams
                    target.visibility = View.VISIBLE
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!ifShow) {
                    // At the end of a collapse, the container is hidden only if the flag is still
                    // false, so a row tapped again mid-collapse is left visible.
                    if (!itemShowState[position]) {
                        target.visibility = View.GONE
                    }
                } else {
                    // After an expand finishes, the activity is notified with onClick true, which
                    // scrolls to the bottom when this is the last row.
                    onItemClick.invoke(mData, position, true)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        valueAnimator.duration = 300
        valueAnimator.start()
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateAll(list: List<DayForecast>?) {
        mData.clear()
        if (list != null && list.isNotEmpty()) {
            mData.addAll(list)
        }
        // On the first call, today's row starts expanded. Later calls keep the existing flags and
        // append false for new indices only. For example, 7 days with today at index 0 gives
        // [true, then false six times]; a later call with 10 items appends three false flags, and
        // one with 5 items leaves all 7 flags in place.
        if (itemShowState.size <= 0) {
            for ((i, _) in mData.withIndex()) {
                if (mData[i].isToday()) {
                    itemShowState.add(true)
                } else {
                    itemShowState.add(false)
                }
            }
        } else {
            if (mData.size > itemShowState.size) {
                for ((i, _) in mData.withIndex()) {
                    if (i >= itemShowState.size) {
                        itemShowState.add(false)
                    }
                }
            }
        }
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each lookup uses !!, so a layout missing one of these ids fails when the holder is
         * created rather than later at bind time.
         */
        val tvDate: TextView = itemView.findViewById<TextView>(R.id.fragment_daily_detail_tv_date)!!
        val tvTemp: TextView = itemView.findViewById<TextView>(R.id.fragment_daily_detail_tv_temp)!!
        val ivWeather: ImageView = itemView.findViewById<ImageView>(R.id.fragment_daily_detail_iv_weather)!!
        val tvPrec: TextView = itemView.findViewById<TextView>(R.id.hourly_detail_item_tv_prec)!!
        val tvWind: TextView = itemView.findViewById<TextView>(R.id.hourly_detail_item_tv_wind)!!
        val ivShowMore: ImageView = itemView.findViewById<ImageView>(R.id.daily_detail_item_iv_show_more)!!
        val clMoreContainer: DailyDetailView =
            itemView.findViewById<DailyDetailView>(R.id.daily_detail_item_cl_more_info_container)!!
    }
}
