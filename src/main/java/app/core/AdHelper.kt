/*
 * Groups stateless helpers in one object: window compares, rendering, null checks and clearing
 * over an Any? array, hash bit mixing, hash table sizing, stream copying, a dependency cycle check
 * over components, a JSON POST call, an ad eCPM refresh and a double mantissa extractor. No method
 * reads or writes the object's fields except the two getters that return them.
 */
package app.core

import android.text.TextUtils
import com.facebook.biddingkit.http.client.HttpMethod
import com.facebook.biddingkit.http.client.HttpRequestException
import com.google.android.gms.internal.ads.zzfsv
import com.google.firebase.components.DependencyCycleException
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.data.AdData
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import org.json.JSONObject

object AdHelper : ComponentSource {

    val builderInstance = LogTreeRouter()
    private val cachedList = ArrayList<Any?>()
    /**
     * Volatile, so a new array assigned to adCache by one thread is seen by readers on other
     * threads.
     */
    @Volatile
    internal var adCache: Array<AbstractLogTree> = emptyArray()

    val taskQueue = Analytics(5)
    val lockGuard = LockPool(2)

    fun getAdCache(): Array<AbstractLogTree> {
        return adCache
    }

    fun getCachedList(): ArrayList<Any?> {
        return cachedList
    }

    /**
     * Compares the window elements[offset, offset+count) to other element by element with equals.
     * A size mismatch fails at once, so count 2 against a list of 3 returns false.
     */
    fun rangeEquals(elements: Array<Any?>, offset: Int, count: Int, other: List<*>): Boolean {
        if (count != other.size) return false
        for (i in 0 until count) {
            if (elements[offset + i] != other[i]) return false
        }
        return true
    }

    /**
     * Renders the window as "[a, b]". An element that is the same object as self prints as a
     * token, so a collection that holds itself cannot recurse forever.
     */
    fun arrayToString(elements: Array<Any?>, offset: Int, count: Int, self: Collection<*>): String {
        val SIZE_MULTIPLIER = 3
        val SELF_TOKEN = "(this Collection)"

        val sb = StringBuilder(2 + count * SIZE_MULTIPLIER)
        sb.append("[")
        for (i in 0 until count) {
            if (i > 0) sb.append(", ")
            val e = elements[offset + i]
            sb.append(if (e === self) SELF_TOKEN else e)
        }
        sb.append("]")
        return sb.toString()
    }

    /**
     * Checks only indices 0 until count, not an offset window, and reports the first null index
     * found.
     */
    fun checkElementsNotNull(count: Int, elements: Array<Any?>) {
        for (i in 0 until count) {
            if (elements[i] == null) {
                throw NullPointerException("at index $i")
            }
        }
    }

    /**
     * Example with 6 and 0.75: highestOneBit is 4 and 0.75*4 is 3; 6 > 3, so the result is 8. The
     * result is never below 2.
     */
    fun chooseTableSize(expectedSize: Int, loadFactor: Double): Int {
        val size = Math.max(expectedSize, 2)
        val highestOneBit = Integer.highestOneBit(size)
        return if (size > (loadFactor * highestOneBit).toInt()) {
            val doubled = highestOneBit shl 1
            // Doubling 1 shl 30 overflows to a negative Int, so the size stays capped at 1 shl 30.
            if (doubled > 0) doubled else (1 shl 30)
        } else {
            highestOneBit
        }
    }

    /**
     * Copies in 8 KiB chunks until read returns -1 and returns the byte count. Neither stream is
     * closed here.
     */
    fun InputStream.copyStream(out: OutputStream): Long {
        var read: Int
        var total = 0L
        val buffer = ByteArray(8192)
        while (read(buffer).also { read = it } >= 0) {
            out.write(buffer, 0, read)
            total += read
        }
        return total
    }

