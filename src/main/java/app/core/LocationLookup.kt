/*
 * Performs one geo lookup for fixed coordinates, language and time through the NetManager request,
 * and wraps the outcome in a LocationResult. Request setup, the network call and a null response
 * all fall into the same catch blocks. Apart from cancellation and interruption, they surface as
 * LocationFailure rather than as thrown exceptions.
 */
package app.core

import android.content.Context
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import com.weather.forecast.news.data.geo.model.GeoApiResponse
import com.weather.forecast.news.data.geo.repo.GeoDataSource
import com.weather.forecast.news.data.geo.repo.requestLatLngLocation
import java.util.concurrent.CancellationException

internal class LocationLookup (
    private val owner: GeoDataSource,
    private val lat: Double,
    private val lng: Double,
    private val lang: String?,
    private val time: Long
) {

    /**
     * Requests the geo data for the coordinates. Failures other than cancellation and
     * interruption are returned as [LocationFailure].
     */
    suspend fun lookup(): LocationResult<GeoApiResponse> {
        try {
            val netManager = NetManager.getInstance()
            val context = owner.context as Context
            val url = (owner.config as ApiConfig).url as String
            val params = mapOf(
                "lat" to lat,
                "lng" to lng,
                "lang" to lang,
                "time" to time,
                "token" to owner.createToken(lang, lat, lng, time)
            )
            // A null response makes the non-null assertion throw NullPointerException here, which
            // the last catch turns into LocationFailure.
            val geocodeResponse: GeoApiResponse = netManager.requestLatLngLocation(url, params, context, Method.GET, true)!!
            return LocationSuccess(geocodeResponse)
        } catch (e: CancellationException) {
            throw e
        } catch (e: InterruptedException) {
            throw e
        } catch (e: Throwable) {
            return LocationFailure(e)
        }
    }

}
