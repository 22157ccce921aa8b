/*
 * A set base class whose removeAll, retainAll and toArray behaviour is chosen by the integer kind
 * given at construction. Kind 0 changes only the array conversions, kinds 1 and 2 change only the
 * bulk-removal methods, and every other kind uses the AbstractSet defaults. Subclasses supply the
 * iterator and size that all of these paths rely on.
 */
package app.core;

import com.google.android.gms.internal.ads.zzfxx;

import java.util.AbstractSet;
import java.util.Collection;

public abstract class AbstractSetView extends AbstractSet {
    // Selects which variant of the set operations below is used.
    public final int kind;

    public AbstractSetView(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public boolean removeAll(Collection collection) {
        // Kind 1 removes through CoreUtils.removeAllFrom and kind 2 through zzfxx.e; any other
        // kind, including 0, falls through to AbstractSet's removeAll.
        switch (kind) {
            case 1:
                return CoreUtils.removeAllFrom(this, collection);
            case 2:
                return zzfxx.e(this, collection);
        }
        return super.removeAll(collection);
    }

    @Override
    public boolean retainAll(Collection collection) {
        // For kinds 1 and 2, calling getClass on the argument makes a null collection throw
        // NullPointerException before the AbstractSet implementation runs; other kinds go straight
        // to it.
        switch (kind) {
            case 1: {
                collection.getClass();
            }
            break;
            case 2: {
                collection.getClass();
            }
            break;
            default:
                return super.retainAll(collection);

        }
        return super.retainAll(collection);
    }

    @Override
    public Object[] toArray() {
        // Kind 0 copies the elements into a list through ListAdapter2.asList and converts that
        // list; other kinds use AbstractSet's own conversion.
        switch (kind) {
            case 0:
                return ListAdapter2.asList(this).toArray();
        }
        return super.toArray();

    }

    @Override
    public Object[] toArray(Object[] objArr) {
        // Same split as the no-argument toArray, passing objArr on so the caller's array type and
        // reuse rules still apply.
        switch (kind) {
            case 0:
                return ListAdapter2.asList(this).toArray(objArr);
        }
        return super.toArray(objArr);

    }
}
