/*
 * Bottom sheet fragment that offers six share targets for a news article in a non-scrolling
 * four-column grid. onCreate reads the article from the arguments and composes the share text.
 * onCreateDialog, which the fragment calls afterwards, builds one ShareAction per target from
 * those values, so both must be set before the dialog is created. Each tap runs its target's
 * action through ShareSheetViewHolder.
 */
package com.weather.forecast.news.ui.news.share

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.core.ShareAction
import app.core.ShareSheetItem
import com.weather.forecast.news.R
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.databinding.LayoutShareSheetDialogBinding

class SharedBottomSheetDialog : BottomSheetDialogFragment() {


    /**
     * Set only from the arguments bundle in onCreate, and null when the key is missing.
     */
    var article: NewsArticle? = null
      private set
    var shareText: String? = null
        private set

    /**
     * Assigned in onCreateDialog; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LayoutShareSheetDialogBinding
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is STYLE_NORMAL, so only the theme is replaced.
        setStyle(0,R.style.BottomSheetDialog)
        arguments?.let {
            article = BundleCompat.getParcelable(it, "news_article", NewsArticle::class.java)
        }
        // getString needs an attached fragment; when it is not attached, shareText stays null.
        if (isAdded) {
            val article = article
            // The text is the title and link on separate lines, then a blank line, the localized
            // share-from line and the app's store link. With no article there is nothing to share,
            // so the text is null.
            this.shareText = if (article != null) {
                "${article.title}\n${article.link}\n\n${getString(R.string.news_share_from)}\nhttps://play.google.com/store/apps/details?id=com.weather.forecast.news&referrer=utm_source%3Dnews_details"
            } else {
                null
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        binding = LayoutShareSheetDialogBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        binding.shareSheetCloseTv.setOnClickListener { dismiss() }
        // Four columns with vertical scrolling turned off. The six items fill two rows, four and
        // then two, so every target shows without scrolling inside the grid.
        val layoutManager: GridLayoutManager = object : GridLayoutManager(requireContext(), 4) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        binding.shareSheetRv.apply {
            this.layoutManager = layoutManager

            // Every action gets the activity and a numeric target code. The first action and the
            // copy-link action also get the article, and copy-link gets no share text.
            this.adapter = ShareSheetAdapter(
                listOf<ShareSheetItem>(
                    ShareSheetItem(
                        R.drawable.ic_share_facebook,
                        getString(R.string.news_share_item_facebook),
                        ShareAction(
                            requireActivity(),
                            shareText,
                            8,
                            article
                        )
                    ),
                    ShareSheetItem(
                        R.drawable.ic_share_twitter,
                        getString(R.string.news_share_item_twitter),
                        ShareAction(
                            requireActivity(),
                            shareText,
                            3
                        )
                    ),
                    ShareSheetItem(
                        R.drawable.ic_share_message,
                        getString(R.string.news_share_item_message),
                        ShareAction(
                            requireActivity(),
                            shareText,
                            1
                        )
                    ),
                    ShareSheetItem(
                        R.drawable.ic_share_mail,
                        getString(R.string.news_share_item_mail),
                        ShareAction(
                            requireActivity(),
                            shareText,
                            0
                        )
                    ),
                    ShareSheetItem(
                        R.drawable.ic_share_copy,
                        getString(R.string.news_share_item_copylink),
                        ShareAction(
                            requireActivity(),
                            null,
                            11,
                            article
                        )
                    ),
                    ShareSheetItem(
                        R.drawable.ic_share_more,
                        getString(R.string.news_share_item_others),
                        ShareAction(
                            requireActivity(),
                            shareText,
                            2
                        )
                    )
                )
            )
        }

        return dialog
    }


}
