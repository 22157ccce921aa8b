package app.core

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.weather.forecast.news.ui.weather.WeatherFragment

/**
 * All five launchers are registered while this object is constructed, so it must be built during
 * the fragment's initialization.
 */
class ResultLaunchers(val fragment: WeatherFragment) {
    /**
     * Forwards the result to the matching slot. A result arriving while that slot is null is
     * dropped, so set the slot before launching.
     */
    val resultLauncher1: ActivityResultLauncher<Intent> = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult? ->
        if (slot1 != null) {
            slot1!!.handleResult(result)
        }
    }
    val resultLauncher2: ActivityResultLauncher<Intent> = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult? ->
        if (slot2 != null) {
            slot2!!.handleResult(result)
        }
    }
    val resultLauncher3: ActivityResultLauncher<Intent> = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult? ->
        if (slot3 != null) {
            slot3!!.handleResult(result)
        }
    }
    val resultLauncher4: ActivityResultLauncher<Intent> = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult? ->
        if (slot4 != null) {
            slot4!!.handleResult(result)
        }
    }
    val resultLauncher5: ActivityResultLauncher<Intent> = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult? ->
        if (slot5 != null) {
            slot5!!.handleResult(result)
        }
    }
    /**
     * These are declared after the launchers, but the callbacks read them only when a result
     * arrives.
     */
    var slot1: Bb0? = null
    var slot3: Bb0? = null
    var slot4: Bb0? = null
    var slot5: Bb0? = null
    var slot2: Bb0? = null
}
