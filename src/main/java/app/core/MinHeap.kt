/*
 * Keeps nodes in an array-backed binary min-heap where each node records its heap and its slot, so
 * a node can be removed by index. add appends a node and sifts it up. removeAt moves the last node
 * into the hole and sifts it up or down. The size field is read and written only through the
 * shared AtomicIntegerFieldUpdater.
 */
package app.core

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class MinHeap {
    var heap: Array<HeapNode?>? = null

    /**
     * The updater needs a volatile Int field with exactly this name, or newUpdater throws.
     */
    @Volatile
    private var _size = 0

    fun add(node: HeapNode) {
        // Throws ClassCastException unless this heap is a NodeHeap.
        node.heap = this as NodeHeap
        var heap = this.heap
        if (heap == null) {
            heap = arrayOfNulls<HeapNode>(4)
            this.heap = heap
        } else if (sizeUpdater[this] >= heap.size) {
            // When the array is full, its capacity doubles: 4 slots, then 8, then 16.
            heap = heap.copyOf(2 * sizeUpdater[this])
            this.heap = heap
        }
        val size = sizeUpdater[this]
        sizeUpdater[this] = size + 1
        heap[size] = node
        node.index = size
        siftUp(size)
    }

    fun removeAt(index: Int): HeapNode {
        val heap = this.heap!!
        sizeUpdater[this] = sizeUpdater[this] - 1
        val size = sizeUpdater[this]
        var index = index
        if (index < sizeUpdater[this]) {
            // Move the last node into the freed slot, then restore heap order.
            swap(index, sizeUpdater[this])
            var j = (index - 1) / 2
            if (index > 0 && heap[index]!!.compareTo(heap[j]!!) < 0) {
                swap(index, j)
                siftUp(j)
            } else {
                // Sift down, always towards the smaller child.
                while (true) {
                    // The children of index are right and right + 1, which are 2*index+1 and
                    // 2*index+2, matching the parent formula (k-1)/2. For index 1 they are 3 and
                    // 4. left is used only to derive them.
                    val left = 2 * index
                    val right = left + 1
                    if (right >= sizeUpdater[this]) break
                    j = if (right + 1 < sizeUpdater[this] && heap[right + 1]!!.compareTo(heap[right]!!) < 0) right + 1 else right
                    if (heap[index]!!.compareTo(heap[j]!!) <= 0) break
                    swap(index, j)
                    index = j
                }
            }
        }
        // After the swap, the removed node sits in the old last slot, so it is taken from there,
        // detached and its slot cleared.
        val result = heap[size]!!
        result.heap = null
        result.index = -1
        heap[size] = null
        return result
    }

    fun siftUp(k: Int) {
        var child = k
        while (child > 0) {
            val parent = (child - 1) / 2
            val heap = this.heap!!
            if (heap[parent]!!.compareTo(heap[child]!!) <= 0) break
            swap(child, parent)
            child = parent
        }
    }

    fun swap(i: Int, j: Int) {
        val heap = this.heap!!
        val node = heap[j]
        val temp = heap[i]
        heap[i] = node
        heap[j] = temp
        node!!.index = i
        temp!!.index = j
    }

    companion object {
        val sizeUpdater = AtomicIntegerFieldUpdater.newUpdater(MinHeap::class.java, "_size")
    }
}
