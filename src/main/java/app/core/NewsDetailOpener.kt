/*
 * Abstract base whose companion gathers standalone static helpers. They await a Play services Task
 * from a coroutine, drain a channel into a flow collector, match server certificates against
 * digest sets, and check and scan WAV chunk headers. The companion also holds a mutable holder and
 * enabled flag that any caller can change. Subclasses supply the abstract members, which take
 * classes, fields or a Positionable.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.util.Base64
import com.google.android.gms.internal.ads.zzaby
import com.google.android.gms.internal.ads.zzaz
import com.google.android.gms.internal.ads.zzdn
import com.google.android.gms.internal.ads.zzdx
import com.google.android.gms.tasks.Task
import com.weather.forecast.news.ui.news.NewsFrom.ToDetailFrom
import com.weather.forecast.news.ui.news.detail.NewsDetailActivity
import com.weather.forecast.news.util.OpenNewsDetailPagerReferrer
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.HashSet
import java.util.concurrent.CancellationException
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

abstract class NewsDetailOpener {
    companion object {
        @JvmField
        var holder: InstanceHolder? = null

        @JvmField
        var enabled: Boolean = false

        @JvmField
        val NO_OWNER = MarkerSymbol("NO_OWNER", 2)

        @JvmStatic
        fun createMutex(): SimpleMutex {
            return SimpleMutex(false)
        }

        @JvmStatic
        suspend fun awaitTask(task: Task<Any?>): Any? {
            // A finished task is answered without suspending: its exception wins over
            // cancellation, and only a successful task yields result.
            if (task.isComplete) {
                val exception = task.exception
                if (exception != null) {
                    throw exception
                }
                if (task.isCanceled) {
                    throw CancellationException("Task $task was cancelled normally.")
                }
                return task.result
            }
            // Otherwise the continuation is wrapped as cancellable and a CompletionRelay on it is
            // registered to run on SameThreadExecutor. awaitResult then supplies either a ready
            // value or the suspension marker.
            return suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                val cancellable = ResumableContinuation(1, ContinuationUtils.intercepted(continuation))
                cancellable.initCancellability()
                task.addOnCompleteListener(SameThreadExecutor.INSTANCE, CompletionRelay(cancellable, 14))
                cancellable.awaitResult()
            }
        }

        @JvmStatic
        suspend fun emitAll(collector: FlowCollector2, channel: ReceivingChannel, consume: Boolean) {
            // A FailedCollector rethrows its stored error before the channel is touched, so
            // nothing is received or cancelled then.
            if (collector is FailedCollector) {
                throw collector.error
            }
            try {
                val iterator = channel.iterator()
                while (iterator.hasNext()) {
                    collector.emit(iterator.next())
                }
            } catch (e: Throwable) {
                // With consume set, the channel is cancelled before rethrowing. A non-cancellation
                // failure is wrapped as the cause of a new CancellationException, and a normal
                // finish cancels with no cause.
                if (consume) {
                    var cancellation = e as? CancellationException
                    if (cancellation == null) {
                        cancellation = CancellationException("Channel was consumed, consumer had failed")
                        cancellation.initCause(e)
                    }
                    channel.cancel(cancellation)
                }
                throw e
            }
            if (consume) {
                channel.cancel(null)
            }
        }

        @JvmStatic
        fun isSpecialType(type: Int): Boolean {
            // A new set is built on each call; for example, 7 returns true and 10 returns false.
            return CollectionHelper.toSet(arrayOf(6, 7, 8, 9, 11)).contains(type)
        }

        @JvmStatic
        fun touchErrorStream() {
            System.err.javaClass
        }

        /**
         * Accepts the connection when any server certificate, or its public key, has a
         * Base64 SHA-1 digest contained in the matching set.
         */
        @JvmStatic
        @Throws(NoSuchAlgorithmException::class, CertificateException::class, SSLPeerUnverifiedException::class)
        fun verifyPinning(
            connection: HttpsURLConnection,
            certificateHashes: HashSet<String>?,
            publicKeyHashes: HashSet<String>?,
        ) {
            // Certificates are tried in chain order, each by certificate digest and then by
            // public-key digest, and the first match returns. A null set disables that kind of
            // match; an empty chain or no match throws CertificateException.
            val serverCertificates = connection.serverCertificates
            for (serverCertificate in serverCertificates) {
                val certificate = serverCertificate as X509Certificate
                val encoded = certificate.encoded
                val certificateDigest = MessageDigest.getInstance("SHA-1")
                certificateDigest.reset()
                // Flag 0 is Base64.DEFAULT, whose output ends in a line break, so stored hashes
                // must use that same form to match.
                val certificateHash = Base64.encodeToString(certificateDigest.digest(encoded), 0)
                if (certificateHashes != null && certificateHashes.contains(certificateHash)) {
                    return
                }
                val encodedKey = certificate.publicKey.encoded
                val keyDigest = MessageDigest.getInstance("SHA-1")
                keyDigest.reset()
                val keyHash = Base64.encodeToString(keyDigest.digest(encodedKey), 0)
                if (publicKeyHashes != null && publicKeyHashes.contains(keyHash)) {
                    return
                }
            }
            throw CertificateException("Unable to find valid certificate or public key.")
        }

        @JvmStatic
        @Throws(IOException::class)
        fun isWaveFile(input: zzaby): Boolean {
            // Two checks run in order: the header id must be one of two accepted values, then
            // formType taken from scratch must match. Either mismatch returns false instead of
            // throwing.
            val scratch = zzdx(8)
            val id = ChunkHeader.peek(input, scratch).id
            // "RIFF" or "RF64"
            if (id != 1380533830 && id != 1380333108) {
                return false
            }
            input.g(scratch.a, 0, 4, false)
            scratch.j(0)
            val formType = scratch.q()
            // "WAVE"
            if (formType != 1463899717) {
                zzdn.c("Unsupported form type: $formType")
                return false
            }
            return true
        }

        @JvmStatic
        @Throws(IOException::class)
        fun skipToChunk(chunkId: Int, input: zzaby, scratch: zzdx): ChunkHeader {
            // Loops over headers until one has chunkId and returns it; every other chunk is logged
            // and passed over.
            var header = ChunkHeader.peek(input, scratch)
            var id: Int
            while (true) {
                id = header.id
                if (id == chunkId) {
                    return header
                }
                LogHelper.warn(id, "Ignoring unknown WAV chunk: ")
                val size = header.size
                // The 8-byte header plus payload is counted: size 10 gives 18, and size 11 gives
                // 20.
                var bytesToSkip = 8L + size
                // Odd-sized chunks carry one padding byte.
                if ((1L and size) != 0L) {
                    bytesToSkip = 9L + size
                }
                // input.l takes an Int, so a count above Int.MAX_VALUE exits the loop and throws
                // with the last id.
                if (bytesToSkip > 2147483647L) {
                    break
                }
                input.l(bytesToSkip.toInt())
                header = ChunkHeader.peek(input, scratch)
            }
            throw zzaz.zzc("Chunk is too large (~2GB+) to skip; id: $id")
        }
    }

    /**
     * Nothing in the companion calls these abstract members.
     */
    abstract fun findAccessor(type: Class<*>, field: Field): Method

    abstract fun findConstructor(type: Class<*>): Constructor<*>

    abstract fun moveTo(target: Positionable, x: Float, y: Float)

    abstract fun componentNames(type: Class<*>): Array<String>

    abstract fun isApplicable(type: Class<*>): Boolean
}
