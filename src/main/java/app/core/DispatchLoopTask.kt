package app.core

class DispatchLoopTask(private val dialog: BottomDialog) {

    suspend operator fun invoke() {
        // Suspends for as long as the flow emits; a DismissEvent closes the dialog.
        ChannelRegistry.eventFlow.collect { if (it is DismissEvent) dialog.dismiss() }
    }
}
