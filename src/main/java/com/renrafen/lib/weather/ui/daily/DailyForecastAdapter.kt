/*
 * Binds a fixed list of DayForecast items into day cells. Each cell shows the day label, the icon,
 * the high and low temperature, and an optional rain probability. It also holds a
 * DailyTemperatureView bar whose offset and length come from scaling that day's range against the
 * range of the whole list. Tapping a cell forwards the click to the owning DailyForecastView,
 * unless the context is DailyDetailActivity. Debuggable builds also add a long-press toast that
 * shows the forecast number.
 */
package com.renrafen.lib.weather.ui.daily

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.model.DayForecast
import com.renrafen.lib.weather.util.WeatherIconConvert

class DailyForecastAdapter(
        private val context: Context,
        private val dayForecasts: List<DayForecast>,
        private val showRainProbability: Boolean = true,
        private val dailyForecastView: DailyForecastView? = null
)
    : RecyclerView.Adapter<DailyForecastAdapter.ViewHolder>() {

    /**
     * 每天图标的高度
     */
    private val dailyPicHeight = 60

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dayForecast = dayForecasts[position]
        val showToday = dayForecast.showToday()
        // The click is forwarded through callOnClick, so the card's own listener runs. A null
        // dailyForecastView makes this a no-op, and inside DailyDetailActivity nothing is
        // forwarded.
        holder.itemView.setOnClickListener {
            if (context !is DailyDetailActivity) {
                dailyForecastView?.callOnClick()
            }
        }
        // The long-press toast is attached only when the app's FLAG_DEBUGGABLE bit is set.
        if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            holder.itemView.setOnLongClickListener {
                Toast.makeText(it.context, "$showToday" + "天气编号：" + dayForecast.forecastNumber, Toast.LENGTH_SHORT).show()
                return@setOnLongClickListener true
            }
        }
        // The temperature bar below takes its entry from getTemperatureDate, which rebuilds the
        // pairs for the whole list on each bind and is indexed by the same position.
        holder.tvDay.text = showToday
        // Icon.
        holder.ivWeather.setImageResource(WeatherIconConvert.convertForecastAssets(dayForecast.forecastNumber, true))
        // Temp High.
        holder.tvTemperatureMax.text = dayForecast.showHighTemp()
        // Temp low.
        holder.tvTemperatureMin.text = dayForecast.showLowTemp()
        // Temp pic.
        holder.dtv.setData(getTemperatureDate()[position])

        // Both branches set visibility because holders are recycled. GONE, rather than INVISIBLE,
        // lets the cell collapse the space left by the hidden icon and text.
        if (showRainProbability) {
            holder.ivRainProbability.visibility = View.VISIBLE
            holder.tvRainProbability.visibility = View.VISIBLE
            holder.tvRainProbability.text = "${dayForecast.probabilityOfPrecipitation}%"
        } else {
            holder.ivRainProbability.visibility = View.GONE
            holder.tvRainProbability.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_daily_forecast, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dayForecasts.size
    }

    /**
     * Returns one pair per day. The first value is how far the day's high sits below the list's
     * highest high, and the second is the length of the day's high-to-low span. Both are scaled so
     * that the full list range maps to dailyPicHeight. Example: highs 30 and 25 with lows 20 and
     * 15 give a range of 15, so the day 25/15 maps to (5/15*60, 10/15*60) = (20, 40).
     */
    private fun getTemperatureDate(): List<Pair<Float, Float>> {
        // The starting values lie far outside the expected temperatures, so the first day replaces
        // both.
        var maxHigh = -9999
        var minLow = 9999
        dayForecasts.forEach {
            if (maxHigh < it.highTemperature)
                maxHigh = it.highTemperature
            if (minLow > it.lowTemperature)
                minLow = it.lowTemperature
        }

        // Clamped to at least 1 so that a list where the highest high equals the lowest low does
        // not divide by zero. An empty list gives a negative difference, which is also clamped,
        // and produces no pairs.
        val dValue = (maxHigh - minLow).coerceAtLeast(1)
        return ArrayList<Pair<Float, Float>>().apply {
            dayForecasts.forEach { day ->
                add(Pair(((maxHigh - day.highTemperature) / dValue.toFloat()) * dailyPicHeight, ((day.highTemperature - day.lowTemperature) / dValue.toFloat()) * dailyPicHeight))
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a layout that lacks any of these ids fail when the holder is created, not
         * later during binding.
         */
        val tvDay: TextView = view.findViewById<TextView>(R.id.tv_day)!!
        val ivWeather: ImageView = view.findViewById<ImageView>(R.id.iv_weather)!!
        val tvTemperatureMax: TextView = view.findViewById<TextView>(R.id.tv_temperature_max)!!
        val tvTemperatureMin: TextView = view.findViewById<TextView>(R.id.tv_temperature_min)!!
        val dtv: DailyTemperatureView = view.findViewById<DailyTemperatureView>(R.id.dtv)!!
        val ivRainProbability: ImageView = view.findViewById<ImageView>(R.id.iv_rain_probability_daily)!!
        val tvRainProbability: TextView = view.findViewById<TextView>(R.id.tv_rain_probability_daily)!!
    }
}
