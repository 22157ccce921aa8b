/*
 * Binds compact hourly forecast cells from a list shared with the caller, coloring text and the
 * rainfall icon for dark or light fonts and using separate colors for entries whose isOld is true.
 * Every cell tap is forwarded to hourlyForecastView as a click instead of being handled per item.
 * When the list is null, the adapter still reports 24 rows and fills each one with placeholders.
 * updateData refills the same list instance that was passed in and then redraws everything.
 */
package com.renrafen.lib.weather.ui.hourly

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.model.HourForecast
import com.renrafen.lib.weather.util.WeatherIconConvert

class HourlyForecastAdapter(
    private val context: Context,
    private val hourForecastList: MutableList<HourForecast>?,
    private val isFontDark: Boolean = false,
    private val hourlyForecastView: View
) :
    RecyclerView.Adapter<HourlyForecastAdapter.ViewHolder>() {


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTime: TextView = view.findViewById<TextView>(R.id.tv_time)!!
        val ivWeather: ImageView = view.findViewById<ImageView>(R.id.iv_weather)!!
        val tvTemperature: TextView = view.findViewById<TextView>(R.id.tv_hour_temperature)!!
        val ivRainProbability: ImageView = view.findViewById<ImageView>(R.id.iv_rain_probability_hourly)!!
        val tvRainProbability: TextView = view.findViewById<TextView>(R.id.tv_rain_probability_hourly)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_hourly_forecast, parent, false)
        return ViewHolder(view)
    }

    /**
     * A null list yields 24 placeholder rows, not an empty list.
     */
    override fun getItemCount(): Int {
        hourForecastList?.let {
            return it.size
        } ?: let {
            return 24
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        hourForecastList?.let {
            val hourForecast = it[position]
            val hour = hourForecast.showHour()
            holder.itemView.setOnClickListener {
                hourlyForecastView.callOnClick()
            }
            // Debuggable builds show the raw forecast number on long press
            if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
                // The toast shows the hour and the raw forecast number; returning true marks the
                // long press as consumed.
                holder.itemView.setOnLongClickListener { view ->
                    Toast.makeText(
                        view.context,
                        "${hour}天气编号：${hourForecast.forecastNumber}",
                        Toast.LENGTH_SHORT
                    ).show()
                    true
                }
            }
            setContent(
                holder,
                hour,
                hourForecast.showTemp(),
                WeatherIconConvert.convertForecastAssets(hourForecast.forecastNumber, hourForecast.isLight),
                hourForecast.probabilityOfPrecipitation,
                hourForecast.isOld()
            )
        } ?: let {
            // Placeholder content for the rows counted by the null-list case of getItemCount.
            setContent(holder, "--", "--", R.drawable.wic_unknown, 0, false)
        }
    }


    /**
     * Text colors come in pairs chosen by isFontDark, and old hours use their own set: a dark-font
     * old hour gets black_333_70 time text instead of black_333_90, and black_333_60 rain text
     * instead of black_666.
     */
    @SuppressLint("SetTextI18n")
    private fun setContent(
        holder: ViewHolder,
        time: String,
        temperature: String,
        weatherIcon: Int,
        precipitation: Int,
        isOld: Boolean
    ) {
        when (isOld) {
            true -> {
                holder.tvTime.setTextColor(ContextCompat.getColor(context, if (isFontDark) R.color.black_333_70 else R.color.white_70))
                holder.tvTemperature.setTextColor(ContextCompat.getColor(context, if (isFontDark) R.color.black_333_70 else R.color.white_70))
                holder.tvRainProbability.setTextColor(ContextCompat.getColor(context, if (isFontDark) R.color.black_333_60 else R.color.white_60))
            }
            false -> {
                holder.tvTime.setTextColor(ContextCompat.getColor(context, if (isFontDark) R.color.black_333_90 else R.color.white))
                holder.tvTemperature.setTextColor(ContextCompat.getColor(context, if (isFontDark) R.color.black_333_90 else R.color.white))
                holder.tvRainProbability.setTextColor(ContextCompat.getColor(context, if (isFontDark) R.color.black_666 else R.color.white_70))
            }
        }
        holder.tvTime.text = time
        holder.tvTemperature.text = temperature
        holder.ivWeather.setImageResource(weatherIcon)
        // Precipitation is shown as a plain percentage, so 40 becomes 40%.
        holder.tvRainProbability.text = "$precipitation%"
        holder.ivRainProbability.setImageResource(
            if (isFontDark) R.drawable.ic_rainfall_dark else R.drawable.ic_rainfall
        )
    }

    /**
     * Clears and refills the list object given to the constructor, which the caller also holds;
     * with a null list nothing is stored, yet the view is still refreshed and getItemCount stays
     * at 24.
     */
    fun updateData(list: MutableList<HourForecast>) {
        hourForecastList?.clear()
        hourForecastList?.addAll(list)
        notifyDataSetChanged()
    }


}
