/*
 * Shows a full-width guide panel docked at the bottom of the screen. It animates the app-name
 * label to the vertical position of the switch, then runs GuideOpenAnimationLambda. Separately, it
 * runs autoFinish with a fresh IntRef. Both coroutines use lifecycleScope, so they are cancelled
 * when the activity is destroyed.
 */
package com.weather.forecast.news.ui

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.lifecycle.lifecycleScope
import app.core.GuideOpenAnimationLambda
import app.core.autoFinish
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.ActivityGuideOpenBinding
import kotlinx.coroutines.launch
import weather.forecast.base.BaseActivity
import kotlin.jvm.internal.Ref

class GuideOpenActivity : BaseActivity() {

    override fun useRecent(): Boolean = false

    private lateinit var binding: ActivityGuideOpenBinding
    /**
     * The "type" extra (noti or location), or null when the launching intent carries none.
     */
    val lazyDelegate = lazy {
        intent.getStringExtra("type")
    }
    /**
     * Holds the slide started inside the post block; it stays null until that block has run after
     * layout.
     */
    var slideAnimation: TranslateAnimation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGuideOpenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val window = window
        val params = window.attributes
        // Bottom gravity, match-parent width and wrap-content height dock the window as a sheet at
        // the screen's bottom edge. The width from the display metrics is written back together
        // with the gravity.
        params.gravity = Gravity.BOTTOM
        params.width = resources.displayMetrics.widthPixels
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.attributes = params

        if (Build.VERSION.SDK_INT < 32) {
            // FLAG_NOT_TOUCH_MODAL lets touches outside this window pass to the windows behind it.
            // The flag is added only below API 32.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        }

        binding.ivClose.setOnClickListener {
            finish()
        }

        binding.tvAppName.text = resources.getString(R.string.app_name)

        // post defers the reads until after layout, when top holds real positions. Read earlier,
        // both tops would be 0 and the offset would be zero.
        binding.switchMaterial.post {
            val targetY = binding.switchMaterial.top.toFloat()
            val currentY = binding.tvAppName.top.toFloat()
            // The offset is the difference of the two tops: a switch top of 300 and a label top of
            // 100 give a 200-pixel move.
            val animation = TranslateAnimation(0f, 0f, 0f, targetY - currentY).apply {
                setFillAfter(true)
                duration = 500
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {

                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        // A TranslateAnimation moves only the drawing. The animation is cleared
                        // and y is set to targetY so the view itself ends up at the target and
                        // does not jump back.
                        binding.tvAppName.clearAnimation()
                        binding.tvAppName.y = targetY
                    }

                    override fun onAnimationRepeat(animation: Animation?) {

                    }

                })
            }

            this.slideAnimation = animation

            binding.tvAppName.startAnimation(animation)
            lifecycleScope.launch { GuideOpenAnimationLambda(this@GuideOpenActivity, binding)() }
        }
        // Closes the guide once the permission of its type is granted.
        lifecycleScope.launch { autoFinish(this@GuideOpenActivity, Ref.IntRef()) }
    }
}
