package common

/**
 * When the current launch started; 0 until a launch flow sets it.
 */
object LaunchState {
    var startTime = 0L
}
