/*
 * Base okio Source for a body read from an Http1StreamCodec's buffered source. read forwards to
 * that source and counts bytes, while finishState ends the stream by moving the codec's state from
 * 5 to 6, detaching the timeout and notifying the codec's tracker. A failed read finishes with
 * success false before the exception is rethrown.
 */
package app.core;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingTimeout;
import okio.Source;
import okio.Timeout;

public abstract class AbstractStreamSource implements Source {
    public long bytesRead;
    public boolean closed;
    public final Http1StreamCodec source;
    public final ForwardingTimeout timeout;

    public AbstractStreamSource(Http1StreamCodec source) {
        this.source = source;
        this.timeout = new ForwardingTimeout(source.bufferedSource.timeout());
        this.bytesRead = 0;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        try {
            long read = source.bufferedSource.read(sink, byteCount);
            // Only positive counts are added, so the -1 returned at end of stream leaves bytesRead
            // unchanged.
            if (read > 0) {
                bytesRead += read;
            }
            return read;
        } catch (IOException ioe) {
            finishState(false, ioe);
            throw ioe;
        }
    }

    public final void finishState(boolean success, IOException ioException) {
        Http1StreamCodec owner = this.source;
        int state = owner.state;
        // Repeated calls return here once the state is 6, and any state other than 5 or 6 throws.
        if (state == 6) {
            return;
        }
        if (state != 5) {
            throw new IllegalStateException("state: " + owner.state);
        }
        // Detach the forwarding timeout from the underlying one.
        ForwardingTimeout forwarding = this.timeout;
        Timeout old = forwarding.delegate();
        forwarding.setDelegate(Timeout.NONE);
        old.clearDeadline();
        old.clearTimeout();
        owner.state = 6;
        StreamTracker listener = owner.tracker;
        if (listener != null) {
            listener.onStreamFinished(!success, owner, ioException);
        }
    }

    @Override
    public final Timeout timeout() {
        return this.timeout;
    }
}
