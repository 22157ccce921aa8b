package com.renrafen.lib.net

/**
 * Signs a request's parameters. The signing keys belong to the security library, which is not in
 * this tree, so parameters go out unsigned (the loopback server checks no signature).
 */
object OriginalRequestSignatureFactory {
    @JvmStatic
    fun sign(params: Params) = params
}
