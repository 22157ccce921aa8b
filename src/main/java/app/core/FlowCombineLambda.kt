/*
 * Collects a CommentReplies value through a CommentLikeMapper built from that value and a set.
 * invoke stores both arguments on a fresh instance and then runs invokeSuspend, which starts the
 * collection.
 */
package app.core

import kotlin.coroutines.jvm.internal.SuspendLambda

class FlowCombineLambda(arity: Int, completion: CoroutineContinuation<Any?>?) : SuspendLambda(arity, completion), TriFunction<Any?, Any?, Any?, Any?> {
    var collector: CommentReplies? = null
    var filters: Set<*>? = null

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val replies = o as CommentReplies
        val set = o1 as Set<*>
        val completion = o2 as CoroutineContinuation<Any?>
        val lambda = FlowCombineLambda(3, completion)
        lambda.collector = replies
        lambda.filters = set
        return lambda.invokeSuspend(Unit)
    }

    public override fun invokeSuspend(o: Result<Any?>): Any? {
        // collector must have been set by invoke before this runs; otherwise the non-null
        // assertion throws.
        val flow = collector!!
        val set = filters
        return flow.collect(CommentLikeMapper(flow, set, 0))
    }
}
