/*
 * Shows the privacy consent step of the quick-start flow and records the user's agreement to data
 * collection. onAttach requires a parent fragment that implements QuickStartPromptClickInterface.
 * The start button calls agreeDataCollection, which sets dataCollectionAgreed once, stores consent
 * through PrivacyManager and then runs AgreeDataCollectionBlock. Until consent is given, the first
 * back press opens PrivacyFragmentDialog with this fragment as its clickInterface, and the second
 * press finishes the activity.
 */
package com.weather.forecast.news.ui.quickstart

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.core.AgreeDataCollectionBlock
import app.core.PrivacyClickInterface
import app.core.PrivacyFragment3
import app.core.QuickStartPromptClickInterface
import app.core.TextStyler
import app.core.applyBottomInsets
import app.core.applyTopInsets
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.FragmentPrivacyBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import weather.forecast.base.BaseFragment

class PrivacyFragment : BaseFragment(R.layout.fragment_privacy), PrivacyClickInterface {
    val scope = MainScope()

    /**
     * Makes agreeDataCollection run only once, and switches off the back-key prompt once it is
     * set.
     */
    var dataCollectionAgreed = false

    lateinit var clickInterface: QuickStartPromptClickInterface

    /**
     * Created as a property initializer because registerForActivityResult must be called before
     * the fragment reaches STARTED. Results are handled by PrivacyFragment3.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PrivacyFragment3(this))


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Checks parentFragment, not the activity, so this fragment only works as a child of a
        // fragment implementing the interface.
        if (parentFragment is QuickStartPromptClickInterface) {
            clickInterface = parentFragment as QuickStartPromptClickInterface
        } else {
            throw RuntimeException("$context must implement QuickStartPromptClickInterface")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 插入沉浸式状态条
        val binding = FragmentPrivacyBinding.bind(view)
        binding.root.applyTopInsets()
        binding.root.applyBottomInsets()
        val context = requireActivity()
        val agreeText = TextStyler(context)
        agreeText.styleText(binding.explainText, R.color.privacy_text, R.string.privacy_agree_by_start)
        // The main button passes showPopularModeDialog = false.
        binding.startButton.setOnClickListener { agreeDataCollection(false) }

        binding.descContent.text = getString(R.string.privacy_desc)

        // Bound to viewLifecycleOwner, so the callback is removed when this fragment's view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) { // 默认会拦截返回键事件，拦截掉后，仅仅单独提示一次，第二次点击则关闭
                // Counts presses for the life of the callback: press 1 shows the dialog and press
                // 2 finishes the activity. The count is never reset, even if the dialog is
                // dismissed.
                private var backPressCount = 0
                override fun handleOnBackPressed() {
                    if (!dataCollectionAgreed) {
                        backPressCount++
                        if (backPressCount > 1) {
                            activity?.finish()
                            return
                        }
                        val supportFragmentManager = childFragmentManager
                        val activity = activity
                        if (activity != null) {
                            // When the activity is finishing or destroyed, the press is counted
                            // but no dialog is shown.
                            if (activity.isFinishing || activity.isDestroyed) {
                                return
                            }
                            val privacyFragmentDialog = PrivacyFragmentDialog()
                            privacyFragmentDialog.clickInterface = this@PrivacyFragment
                            privacyFragmentDialog.show(supportFragmentManager, "PrivacyFragmentDialog")
                        }
                    }
                }
            })
    }

    /**
     * Only the first call stores consent and runs the follow-up block; later calls return at once.
     */
    override fun agreeDataCollection(showPopularModeDialog: Boolean) {
        if (dataCollectionAgreed) {
            return
        } else {
            dataCollectionAgreed = true
            PrivacyManager.getInstance().setUserAgreeAuthorizeDataCollection(GlobalConfig.getInstance().globalContext, true)
        }

        // Runs on the main dispatcher in the fragment's lifecycleScope, so the block is cancelled
        // if the fragment is destroyed first.
        lifecycleScope.launch(Dispatchers.Main) {
            AgreeDataCollectionBlock(
                this@PrivacyFragment,
                showPopularModeDialog
            )()
        }
    }
}
