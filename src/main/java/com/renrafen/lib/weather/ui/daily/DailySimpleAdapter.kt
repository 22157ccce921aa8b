/*
 * Lists simple day rows whose temperature graphic is scaled against the whole list. updateAll
 * replaces the data and converts every high and low through WeatherUnitManager. It then stores the
 * overall maximum high and minimum low. onBindViewHolder passes these, together with the day's own
 * converted values, to a TempRegionDrawable. The list starts empty, so no rows show until
 * updateAll is called.
 */
package com.renrafen.lib.weather.ui.daily

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.model.DayForecast
import com.renrafen.lib.weather.util.WeatherIconConvert
import com.renrafen.lib.weather.util.WeatherUnitManager
import java.util.Collections

class DailySimpleAdapter : RecyclerView.Adapter<DailySimpleAdapter.DailySimpleView>() {

    /**
     * Holds its own copy of the items from the last updateAll call; the caller's list is not kept.
     */
    private val mData: MutableList<DayForecast> = ArrayList()
    /**
     * Range bounds shared by every row's drawable. They are recomputed only in updateAll and are 0
     * while the list is empty.
     */
    private var maxTemp: Int = 0
    private var minTemp: Int = 0
    private val tempHighList = ArrayList<Int>()
    private val tempLowList = ArrayList<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DailySimpleView {
        return DailySimpleView(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_daily_simple_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: DailySimpleView, position: Int) {
        mData[position].run {
            // Days flagged isOld are drawn half transparent.
            holder.itemView.alpha = if (isOld) 0.5f else 1f
            holder.tvDate.text = showToday()
            holder.ivWeather.setImageResource(
                    WeatherIconConvert.convertForecastAssets(forecastNumber, false)
            )
            holder.ivTemp.setImageDrawable(
                    TempRegionDrawable(
                            holder.ivTemp,
                            maxTemp,
                            minTemp,
                            WeatherUnitManager.createWeatherUnitManager().parseTemp(highTemperature),
                            if (lowTemperature == -999) -999 else WeatherUnitManager.createWeatherUnitManager().parseTemp(lowTemperature)
                    )
            )
        }
    }

    override fun getItemCount(): Int = mData.size

    fun updateAll(data: List<DayForecast>?) {
        mData.clear()
        if (data != null && data.isNotEmpty()) {
            mData.addAll(data)
        }
        tempHighList.clear()
        tempLowList.clear()
        mData.forEach { ele ->
            tempHighList.add(WeatherUnitManager.createWeatherUnitManager().parseTemp(ele.highTemperature))
            // For the range, a low of -999 counts as parseTemp(0), so the marker does not pull
            // minTemp down. For example, lows 5, -999 and 8 contribute parseTemp of 5, 0 and 8.
            if (ele.lowTemperature == -999) {
                tempLowList.add(WeatherUnitManager.createWeatherUnitManager().parseTemp(0))
            } else {
                tempLowList.add(WeatherUnitManager.createWeatherUnitManager().parseTemp(ele.lowTemperature))
            }
        }
        // Collections.max and Collections.min throw on empty collections, hence the isNotEmpty
        // guards.
        maxTemp = if (tempHighList.isNotEmpty()) Collections.max(tempHighList) else 0
        minTemp = if (tempLowList.isNotEmpty()) Collections.min(tempLowList) else 0
        // A full refresh is used because new bounds can change every row's drawable, not only the
        // rows whose data changed.
        notifyDataSetChanged()
    }

    class DailySimpleView(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDate: TextView = itemView.findViewById(R.id.daily_simple_item_tv_time)
        val ivWeather: ImageView = itemView.findViewById(R.id.daily_simple_item_iv_weather)
        val ivTemp: ImageView = itemView.findViewById(R.id.daily_simple_item_iv_temp)
    }
}
