/*
 * Feeds each loading state to the splash bindings; collectLatest cancels an update when a newer
 * state arrives.
 */
package app.core

import com.weather.forecast.news.databinding.LayoutSplashNewsBinding

suspend fun LogoLoadingView.runSplashNewsBindings(bindings: Array<LayoutSplashNewsBinding>) {
        loadingModel.state.collectLatest(SplashNewsUpdater(this, bindings))
    }
