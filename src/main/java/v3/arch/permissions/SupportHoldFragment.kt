package v3.arch.permissions

import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import app.core.QueueGuard
import app.core.SupportFragmentHolder
import app.core.VisibilityTracker

/**
 * A generic "holder" Fragment used by the permission framework.
 */
@Keep
class SupportHoldFragment : Fragment() {

    /** Responsible for permission requests, result handling, and refresh logic. */
    lateinit var handler: VisibilityTracker

    /**
     * Called when Fragment is attached to its host Activity.
     * Initializes the permission handler.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A new tracker is created on every attach, so a reattached fragment never reuses an old
        // one.
        handler = VisibilityTracker(SupportFragmentHolder(this))
        handler.fromClientCall = true

        // The queue is asserted empty only when no result is pending.
        if (!handler.pendingResult)
            QueueGuard.assertQueueEmpty()
    }

    override fun onPause() {
        handler.handlePause()

        super.onPause()
    }

    /**
     * Lifecycle delegation to the handler.
     */
    override fun onStop() {
        super.onStop()

        handler.handleStop()
    }

    /**
     * Handles Activity results targeting this Fragment.
     * Re-checks the permission state when request 10010 returns.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?
    ) {

        // The base class sees the result before the tracker does.
        super.onActivityResult(requestCode, resultCode, data)

        val handler = handler
        // Nothing happens unless a result is pending. If both re-check flags are set, they are
        // cleared before refreshing. Otherwise it refreshes only when awaitingReturn is set.
        if (requestCode == 10010) {
            var refresh = false
            if (handler.pendingResult) {
                if (handler.recheckPending && handler.awaitingReturn) {
                    handler.awaitingReturn = false
                    handler.recheckPending = false
                    handler.refreshVisibility()
                } else {
                    refresh = handler.awaitingReturn
                }
            }
            if (refresh) {
                handler.refreshVisibility()
            }
        }

    }

    /**
     * Handles permission results delivered to the Fragment.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val handler = handler

        // Refresh when client-initiated or the request code matches
        if (handler.pendingResult ||
            requestCode == 10010) {
            // Request 10010 refreshes even when no result is pending.
            handler.refreshVisibility()
        }


    }

    /**
     * Detaches the handler from the holder.
     */
    override fun onDetach() {
        // Both flags are cleared before detaching, so the tracker no longer reports a pending
        // result.
        handler.fromClientCall = false
        handler.pendingResult = false
        super.onDetach()
    }

    /**
     * Triggered when the Fragment resumes; re-checks once the awaited return has happened.
     */
    override fun onResume() {
        super.onResume()

        val handler = handler
        // This runs on every resume, but clearing both flags lets each awaited return refresh only
        // once.
        if (handler.recheckPending && handler.awaitingReturn && handler.pendingResult) {
            handler.awaitingReturn = false
            handler.recheckPending = false
            handler.refreshVisibility()
        }
    }

}
