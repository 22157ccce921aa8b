package app.core

import android.content.Context

// Dispatches the flag to every listener registered on the controller
fun notifyListenersTask(controller: NotifyController, context: Context, flag: Boolean): suspend LaunchScope.() -> Unit = {
    for (listener in controller.listeners) {
        // Every listener receives the same context and flag, one dispatch each.
        NotifyController.dispatch(context, listener, flag)
    }
}
