/*
 * Collects separate helpers: a suspend call that waits for a producer to close, syncing and
 * parsing of downloadable rule assets, a payload builder, a permission-editor launcher and a
 * compact hash index. In the index, createBuffer picks a byte, short or int bucket array by size,
 * and readTable and writeTable access it as unsigned ints. findIndex walks collision chains kept
 * in a next array, where the low bits selected by mask i link entries and the high bits hold hash
 * bits.
 */
package app.core

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import java.io.File
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONException
import org.json.JSONObject

object WeatherUtils {

    var active = false
    @Synchronized
    fun isActive() = active

    /**
     * 挂起直到生产者关闭，结束时执行 onClose
     */
    suspend fun awaitClose2(scope: AdRequestState, onClose: () -> Unit) {
        // The context element must be this exact scope object, compared by identity, so a call
        // from any other coroutine throws before suspending.
        if (currentCoroutineContext()[Analytics.KEY] !== scope) {
            throw IllegalStateException(
                "awaitClose() can only be invoked from the producer context"
            )
        }

        try {
            // Resumes only when the producer's close callback fires; scope must also be a
            // ClosableProducer, or the cast throws.
            suspendCancellableCoroutine<Unit> { cont ->
                (scope as ClosableProducer).invokeOnClose(ContinuationResumer(cont, 0))
            }
        } finally {
            // Runs whether the wait ends by close, cancellation or exception.
            onClose()
        }
    }

    //Assets下载相关
    /**
     * 删除旧版本文件，当前版本文件不存在时下载，否则直接交给 listener
     * @param master
     * @param slaves
     */
    fun syncRuleFiles(master: AssetDownloadTask, slaves: ArrayList<*>) {
        val type = master.useCase
        val baseDir = AssetStorage.baseDir()
        val current = master.priority
        if (baseDir != null) {
            val files = baseDir.listFiles()
            if (files != null && files.isNotEmpty()) {
                // Deletes each file whose name contains the use case but not useCase_priority;
                // matching is by substring, so with use case a and priority 3, a file named a_30
                // is also kept.
                val keepPart = type + "_" + current
                for (f in files) {
                    val name = f.name
                    if (name.contains(type) && !name.contains(keepPart)) {
                        f.delete()
                    }
                }
            }
        }
        val target = master.useCase + "_" + master.priority
        val listener = AdRevenueListener(slaves, 25)
        val url = master.assetUri
        val targetFile = File(AssetStorage.baseDir(), target)
        // Downloads only when a URL exists and the file is missing; otherwise the listener gets
        // the file at once, even if a null URL left it absent.
        if (url != null && !targetFile.exists()) {
            FileDownloadTask(url, targetFile, listener).execute()
        } else {
            listener.onComplete(targetFile)
        }
    }

    @Throws(JSONException::class)
    fun buildExtPayload(credentials: InstanceCredentials): JSONObject {
        val obj = JSONObject()
            .put(
                "ext",
                JSONObject().put("instanceId", credentials.instanceId.toInt())
                    .put("applicationKey", credentials.applicationKey)
                    .put("token", credentials.token as String?)
            )
        // The PendingIntent is used only to read its creatorPackage, which is written as bundle,
        // or an empty string if none is returned.
        val activity = PendingIntent.getActivity(AppContextHolder.context, 0, Intent(), 0)
        return obj.put("bundle", if (activity == null) "" else activity.creatorPackage)
    }