    fun checkCycles(componentList: ArrayList<Component<*>>) {
        // Graph of components and their requirements.
        val components: MutableMap<DependencyKey, MutableSet<DependencyNode>> =
            HashMap(componentList.size)
        // A key with a type 0 provider may have only one provider; other types may share a key.
        // The check runs before add, so a type 0 component that finds the set non-empty throws.
        for (component in componentList) {
            val node = DependencyNode(component)

            for (key in component.interfaces) {
                val keyIsDirect: Boolean = component.type == 0
                val dependencyKey = DependencyKey(key, !keyIsDirect)
                if (!components.containsKey(dependencyKey)) {
                    components[dependencyKey] = HashSet()
                }
                val currentSet = checkNotNull(components[dependencyKey])
                if (currentSet.isNotEmpty() && keyIsDirect) {
                    throw IllegalArgumentException("Multiple components provide $key.")
                }
                currentSet.add(node)
            }
        }

        // All nodes of the graph.
        val graph: MutableSet<DependencyNode> = HashSet()
        for (componentsSet in components.values) {
            graph.addAll(componentsSet)
        }

        for (values in components.values) {
            for (node in values) {
                for (dep in node.component.dependencies) {
                    // Only injection 0 dependencies become edges, and keys with no provider are
                    // skipped rather than reported.
                    if (dep.injection == 0) {
                        val key = DependencyKey(
                            dep.key,
                            dep.type == 2
                        )
                        if (!components.containsKey(key)) {
                            continue
                        }
                        // Link node to all the components that provide this dependency
                        for (provider in checkNotNull(components[key])) {
                            node.dependents.add(provider)
                            provider.dependencies.add(node)
                        }
                    }
                }
            }
        }

        // Peels nodes whose dependencies set is empty. Removing a node from its dependents' sets
        // may empty them and queue them next; any node left over belongs to a cycle or hangs off
        // one.
        val roots: MutableSet<DependencyNode> = HashSet()
        for (node in graph) {
            if (node.dependencies.isEmpty()) {
                roots.add(node)
            }
        }

        var visited = 0

        // Iteratively remove the leaves of the graph.
        while (roots.isNotEmpty()) {
            // Get a node from the stack of 'leaf' nodes and remove it.
            val node = roots.iterator().next()
            roots.remove(node)

            // 'Visit' that node
            visited++
            for (dependent in node.dependents) {
                dependent.dependencies.remove(node)
                // If that dependent-node depends on no other nodes
                if (dependent.dependencies.isEmpty()) {
                    // add that to the leaves stack.
                    roots.add(dependent)
                }
            }
        }

        // Every component was visited, so there is no cycle.
        if (visited == componentList.size) {
            return
        }

        // There are some components that are either in the cycle or depend on the cycle.
        val nodesInCycle: MutableList<Component<*>> = ArrayList()
        for (node in graph) {
            // Reports only nodes with edges on both sides, the ones still inside or between
            // leftover nodes.
            if (node.dependencies.isNotEmpty() && node.dependents.isNotEmpty()) {
                nodesInCycle.add(node.component)
            }
        }
        throw DependencyCycleException(nodesInCycle)
    }

    /**
     * Sends jsonBody as UTF-8 with a JSON content type. Any exception from execute is swallowed,
     * and the caller gets null instead of a response.
     */
    fun postJson(timeoutMs: Int, endpoint: String, jsonBody: String): HttpResponse2? {
        val builder = HttpClientFactory2.newBuilder()
        builder.timeoutMs = timeoutMs
        val body = jsonBody.toByteArray(Charset.forName("UTF-8"))
        val request = PostRequest(endpoint, 1)
        request.method = HttpMethod.POST
        request.contentType = "application/json"
        request.body = body
        try {
            return builder.execute(request)
        } catch (e: HttpRequestException) {
        } catch (e: Exception) {
            HttpRequestException(e, null)
        }
        return null
    }

    /**
     * Clears the half-open range [from, to).
     */
    fun clearRange(elements: Array<Any?>, from: Int, to: Int) {
        for (i in from until to) {
            elements[i] = null
        }
    }

    /**
     * Mixes the bits by a multiply, a 15-bit left rotation and a second multiply, so hash codes
     * that differ in only a few bits spread apart.
     */
    fun hashInt(h: Int): Int {
        return (Integer.rotateLeft((h * -862048943L).toInt(), 15) * 461845907L).toInt()
    }

    /**
     * A null object hashes as if its hashCode were 0.
     */
    fun hashObject(o: Any?): Int {
        return hashInt(if (o == null) 0 else o.hashCode())
    }

    fun updateEcpm(ad: AdInstance) {
        val platform = ad.getPlatform()
        // Only these three platforms are refreshed. Platform 50001 keeps an eCPM it already has
        // when it is positive; the other two are always overwritten.
        if (platform !in listOf(50002, 50001, 50044)) return
        if (platform == 50001 && ad.getEcpm() > 0) return

        ad.ecpm = AdAnalytics2.getEcpmFor(ad)
    }

    fun extractMantissa(d: Double): Long {
        zzfsv.e("not a normal value", isNormalValue(d))
        // The low 52 raw bits are the stored fraction. Normal values get the implicit leading bit
        // 1 shl 52 ORed in; at exponent -1023, zero or subnormal, the fraction is doubled instead.
        val exponent = Math.getExponent(d)
        val bits = java.lang.Double.doubleToRawLongBits(d)
        val mantSign = 0xfffffffffffffL and bits
        return if (exponent == -1023) {
            // subnormal values have no implicit leading bit
            mantSign + mantSign
        } else mantSign or 0x10000000000000L
    }

    fun isNormalValue(d: Double): Boolean {
        // Math.getExponent gives 1024 for NaN and infinities, so this is true for every finite
        // value, subnormals included.
        return Math.getExponent(d) <= 1023
    }
}
