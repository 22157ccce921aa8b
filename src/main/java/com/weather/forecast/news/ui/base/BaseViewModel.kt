/*
 * Empty ViewModel base class that adds no state or behaviour of its own.
 */
package com.weather.forecast.news.ui.base

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel() {
}
