package app.core

import com.weather.forecast.news.databinding.ActivityDarkModeBinding
import com.weather.forecast.news.ui.mode.DarkModeActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

final class DarkModeSetupLambda(
    @JvmField val binding: ActivityDarkModeBinding,
    @JvmField val activity: DarkModeActivity,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Any?> {
        return DarkModeSetupLambda(this.binding, this.activity, completion as Continuation<Any?>)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        // Each call runs a fresh copy; the body has no suspension point, so it finishes within
        // this call.
        return (this.create(scope, completion as Continuation<*>) as DarkModeSetupLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val autoModeSwitch = binding.autoModeSwitch
        // -1 in "key_display_mode" means the mode follows the system
        val displayMode = PrefsHelper.getValue(activity, -1, "key_display_mode")
        // Auto mode is on only when the stored mode is -1, and the manual mode choices are hidden
        // then.
        autoModeSwitch.isChecked = (displayMode as Int) == -1
        binding.selectModeLayout.visible(!autoModeSwitch.isChecked)

        // The last argument picks the action: 0 for auto, 1 for normal, 2 for dark.
        binding.autoModeLayout.setOnClickListener(DarkModeClickListener(binding, activity, 0));
        binding.normalModeLayout.setOnClickListener(DarkModeClickListener(binding, activity, 1));
        binding.darkModeLayout.setOnClickListener(DarkModeClickListener(binding, activity, 2));

        return Unit
    }
}
