/*
 * Lazy value provider whose caseId picks what invoke builds from source: a bidding chain from the
 * config, a list of splash steps, a gradient drawable, or the five rating-star views. Any other
 * caseId returns source unchanged, so for example caseId 1 hands back its source as is.
 */
package app.core

import android.content.Context
import com.renrafen.lib.weather.ui.rain.RainPrecipitationView

class ProviderFunction(
    val caseId: Int,
    val source: Any?
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (caseId) {
            0 -> {

                val bdSource = source as DynamicBidding
                return bdSource.getChainFromConf(bdSource.conf)
            }

            // Builds six steps, each pairing a Long with a single binding view. The values rise
            // 200, 500, 1000, 1500, 2000, 2500: one step of 300, then steps of 500.
            2 -> {

                val wi = source as LogoLoadingView
                return CollectionUtils.arrayToList(arrayOf(
                    SplashWeatherModel(200L, CollectionBuilderKt.singletonList2(wi.binding.linearLayout)),
                    SplashWeatherModel(500L, CollectionBuilderKt.singletonList2(wi.binding.weatherIv)),
                    SplashWeatherModel(1000L, CollectionBuilderKt.singletonList2(wi.binding.breakingNewsTv)),
                    SplashWeatherModel(1500L, CollectionBuilderKt.singletonList2(wi.binding.newsFirst.root)),
                    SplashWeatherModel(2000L, CollectionBuilderKt.singletonList2(wi.binding.newsSecond.root)),
                    SplashWeatherModel(2500L, CollectionBuilderKt.singletonList2(wi.binding.newsThird.root))
                ))
            }

            8 -> {

                val ctx = source as Context
                return RainPrecipitationView.createGradientDrawable(ctx)
            }

            9 -> {

                // The stars are listed in order from one to five, so list index i holds star i +
                // 1.
                val dialog = source as RateDialog
                val binding = dialog.binding
                return CollectionUtils.arrayToList(arrayOf(
                    binding.ivStar1,
                    binding.ivStar2,
                    binding.ivStar3,
                    binding.ivStar4,
                    binding.ivStar5
                ))
            }

            else -> {
                return source
            }
        }
    }
}
