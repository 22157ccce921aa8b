/*
 * A list iterator over the nodes of a LinkedListMultimap that walks the node links in either
 * direction. It records the multimap's modCount and throws ConcurrentModificationException
 * whenever the count changes other than through its own remove. The constructor walks to the start
 * index, and next, previous and remove then keep next, previous, lastReturned and nextIndex
 * consistent with one another. Adding and setting are not supported.
 */
package app.core;

import com.google.common.collect.LinkedListMultimap;

import java.util.ConcurrentModificationException;
import java.util.ListIterator;
import java.util.Map;
import java.util.NoSuchElementException;

public final class EntryListIterator implements ListIterator {
    /**
     * next and previous are the nodes on either side of the cursor; lastReturned is the node
     * remove will delete, or null if none is pending.
     */
    public MultimapNode next;
    public int nextIndex;
    public int expectedModCount;
    public final LinkedListMultimap multimap;
    public MultimapNode lastReturned;
    public MultimapNode previous;

    public EntryListIterator(LinkedListMultimap multimap, int index) {
        this.multimap = multimap;
        this.expectedModCount = multimap.modCount;
        int size = multimap.size();
        Preconditions2.checkPositionIndex(index, size);
        // The walk starts from whichever end is nearer. For size 10 and index 7 it starts at the
        // tail and steps back three times, ending with nextIndex 7; for index 2 it steps forward
        // twice from the head.
        if (index >= (size / 2)) {
            previous = multimap.tail;
            nextIndex = size;
            while (index++ < size) {
                checkForComodification();
                if (previous == null) {
                    throw new NoSuchElementException();
                } else {
                    lastReturned = previous;
                    next = previous;
                    previous = previous.previous;
                    nextIndex--;
                }
            }
        } else {
            next = multimap.head;
            while (index-- > 0) {
                checkForComodification();
                if (next == null) {
                    throw new NoSuchElementException();
                } else {
                    lastReturned = next;
                    previous = next;
                    next = next.next;
                    nextIndex++;
                }
            }
        }
        // The positioning steps set lastReturned, so it is cleared here; remove cannot be called
        // until next or previous has returned a node.
        lastReturned = null;
    }

    public final void checkForComodification() {
        if (multimap.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public void add(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasNext() {
        checkForComodification();
        return next != null;
    }

    @Override
    public boolean hasPrevious() {
        checkForComodification();
        return previous != null;
    }

    @Override
    public Object next() {
        checkForComodification();
        if (next == null) {
            throw new NoSuchElementException();
        } else {
            MultimapNode node = next;
            lastReturned = node;
            previous = node;
            next = next.next;
            nextIndex++;
            return node;
        }
    }

    @Override
    public int nextIndex() {
        return nextIndex;
    }

    @Override
    public Object previous() {
        checkForComodification();
        if (previous == null) {
            throw new NoSuchElementException();
        } else {
            MultimapNode node = previous;
            lastReturned = node;
            next = node;
            previous = previous.previous;
            nextIndex--;
            return node;
        }
    }

    @Override
    public int previousIndex() {
        return nextIndex - 1;
    }

    @Override
    public void remove() {
        checkForComodification();
        boolean canRemove = true;
        if (lastReturned == null) {
            canRemove = false;
        }
        Preconditions2.checkState(canRemove, "no calls to next() since the last call to remove()");
        MultimapNode node = lastReturned;
        // If the node came from next, the cursor is after it, so previous moves back and nextIndex
        // drops. If it came from previous, next equals the node and simply moves past it.
        if (node != next) {
            previous = node.previous;
            nextIndex--;
        } else {
            next = node.next;
        }
        multimap.removeNode(node);
        lastReturned = null;
        // Takes the new modCount after its own removal so later calls do not throw.
        expectedModCount = multimap.modCount;
    }

    @Override
    public void set(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        throw new UnsupportedOperationException();
    }
}
