/*
 * Shows hourly forecasts in a RecyclerView where each row can expand to reveal a WeatherDetailView
 * underneath. updateAll replaces the data and keeps a parallel list of expanded flags, one per
 * position, which onBindViewHolder uses to size and show each detail panel. The expanded panel
 * height is measured once from a laid-out detail view and stored in itemHeight, which doAnim then
 * scales to animate the panel open and closed. A tap flips the row's flag and runs the animation;
 * after an expand, the list, position and true are passed to onItemClick.
 */
package com.renrafen.lib.weather.ui.hourly

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.model.HourForecast
import com.renrafen.lib.weather.ui.detail.WeatherDetailView
import com.renrafen.lib.weather.util.WeatherIconConvert

class HourlyDetailAdapter(val onItemClick: (List<HourForecast>, Int, Boolean) -> Unit) : RecyclerView.Adapter<HourlyDetailAdapter.HourlyDetailView>() {
    private val mData = mutableListOf<HourForecast>()
    /**
     * Expanded flag per position, kept in step with mData by updateAll; it is read by index during
     * binding, so it must hold at least mData.size entries.
     */
    private val itemShowState = mutableListOf<Boolean>()
    /**
     * Full height in pixels of an expanded detail panel, 0 until measured; used both for bound
     * heights and as the animation target.
     */
    private var itemHeight = 0
    override fun onBindViewHolder(holder: HourlyDetailView, position: Int) {
        val hourForecast = mData[position]
        holder.tvTime.text = hourForecast.showHour()
        holder.ivWeather.setImageResource(WeatherIconConvert.convertForecastAssets(hourForecast.forecastNumber, hourForecast.isLight))
        holder.tvTemp.text = hourForecast.showTemp()
        holder.tvPrec.text = hourForecast.probabilityOfPrecipitation.toString() + "%"
        holder.tvWind.text = hourForecast.showWindDirection() + "\n" + hourForecast.showWindSpeed()
        val detailView = holder.weatherDetailView
        // Before any height is known, the row whose time text equals the localized now string
        // keeps its layout height so it can be measured; every other case sets an explicit 0 or
        // itemHeight from the row's flag.
        if (itemHeight == 0 && !(holder.tvTime.text != GlobalConfig.getInstance().getGlobalContext().getString(R.string.now))) {
            detailView.visibility = View.VISIBLE
        } else {
            val lp = detailView.layoutParams
            lp.height = if (itemShowState[position]) itemHeight else 0
            detailView.layoutParams = lp
            detailView.visibility = if (itemShowState[position]) View.VISIBLE else View.GONE
        }
        // The arrow sits at 180 degrees for expanded rows and 0 for collapsed ones, matching where
        // doAnim leaves it.
        holder.ivShowMore.setRotation(if (itemShowState[position]) 180.toFloat() else 0.toFloat())
        holder.itemView.setOnClickListener {
            // The state is set from the current visibility before the animation starts, as is the
            // direction: GONE means expand. position is the one captured at bind time.
            itemShowState[position] = detailView.visibility == View.GONE
            doAnim(holder.weatherDetailView, holder.ivShowMore, detailView.visibility == View.GONE, position)
        }
        holder.weatherDetailView.setContent(hourForecast, false)
        holder.itemView.setAlpha(if (hourForecast.isOld()) 0.5f else 1.0f)
        if (itemHeight == 0) {
            // Remember the expanded height once the detail view has been laid out
            holder.weatherDetailView.post {
                if (holder.weatherDetailView.height != 0) {
                    itemHeight = holder.weatherDetailView.height
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HourlyDetailView {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_hourly_detail_item, parent, false)
        return HourlyDetailView(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Over 300 ms, v is sized between 0 and itemHeight while iv turns between 0 and 180 degrees;
     * with itemHeight 400, a frame at 0.5 gives height 200 and rotation 90. A collapse ends with
     * the panel GONE, and an expand ends by calling onItemClick, so collapsing never notifies.
     */
    private fun doAnim(v: ViewGroup, iv: ImageView, isShow: Boolean, position: Int) {
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val vt = animation.animatedValue as Float
                if (isShow) {
                    val lp = v.layoutParams
                    lp.height = (itemHeight * vt).toInt()
                    v.layoutParams = lp
                    iv.rotation = 180 * vt
                } else {
                    val lp = v.layoutParams
                    lp.height = (itemHeight * (1 - vt)).toInt()
                    v.layoutParams = lp
                    iv.rotation = 180 * (1 - vt)
                }
            }
        })
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // An expand starts from zero height before the panel becomes visible, so it grows
                // from nothing instead of appearing at full size for the first frame.
                if (isShow) {
                    val lp = v.layoutParams
                    lp.height = 0
                    v.layoutParams = lp
                    v.visibility = View.VISIBLE
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!isShow) {
                    v.visibility = View.GONE
                } else {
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

    /**
     * A null or empty list leaves mData empty. Flags are seeded only when none exist, each true
     * for an item whose isNow is true; later calls just append false for new positions and never
     * reset or drop old ones, so 3 flags and 5 items gain two false flags.
     */
    fun updateAll(list: List<HourForecast>?) {
        mData.clear()
        if (list != null && !list.isEmpty()) {
            mData.addAll(list)
        }
        var i = 0
        if (itemShowState.size > 0) {
            if (mData.size > itemShowState.size) {
                for (hourForecast in mData) {
                    if (i >= itemShowState.size) {
                        itemShowState.add(false)
                    }
                    i++
                }
            }
        } else {
            for (hourForecast in mData) {
                if (mData[i].isNow()) {
                    itemShowState.add(true)
                } else {
                    itemShowState.add(false)
                }
                i++
            }
        }
        notifyDataSetChanged()
    }

    class HourlyDetailView(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTime: TextView = itemView.findViewById<TextView>(R.id.hourly_detail_item_tv_time)!!
        val ivWeather: ImageView = itemView.findViewById<ImageView>(R.id.hourly_detail_item_iv_weather)!!
        val tvTemp: TextView = itemView.findViewById<TextView>(R.id.hourly_detail_item_tv_temp)!!
        val tvPrec: TextView = itemView.findViewById<TextView>(R.id.hourly_detail_item_tv_prec)!!
        val tvWind: TextView = itemView.findViewById<TextView>(R.id.hourly_detail_item_tv_wind)!!
        val ivShowMore: ImageView = itemView.findViewById<ImageView>(R.id.hourly_detail_item_iv_show_more)!!
        val weatherDetailView = itemView.findViewById<WeatherDetailView>(R.id.weather_detail_view)!!

    }
}
