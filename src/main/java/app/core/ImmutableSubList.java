/*
 * Read-only window of length elements into another list, beginning at offset, that reads through
 * to the delegate and reuses its backing array instead of copying elements.
 */
package app.core;

import com.google.android.gms.internal.ads.zzfsv;
import com.google.android.gms.internal.ads.zzfvv;

public final class ImmutableSubList extends zzfvv {
    public final zzfvv delegate;
    public final transient int offset;
    public final transient int length;

    public ImmutableSubList(zzfvv list, int offset, int length) {
        this.delegate = list;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object get(int i) {
        zzfsv.a(i, this.length);
        // With offset 2, index 0 reads the delegate's element 2.
        return this.delegate.get(i + this.offset);
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final int zzb() {
        // zzb is always zzc plus length: a delegate with zzc 3, offset 2 and length 4 gives zzc 5
        // and zzb 9.
        return this.delegate.zzc() + this.offset + this.length;
    }

    @Override
    public final int zzc() {
        return this.delegate.zzc() + this.offset;
    }

    @Override
    public final boolean zzf() {
        return true;
    }

    @Override
    public final Object[] zzg() {
        return this.delegate.zzg();
    }

    @Override
    public final zzfvv subList(int fromIndex, int toIndex) {
        zzfsv.g(fromIndex, toIndex, this.length);
        zzfvv list = this.delegate;
        int start = this.offset;
        // Nested slices go to the delegate with shifted bounds, so no wrapper of this view is
        // built: slice 1 to 3 of a view at offset 2 becomes 3 to 5 of the delegate.
        return list.subList(fromIndex + start, toIndex + start);
    }
}
