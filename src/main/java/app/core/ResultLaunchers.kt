package app.core

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.weather.forecast.news.ui.weather.WeatherFragment

/**
 * All six launchers are registered while this object is constructed, so it must be built during
 * the fragment's initialization.
 */
class ResultLaunchers(val fragment: WeatherFragment) {
    /**
     * Forwards the result to the matching callback. A result arriving while that callback is null
     * is dropped, so set the callback before launching.
     */
    val resultLauncher1: ActivityResultLauncher<Intent> = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult? ->
        onClickAir?.invoke(result)
    }
    val resultLauncher2: ActivityResultLauncher<Intent> = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult? ->
        onClickHour?.invoke(result)
    }
    val resultLauncher3: ActivityResultLauncher<Intent> = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult? ->
        onClickDay?.invoke(result)
    }
    val resultLauncher4: ActivityResultLauncher<Intent> = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult? ->
        onClickRadar?.invoke(result)
    }
    val resultLauncher5: ActivityResultLauncher<Intent> = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult? ->
        onChooseUnit?.invoke(result)
    }
    /** Location editing, opened from the tab's location name. */
    val launcher: ActivityResultLauncher<Intent> = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult? ->
        onEditLocation?.invoke(result)
    }
    /**
     * These are declared after the launchers, but the callbacks read them only when a result
     * arrives.
     */
    var onClickAir: ((ActivityResult?) -> Unit)? = null
    var onChooseUnit: ((ActivityResult?) -> Unit)? = null
    var onClickDay: ((ActivityResult?) -> Unit)? = null
    var onClickHour: ((ActivityResult?) -> Unit)? = null
    var onClickRadar: ((ActivityResult?) -> Unit)? = null
    var onEditLocation: ((ActivityResult?) -> Unit)? = null
}
