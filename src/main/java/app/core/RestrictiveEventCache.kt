/*
 * Caches per-event restrictive parameters and the names of events flagged for processing, parsed
 * from a JSON string in app settings. loadRestrictiveEvents rebuilds both collections and
 * getRestrictiveParam reads from the list; both return early while CrashShield reports this object
 * as crashing.
 */
package app.core

import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONObject

object RestrictiveEventCache {
    @JvmField
    var isLoaded: Boolean = false

    @JvmField
    val restrictiveEvents = ArrayList<RestrictiveEventEntry>()

    @JvmField
    val processEventNames = CopyOnWriteArraySet<String>()

    fun loadRestrictiveEvents() {
        if (CrashShield.isObjectCrashing(this)) return
        try {
            val appSettings = com.facebook.internal.C.f(com.facebook.o.b(), false) ?: return
            val s = appSettings.m
            if (s == null || s.length == 0) return

            // Clearing happens only after the string parses, so a null, empty or malformed string
            // keeps the old contents. A value that is not a JSON object makes getJSONObject throw,
            // ending the loop with the entries read so far.
            val jSONObject = JSONObject(s)
            restrictiveEvents.clear()
            processEventNames.clear()
            val keys = jSONObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val jSONObject2 = jSONObject.getJSONObject(key) ?: continue
                val restrictiveParamJson = jSONObject2.optJSONObject("restrictive_param")
                // restrictiveParamJson 是嵌套的 JSON

                val collectEvent = RestrictiveEventEntry()
                // 设置字段：
                collectEvent.eventName = key
                collectEvent.restrictiveParams = HashMap()

                // Only keys with a restrictive_param object enter restrictiveEvents;
                // process_event_name alone adds to processEventNames.
                if (restrictiveParamJson != null) {
                    collectEvent.restrictiveParams = com.facebook.internal.O.h(restrictiveParamJson)
                    restrictiveEvents.add(collectEvent)
                }
                if (jSONObject2.has("process_event_name")) {
                    processEventNames.add(key)
                }
            }
        } catch (e: Exception) {
        } catch (th: Throwable) {
            CrashShield.handleThrowable(this, th)
        }
    }

    fun getRestrictiveParam(str: String, str2: String): String? {
        if (CrashShield.isObjectCrashing(this)) return null
        try {
            // Walks a copy of the list; the first event with this name holding the key gives the
            // value, else null.
            for (collectEvent in ArrayList(restrictiveEvents)) {
                if (collectEvent != null && str == collectEvent.eventName) {
                    for (str3 in collectEvent.restrictiveParams.keys) {
                        if (str2 == str3) {
                            return collectEvent.restrictiveParams[str3]
                        }
                    }
                }
            }
            return null
        } catch (e: Exception) {
            return null
        } catch (th: Throwable) {
            CrashShield.handleThrowable(this, th)
            return null
        }
    }
}
