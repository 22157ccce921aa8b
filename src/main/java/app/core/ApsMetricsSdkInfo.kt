/*
 * Holds an optional version string, and equality, hashing and toString all depend on that one
 * field.
 */
package app.core

class ApsMetricsSdkInfo(val version: String?) {
    override fun toString(): String {
        return "ApsMetricsSdkInfo(version=" + version + ")"
    }

    override fun hashCode(): Int {
        // A null version hashes to 0, which matches equals treating two null versions as equal.
        return if (version != null) version.hashCode() else 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as ApsMetricsSdkInfo
        return version == that.version
    }
}
