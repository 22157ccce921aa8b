/*
 * NetManager sends POST params as a form body; any other value, null included, puts them in the
 * query.
 */
package com.renrafen.lib.net

enum class Method { GET, POST }
