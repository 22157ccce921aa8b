/*
 * Static helpers exposed to Java through @JvmStatic: view setters that log and return on a null
 * target, Kotlin-to-Java class mapping that boxes primitives, a device-unlock check, bounded
 * numeric system-property readers, ASCII-only case conversion, and assembly of TreeNode parents
 * from keyed child lists. The helpers keep no state of their own; getSystemIntProperty fixes the
 * bounds and then delegates to getSystemLongProperty. The abstract class adds two empty open
 * hooks, and a top-level Marker value is created alongside it.
 */
package app.core

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.text.TextUtils
import android.webkit.CookieManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlin.reflect.KClass

abstract class AppUtils5 {
    companion object {
        @JvmStatic
        fun loadImage(imageView: ImageView?, imgUrl: String?) {
            // A null ImageView is only logged; the method returns before anything is cleared or
            // loaded.
            val v = imageView ?: run {
                Logger2.warn("Attempted to add imgUrl ($imgUrl) to null ImageView.")
                return
            }
            // clear old image
            v.setImageDrawable(null)

            // Because the drawable is cleared first, a null or empty URL leaves the view blank
            // rather than showing the previous image.
            if (TextUtils.isEmpty(imgUrl)) {
                Logger2.warn("Attempted to set ImageView ImgUrl to null.")
                return
            }

            val isGif = imgUrl?.lowercase()?.endsWith(".gif") == true

            // Loading is handed to AppUtils3.mEngine, with the same view passed in both of the
            // first two positions and null as the last argument.
            AppUtils3.mEngine.load(v, imageView, imgUrl, null)
        }

        @JvmStatic
        fun setTextSafe(textView: TextView?, text: String?) {
            val v = textView ?: run {
                Logger2.warn("Attempted to add text ($text) to null TextView.")
                return
            }
            // The text is cleared before the null check, so a null text leaves the view empty
            // instead of stale; an empty string is not rejected and is set as is.
            v.text = null
            text ?: run {
                Logger2.warn("Attempted to set TextView contents to null.")
                return
            }
            v.text = text
        }


        @JvmStatic
        fun toJavaClass(self: KClass<*>): Class<*> {
            // For a primitive KClass such as Int::class this yields the primitive int class; use
            // toJavaObjectClass to get the boxed type.
            return self.java
        }

        @JvmStatic
        fun toJavaObjectClass(self: KClass<*>): Class<*> {
            val ownerClass = self.java
            // Reference types come back unchanged; a primitive is matched by its Java name, e.g.
            // Int::class.java has the name "int" and maps to java.lang.Integer.
            if (!ownerClass.isPrimitive) {
                return ownerClass
            } else {
                when (ownerClass.name) {
                    "boolean" -> {
                        return java.lang.Boolean::class.java
                    }

                    "char" -> {
                        return java.lang.Character::class.java
                    }

                    "byte" -> {
                        return java.lang.Byte::class.java
                    }

                    "short" -> {
                        return java.lang.Short::class.java
                    }

                    "int" -> {
                        return java.lang.Integer::class.java
                    }

                    "float" -> {
                        return java.lang.Float::class.java
                    }

                    "long" -> {
                        return java.lang.Long::class.java
                    }

                    "double" -> {
                        return java.lang.Double::class.java
                    }

                    "void" -> {
                        return java.lang.Void::class.java
                    }
                }
                // A primitive whose name matches none of the branches above is returned as the
                // primitive class itself.
                return ownerClass
            }
        }

        @JvmStatic
        fun isDeviceUnlocked(context: Context): Boolean {
            // Returns true only when the screen is interactive and the keyguard is not locked;
            // either condition failing gives false.
            return context.isScreenInteractive && !(context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked
        }

        @JvmStatic
        fun getSystemLongProperty(
            defaultValue: Long,
            min: Long,
            max: Long,
            key: String
        ): Long {
            // A missing property and a SecurityException while reading both return defaultValue,
            // which is itself never range-checked.
            val value = try {
                System.getProperty(key)
            } catch (_: SecurityException) {
                null
            } ?: return defaultValue
            val result = value.toLongOrNull()

            // A non-numeric value such as "abc" makes checkNotNull throw IllegalStateException
            // instead of falling back to the default.
            checkNotNull(result) { "System property '$key' has unrecognized value '$value'" }

            // The range is inclusive: with min 1 and max 2097150, "5" returns 5, while "0" or
            // "2097151" throw IllegalStateException.
            return if (result in min..max) result else throw IllegalStateException("System property '$key' should be in range $min..$max, but is '$result'")
        }

        @JvmStatic
        fun getSystemIntProperty(
            defaultValue: Int,
            flags: Int,
            key: String
        ): Int {
            // bit 8 set: no upper bound beyond Int.MAX_VALUE
            val max = if (flags and 8 != 0) {
                Int.MAX_VALUE
            } else {
                // Without bit 8 in flags the upper bound is 2097150.
                2097150
            }
            // The lower bound is fixed at 1, so zero or negative values throw; toInt cannot
            // truncate because max never exceeds Int.MAX_VALUE.
            return getSystemLongProperty(defaultValue.toLong(), 1, max.toLong(), key).toInt()
        }

        @JvmStatic
        fun toLowerCaseAscii(string: String): String {
            // The first pass finds the first ASCII uppercase letter, so a string with none is
            // returned as the same instance without copying.
            var firstUppercase = -1
            loop@ for (i in 0 until string.length) {
                val c = string[i]
                if (c in 'A'..'Z') {
                    firstUppercase = i
                    break@loop
                }
            }
            if (firstUppercase == -1) return string
            val result = string.toCharArray()
            for (i in firstUppercase until result.size) {
                val c = result[i]
                if (c in 'A'..'Z') {
                    // XOR with 0x20 flips the ASCII case bit, e.g. 'A' (0x41) becomes 'a' (0x61);
                    // non-ASCII letters such as 'Ä' are left untouched.
                    result[i] = (c.code xor 0x20).toChar()
                }
            }
            return String(result)
        }

        @JvmStatic
        fun toUpperCaseAscii(string: String): String {
            // Mirrors toLowerCaseAscii: the input is returned as is when it has no ASCII lowercase
            // letter.
            var firstLowercase = -1
            loop@ for (i in 0 until string.length) {
                val c = string[i]
                if (c in 'a'..'z') {
                    firstLowercase = i
                    break@loop
                }
            }
            if (firstLowercase == -1) return string
            val result = string.toCharArray()
            for (i in firstLowercase until result.size) {
                val c = result[i]
                if (c in 'a'..'z') {
                    // XOR with 0x20 turns 'a' (0x61) into 'A' (0x41).
                    result[i] = (c.code xor 0x20).toChar()
                }
            }
            return String(result)
        }

        @JvmStatic
        fun mergeNodes(
            parent: TreeNode?,
            childrenKeys: Array<String>?,
            treeNodeMap: Map<String, TreeNode>
        ): TreeNode? {
            // With a parent, each key's node is attached in array order and the parent is returned
            // even when childrenKeys is null or empty; a key absent from the map passes null to
            // addChild.
            if (parent != null) {
                if (childrenKeys != null && childrenKeys.size == 1) {
                    parent.addChild(treeNodeMap[childrenKeys[0]])
                } else if (childrenKeys != null && childrenKeys.size > 1) {
                    for (j in childrenKeys.indices) {
                        val child = treeNodeMap[childrenKeys[j]]
                        parent.addChild(child)
                    }
                }
                return parent
            } else {
                // Without a parent: null keys give null, one key gives that node directly (null if
                // absent from the map), several keys give a new TreeNode holding them all, and an
                // empty array gives null.
                if (childrenKeys == null) return null
                if (childrenKeys.size == 1) {
                    return treeNodeMap[childrenKeys[0]]
                } else if (childrenKeys.size > 1) {
                    val parent = TreeNode()
                    for (j in childrenKeys.indices) {
                        val child = treeNodeMap[childrenKeys[j]]
                        parent.addChild(child)
                    }
                    return parent
                }
                return null
            }
        }

    }

    /**
     * Empty default hooks; subclasses override only the ones they need.
     */
    open fun release() {}
    open fun bindFab(fab: FloatingActionButton) {}
}

val conditionFalse = Marker("CONDITION_FALSE", 2)
