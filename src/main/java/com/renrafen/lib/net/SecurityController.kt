package com.renrafen.lib.net

/**
 * Flags of a request's security mode. The signing and encryption library is not in this tree, so
 * requests go out plain whatever the flags say.
 */
object SecurityController {
    const val SIGN_V2 = 1
    const val REQUEST_V2 = 2
    const val RESPONSE_V2 = 4
}
