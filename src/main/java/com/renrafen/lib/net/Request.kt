/*
 * Holds the url, method, headers, params and security flags that NetManager reads. Each setter
 * stores its value and returns this same object, so calls chain, as EcpmReporter does.
 */
package com.renrafen.lib.net

class Request {
    var url: String? = null
    var method: Method? = null
    var headers: Headers? = null
    var params: Params? = null
    var securityController = 0

    fun setUrl(url: String?) = apply { this.url = url }
    fun setMethod(method: Method?) = apply { this.method = method }
    fun setHeader(headers: Headers?) = apply { this.headers = headers }
    fun setParams(params: Params?) = apply { this.params = params }
    fun setSecurityController(flags: Int) = apply { securityController = flags }
}
