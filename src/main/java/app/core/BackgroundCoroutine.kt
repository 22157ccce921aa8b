/*
 * Suspend entry point that runs BackgroundTask(2, null) through CoroutineLauncher on Background.
 */
package app.core

class BackgroundCoroutine{
    suspend fun run(){
        CoroutineLauncher.runWithContext(BackgroundTask(2, null), Dispatchers2.Background)
    }
}
