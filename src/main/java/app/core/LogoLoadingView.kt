/*
 * Shows a full-screen splash overlay with the weekday and date, fades in groups of decorative
 * views on a staggered timetable, and fills a progress bar over loadingDuration. Attaching to a
 * window sets newsLiveData, launches work on the LoadingViewModel scope, starts the animations and
 * launches two jobs on the activity's lifecycle scope. Detaching cancels the animators and both
 * jobs and clears the flag. The intro AnimatorSet is built once and reused on every later attach,
 * while the progress set and both jobs are cancelled and recreated on each attach.
 */
package app.core

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.LayoutLogoLoadingBinding
import com.weather.forecast.news.ui.LoadingViewModel
import com.weather.forecast.news.ui.MainActivity
import com.weather.forecast.news.ui.MainShareViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LogoLoadingView(
    context: Context,
    private val shareViewModel: MainShareViewModel,
    private val loadingModel: LoadingViewModel
) : FrameLayout(context, null, 0) {

    /**
     * Inflated without attaching to a parent; init then adds the root as this view's child.
     */
    private val binding: LayoutLogoLoadingBinding =
        LayoutLogoLoadingBinding.inflate(layoutInflater, this, false)
    /**
     * Time in milliseconds for the bar to go from 0 to 100. It is read when the view attaches, so
     * a change takes effect on the next attach.
     */
    var loadingDuration = 3000L

    private val introAnimators = AnimatorSet()
    private var progressAnimator = AnimatorSet()
    private var splashJob: Job? = null
    private var delayJob: Job? = null
    /**
     * Each entry pairs a start delay in milliseconds with the views that begin fading at that
     * moment. The list is built on first use in onAttachedToWindow.
     */
    private val animModelList: List<SplashWeatherModel> by lazy {
        listOf(
            // 0ms
            SplashWeatherModel(
                0,
                binding.splashAnimButterflyFly,
                binding.splashAnimButterflyRotate,
            ),
            // 200ms
            SplashWeatherModel(
                200,
                binding.splashAnimHeart,
                binding.splashAnimButterfly,
                binding.splashAnimBeetle
            ),
            // 400ms
            SplashWeatherModel(
                400,
                binding.splashAnimCloudGroup4,
                binding.splashAnimFlowerGroup2,
            ),
            // 500ms
            SplashWeatherModel(
                500,
                binding.splashAnimCloudGroup3,
                binding.splashAnimFlowerGroup1,
            ),
            // 600ms
            SplashWeatherModel(
                600,
                binding.splashAnimCloudGroup2,
                binding.splashAnimFlowerGroup3,
            ),
            // 700
            SplashWeatherModel(
                700,
                binding.splashAnimCloudGroup1,
            ),
        )
    }

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.bg_privacy_fragment))
        addView(binding.root)

        // A single formatter serves both labels: first the full weekday name in the default
        // locale, then, after applyPattern, the two-digit month and day.
        SimpleDateFormat("EEEE", Locale.getDefault()).apply {
            binding.weekTv.text = format(Date(System.currentTimeMillis()))
            applyPattern("MM/dd")
            binding.dateTv.text = format(Date(System.currentTimeMillis()))
        }
        binding.root.applyTopInsets()
        // An empty listener still makes the root clickable, so taps on the overlay are consumed
        // rather than passed to views beneath it.
        binding.root.setOnClickListener {

        }
    }

    var animOnEnd: (() -> Unit)? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        shareViewModel.newsLiveData.value = true
        loadingModel.viewModelScope.launch(block = ViewModelLaunchLambda(loadingModel))

        // The set is filled only once. On a later attach it already has children and is reused;
        // onDetachedFromWindow has reset the alphas to 0 beforehand.
        if (introAnimators.childAnimations.isEmpty()) {
            val allAnimators = mutableListOf<Animator>()
            animModelList.forEach { model ->
                val animators = mutableListOf<Animator>()
                model.views.forEach {
                    it.alpha = 0f
                    val startTime = model.startTime
                    // Views starting at 500ms also scale in
                    if (startTime == 500L) {
                        it.scaleX = 0f
                        it.scaleY = 0f
                        val animatorScaleX = model.createOvershootAnimator(it, View.SCALE_X)
                        val animatorScaleY = model.createOvershootAnimator(it, View.SCALE_Y)
                        animators.add(animatorScaleX)
                        animators.add(animatorScaleY)
                    }
                    // Each view fades from 0 to 1 over 500ms, starting at its group's delay. For
                    // example, the 700ms group is fully visible at 1200ms.
                    val animatorAlpha = ObjectAnimator.ofFloat(it, View.ALPHA, 0f, 1f)
                    animatorAlpha.interpolator = LinearInterpolator()
                    animatorAlpha.duration = 500L
                    animatorAlpha.startDelay = startTime

                    animators.add(animatorAlpha)
                }
                allAnimators.addAll(animators)
            }
            introAnimators.playTogether(allAnimators)
        }
        // removeAllListeners on detach leaves this null, so the end listener is added again on
        // each attach and never twice.
        if (introAnimators.listeners == null) {
            introAnimators.addListener(AnimatorEndListener(this))
        }
        AdHelper.builderInstance.log("isStarted=${introAnimators.isStarted}")
        if (!introAnimators.isStarted) {
            binding.weekTv.visibility = View.VISIBLE
            binding.dateTv.visibility = View.VISIBLE
            binding.locationTv.visibility = View.VISIBLE
            binding.weatherIv.visibility = View.VISIBLE
            binding.breakingNewsTv.visibility = View.VISIBLE
            binding.newsFirst.root.visibility = View.VISIBLE
            binding.newsSecond.root.visibility = View.VISIBLE
            binding.newsThird.root.visibility = View.VISIBLE
            introAnimators.start()
        }
        binding.loadingProgress.progress = 0
        binding.loadingProgress.alpha = 0f
        // This local shadows the progressAnimator field; the field is assigned below through this.
        val progressAnimator = ObjectAnimator.ofInt(binding.loadingProgress, "progress", 0, 100)
        progressAnimator.duration = loadingDuration
        progressAnimator.interpolator = LinearInterpolator()
        val alphaAnimator = ObjectAnimator.ofFloat(binding.loadingProgress, "alpha", 0f, 1f)
        alphaAnimator.duration = 500L
        alphaAnimator.interpolator = LinearInterpolator()
        // Cancelling the previous set stops the bar animation from an earlier attach from running
        // alongside the new one.
        this.progressAnimator.cancel()
        this.progressAnimator = AnimatorSet().apply {
            // The bar fades in for 500ms and then fills. With the default 3000ms it reaches 100 at
            // 3500ms after attach.
            play(alphaAnimator).before(progressAnimator)
            start()
        }
        // Jobs from an earlier attach are cancelled before relaunch, so at most one of each runs
        // at a time.
        splashJob?.cancel()
        delayJob?.cancel()
        val newsBindings = arrayOf(
            binding.newsFirst, binding.newsSecond, binding.newsThird
        )
        newsBindings.forEach {
            it.groupDefault.visibility = View.VISIBLE
            val item = it.root
            // Each news card is clipped to a rounded outline with a 16dp corner radius.
            val radius = DensityUtils.dp2px(16)

            item.clipToOutline = true
            item.outlineProvider = RoundedOutlineProvider(radius)
        }
        // Jobs launch only when the context is a MainActivity; otherwise splashJob and delayJob
        // stay null.
        splashJob = (context as? MainActivity)?.lifecycleScope?.let {
            it.launch(block = SplashNewsLambda(this, newsBindings))
        }
        delayJob = (context as? MainActivity)?.lifecycleScope?.let {
            it.launch(block = SplashDelayLambda(this))
        }
    }

    override fun onDetachedFromWindow() {
        // Listeners are removed before cancel so that cancelling does not notify the end listener
        // added on attach.
        introAnimators.removeAllListeners()
        introAnimators.cancel()
        // Each animated view's alpha is reset to 0 so the reused intro set replays its fades from
        // invisible on the next attach.
        introAnimators.childAnimations.forEach {
            ((it as? ObjectAnimator)?.target as? View)?.alpha = 0f
        }
        splashJob?.cancel()
        delayJob?.cancel()
        super.onDetachedFromWindow()
        shareViewModel.newsLiveData.value = false
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
