/*
 * An abstract Dialog that shows only when the context behind it is alive and pins itself to the
 * bottom of the screen at full width. When its owner is MainActivity, it also starts a
 * DispatchLoopTask in that activity's lifecycle scope as it is created.
 */
package app.core

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.weather.forecast.news.ui.MainActivity
import kotlinx.coroutines.launch

abstract class BottomDialog(
    val ownerContext: Context,
    themeResId: Int
) : Dialog(ownerContext, themeResId) {

    /**
     * 弹窗贴底、宽度铺满，点击外部不关闭。
     */
    open fun applyBottomLayout() {
        window?.setGravity(Gravity.BOTTOM)
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            // Assigning the modified attributes back to the window is what makes the new width and
            // height take effect.
            window?.attributes = this
        }
        // Clearing the decor view padding lets the content reach both screen edges.
        window?.decorView?.setPadding(0, 0, 0, 0)
        setCanceledOnTouchOutside(false)
    }

    final override fun show() {
        // Unwraps nested ContextWrappers until an Activity or a non-wrapper is reached, so isAlive
        // is checked on the real host.
        var context: Context = context
        while (context is ContextWrapper && context !is Activity) {
            context = context.baseContext
        }
        if (context.isAlive()) {
            try {
                super.show()
                // The layout is applied after super.show(), once onCreate and the content view
                // have run.
                applyBottomLayout()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = ownerContext as? ComponentActivity
        if (activity is MainActivity) {
            // The task runs in the activity's lifecycleScope, so it is cancelled when that
            // activity is destroyed.
            activity.lifecycleScope.launch { DispatchLoopTask(this@BottomDialog)() }
        }
    }
}
