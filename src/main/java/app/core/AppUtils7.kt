/*
 * Groups helpers for IP address family codes and parsing, process identity, reflection, Activity
 * layout listeners and integer clamping in one singleton object. The address helpers share one
 * family code convention, 1 for IPv4 with 4 bytes and 2 for IPv6 with 16 bytes, and parseAddress
 * builds on parseIpBytes. The only mutable field is processName, a cache that isMainProcess fills
 * through a chain of fallbacks. The reflection and listener helpers consult CrashReporter first
 * and pass unexpected throwables to it, returning null or doing nothing instead of throwing.
 * registerLayoutListener and unregisterLayoutListener share ActivityLayoutListener.listeners,
 * keyed by activity hash code.
 */
package app.core

import app.core.Gq
import app.core.Hq
import app.core.Mi
import app.core.tn
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Process
import android.text.TextUtils
import java.io.BufferedReader
import java.io.FileReader
import java.lang.reflect.Method
import java.math.BigDecimal
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.Executor
import kotlin.math.max
import kotlin.math.min
import org.json.JSONObject

object AppUtils7 {
    /**
     * Returns the entry's value, or null when the entry itself is null.
     */
    @JvmStatic
    fun unwrapValue(entry: MultisetEntry?): Any? {
        return entry?.value()
    }

    /**
     * Maps a family code to its raw address size: 1 gives 4 bytes, 2 gives 16, and any other code
     * throws IllegalArgumentException.
     */
    @JvmStatic
    fun addressLength(family: Int): Int {
        return if (family == 1) 4 else if (family == 2) 16 else throw IllegalArgumentException("unknown address family")
    }

    /**
     * A Gq argument yields its l() result; when that is null or the argument is not a Gq, the
     * argument is wrapped in tn instead.
     */
    @JvmStatic
    fun toExecutor(dispatcher: Mi): Executor {
        val executorDispatcher: Gq? = dispatcher as? Gq
        val executor = executorDispatcher?.l()
        return executor ?: tn(dispatcher)
    }

    /**
     * Clamps value into [lowerBound, 1073741823]; for example clamp(-5, 0) gives 0 and
     * clamp(2000000000, 0) gives 1073741823.
     */
    @JvmStatic
    fun clamp(value: Int, lowerBound: Int): Int {
        // The condition passed is lowerBound <= 1073741823; with a larger lowerBound the
        // min(max(...)) below would return 1073741823 whatever the value.
        Preconditions2.checkArgument(
            lowerBound,
            1073741823,
            "min (%s) must be less than or equal to max (%s)",
            lowerBound <= 1073741823
        )

        return min(max(value, lowerBound), 1073741823)
    }

