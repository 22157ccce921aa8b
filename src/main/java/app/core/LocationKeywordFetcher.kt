/*
 * Requests a geo keyword lookup for an address through NetManager with a GET call. The request
 * carries the address, language, time and a token that the data source creates from those same
 * three values. A response comes back as LocationSuccess. Any other failure, including a null
 * response, becomes LocationFailure. Cancellation and interruption are not wrapped but propagate.
 */
package app.core

import android.content.Context
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import com.weather.forecast.news.data.geo.model.GeoApiResponse
import com.weather.forecast.news.data.geo.repo.GeoDataSource
import com.weather.forecast.news.data.geo.repo.requestKeywordLocation
import java.util.concurrent.CancellationException

class LocationKeywordFetcher(
    private val dataSource: GeoDataSource,
    private val address: String,
    private val lang: String,
    private val time: Long
) {

    /** Fetch geo keyword result; failures other than cancellation and interruption become LocationFailure */
    suspend fun fetch(): LocationResult<GeoApiResponse> {
        return try {
            val netManager = NetManager.getInstance()
            // A failed cast here throws, and the catch turns it into LocationFailure.
            val context = dataSource.context as Context
            val url = (dataSource.config as ApiConfig).geoSearchUrl as String
            val params = mapOf(
                "address" to address,
                "lang" to lang,
                "time" to time,
                "token" to dataSource.createToken(lang, address, time)
            )
            // A null response throws here from the !! operator, and the last catch turns it into
            // LocationFailure.
            val data = netManager.requestKeywordLocation(url, params, context, Method.GET, false)!!
            LocationSuccess(data)
        } catch (e: CancellationException) {
            throw e
        } catch (e: InterruptedException) {
            throw e
        } catch (e: Throwable) {
            LocationFailure(e)
        }
    }
}
