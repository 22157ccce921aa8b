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
        val params = request.params?.values.orEmpty()
        val builder = okhttp3.Request.Builder()
        if (request.method == Method.POST) {
            val form = FormBody.Builder()
            params.forEach { (k, v) -> form.add(k, v) }
            builder.url(request.url!!).post(form.build())
        } else {
            val url = request.url!!.toHttpUrl().newBuilder()
            params.forEach { (k, v) -> url.addQueryParameter(k, v) }
            builder.url(url.build())
        }
        request.headers?.values?.forEach { (k, v) -> builder.header(k, v) }
        return client.newCall(builder.build()).execute()
    }

    companion object {
        private val manager by lazy { NetManager() }

        @JvmStatic
        fun getInstance() = manager
    }
}
