package app.core

import com.weather.forecast.news.databinding.ActivityGuideOpenBinding
import com.weather.forecast.news.ui.GuideOpenActivity
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda

class GuideOpenAnimationLambda(
    @JvmField val activity: GuideOpenActivity,
    @JvmField val binding: ActivityGuideOpenBinding,
    completion: Continuation3
) : SuspendLambda(2, completion),
    kotlin.jvm.functions.Function2<Any?, Any?, Any?> {

    @JvmField var label: Int = 0

    override fun create(value: Any?, completion: Continuation3): Continuation3 {
        return GuideOpenAnimationLambda(activity, binding, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope3, p2 as Continuation3) as GuideOpenAnimationLambda).invokeSuspend(Unit)
    }

    public override fun invokeSuspend(o: Any?): Any? {
        val state = CoroutineSingletons.COROUTINE_SUSPENDED
        // Only label 0 (first run) and label 1 (resumed after a delay) are valid; both restart at
        // the loop top.
        if (label != 0 && label != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Replays the hand animation every 2.5 seconds while the activity still holds it
        do {
            // A null animation ends the coroutine with Unit.
            val animation = activity.slideAnimation ?: return Unit
            binding.handIcon.startAnimation(animation)
            // Set before delaying so that a resume after suspension passes the label check.
            label = 1
        } while (DelayUtil.delay(2500L, this) !== state)
        return state
    }
}
