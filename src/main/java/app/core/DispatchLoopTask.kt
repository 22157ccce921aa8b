package app.core

class DispatchLoopTask(private val dialog: BottomDialog) {

    suspend operator fun invoke() {
        // Suspends for as long as the flow emits, handing each event to the dialog collector.
        ChannelRegistry.eventFlow.collect(DialogEventCollector(dialog, 0))
    }
}
