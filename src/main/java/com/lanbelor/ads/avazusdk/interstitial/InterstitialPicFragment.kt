/*
 * Fills the picture-style interstitial layout from the SimpleAdData in its arguments: an optional
 * bordered icon, a title, a description and a small cover image. The ad data is read in onCreate,
 * so the fragment must be created with a KEY_DATA bundle, as InterstitialActivity does. Views are
 * looked up and bound in onViewCreated. The activity already draws the large picture as its
 * background, so the small cover appears only when there is no large picture.
 */
package com.lanbelor.ads.avazusdk.interstitial

import app.core.DensityUtils2
import app.core.ImageOptions
import app.core.Preconditions2

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RestrictTo
import androidx.fragment.app.Fragment

import com.lanbelor.ads.avazusdk.R
import com.lanbelor.ads.avazusdk.data.SimpleAdData

import java.util.Locale

@RestrictTo(RestrictTo.Scope.LIBRARY)
open class InterstitialPicFragment : Fragment() {
    
    lateinit var adData: SimpleAdData
    
    lateinit var iconView: ImageView
    lateinit var textContentView: LinearLayout
    lateinit var titleView: TextView
    lateinit var descView: TextView
    lateinit var smallCoverView: ImageView
    
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Either !! crashes if the fragment is recreated without arguments or without a KEY_DATA
        // parcel.
        adData = arguments!!.getParcelable<SimpleAdData>("KEY_DATA")!!
    }
    
    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_interstitial_style_pic, container, false)
    }
    
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        iconView = view.findViewById(R.id.iconView)
        textContentView = view.findViewById(R.id.textContentView)
        titleView = view.findViewById(R.id.titleView)
        descView = view.findViewById(R.id.descView)
        smallCoverView = view.findViewById(R.id.smallCoverView)
        
        // The cast assumes the parent layout gives the text block margin params, and it throws
        // ClassCastException otherwise.
        val lp: ViewGroup.MarginLayoutParams = textContentView.layoutParams as ViewGroup.MarginLayoutParams
        if (TextUtils.isEmpty(adData.adIcon)) {
            iconView.visibility = View.GONE
            // Without an icon, the text block loses its left margin. With an icon, the margin is
            // 30dp converted to pixels, for example 90px at density 3.
            lp.leftMargin = 0
        } else {
            iconView.visibility = View.VISIBLE
            val adIcon = adData.adIcon
            val option = ImageOptions()
            option.borderWidth = DensityUtils2.dpToPx(activity, 2F)
            option.borderColor = Color.WHITE
            // The icon gets a white border 2dp wide, and flag bit 4 is OR-ed into the default
            // flags.
            option.flags = option.flags or 4
            Preconditions2.mEngine.load(this, iconView, adIcon, option)
            lp.leftMargin = DensityUtils2.dpToPx(activity, 30F)
        }
        // The params are assigned back so the view re-lays out with the new margin.
        textContentView.layoutParams = lp
        
        titleView.text = adData.adTitle
        descView.text = adData.adDesc
        
        // If the large picture is already the activity background, the small cover is hidden so
        // the image is not shown twice.
        if (TextUtils.isEmpty(adData.adLargePic)) {
            smallCoverView.visibility = View.VISIBLE
            val adSmallPic = adData.adSmallPic
            adSmallPic.lowercase(Locale.getDefault()).endsWith(".gif")
            Preconditions2.mEngine.load(this, smallCoverView, adSmallPic, null)
        } else {
            smallCoverView.visibility = View.GONE
        }
    }
    
}
