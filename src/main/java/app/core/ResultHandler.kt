/*
 * Callback whose kind selects the action: kind 0 removes a pending worker from a handler, kind 1
 * removes an entry from app state, and any other kind handles a login activity result.
 */
package app.core

import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginFragment

class ResultHandler(
    val kind: Int,
    val target: Any?,
    val arg: Any?,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> (target as HandlerWrapper).handler.removeCallbacks(arg as SequentialExecutorWorker)
            1 -> (target as AppState).remove(arg)

            else -> {
                val it = p1 as ActivityResult
                // -1 is Activity.RESULT_OK. Only then is the result forwarded with the login
                // request code; any other result finishes the host activity.
                if (it.resultCode == -1) {
                    (target as LoginFragment).f()
                        .u(
                            CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
                            it.resultCode,
                            it.data
                        )
                } else {
                    (arg as FragmentActivity).finish()
                }
            }
        }
    }
}
