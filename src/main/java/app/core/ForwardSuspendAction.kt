package app.core

/**
 * Removes the read-list entry with [itemId] through the local repository.
 */
class ForwardSuspendAction(private val itemId: String) {

    /**
     * Suspends until the repository has deleted the entry for itemId.
     */
    suspend fun forward() {
        AnalyticsProvider.userRepository().deleteReadListEntry(itemId)
    }
}
