package app.core

import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds emit as a suspend function value, called with the collector first and then the value.
 */
class EventEmitterRef {

    constructor()

    companion object {
        // the only statement is to forward function as reference to existing emit function
        val emitReference: suspend (FlowCollector<Any?>, Any?) -> Unit =
            FlowCollector<Any?>::emit
    }
}
