package app.core

open class MapPairs : MapPairsBase(0) {
    companion object {
        /**
         * Returns a list containing pairs of each key-value pair in this map.
         *
         * The returned list is _snapshot_ of the map entries taken at the moment of the function call
         * and will **NOT** reflect any further changes to the original map.
         *
         * Returned list preserves the entry iteration order of the original map.
         */
        @JvmStatic
        fun <K, V> LinkedHashMap<out K, V>.toPairList(): List<Pair<K, V>> {
            // An empty map returns the shared empty list without creating an iterator.
            if (size == 0) return emptyList()
            val iterator = entries.iterator()
            if (!iterator.hasNext()) return emptyList()
            val (k, v) = iterator.next()
            // A single entry gets a one-element list instead of an ArrayList.
            if (!iterator.hasNext()) return CollectionUtils.listOf(k to v)
            // Sized to the map so adding every entry never regrows the backing array.
            val result = ArrayList<Pair<K, V>>(size)
            result.add(k to v)
            do {
                val (k, v) = iterator.next()
                result.add(k to v)
            } while (iterator.hasNext())
            return result
        }
    }
}
