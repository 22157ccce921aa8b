/*
 * An Okio timeout for one multiplexed stream. When it fires, the stream is closed locally with
 * CANCEL and a ping is scheduled on its connection, unless a ping is still waiting for its pong.
 */
package app.core;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.RejectedExecutionException;

import okhttp3.internal.http2.ErrorCode;

import okio.AsyncTimeout;

public final class StreamTimeout extends AsyncTimeout {
        public final MuxStream stream;

        public StreamTimeout(MuxStream stream) {
            this.stream = stream;
        }

        @Override
        public final void timedOut() {
            MuxStream stream = this.stream;
            ErrorCode errorCode = ErrorCode.CANCEL;
            // A reset frame is queued only when closeLocally returns true.
            if (stream.closeLocally(errorCode)) {
                stream.connection.writeResetLater(stream.id, errorCode);
            }
            MuxConnection connection = this.stream.connection;
            synchronized (connection) {
                long received = connection.pongsReceived;
                long sent = connection.pingsSent;
                // A ping is already awaiting its pong
                if (received < sent) {
                    return;
                }
                connection.pingsSent = sent + 1;
                // The pong deadline is one second (10^9 ns) after the ping is counted.
                connection.pongDeadlineNanos = System.nanoTime() + 1000000000;
            }
            try {
                // The ping is submitted outside the lock. If the executor rejects it, pingsSent
                // stays advanced and no ping is sent.
                connection.executor.execute(new PingTask(connection, new Object[]{connection.name}));
            } catch (RejectedExecutionException ignored) {
            }
        }

        @Override
        public final IOException newTimeoutException(IOException cause) {
            SocketTimeoutException exception = new SocketTimeoutException("timeout");
            if (cause != null) {
                exception.initCause(cause);
            }
            return exception;
        }

        public final void throwIfTimedOut() throws IOException {
            // exit() reports whether the timeout fired during the operation; if it did, a timeout
            // exception with no cause is thrown.
            if (exit()){
                throw newTimeoutException(null);
            }
        }
    }
