/*
 * Builds a fixed set of four home-screen widget previews in a RecyclerView, each filled with
 * hard-coded sample weather. Each position is its own view type, so onCreateViewHolder inflates
 * the matching layout binding, gives it a fixed dp size and centers it inside a full-size
 * FrameLayout. onBindViewHolder then checks which binding the holder carries and fills it with
 * sample values. The temperature figures follow the unit currently reported by WeatherUnitManager.
 */
package com.renrafen.lib.weather.ui.widget

import app.core.dpToPx
import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.databinding.LayoutWidgetTimeWeather4x2Binding
import com.renrafen.lib.weather.databinding.LayoutWidgetWeather2x2Binding
import com.renrafen.lib.weather.databinding.LayoutWidgetWeatherDaily4x2Binding
import com.renrafen.lib.weather.databinding.LayoutWidgetWeatherHourly4x2Binding
import com.renrafen.lib.weather.util.WeatherUnitManager
import java.text.DateFormatSymbols
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

class WidgetAdapter: RecyclerView.Adapter<VH>() {

    /**
     * Four is the number of layouts onCreateViewHolder handles; any extra position would reach its
     * else branch and show the daily layout again.
     */
    override fun getItemCount() = 4

    /**
     * Using the position as the view type keeps a holder built for one layout from being recycled
     * into another position's slot.
     */
    override fun getItemViewType(position: Int) = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // The wrapper fills the parent so the fixed-size widget root can be centered inside it
        // with Gravity.CENTER.
        val frameLayout = FrameLayout(parent.context)
        frameLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val inflater = LayoutInflater.from(parent.context)
        // View type 0 gives the 2x2 layout, 1 the time layout, 2 the hourly layout, and every
        // other value the daily layout.
        val binding = when(viewType) {
            0 -> LayoutWidgetWeather2x2Binding.inflate(inflater, frameLayout, false).also {
                // The 2x2 widget is 160 by 160 dp, converted to pixels; the three 4x2 layouts
                // below use 320 by 160 dp, twice as wide.
                it.root.layoutParams = FrameLayout.LayoutParams(
                    160.dpToPx().toInt(),
                    160.dpToPx().toInt(),
                    Gravity.CENTER
                )
                // Hiding the progress bar and showing the refresh icon makes the preview look idle
                // rather than loading; each branch repeats this for its own binding.
                it.progressBar.visibility = View.GONE
                it.ivRefresh.visibility = View.VISIBLE
            }
            1 -> LayoutWidgetTimeWeather4x2Binding.inflate(inflater, frameLayout, false).also {
                it.root.layoutParams = FrameLayout.LayoutParams(
                    320.dpToPx().toInt(),
                    160.dpToPx().toInt(),
                    Gravity.CENTER
                )
                it.progressBar.visibility = View.GONE
                it.ivRefresh.visibility = View.VISIBLE
            }
            2 -> LayoutWidgetWeatherHourly4x2Binding.inflate(inflater, frameLayout, false).also {
                it.root.layoutParams = FrameLayout.LayoutParams(
                    320.dpToPx().toInt(),
                    160.dpToPx().toInt(),
                    Gravity.CENTER
                )
                it.progressBar.visibility = View.GONE
                it.ivRefresh.visibility = View.VISIBLE
            }
            else -> LayoutWidgetWeatherDaily4x2Binding.inflate(inflater, frameLayout, false).also {
                it.root.layoutParams = FrameLayout.LayoutParams(
                    320.dpToPx().toInt(),
                    160.dpToPx().toInt(),
                    Gravity.CENTER
                )
                it.progressBar.visibility = View.GONE
                it.ivRefresh.visibility = View.VISIBLE
            }
        }
        // Scaling changes only how the view is drawn, not its measured size; with the default
        // center pivot, a 320 by 160 dp root is drawn at about 280 by 140 dp and stays centered.
        binding.root.isEnabled = false
        binding.root.scaleX = 0.875f
        binding.root.scaleY = 0.875f
        frameLayout.addView(binding.root)
        return VH(binding, frameLayout)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: VH, position: Int) {
        // The unit is read again on every bind, so rebinding picks up a changed setting.
        val weatherTempUnitManager = WeatherUnitManager.createWeatherUnitManager()
        val tempUnit = weatherTempUnitManager.currentTempUnit()
        if (holder.binding is LayoutWidgetWeather2x2Binding) {
            holder.binding.viewBg.setImageResource(R.drawable.bg_widget_weather_2x2_sunny)
            holder.binding.ivWeather.setImageResource(R.drawable.wic_clear_d)
            holder.binding.tvLocation.text = holder.itemView.context.getString(R.string.widget_default_city)
            // Only the exact string "℃" selects the first value of each pair; any other unit gets
            // the second, so the range reads "18°-30°" or "64°-86°".
            val lowTemp = if (tempUnit == "℃") 18 else 64
            val highTemp = if (tempUnit == "℃") 30 else 86
            val currentTemp =  if (tempUnit == "℃") 24 else 73
            holder.binding.tvCurrTemp.text = "$currentTemp"
            holder.binding.tvTempUnit.text = tempUnit
            holder.binding.tvLowHighTemp.text = "$lowTemp°-$highTemp°"
        } else if (holder.binding is LayoutWidgetTimeWeather4x2Binding) {
            // Location
            holder.binding.tvLocation.text = holder.itemView.context.getString(R.string.widget_default_city)
            // Weather
            holder.binding.ivWeather.setImageResource(R.drawable.wic_clear_d)
            holder.binding.tvWeather.text = holder.itemView.context.getString(R.string.forecastWeatherCondition000)
            // Clock
            val curTimeMillis = System.currentTimeMillis()
            // The clock text and its AM/PM text are both formatted from the same curTimeMillis, so
            // the two fields always describe the same instant.
            val weatherTimeManager = WeatherUnitManager.createWeatherUnitManager()
            val dateFormatSymbols = DateFormatSymbols(Locale.getDefault())
            // The date uses the default locale's short date style, and the weekday name is
            // appended after it.
            val dateL = LocalDateTime.now().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
            // weekdays is indexed Sunday = 1 .. Saturday = 7, DayOfWeek is Monday = 1 .. Sunday = 7
            var dateS = dateFormatSymbols.weekdays[LocalDateTime.now().dayOfWeek.value % 7 + 1]
            holder.binding.tvCurrTime.text = weatherTimeManager.parseClockInWidget(curTimeMillis)
            holder.binding.tvCurrTimeUnit.text = weatherTimeManager.parseClockAMPM(curTimeMillis)
            // Example of the weekday index: Monday has value 1, and 1 % 7 + 1 = 2 selects Monday;
            // Sunday has value 7, and 7 % 7 + 1 = 1.
            holder.binding.tvCurrDate.text = "$dateL $dateS"
            // Temp
            val lowTemp = if (tempUnit == "℃") 18 else 64
            val highTemp = if (tempUnit == "℃") 30 else 86
            val currentTemp =  if (tempUnit == "℃") 24 else 73
            holder.binding.tvCurrTemp.text = "$currentTemp"
            holder.binding.tvTempUnit.text = tempUnit
            holder.binding.tvLowHighTemp.text = "$lowTemp°-$highTemp°"
        } else if (holder.binding is LayoutWidgetWeatherHourly4x2Binding) {
            // The hourly preview shows a thunder scene with its own sample temperatures,
            // independent of the other layouts.
            holder.binding.viewBg.setImageResource(R.drawable.bg_widget_weather_4x2_thunder)
            // Location
            holder.binding.tvLocation.text = holder.itemView.context.getString(R.string.widget_default_city)
            // Weather
            holder.binding.ivWeather.setImageResource(R.drawable.wic_thunder)
            holder.binding.tvWeather.text = holder.itemView.context.getString(R.string.forecastWeatherCondition440)
            // Temp
            val lowTemp = if (tempUnit == "℃") 4 else 39
            val highTemp = if (tempUnit == "℃") 13 else 55
            val currentTemp =  if (tempUnit == "℃") 8 else 46
            holder.binding.tvCurrTemp.text = "$currentTemp"
            holder.binding.tvTempUnit.text = tempUnit
            holder.binding.tvLowHighTemp.text = "$lowTemp°-$highTemp°"
            // Hourly
            holder.binding.tvDateOrTime0.text = "12:00"
            holder.binding.tvDateOrTime1.text = "13:00"
            holder.binding.tvDateOrTime2.text = "14:00"
            holder.binding.tvDateOrTime3.text = "15:00"
            holder.binding.ivWeather0.setImageResource(R.drawable.wic_thunder)
            holder.binding.ivWeather1.setImageResource(R.drawable.wic_thunder)
            holder.binding.ivWeather2.setImageResource(R.drawable.wic_thunder)
            holder.binding.ivWeather3.setImageResource(R.drawable.wic_thunder)
            // The hourly temperatures come from currentTemp; with ℃ it is 8, so the slots read
            // "8°", "8°", "6°" and "6°".
            holder.binding.tvTemp0.text = "${currentTemp}°"
            holder.binding.tvTemp1.text = "${currentTemp}°"
            holder.binding.tvTemp2.text = "${currentTemp - 2}°"
            holder.binding.tvTemp3.text = "${currentTemp - 2}°"
        } else if (holder.binding is LayoutWidgetWeatherDaily4x2Binding) {
            holder.binding.viewBg.setImageResource(R.drawable.bg_widget_weather_4x2_sunny)
            // Location
            holder.binding.tvLocation.text = holder.itemView.context.getString(R.string.widget_default_city)
            // Weather
            holder.binding.ivWeather.setImageResource(R.drawable.wic_clear_d)
            holder.binding.tvWeather.text = holder.itemView.context.getString(R.string.forecastWeatherCondition000)
            // Temp
            val lowTemp = if (tempUnit == "℃") 4 else 39
            val highTemp = if (tempUnit == "℃") 13 else 55
            val currentTemp =  if (tempUnit == "℃") 8 else 46
            // In DateFormatSymbols, short weekday names start at index 1, which is Sunday, so the
            // entries used below run from Sunday to Wednesday.
            val dayOfWeek = DateFormatSymbols(Locale.getDefault()).shortWeekdays
            holder.binding.tvCurrTemp.text = "$currentTemp"
            holder.binding.tvTempUnit.text = tempUnit
            holder.binding.tvLowHighTemp.text = "$lowTemp°-$highTemp°"
            // Daily
            holder.binding.tvDateOrTime0.text = dayOfWeek[1] + " 25"
            holder.binding.tvDateOrTime1.text = dayOfWeek[2] + " 26"
            holder.binding.tvDateOrTime2.text = dayOfWeek[3] + " 27"
            holder.binding.tvDateOrTime3.text = dayOfWeek[4] + " 28"
            holder.binding.ivWeather0.setImageResource(R.drawable.wic_clear_d)
            holder.binding.ivWeather1.setImageResource(R.drawable.wic_clear_d)
            holder.binding.ivWeather2.setImageResource(R.drawable.wic_clear_d)
            holder.binding.ivWeather3.setImageResource(R.drawable.wic_clear_d)
            // Each day is written as high over low; with ℃ (high 13, low 4) the four days read
            // "13°/4°", "11°/7°", "13°/4°" and "18°/4°".
            holder.binding.tvTemp0.text = "${highTemp}°/${lowTemp}°"
            holder.binding.tvTemp1.text = "${highTemp - 2}°/${lowTemp + 3}°"
            holder.binding.tvTemp2.text = "${highTemp}°/${lowTemp}°"
            holder.binding.tvTemp3.text = "${highTemp + 5}°/${lowTemp}°"
        }
    }
}
