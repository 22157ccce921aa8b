/*
 * Abstract ViewModel parent with no members beyond those it inherits.
 */
package weather.forecast.base

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel()
