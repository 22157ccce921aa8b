package v3.arch.permissions

import android.content.Intent
import android.os.Bundle
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import app.core.ActivityHolder
import app.core.PermissionHandler
import app.core.QueueGuard

/**
 * A generic "holder" Activity used by the permission framework.
 *
 * This Activity exists solely to:
 * - create an [ActivityHolder] instance
 * - initialize and feed [PermissionHandler] with lifecycle signals
 */
@Keep
class PermissionHolderActivity : AppCompatActivity() {

    /**
     * The permission controller managed by this holder Activity.
     */
    lateinit var handler: PermissionHandler

    /**
     * Creates and binds the [PermissionHandler].
     *
     * The holder forwards lifecycle events to the handler.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Zero for both animations makes the holder appear without a transition. This is called
        // before super.onCreate.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)

        // Drop the dispatcher's pending message
        val dispatcher = QueueGuard.dispatcher
        // Removes any still-queued dispatcher message of this kind, so it cannot fire after the
        // holder has been created.
        dispatcher.handler.removeMessages(dispatcher.messageWhat)

        val activityHolder = ActivityHolder(this)

        // Create the handler that will track permission requests & results
        handler = PermissionHandler(this, activityHolder).apply {
            fromClientCall = true
        }

        // The queue is asserted empty only when no result is pending.
        if (!handler.pendingResult)
            QueueGuard.assertQueueEmpty()
    }

    /**
     * Lifecycle delegation to the handler.
     */
    override fun onPause() {
        // The handler is told about the pause before super.onPause runs.
        handler.handlePause()
        super.onPause()
    }


    /**
     * Called when the Activity is about to stop.
     */
    override fun onStop() {
        super.onStop()

        // Unlike pause, the handler is told about the stop after super.onStop.
        handler.handleStop()
    }

    /**
     * Detaches the handler from the holder.
     */
    override fun onDestroy() {
        // Both flags are cleared before destruction, so later checks on this handler see no client
        // call and no pending result.
        handler.fromClientCall = false
        handler.pendingResult = false
        super.onDestroy()
    }

    /**
     * Drops the dispatcher's pending message when the holder is reused.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Drop the dispatcher's pending message
        val dispatcher = QueueGuard.dispatcher
        dispatcher.handler.removeMessages(dispatcher.messageWhat)

        // The guard is needed because reading an uninitialized lateinit property throws.
        if (::handler.isInitialized && !handler.pendingResult) {
            QueueGuard.assertQueueEmpty()
        }
    }

    /**
     * Handles the result returned from a permission request.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        val handler = handler

        // Refresh when client-initiated or the request code matches
        if (handler.pendingResult ||
            requestCode == 10010) {
            handler.refreshVisibility()
        }
    }

    /**
     * Called when returning to the foreground after restart.
     */
    override fun onRestart() {
        super.onRestart()

        // Re-check once the awaited return has happened
        val handler = handler
        // All three flags must be set. Both re-check flags are cleared before refreshing, so one
        // awaited return triggers one refresh.
        if (handler.recheckPending && handler.awaitingReturn && handler.pendingResult) {
            handler.awaitingReturn = false
            handler.recheckPending = false
            handler.refreshVisibility()
        }
    }


    /**
     * Re-checks the permission state when request 10010 returns.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        val handler = handler
        // Nothing happens unless a result is pending. If both re-check flags are set, they are
        // cleared and the view refreshes. Otherwise it refreshes only when awaitingReturn is set,
        // and the flags are left as they are.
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
}
