/*
 * A job-completion handler node that is also a Disposable; it reports itself as active with no
 * list of its own. unlink detaches it from whatever state its JobController is in. If the job's
 * state is this node alone, the state is swapped for JobStates.EMPTY_ACTIVE. If the state carries
 * a NodeList, the node is marked removed in that list with lock-free compare-and-set. job must be
 * assigned before unlink, parent or toString runs.
 */
package app.core

internal abstract class JobNode : CoroutineNode(), Disposable, Incomplete, (Throwable?) -> Unit {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and unlink,
     * parent and toString all read it.
     */
    lateinit var job: JobController

    abstract override fun invoke(cause: Throwable?)

    override val isActive: Boolean get() = true
    override val list: NodeList? get() = null

    open val parent: Job?
        get() = job

    override fun unlink() {
        val owner = job
        // Loops until the state stays put: a failed state CAS, after which the state has changed,
        // leads to a fresh read here.
        while (true) {
            val state = owner.state
            if (state !is JobNode) {
                // The node sits in the job's list: unlink it from there
                if (state is Incomplete && state.list != null) {
                    while (true) {
                        val nextRef = next
                        // A next link already wrapped in a RemovedMarker means this node was
                        // removed earlier, so there is nothing left to do.
                        if (nextRef is RemovedMarker) {
                            return
                        }
                        // A self-link also ends the removal without changing anything.
                        if (nextRef === this) {
                            return
                        }
                        val nextNode = nextRef as CoroutineNode
                        val refUpdater = CoroutineNode.removedRefUpdater
                        // The successor's marker is cached on it through removedRefUpdater so
                        // later removals reuse one marker, and lazySet publishes it without a full
                        // fence.
                        var removed = refUpdater.get(nextNode) as RemovedMarker?
                        if (removed == null) {
                            removed = RemovedMarker(nextNode)
                            refUpdater.lazySet(nextNode, removed)
                        }
                        val nextUpdater = CoroutineNode.nextUpdater
                        do {
                            // Swinging this node's next from its live successor to the marker
                            // removes it logically; correctPrev then repairs the successor's back
                            // link.
                            if (nextUpdater.compareAndSet(this, nextRef, removed)) {
                                nextNode.correctPrev()
                                return
                            }
                        } while (nextUpdater.get(this) === nextRef)
                    }
                }
                return
            }

            // Another node is the whole state, so this node is not linked there and nothing
            // changes.
            if (state !== this) return
            // This node is the job's whole state: replace it with the empty active state
            val emptyState = JobStates.EMPTY_ACTIVE
            val stateUpdater = JobController.stateUpdater
            do {
                if (stateUpdater.compareAndSet(owner, state, emptyState)) {
                    return
                }
            } while (stateUpdater.get(owner) === state)
        }
    }

    override fun toString(): String =
        "${javaClass.simpleName}@${DebugStrings.hexAddress(this)}[job@${DebugStrings.hexAddress(job)}]"
}