    /**
     * Each top-level key names a rule object holding "k", a comma-separated list, and "v";
     * {"a":{"k":"x,y","v":"1"}} adds KeyValueRule("a", "1", ["x", "y"]). Rules are appended to the
     * shared list without removing earlier ones, so loading the same JSON twice adds duplicates.
     */
    @JvmStatic
    fun loadRules(json: JSONObject) {
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // Keys whose value is not a JSON object are skipped.
            val rule = json.optJSONObject(key) ?: continue
            val k = rule.optString("k")
            val v = rule.optString("v")
            // A missing or empty "k" skips the rule, while a missing "v" becomes an empty string.
            if (k.isNotEmpty()) {
                KeyValueRule.rules().add(
                    KeyValueRule(key, v, k.split(","))
                )
            }
        }
    }

    /**
     * Uses the same codes as addressLength: IPv4 gives 1, IPv6 gives 2, and any other InetAddress
     * subclass throws.
     */
    @JvmStatic
    fun addressFamily(address: InetAddress): Int {
        return when (address) {
            is Inet4Address -> 1
            is Inet6Address -> 2
            else -> throw IllegalArgumentException("unknown address family")
        }
    }

    /**
     * Mirrors toExecutor: a tn argument yields its n field, and otherwise, or when n is null, the
     * executor is wrapped in Hq.
     */
    @JvmStatic
    fun toDispatcher(executor: Executor): Mi {
        val dispatcherExecutor = executor as? tn

        val dispatcher = dispatcherExecutor?.n
        return dispatcher ?: Hq(executor)
    }

    /**
     * Validates the text with parseIpBytes and passes the original string to getByAddress as the
     * host name, so no DNS lookup happens; malformed text throws UnknownHostException and an
     * unknown family throws IllegalArgumentException.
     */
    @JvmStatic
    @Throws(UnknownHostException::class)
    fun parseAddress(family: Int, host: String?): InetAddress {
        return if (family == 1 || family == 2) {
            val bytes = parseIpBytes(family, host)
            if (bytes != null) {
                InetAddress.getByAddress(host, bytes)
            } else {
                throw UnknownHostException("Invalid address: $host")
            }
        } else {
            throw IllegalArgumentException("unknown address family")
        }
    }

    /**
     * Volatile so a value written by one thread is seen by others, though concurrent first calls
     * may each run the lookup; a null left by a failed lookup makes the next call retry.
     */
    @JvmField
    @Volatile
    var processName: String? = null

    /**
     * Returns true when the current process name equals the package name, and also when no name
     * can be found; only a known, different name gives false.
     */
    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        val name = if (processName == null) {
            if (Build.VERSION.SDK_INT >= 28) {
                Application.getProcessName().also { processName = it }
            } else {
                var reflectedName: String? = null
                // Older releases read the name through ActivityThread.currentProcessName by
                // reflection; any failure leaves it null and falls through to the next source.
                try {
                    val declaredMethod = Class.forName("android.app.ActivityThread")
                        .getDeclaredMethod("currentProcessName")
                    declaredMethod.isAccessible = true
                    reflectedName = declaredMethod.invoke(null) as String?
                } catch (e: Throwable) {
                }
                processName = reflectedName
                if (!TextUtils.isEmpty(processName)) {
                    processName
                } else {
                    val myPid = Process.myPid()
                    if (myPid > 0) {
                        var readLine: String? = null
                        try {
                            val bufferedReader =
                                BufferedReader(FileReader("/proc/$myPid/cmdline"))
                            try {
                                // The cmdline file ends arguments with NUL characters, which this
                                // trim removes because its predicate accepts every char up to a
                                // space; a null line throws here and is swallowed, leaving the
                                // name null.
                                readLine = bufferedReader.readLine().trim { it <= ' ' }
                                try {
                                    bufferedReader.close()
                                } catch (closeError: Throwable) {
                                }
                            } catch (readError: Throwable) {
                                try {
                                    bufferedReader.close()
                                } catch (closeError: Throwable) {
                                }
                                // Rethrown after closing so the outer catch swallows it and
                                // readLine stays null.
                                throw readError
                            }
                        } catch (e: Throwable) {
                        }
                        processName = readLine
                        if (!TextUtils.isEmpty(processName)) {
                            processName
                        } else {
                            // Last fallback: scan the running app processes for the entry whose
                            // pid matches this one.
                            val systemService =
                                context.getSystemService("activity") as ActivityManager?
                            var found: String? = null
                            try {
                                val runningAppProcesses =
                                    systemService?.runningAppProcesses
                                if (runningAppProcesses != null) {
                                    val iterator = runningAppProcesses.iterator()
                                    while (iterator.hasNext()) {
                                        val next = iterator.next()
                                        if (next.pid == myPid) {
                                            found = next.processName
                                            break
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                            }
                            processName = found
                            processName
                        }
                    } else null
                }
            }
        } else {
            processName
        }

        // An empty or unresolved name counts as the main process.
        return if (!TextUtils.isEmpty(name)) {
            if (TextUtils.equals(context.packageName, name)) {
                return true
            }
            false
        } else true
    }

    // Parses a textual IPv4 (family 1) or IPv6 (family 2) address into its raw bytes, or null if malformed
    @JvmStatic
    fun parseIpBytes(family: Int, text: String?): ByteArray? {
        if (family == 1) {
            val bytes = ByteArray(4)
            var octet = 0
            var digits = 0
            var value = 0
            // Null text throws NullPointerException for either family.
            for (element in text!!) {
                if (element.code in 48..57) {
                    if (digits == 3 || (digits > 0 && value == 0)) {
                        return null
                    }
                    digits++
                    value = (value * 10) + (element.code - 48)
                    if (value > 255) {
                        return null
                    }
                } else {
                    // Any other char, a fifth octet or an empty octet such as in "1..2.3" fails.
                    if (element != '.' || octet == 3 || digits == 0) {
                        return null
                    }
                    bytes[octet] = value.toByte()
                    value = 0
                    octet++
                    digits = 0
                }
            }
            // Exactly four octets with a non-empty last one are required, so "1.2.3" and
            // "1.2.3.4." return null.
            return if (octet == 3 && digits != 0) {
                bytes[octet] = value.toByte()
                bytes
            } else null
        } else if (family != 2) {
            throw IllegalArgumentException("unknown address family")
        } else {
            // IPv6: groups are written left to right, "::" only records the byte offset where
            // zeros belong, and the bytes after it are shifted right at the end.
            val bytes = ByteArray(16)
            val split = text!!.split(":").toTypedArray()
            val length = split.size - 1
            // A leading empty part is valid only as part of "::": ":1" fails, while "::1" splits
            // to ["", "", "1"] and starts at index 1.
            var start = if (split[0].isEmpty()) {
                if (length <= 0 || split[1].isNotEmpty()) {
                    return null
                }
                1
            } else {
                0
            }
            // Same rule at the tail: "1:" fails and "1::" stops before its final empty part.
            val end = if (split[length].isEmpty()) {
                if (length - start <= 0 || split[length - 1].isNotEmpty()) {
                    return null
                }
                length + -1
            } else {
                length
            }
            // More than eight parts, counting the "::" marker, cannot fit.
            if ((end - start) + 1 > 8) {
                return null
            }
            var offset = 0
            var gap = -1
            while (start <= end) {
                if (split[start].isEmpty()) {
                    // A second empty part means a second "::", which is rejected.
                    if (gap >= 0) {
                        return null
                    }
                    gap = offset
                } else if (split[start].indexOf('.') >= 0) {
                    // An embedded IPv4 part must be the last part and sit at index 6 or earlier.
                    if (start < end || start > 6) {
                        return null
                    }
                    val ipv4Bytes: ByteArray = parseIpBytes(1, split[start]) ?: return null
                    for (index in 0..3) {
                        bytes[offset] = ipv4Bytes[index]
                        offset++
                    }
                    break
                } else {
                    for (ch in split[start]) {
                        // This check rejects the '+' and '-' signs that toInt would accept, and
                        // toInt still throws on parts too long for an Int.
                        if (Character.digit(ch, 16) < 0) {
                            return null
                        }
                    }
                    try {
                        val parseInt = split[start].toInt(16)
                        if (parseInt > 65535 || parseInt < 0) {
                            return null
                        }
                        val next = offset + 1
                        // Writes the group big-endian: 0xabcd gives 0xab then 0xcd.
                        bytes[offset] = (parseInt ushr 8).toByte()
                        offset += 2
                        bytes[next] = (parseInt and 255).toByte()
                    } catch (e: NumberFormatException) {
                        return null
                    }
                }
                start++
            }
            // Without "::" all eight groups must be present.
            if (offset < 16 && gap < 0) {
                return null
            }
            if (gap >= 0) {
                // Tracing "::1": gap is 0 and offset is 2, so gapEnd is 14, bytes 0..1 move to
                // 14..15 and 0..13 are zeroed, giving fifteen zeros and a final 1.
                val gapEnd = gap + (16 - offset)
                System.arraycopy(bytes, gap, bytes, gapEnd, offset - gap)
                for (index in gap until gapEnd) {
                    bytes[index] = 0
                }
            }
            return bytes
        }
    }

    /**
     * Masks each signed byte back to 0..255, so -64 prints as 192; only the first four bytes are
     * read, and a shorter array throws.
     */
    @JvmStatic
    fun formatIpv4(bytes: ByteArray): String {
        return (bytes[0].toInt() and 255).toString() + "." + (bytes[1].toInt() and 255) + "." + (bytes[2].toInt() and 255) + "." + (bytes[3].toInt() and 255)
    }

    /**
     * Checks the display with id 0 and returns true only if it reports HDR and lists type value 1
     * among its supported types; a missing service or display gives false.
     */
    @JvmStatic
    fun supportsHdr(context: Context): Boolean {
        val display =
            (context.getSystemService("display") as DisplayManager?)?.getDisplay(0)
        if (display != null && display.isHdr) {
            for (type in display.hdrCapabilities.supportedHdrTypes) {
                if (type == 1) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Saturates instead of wrapping: 3000000000L gives Int.MAX_VALUE, where toInt() alone would
     * give a negative number.
     */
    @JvmStatic
    fun toIntClamped(value: Long): Int {
        return if (value > Int.MAX_VALUE) {
            Int.MAX_VALUE
        } else if (value < Int.MIN_VALUE) {
            Int.MIN_VALUE
        } else value.toInt()
    }

    /**
     * Finds or creates the listener stored under the activity's hash code, then attaches it once
     * to the root view's ViewTreeObserver and starts it.
     */
    @JvmStatic
    fun registerLayoutListener(activity: Activity) {
        val hashCode = activity.hashCode()
        // The listener map is only read while the crash guard has not disabled the class
        var listeners: HashMap<Int, ActivityLayoutListener>? = null
        if (!CrashReporter.isCrashing(ActivityLayoutListener::class.java)) {
            try {
                listeners = ActivityLayoutListener.listeners
            } catch (e: Throwable) {
                CrashReporter.handleThrowable(ActivityLayoutListener::class.java, e)
            }
        }
        // If the class is disabled by the crash guard or reading the map failed, nothing is
        // registered.
        if (listeners == null) return
        var listener = listeners[hashCode]
        if (listener == null) {
            listener = ActivityLayoutListener(activity)
            listeners[hashCode] = listener
        }
        val attachedListener: ActivityLayoutListener = listener
        if (!CrashReporter.isCrashing(ActivityLayoutListener::class.java)) {
            try {
                if (!CrashReporter.isCrashing(attachedListener)) {
                    try {
                        // getAndSet keeps repeated calls from adding the same listener to the
                        // observer twice.
                        if (!attachedListener.attached.getAndSet(true)) {
                            val rootViewOrNull = CoreUtils.getRootViewOrNull(attachedListener.activityRef.get())
                            if (rootViewOrNull != null) {
                                val viewTreeObserver = rootViewOrNull.viewTreeObserver
                                // A dead observer cannot take listeners, so both the add and the
                                // start are skipped.
                                if (viewTreeObserver.isAlive) {
                                    viewTreeObserver.addOnGlobalLayoutListener(attachedListener)
                                    attachedListener.start()
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        // Failures inside one listener are reported against that instance;
                        // failures around it go to the class.
                        CrashReporter.handleThrowable(attachedListener, e)
                    }
                }
            } catch (e: Throwable) {
                CrashReporter.handleThrowable(ActivityLayoutListener::class.java, e)
            }
        }
    }

    /**
     * Removes the map entry first, then detaches from the root view only if the listener was
     * marked attached; the entry is dropped even when the crash guard then blocks the detach.
     */
    @JvmStatic
    fun unregisterLayoutListener(activity: Activity) {
        val hashCode = activity.hashCode()
        var listeners: HashMap<Int, ActivityLayoutListener>? = null
        if (!CrashReporter.isCrashing(ActivityLayoutListener::class.java)) {
            try {
                listeners = ActivityLayoutListener.listeners
            } catch (e: Throwable) {
                CrashReporter.handleThrowable(ActivityLayoutListener::class.java, e)
            }
        }
        val listener = listeners?.remove(hashCode)
        if (listener != null && !CrashReporter.isCrashing(ActivityLayoutListener::class.java)) {
            try {
                if (!CrashReporter.isCrashing(listener)) {
                    try {
                        // Clearing the flag lets a later registerLayoutListener attach a listener
                        // again.
                        if (listener.attached.getAndSet(false)) {
                            val rootViewOrNull = CoreUtils.getRootViewOrNull(
                                listener.activityRef.get()
                            )
                            if (rootViewOrNull != null) {
                                val viewTreeObserver = rootViewOrNull.viewTreeObserver
                                if (viewTreeObserver.isAlive) {
                                    viewTreeObserver.removeOnGlobalLayoutListener(listener)
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        CrashReporter.handleThrowable(listener, e)
                    }
                }
            } catch (e: Throwable) {
                CrashReporter.handleThrowable(ActivityLayoutListener::class.java, e)
            }
        }
    }

    /**
     * Class.forName also initializes the class, so initializer errors reach CrashReporter, while a
     * missing class just returns null.
     */
    @JvmStatic
    fun loadClass(className: String): Class<*>? {
        if (CrashReporter.isCrashing(AppUtils7::class.java)) {
            return null
        }
        return try {
            try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                null
            }
        } catch (e: Throwable) {
            CrashReporter.handleThrowable(AppUtils7::class.java, e)
            null
        }
    }

    /**
     * Searches only methods declared by clazz itself, of any visibility; a missing method returns
     * null silently and other failures are reported.
     */
    @JvmStatic
    fun findDeclaredMethod(
        clazz: Class<*>,
        methodName: String,
        vararg args: Class<*>
    ): Method? {
        if (CrashReporter.isCrashing(AppUtils7::class.java)) {
            return null
        }
        return try {
            try {
                clazz.getDeclaredMethod(
                    methodName,
                    *args
                )
            } catch (e: NoSuchMethodException) {
                null
            }
        } catch (e: Throwable) {
            CrashReporter.handleThrowable(AppUtils7::class.java, e)
            null
        }
    }

    /**
     * getMethod covers public methods, inherited ones included, unlike findDeclaredMethod.
     */
    @JvmStatic
    fun findPublicMethod(clazz: Class<*>, methodName: String, vararg args: Class<*>): Method? {
        if (CrashReporter.isCrashing(AppUtils7::class.java)) {
            return null
        }
        return try {
            try {
                clazz.getMethod(methodName, *args)
            } catch (e: NoSuchMethodException) {
                null
            }
        } catch (e: Throwable) {
            CrashReporter.handleThrowable(AppUtils7::class.java, e)
            null
        }
    }

    /**
     * A non-null target is cast to clazz first, so a mismatched target throws ClassCastException
     * and is reported; reflective failures, including exceptions from the invoked method, return
     * null unreported.
     */
    @JvmStatic
    fun invokeMethod(clazz: Class<*>, method: Method, target: Any?, vararg args: Any?): Any? {
        if (CrashReporter.isCrashing(AppUtils7::class.java)) {
            return null
        }
        return try {
            val cast = if (target != null) clazz.cast(target) else target
            try {
                method.invoke(cast, *args)
            } catch (e: ReflectiveOperationException) {
                null
            }
        } catch (e: Throwable) {
            CrashReporter.handleThrowable(AppUtils7::class.java, e)
            null
        }
    }

    /**
     * Shared ThreadType instances built once with arguments 1 and 2.
     */
    @JvmField
    val typeOne: ThreadType = ThreadType(1)

    @JvmField
    val typeTwo: ThreadType = ThreadType(2)
}
