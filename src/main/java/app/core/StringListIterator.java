package app.core;

import java.util.ListIterator;

/**
 * A read-only ListIterator over delegate that casts each element it returns to String, so a
 * non-String element throws ClassCastException. delegate must be set before any call, because it
 * starts null. The add, remove and set methods always throw UnsupportedOperationException.
 */
public final class StringListIterator implements ListIterator {
    public ListIterator delegate;

    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    public final boolean hasPrevious() {
        return this.delegate.hasPrevious();
    }

    public final Object next() {
        return (String) this.delegate.next();
    }

    public final int nextIndex() {
        return this.delegate.nextIndex();
    }

    public final Object previous() {
        return (String) this.delegate.previous();
    }

    public final int previousIndex() {
        return this.delegate.previousIndex();
    }

    public final void remove() {
        throw new UnsupportedOperationException();
    }

    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
