/*
 * Routes an activity result to one of five optional callbacks on a shared ResultLaunchers, chosen
 * by kind; only kind 0 checks for RESULT_OK before calling its callback.
 */
package app.core

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ActivityResultDispatcher(
  val launchers: ResultLaunchers, val kind: Int
) : ActivityResultCallback<Any> {
  override fun onActivityResult(result: Any?) {
    // A null result, or any value that is not an ActivityResult, makes this cast throw.
    result as ActivityResult
    when (kind) {
      // 仅在结果为 RESULT_OK 时回调
      0 -> if (result.resultCode == Activity.RESULT_OK) launchers.onOkResult?.invoke(result.data)

      1 -> launchers.onSecondResult?.invoke(result.data)
      2 -> launchers.onThirdResult?.invoke(result.data)
      3 -> launchers.onFourthResult?.invoke(result.data)
      else -> launchers.onFifthResult?.invoke(result.data)
    }
  }
}
