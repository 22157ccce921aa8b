package app.core

/** Told when every ad platform has finished its start, with the ids of those that started. */
fun interface AdInitListener {
    fun onInitComplete(platformIds: List<Int>)
}
