/*
 * Builds and runs OkHttp calls from the library's Request objects on one shared client with
 * 15-second connect and read timeouts. request blocks the caller and returns the open response,
 * which the caller must close. fastRequestStringAsync wraps request on a new thread and reports
 * through FastCallback.
 */
package com.renrafen.lib.net

import android.content.Context
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * The library's HTTP client: GET sends the params in the query, POST as a form body.
 */
class NetManager private constructor() {
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    fun request(context: Context?, request: Request): Response {
        // A request without params sends none.
        val params = request.params?.values.orEmpty()
        val builder = okhttp3.Request.Builder()
        if (request.method == Method.POST) {
            val form = FormBody.Builder()
            params.forEach { (k, v) -> form.add(k, v) }
            // url must be set; a null url throws NullPointerException here.
            builder.url(request.url!!).post(form.build())
        } else {
            // toHttpUrl throws IllegalArgumentException on a malformed url.
            val url = request.url!!.toHttpUrl().newBuilder()
            params.forEach { (k, v) -> url.addQueryParameter(k, v) }
            builder.url(url.build())
        }
        // header replaces any earlier value of the same name, so each name is sent once.
        request.headers?.values?.forEach { (k, v) -> builder.header(k, v) }
        return client.newCall(builder.build()).execute()
    }

    /** Hears an async request: its body text or failure, then completion. */
    interface FastCallback {
        fun onSuccess(context: Context, result: Any?)
        fun onFailed(context: Context, errorCode: Int, message: String?)
        fun onComplete(context: Context)
    }

    /** Sends the request on its own thread and hands the body text to [callback]. */
    fun fastRequestStringAsync(context: Context, url: String, method: Method, headers: Headers?, params: Params?, callback: FastCallback) {
        val request = Request().setUrl(url).setMethod(method).setHeader(headers).setParams(params)
        Thread {
            try {
                // use closes the response once the body is read or the failure is reported.
                request(context, request).use { response ->
                    if (response.isSuccessful) {
                        callback.onSuccess(context, response.body?.string())
                    } else {
                        callback.onFailed(context, response.code, response.message)
                    }
                }
            } catch (e: Exception) {
                // An exception from the call, or from onSuccess or onFailed themselves, is
                // reported as code -1 with the exception's text.
                callback.onFailed(context, -1, e.toString())
            } finally {
                // onComplete runs after either outcome, on the worker thread rather than the main
                // thread.
                callback.onComplete(context)
            }
        }.start()
    }

    companion object {
        /**
         * Built on first access; lazy's default mode is synchronized, so all callers share one
         * client.
         */
        private val manager by lazy { NetManager() }

        @JvmStatic
        fun getInstance() = manager
    }
}
