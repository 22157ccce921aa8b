/*
 * Fills the text-style interstitial layout, which the activity picks when the ad has no picture,
 * with an optional icon, a title and a description from the SimpleAdData passed under KEY_DATA.
 * The arguments are read in onCreate and the views are bound in onViewCreated, so the data is
 * ready before any view work.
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
import android.widget.TextView

import androidx.annotation.RestrictTo
import androidx.fragment.app.Fragment

import com.lanbelor.ads.avazusdk.R
import com.lanbelor.ads.avazusdk.data.SimpleAdData

@RestrictTo(RestrictTo.Scope.LIBRARY)
open class InterstitialTextFragment : Fragment() {
    
    lateinit var adData: SimpleAdData
    
    lateinit var iconView: ImageView
    lateinit var titleView: TextView
    lateinit var descView: TextView
    
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Either !! crashes if the fragment is recreated without arguments or without a KEY_DATA
        // parcel.
        adData = arguments!!.getParcelable<SimpleAdData>("KEY_DATA")!!
    }
    
    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_interstitial_style_text, container, false)
    }
    
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        iconView = view.findViewById(R.id.iconView)
        titleView = view.findViewById(R.id.titleView)
        descView = view.findViewById(R.id.descView)
        
        // A null or empty icon hides the icon view. Otherwise the icon loads with a 2dp white
        // border and flag bit 4, as in the picture fragment, but no margins change here.
        if (TextUtils.isEmpty(adData.adIcon)) {
            iconView.visibility = View.GONE
        } else {
            iconView.visibility = View.VISIBLE
            val adIcon = adData.adIcon
            val option = ImageOptions()
            option.borderWidth = DensityUtils2.dpToPx(activity, 2F)
            option.borderColor = Color.WHITE
            option.flags = option.flags or 4
            Preconditions2.mEngine.load(this, iconView, adIcon, option)
        }
        
        // Title and description are set as given, and a null value shows as empty text.
        titleView.text = adData.adTitle
        descView.text = adData.adDesc
    }
    
}
