package app.core

/**
 * The AdMob units a cloud level requests out of n: first the default indexes, then one index list
 * per level.
 */
object IndexPlanner {

    /**
     * For n = 10, doubled is 20 and the first list is [3, 5, 9]: floor(20/5) - 1, floor(20/3) - 1
     * and n - 1. The second list holds the triples [0, 1, 2] through [7, 8, 9], and it is empty
     * below n = 3.
     */
    fun plan(n: Int): Pair<List<Int>, List<List<Int>>> {

        val firstRecordIndices = ArrayList<Int>()
        firstRecordIndices.add(n - 1)
        val doubled = (n * 2).toDouble()
        // Inserting at index 0 puts each value ahead of the earlier ones, which gives
        // non-decreasing order for n of zero or more.
        firstRecordIndices.add(0, kotlin.math.floor(doubled / 3.0).toInt() - 1)
        firstRecordIndices.add(0, kotlin.math.floor(doubled / 5.0).toInt() - 1)
        val secondRecordIndices = ArrayList<ArrayList<Int>>()
        for (start in 0 until n - 2) {
            secondRecordIndices.add(arrayListOf(start, start + 1, start + 2))
        }

        return Pair(firstRecordIndices, secondRecordIndices)
    }
}
