/*
 * Presents a map entry whose value is a protobuf LazyField as an entry of the field's value. Reads
 * unwrap the lazy field and writes replace its message. The wrapped entry must be assigned before
 * any method is called.
 */
package app.core;

import com.google.protobuf.LazyField;
import com.google.protobuf.MessageLite;

import java.util.Map;

public final class LazyFieldEntry implements Map.Entry {
    public Map.Entry entry;

    @Override
    public final Object getKey() {
        return this.entry.getKey();
    }

    @Override
    public final Object getValue() {
        // A null stored value yields null instead of being unwrapped.
        LazyField lazyField = (LazyField) this.entry.getValue();
        if (lazyField == null) {
            return null;
        }
        return lazyField.getValue();
    }

    @Override
    public final Object setValue(Object obj) {
        // Only messages are accepted, because the setter replaces the lazy field's message.
        if (obj instanceof MessageLite) {
            return ((LazyField) this.entry.getValue()).setValue((MessageLite) obj);
        }
        throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
    }
}
