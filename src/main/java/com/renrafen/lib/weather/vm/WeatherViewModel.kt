/*
 * Common abstract base for the weather view models, built on the lifecycle ViewModel.
 */
package com.renrafen.lib.weather.vm

import androidx.lifecycle.ViewModel

abstract class WeatherViewModel : ViewModel() {
}
