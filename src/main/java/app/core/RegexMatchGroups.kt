/*
 * Exposes a regex match's groups as a read-only collection. Index 0 is the whole match, so the
 * size is the group count plus one and the collection is never empty.
 */
package app.core

internal class RegexMatchGroups(
    private val matchResult: RegexMatchResult
) : AbstractCollection<MatchGroup?>() {

    override val size: Int get() = matchResult.matcher.groupCount() + 1

    override fun contains(element: MatchGroup?): Boolean = super.contains(element)

    override fun isEmpty(): Boolean = false

    override fun iterator(): Iterator<MatchGroup?> = (indices as IntRange)
        .asSequence()
        .map { groupIndex -> get(groupIndex) }
        .iterator()

    /**
     * Returns null for a group that took no part in the match, and otherwise a MatchGroup holding
     * the group's text.
     */
    fun get(index: Int): MatchGroup? {
        val matcher = matchResult.matcher
        val range = IntRanges.b(matcher.start(index), matcher.end(index))

        // a group that did not take part in the match has a negative start
        if (range.first < 0) {
            return null
        }

        val groupValue = matcher.group(index)
        return MatchGroup(groupValue, range)
    }
}
