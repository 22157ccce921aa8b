/*
 * Serves two roles, chosen by constructor. As an accessibility command, it moves a
 * SideSheetBehavior to the state held in index. As an activity-result callback, it delivers the
 * result Intent to a callback found by request code, then unregisters its launcher. index and
 * target mean different things in each role, and each method casts target for its own role only.
 */
package app.core

import android.util.Pair
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.accessibility.AccessibilityViewCommand
import android.content.Intent
import com.google.android.material.sidesheet.SideSheetBehavior
import kotlin.jvm.internal.Ref

public class SideSheetAction : AccessibilityViewCommand, ActivityResultCallback<Pair<Int, Intent?>> {
    val index: Int
    val target: Any?

    constructor(target: SideSheetBehavior<*>, index: Int) {
        this.index = index
        this.target = target
    }

    public override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val sheet = target as SideSheetBehavior<*>
        sheet.setState(index)
        return true
    }

    constructor(
        requestCode: Int,
        launcherHolder: Ref.ObjectRef<ActivityResultLauncher<*>?>
    ) {
        index = requestCode
        target = launcherHolder
    }

    override fun onActivityResult(pair: Pair<Int, Intent?>) {
        val launcherHolder = target as Ref.ObjectRef<ActivityResultLauncher<*>?>
        val manager = com.facebook.internal.i()
        val data = pair.second
        // If the first lookup by request code finds nothing, a second lookup by the same code runs
        // under a lock. When neither lookup finds a callback, the result is dropped.
        val callback = manager.a.get(index) as ResultCallback?
        if (callback == null) {
            val staticCallback = synchronized(com.facebook.internal.i.b) {
                com.facebook.internal.i.c.get(index) as ResultCallback?
            }
            staticCallback?.onResult(data)
        } else {
            callback.onResult(data)
        }

        val launcher: ActivityResultLauncher<*>? = launcherHolder.element

        if (launcher == null) {
            return
        }

        // Clearing the holder makes later results return early above, so the launcher is
        // unregistered only once.
        synchronized(launcher) {
            launcher.unregister()
            launcherHolder.element = null
        }
    }
}
