/*
 * Binds a compact hourly row: time, temperature, weather icon, and one segment of a temperature
 * curve per item. updateAll is the only way data enters. It replaces the list, parses every
 * temperature once to find the shared maximum and minimum, and then redraws all rows.
 * onBindViewHolder gives each row a TempSwimDrawable built from that shared range, the row's own
 * temperature and its neighbours' temperatures. Because every row uses the same scale, the
 * segments drawn in neighbouring rows meet at the same heights.
 */
package com.renrafen.lib.weather.ui.hourly

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.model.HourForecast
import com.renrafen.lib.weather.util.WeatherIconConvert
import com.renrafen.lib.weather.util.WeatherUnitManager
import java.util.Collections

class HourlySimpleAdapter : RecyclerView.Adapter<HourlySimpleAdapter.HourlySimpleView>() {
    private val mData = mutableListOf<HourForecast>()
    /**
     * Holds the parsed temperatures only to derive maxTemp and minTemp.
     */
    private val tempList = arrayListOf<Int>()
    /**
     * The range is shared by all rows and is 0..0 when the list is empty.
     */
    private var maxTemp = 0
    private var minTemp = 0

    override fun onBindViewHolder(holder: HourlySimpleView, position: Int) {
        val hourForecast = mData[position]
        holder.tvTime.text = hourForecast.showHour()
        holder.tvTemp.text = hourForecast.showTemp()
        holder.ivWeather.setImageResource(
            WeatherIconConvert.convertForecastAssets(
                hourForecast.forecastNumber, hourForecast.isLight
            )
        )
        // Past hours are dimmed to 60% for both time and temperature.
        holder.tvTime.alpha = if (hourForecast.isOld()) 0.6f else 1f
        holder.tvTemp.alpha = if (hourForecast.isOld()) 0.6f else 1f
        // The first row has no previous temperature and the last row has no next one; null tells
        // the drawable not to draw that side. Example: with 3 items, position 0 gets (null, t1)
        // and position 2 gets (t1, null).
        holder.ivTemp.setImageDrawable(
            TempSwimDrawable(holder.ivTemp,
                maxTemp, minTemp,
                WeatherUnitManager.createWeatherUnitManager().parseTemp(hourForecast.temperature),
                if (position == 0) null else WeatherUnitManager.createWeatherUnitManager().parseTemp(mData[position - 1].temperature),
                if (position == mData.size - 1) null else WeatherUnitManager.createWeatherUnitManager().parseTemp(mData[position + 1].temperature)
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HourlySimpleView {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_hourly_simple_item, parent, false) as View
        return HourlySimpleView(itemView)
    }

    override fun getItemCount(): Int = mData.size

    /**
     * Caches the four child views of an item so binding does not look them up again.
     */
    class HourlySimpleView(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTime: TextView = itemView.findViewById<TextView>(R.id.hourly_simple_item_tv_time)!!
        val tvTemp: TextView = itemView.findViewById<TextView>(R.id.hourly_simple_item_tv_temp)!!
        val ivWeather: ImageView = itemView.findViewById<ImageView>(R.id.hourly_simple_item_iv_weather)!!
        val ivTemp: ImageView = itemView.findViewById<ImageView>(R.id.hourly_simple_item_iv_temp)!!
    }

    /**
     * A null or empty list clears the rows and resets the range to 0. Example: temperatures 18, 22
     * and 20 give maxTemp 22 and minTemp 18.
     */
    fun updateAll(list: List<HourForecast>?) {
        mData.clear()
        if (!list.isNullOrEmpty()) {
            mData.addAll(list)
        }
        tempList.clear()
        mData.forEach {
            tempList.add(WeatherUnitManager.createWeatherUnitManager().parseTemp(it.temperature))
        }
        if (tempList.isNotEmpty()) {
            maxTemp = Collections.max(tempList)
            minTemp = Collections.min(tempList)
        } else {
            maxTemp = 0
            minTemp = 0
        }
        // A full refresh is needed because a new range changes the curve in every row, not only in
        // the changed items.
        notifyDataSetChanged()
    }
}
