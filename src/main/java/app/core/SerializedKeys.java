package app.core;

import com.google.common.collect.ImmutableMultimap;

import java.io.Serializable;

public final class SerializedKeys implements Serializable {
    public final ImmutableMultimap multimap;

    public SerializedKeys(ImmutableMultimap immutableMultimap) {
        this.multimap = immutableMultimap;
    }

    /**
     * On deserialization this holder is replaced by the multimap's keys view.
     */
    public Object readResolve() {
        return this.multimap.keys();
    }
}