    /**
     * 解析服务端 JSON 实例化对象
     */
    fun parseRule(obj: JSONObject?): AssetDownloadTask? {
        if (obj == null) return null
        // A missing required key (use_case, asset_uri, version_id or thresholds) or a value of the
        // wrong type throws here, and the method returns null; only rules_uri is optional.
        try {
            val useCase = obj.getString("use_case")
            val assetUri = obj.getString("asset_uri")
            val rulesUri = obj.optString("rules_uri", null)
            val versionId = obj.getInt("version_id")
            val manager = ModelManager.INSTANCE
            // 解析 thresholds 数组
            val arr = obj.getJSONArray("thresholds")
            // Thresholds become null when CrashGuard blocks the manager class or instance, or when
            // conversion throws; the task is still built in those cases.
            val llist: FloatArray? = if (!CrashGuard.isBlocked(ModelManager::class.java)) {
                try {
                    if (!CrashGuard.isBlocked(manager) && arr != null) {
                        try {
                            val values = FloatArray(arr.length())
                            val length = arr.length()
                            for (index in 0 until length) {
                                try {
                                    // A value that is not a number, such as ["0.5", "x"], throws
                                    // NumberFormatException, which the outer catch reports,
                                    // leaving the thresholds null.
                                    values[index] = arr.getString(index).toFloat()
                                } catch (e: JSONException) {
                                }
                            }
                            values
                        } catch (e: Throwable) {
                            CrashGuard.report(manager, e)
                            null
                        }
                    } else {
                        null
                    }
                } catch (e: Throwable) {
                    CrashGuard.report(ModelManager::class.java, e)
                    null
                }
            } else {
                null
            }
            return AssetDownloadTask(useCase, assetUri,rulesUri, versionId,llist)
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * 打开设备“管理应用权限”
     * @param starter starter
     * @param requestCode 请求码
     */
    fun openPermissionEditor(
        starter: ActivityStarter,
        requestCode: Int
    ) {
        // Version 8 and later open PermissionsEditorActivity and earlier versions open
        // AppPermissionsEditorActivity; both pass this app's package and requestCode.
        if (RomInfo.getMiuiVersion() >= 8) {
            val localIntent = Intent("miui.intent.action.APP_PERM_EDITOR")
            localIntent.setClassName(
                "com.miui.securitycenter",
                "com.miui.permcenter.permissions.PermissionsEditorActivity"
            )
            localIntent.putExtra("extra_pkgname", starter.packageName())
            starter.startForResult(localIntent, requestCode)
            return
        }
        val localIntent = Intent("miui.intent.action.APP_PERM_EDITOR")
        localIntent.setClassName(
            "com.miui.securitycenter",
            "com.miui.permcenter.permissions.AppPermissionsEditorActivity"
        )
        localIntent.putExtra("extra_pkgname", starter.packageName())
        starter.startForResult(localIntent, requestCode)
    }

    val cacheA = ConstructorMarker(10)
    val cacheB = SizedPool(10)

    /**
     * 按大小创建 byte、short 或 int 数组
     */
    fun createBuffer(i: Int): Any {
        // i must be a single power of two from 2 to 2^30, such as 8 or 1024; any other value makes
        // require throw IllegalArgumentException.
        require(i in 2..(1 shl 30) && i.countOneBits() == 1) { "must be power of 2 between 2^1 and 2^30: $i" }
        // Up to 256 slots use bytes, up to 65536 use shorts and anything larger uses ints.
        val buf =  if (i <= 256) {
            ByteArray(i)
        } else if (i <= 65536) {
            ShortArray(i)
        } else {
            IntArray(i)
        }
        return buf
    }

    fun hashTableSize(i: Int): Int {
        // Multiplies i+1 by four below 32 and by two from 32 on, so 10 gives 44 and 40 gives 82.
        return (i + 1) * if (i < 32) 4 else 2
    }

    /**
     * Keeps the bits of i outside lastBit and takes the bits of mask inside lastBit.
     */
    fun mergeBits(i: Int, mask: Int, lastBit: Int): Int {
        // With i=0xAC, mask=0x03 and lastBit=0x07, the result is 0xA8 or 0x03, which is 0xAB.
        val mask2 = i and lastBit.inv()
        val mask3 = mask and lastBit
        return mask2 or mask3
    }

    /**
     * Finds the entry of key (and key2), unlinks it from its chain and returns its index, or -1.
     */
    fun findIndex(
        key: Any?,
        key2: Any?,
        i: Int,
        table: Any,
        next: IntArray,
        keys: Array<Any?>,
        values: Array<Any?>?
    ): Int {
        val hash = AdHelper.hashObject(key)
        // i acts as the bucket mask: with i=7 and hash 43, the bucket is 3 and the high part hash2
        // is 40.
        val i0 = hash and i
        var index = readTable(i0,table)
        // Table slots and chain links store index plus one, so 0 means empty, and each step
        // decrements before reading next.
        return if(index==0) -1 else{
            val hash2 = hash and i.inv()
            var last = -1
            while (true) {
                index--
                var elem = next[index]

                // fast check: index is applicable
                if ((elem and  i.inv()) == hash2) {
                    if (ContextMaps.areEqualNullable(key, keys[index]) &&
                        (values == null || ContextMaps.areEqualNullable(key2, values[index]))
                    ) {
                        // the element has been found
                        elem = elem and  i
                        // Unlinking either rewrites the bucket head or splices the successor into
                        // the previous entry's low bits, keeping that entry's hash bits.
                        if (last == -1) {
                            // the element was first in a collision chain
                            writeTable(i0, elem,table)
                        } else {
                            // the element was in a collision chain; link
                            // previous to it to next in chain
                            val param = next[last]
                            next[last] = mergeBits(param,elem ,i)
                        }
                        break // index contains the element
                    }
                }
                elem = elem and  i

                // continue traversing the collision chain
                if (elem == 0) {
                    return -1 //index is not contained
                }
                last = index // last index contains the next check index
                index = elem // this is next check index
            }
            index
        }
    }

    /**
     * Reads an int from the table.
     */
    fun readTable(i: Int,o:Any): Int {
        return if (o is ByteArray) {
            // Masking reads stored bytes as unsigned, so -1 reads back as 255.
            val v = 0xff and o[i].toInt()
            v
        } else if (o is ShortArray) {
            0xffff and o[i].toInt()
        } else {
            (o as IntArray)[i]
        }
    }


    /**
     * Writes an int to the table.
     */
    fun writeTable(i: Int, value: Int,o:Any) {
        // Values are truncated to the element width, so writing 200 to a byte array stores -56,
        // which readTable returns as 200.
        if (o is ByteArray) {
            (o)[i] = value.toByte()
        } else if (o is ShortArray) {
            (o)[i] = value.toShort()
        } else {
            (o as IntArray)[i] = value
        }
    }
}
