/*
 * Clears the shared view model's pending items when invoked as a suspend action.
 */
package app.core

import com.weather.forecast.news.ui.MainShareViewModel

class ClearShareCache(

    val viewModel: MainShareViewModel,

) : Invoke<Unit> {


    override suspend fun invoke() {

        viewModel.pendingItems.clear()

    }

}
