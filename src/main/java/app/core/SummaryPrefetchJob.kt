/*
 * Requests the read-list entry for articleId and ignores whatever it returns.
 */
package app.core

suspend fun prefetchSummary(articleId: String) {
    AnalyticsProvider.userRepository().getReadListEntry(articleId)
}
