/*
 * Sends one string request whose parameters are signed, with an optional set of SecurityController
 * flags. The constructor only stores the arguments, and all the work happens in invoke. invoke
 * builds fresh headers, drops null parameters and turns the rest into strings. It then signs them,
 * picks a flag mask from secure and hands everything to fastRequestStringWithLog. The when over
 * variant has fourteen branches, and every branch runs the same steps. Any variant value,
 * including ones outside 0 to 12, therefore produces the same request for the same other
 * arguments.
 */
package app.core

import android.content.Context
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import com.renrafen.lib.net.OriginalRequestSignatureFactory
import com.renrafen.lib.net.Params
import com.renrafen.lib.net.SecurityController
import com.renrafen.lib.weather.net.fastRequestStringWithLog

/**
 * The object is a zero-argument function returning the response text, so it can be passed wherever
 * a () -> String is expected. Each invoke sends a new request, so calling it twice sends twice.
 */
internal class StringRequestTask(
    private val netManager: NetManager,
    private val context: Context,
    private val url: String,
    private val method: Method,
    private val params: Map<String, Any?>?,
    private val secure: Boolean,
    private val variant: Int
) : () -> String {
    /**
     * Any exception from building, signing or sending is not caught here and reaches whoever calls
     * invoke.
     */
    override fun invoke(): String {
        // variant only chooses a branch. Since the branch bodies match, changing variant alone
        // does not change what is sent.
        return when (variant) {
            0 -> {
                // A new Headers object is created on every call, so nothing set on headers carries
                // over between invocations.
                val headers = Headers.create()
                // Null values are removed before conversion, so a key mapped to null is left out
                // entirely rather than sent as the text "null". Other values go through toString,
                // for example 30 becomes "30" and true becomes "true". A null params map stays
                // null through both safe calls and reaches Params.create as null.
                val typedParams = params?.filterValues { it != null }?.mapValues { it.value.toString() }
                // Params is rebuilt from the stored map on each call, so a second invoke starts
                // from the caller's values and not from a previously signed set.
                val requestParams = Params.create(typedParams)
                // The return value of sign is ignored, so any effect of signing has to come
                // through requestParams itself. Parameters added after this call would not be seen
                // by it.
                OriginalRequestSignatureFactory.sign(requestParams)
                // With secure true, the three flags are combined with bitwise or into a single
                // mask. With secure false the mask is 0 and no flag is set.
                val warnLimit = if (secure) SecurityController.SIGN_V2 or SecurityController.REQUEST_V2 or SecurityController.RESPONSE_V2 else 0
                // The string returned here is the value of the branch and so becomes the result of
                // invoke.
                netManager.fastRequestStringWithLog(context, url, method, headers, requestParams, warnLimit)
            }
            // Same steps as variant 0.
            1 -> {
                val headers = Headers.create()
                val typedParams = params?.filterValues { it != null }?.mapValues { it.value.toString() }
                val requestParams = Params.create(typedParams)
                OriginalRequestSignatureFactory.sign(requestParams)
                val warnLimit = if (secure) SecurityController.SIGN_V2 or SecurityController.REQUEST_V2 or SecurityController.RESPONSE_V2 else 0
                netManager.fastRequestStringWithLog(context, url, method, headers, requestParams, warnLimit)
            }
            2 -> {
                val headers = Headers.create()
                val typedParams = params?.filterValues { it != null }?.mapValues { it.value.toString() }
                val requestParams = Params.create(typedParams)
                OriginalRequestSignatureFactory.sign(requestParams)
                val warnLimit = if (secure) SecurityController.SIGN_V2 or SecurityController.REQUEST_V2 or SecurityController.RESPONSE_V2 else 0
                netManager.fastRequestStringWithLog(context, url, method, headers, requestParams, warnLimit)
            }
            3 -> {
                val headers = Headers.create()
                val typedParams = params?.filterValues { it != null }?.mapValues { it.value.toString() }
                val requestParams = Params.create(typedParams)
                OriginalRequestSignatureFactory.sign(requestParams)
                val warnLimit = if (secure) SecurityController.SIGN_V2 or SecurityController.REQUEST_V2 or SecurityController.RESPONSE_V2 else 0
                netManager.fastRequestStringWithLog(context, url, method, headers, requestParams, warnLimit)
            }
            4 -> {
                val headers = Headers.create()
                val typedParams = params?.filterValues { it != null }?.mapValues { it.value.toString() }
                val requestParams = Params.create(typedParams)
                OriginalRequestSignatureFactory.sign(requestParams)
                val warnLimit = if (secure) SecurityController.SIGN_V2 or SecurityController.REQUEST_V2 or SecurityController.RESPONSE_V2 else 0
                netManager.fastRequestStringWithLog(context, url, method, headers, requestParams, warnLimit)
            }
            5 -> {
                val headers = Headers.create()
                val typedParams = params?.filterValues { it != null }?.mapValues { it.value.toString() }
                val requestParams = Params.create(typedParams)
                OriginalRequestSignatureFactory.sign(requestParams)
                val warnLimit = if (secure) SecurityController.SIGN_V2 or SecurityController.REQUEST_V2 or SecurityController.RESPONSE_V2 else 0
                netManager.fastRequestStringWithLog(context, url, method, headers, requestParams, warnLimit)
            }
            6 -> {
                val headers = Headers.create()
                val typedParams = params?.filterValues { it != null }?.mapValues { it.value.toString() }
                val requestParams = Params.create(typedParams)
                OriginalRequestSignatureFactory.sign(requestParams)
                val warnLimit = if (secure) SecurityController.SIGN_V2 or SecurityController.REQUEST_V2 or SecurityController.RESPONSE_V2 else 0
                netManager.fastRequestStringWithLog(context, url, method, headers, requestParams, warnLimit)
            }
            7 -> {
                val headers = Headers.create()
                val typedParams = params?.filterValues { it != null }?.mapValues { it.value.toString() }
                val requestParams = Params.create(typedParams)
                OriginalRequestSignatureFactory.sign(requestParams)
                val warnLimit = if (secure) SecurityController.SIGN_V2 or SecurityController.REQUEST_V2 or SecurityController.RESPONSE_V2 else 0
                netManager.fastRequestStringWithLog(context, url, method, headers, requestParams, warnLimit)
            }
            8 -> {
                val headers = Headers.create()
                val typedParams = params?.filterValues { it != null }?.mapValues { it.value.toString() }
                val requestParams = Params.create(typedParams)
                OriginalRequestSignatureFactory.sign(requestParams)
                val warnLimit = if (secure) SecurityController.SIGN_V2 or SecurityController.REQUEST_V2 or SecurityController.RESPONSE_V2 else 0
                netManager.fastRequestStringWithLog(context, url, method, headers, requestParams, warnLimit)
            }
            9 -> {
                val headers = Headers.create()
                val typedParams = params?.filterValues { it != null }?.mapValues { it.value.toString() }
                val requestParams = Params.create(typedParams)
                OriginalRequestSignatureFactory.sign(requestParams)
                val warnLimit = if (secure) SecurityController.SIGN_V2 or SecurityController.REQUEST_V2 or SecurityController.RESPONSE_V2 else 0
                netManager.fastRequestStringWithLog(context, url, method, headers, requestParams, warnLimit)
            }
            10 -> {
                val headers = Headers.create()
                val typedParams = params?.filterValues { it != null }?.mapValues { it.value.toString() }
                val requestParams = Params.create(typedParams)
                OriginalRequestSignatureFactory.sign(requestParams)
                val warnLimit = if (secure) SecurityController.SIGN_V2 or SecurityController.REQUEST_V2 or SecurityController.RESPONSE_V2 else 0
                netManager.fastRequestStringWithLog(context, url, method, headers, requestParams, warnLimit)
            }
            11 -> {
                val headers = Headers.create()
                val typedParams = params?.filterValues { it != null }?.mapValues { it.value.toString() }
                val requestParams = Params.create(typedParams)
                OriginalRequestSignatureFactory.sign(requestParams)
                val warnLimit = if (secure) SecurityController.SIGN_V2 or SecurityController.REQUEST_V2 or SecurityController.RESPONSE_V2 else 0
                netManager.fastRequestStringWithLog(context, url, method, headers, requestParams, warnLimit)
            }
            12 -> {
                val headers = Headers.create()
                val typedParams = params?.filterValues { it != null }?.mapValues { it.value.toString() }
                val requestParams = Params.create(typedParams)
                OriginalRequestSignatureFactory.sign(requestParams)
                val warnLimit = if (secure) SecurityController.SIGN_V2 or SecurityController.REQUEST_V2 or SecurityController.RESPONSE_V2 else 0
                netManager.fastRequestStringWithLog(context, url, method, headers, requestParams, warnLimit)
            }
            else -> {
                val headers = Headers.create()
                val typedParams = params?.filterValues { it != null }?.mapValues { it.value.toString() }
                val requestParams = Params.create(typedParams)
                OriginalRequestSignatureFactory.sign(requestParams)
                val warnLimit = if (secure) SecurityController.SIGN_V2 or SecurityController.REQUEST_V2 or SecurityController.RESPONSE_V2 else 0
                // As in every branch, the request result is returned directly, and a thrown error
                // propagates out of invoke.
                netManager.fastRequestStringWithLog(context, url, method, headers, requestParams, warnLimit)
            }
        }
    }
}
