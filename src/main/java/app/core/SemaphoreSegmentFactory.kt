/*
 * Builds semaphore segments that link to their previous segment; the shared INSTANCE lets callers
 * reuse a single factory.
 */
package app.core

class SemaphoreSegmentFactory() {
    operator fun invoke(id: Long, previous: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(id, previous, 0)
    }

    companion object {
        val INSTANCE = SemaphoreSegmentFactory()
    }
}
