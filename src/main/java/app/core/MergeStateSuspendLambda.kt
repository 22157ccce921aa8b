/*
 * Merges a comment UI state with a key set into a fresh NewsCommentUiState. invoke creates a new
 * instance per call, stores both arguments in its fields and runs invokeSuspend at once. That
 * keeps commentCount and maps listState through CommentLikeMapper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Combines a comment UI state with a set of keys into a new state whose list
 * state is mapped through [CommentLikeMapper].
 */
class MergeStateSuspendLambda(arity: Int, completion: Continuation<Any?>?) :
    SuspendLambda(arity, completion), TriFunction<Any?, Any?, Any?, Any?> {

    @JvmField
    var state: NewsCommentUiState? = null

    @JvmField
    var keys: Set<*>? = null

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val lambda = MergeStateSuspendLambda(3, o2 as Continuation<Any?>?)
        lambda.state = o as NewsCommentUiState
        lambda.keys = o1 as Set<*>
        return lambda.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        val state = this.state!!
        val keys = this.keys
        // A null listState stays null, and no mapper runs.
        return NewsCommentUiState(
            commentCount = state.commentCount,
            listState = state.listState?.transform(CommentLikeMapper(state, keys, 1))
        )
    }
}
