package app.core

import android.content.Context
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import com.weather.forecast.news.data.geo.model.IpLocation
import com.weather.forecast.news.data.geo.repo.GeoDataSource
import com.weather.forecast.news.data.geo.repo.requestIpLocation
import java.util.concurrent.CancellationException

class IpLocationFetcher(private val source: GeoDataSource) {

    /**
     * Returns LocationSuccess with the IpLocation or a LocationFailure. Cancellation and interruption are
     * rethrown so the caller still stops; any other throwable, including a failed cast, becomes
     * LocationFailure.
     */
    suspend fun fetchLocationByIp(): LocationResult<IpLocation> = try {
        val client = NetManager.getInstance()
        val context = source.context as Context
        val url = (source.config as ApiConfig).ipUrl
        val location = client.requestIpLocation(url, null, context, Method.GET, false) as IpLocation
        LocationSuccess(location)
    } catch (e: CancellationException) {
        throw e
    } catch (e: InterruptedException) {
        throw e
    } catch (e: Throwable) {
        LocationFailure(e)
    }
}
