package app.core

class GeneratedIterator(private val sequence: SwitchSequence) : Iterator<Any> {
  private var nextItem: Any? = null
  private var nextState = -2 // -2 for initial, -1 for unknown, 0 for done, 1 for have next

  @Suppress("UNCHECKED_CAST")
  fun computeNext() {
      // The first step calls source with no argument, and later steps pass the previous item to
      // transform. A null result ends the sequence. A seed of 1 with x -> if (x < 3) x + 1 else
      // null yields 1, 2, 3.
      nextItem = if (nextState == -2) {
          // Initial step - call the generator
          (sequence.source as () -> Any?).invoke()
      } else {
          // Continuation - pass the current item to the generator
          (sequence.transform as (Any?) -> Any?).invoke(nextItem!!)
      }

      nextState = if (nextItem == null) 0 else 1
  }

  override fun hasNext(): Boolean {
      if (nextState < 0) computeNext()
      return nextState == 1
  }

  override fun next(): Any {
      if (nextState < 0) computeNext()
      if (nextState == 0) throw NoSuchElementException()
      val result = nextItem
      // nextItem is kept, because the next step feeds it to transform.
      nextState = -1
      return result!!
  }
}
