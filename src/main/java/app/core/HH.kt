/*
 * Keeps the append flag when map rebuilds the data, so the transformed copy carries the same flag.
 */
package app.core

class TransformableData(data: List<Any?>, @JvmField val isAppend: Boolean) : CommentReplies(data) {
    override fun map(transformFunc: (List<Any?>) -> List<Any?>): CommentReplies {
        return TransformableData(transformFunc.invoke(data), isAppend)
    }
}
