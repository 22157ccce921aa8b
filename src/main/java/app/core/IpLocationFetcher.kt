package app.core

import android.content.Context
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import com.weather.forecast.news.data.geo.model.IpLocation
import java.util.concurrent.CancellationException

class IpLocationFetcher(private val source: DispatchHolder) {

    /**
     * Returns SuccessResult with the IpLocation or a Failure. Cancellation and interruption are
     * rethrown so the caller still stops; any other throwable, including a failed cast, becomes
     * Failure.
     */
    suspend fun fetchLocationByIp(): Any = try {
        val client = NetManager.getInstance()
        val context = source.third as Context
        val url = (source.first as RepoConfig).l
        val location = CoroutineLauncher.l(
            IpLocationRequest(
                url,
                body = null,
                context = context,
                instance = client,
                method = Method.GET,
                withCache = false,
                null,
            ),
            Dispatchers2.b,
        ) as IpLocation
        SuccessResult(location)
    } catch (e: CancellationException) {
        throw e
    } catch (e: InterruptedException) {
        throw e
    } catch (e: Throwable) {
        Failure(e)
    }
}
