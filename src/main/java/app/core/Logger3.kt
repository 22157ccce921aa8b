/*
 * Routes the ad SDK's messages to one java.util.logging logger named "AmberAdSdk", with one helper
 * per level: verbose at FINEST, debug, log and d at FINE, info at INFO, warn at WARNING, and error
 * and e at SEVERE. A message is dropped unless the logger's level admits it.
 */
package app.core

import java.util.logging.Level
import java.util.logging.Logger

/** The ad SDK's log; AmberAdSdk.logLevel turns it on or off. */
object Logger3 {
    /**
     * Every helper logs through this one instance, so changing its level filters all of them at
     * once.
     */
    @JvmField
    val logger: Logger = Logger.getLogger("AmberAdSdk")

    @JvmStatic
    @JvmOverloads
    fun verbose(msg: String?, t: Throwable? = null) = logger.log(Level.FINEST, msg, t)

    @JvmStatic
    @JvmOverloads
    fun debug(msg: String?, t: Throwable? = null) = logger.log(Level.FINE, msg, t)

    @JvmStatic
    @JvmOverloads
    fun log(msg: String?, t: Throwable? = null) = logger.log(Level.FINE, msg, t)

    @JvmStatic
    @JvmOverloads
    fun d(msg: String?, t: Throwable? = null) = logger.log(Level.FINE, msg, t)

    @JvmStatic
    @JvmOverloads
    fun info(msg: String?, t: Throwable? = null) = logger.log(Level.INFO, msg, t)

    @JvmStatic
    @JvmOverloads
    fun warn(msg: String?, t: Throwable? = null) = logger.log(Level.WARNING, msg, t)

    @JvmStatic
    @JvmOverloads
    fun error(msg: String?, t: Throwable? = null) = logger.log(Level.SEVERE, msg, t)

    @JvmStatic
    @JvmOverloads
    fun e(msg: String?, t: Throwable? = null) = logger.log(Level.SEVERE, msg, t)
}

/** The UAC3 (ad revenue event) lines of the ad SDK's log. */
fun logUac3(s: String) {
    // Goes out at FINE through log; for example, s = "x" is logged as "UAC3Event==>x".
    Logger3.log("UAC3Event==>$s")
}
