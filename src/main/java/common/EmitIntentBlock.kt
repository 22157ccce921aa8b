package common

import android.content.Intent
import com.weather.forecast.news.ui.MainShareViewModel

/**
 * Hands the screen a push or widget click should open to the shared model, which opens it once the
 * launch is over.
 */
class EmitIntentBlock(
    private val model: MainShareViewModel,
    private val intent: Intent
) : suspend () -> Unit {
    override suspend fun invoke() {
        model.pendingIntent.emit(intent)
    }
}
