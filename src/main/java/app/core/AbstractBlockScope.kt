/*
 * Abstract base holding an integer code; launchScope wraps its block in BlockWrapper, while
 * applyBlock and requireBlock have empty bodies.
 */
package app.core

abstract class AbstractBlockScope(s: String, val code: Int) {

    fun applyBlock(block: TriFunction) {}

    fun launchScope(block: ScopeBlock) {
        BlockWrapper(block)
    }

    companion object {
        @JvmStatic
        fun requireBlock(block: TriFunction) {
        }
    }
}
