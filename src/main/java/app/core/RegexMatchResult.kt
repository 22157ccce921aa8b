/*
 * Adapts a java.util.regex Matcher to Kotlin's MatchResult. Each call to next runs a fresh search
 * from the end of the current match.
 */
package app.core

import java.util.regex.Matcher
import kotlin.text.MatchResult

class RegexMatchResult(
    val matcher: Matcher,
    private val input: CharSequence
) : MatchResult {
    override val range: IntRange
        get() = matcher.start()..<matcher.end()

    override val value: String
        get() = matcher.group()

    override val groups: MatchGroupCollectionImpl = MatchGroupCollectionImpl(this)

    override val groupValues: List<String>
        get() = groups.map { it?.value ?: "" }

    override fun next(): RegexMatchResult? {
        // An empty match advances by one so the search does not stay in place
        val nextIndex = matcher.end() + if (matcher.end() == matcher.start()) 1 else 0
        if (nextIndex > input.length) {
            return null
        }

        // A new matcher lets this result keep its own start and end positions. For example, an
        // empty match at 3 searches again from 4.
        val nextMatch = matcher.pattern().matcher(input)
        if (!nextMatch.find(nextIndex)) {
            return null
        }
        return RegexMatchResult(nextMatch, input)
    }
}
