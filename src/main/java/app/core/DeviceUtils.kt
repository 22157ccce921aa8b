package app.core

import android.app.KeyguardManager
import android.content.Context

object DeviceUtils {
    /**
     * A push is posted again (and may wake the screen) only while the device is not in use: the
     * screen is off or the keyguard is up.
     */
    fun shouldRepeatPush(context: Context): Boolean =
        !context.isScreenInteractive ||
            (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked
}
