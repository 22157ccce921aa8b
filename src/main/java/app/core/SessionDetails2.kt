/*
 * Immutable value holding a session's start timestamp, its id, the first session's id and its
 * index, with equality and hashing over all four fields.
 */
package app.core

class SessionDetails2(
    @JvmField val sessionStartTimestampUs: Long,
    @JvmField val sessionId: String,
    @JvmField val firstSessionId: String,
    @JvmField val sessionIndex: Int,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact runtime class must match.
        if (other == null || javaClass != other.javaClass) return false
        val that = other as SessionDetails2
        return sessionIndex == that.sessionIndex &&
            sessionStartTimestampUs == that.sessionStartTimestampUs &&
            sessionId == that.sessionId &&
            firstSessionId == that.firstSessionId
    }

    override fun hashCode(): Int {
        var result = sessionId.hashCode()
        result = 31 * result + firstSessionId.hashCode()
        result = 31 * result + sessionIndex
        // Folds the 64-bit timestamp into an Int by XOR-ing its high and low halves, so
        // 0x100000001 yields 1 xor 1 in the low bits, giving 0.
        result = 31 * result + (sessionStartTimestampUs xor (sessionStartTimestampUs ushr 32)).toInt()
        return result
    }

    override fun toString(): String =
        "SessionDetails(sessionId=$sessionId, firstSessionId=$firstSessionId, sessionIndex=$sessionIndex, sessionStartTimestampUs=$sessionStartTimestampUs)"
}
