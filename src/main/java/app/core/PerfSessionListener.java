/*
 * Callback handed a Firebase Performance PerfSession through onPerfSession.
 */
package app.core;

import com.google.firebase.perf.session.PerfSession;

public interface PerfSessionListener {
    void onPerfSession(PerfSession perfSession);
}
