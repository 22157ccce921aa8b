/*
 * Shows a full-screen interstitial ad built from SimpleAdData passed in the launching intent. It
 * picks a picture or text fragment, plus matching button and background styles, and reports show,
 * click and close events as local broadcasts tagged with the caller's identifier. onCreate must
 * run first, since it reads the extras and binds the views that bindAd uses. Taps on the root or
 * action view track the click URL, while the close view finishes the activity, which sends the
 * close broadcast.
 */
package com.lanbelor.ads.avazusdk.interstitial

import app.core.ClickTracker
import app.core.ImageOptions
import app.core.Preconditions2
import app.core.TouchListener2

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RestrictTo
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.lanbelor.ads.avazusdk.R
import com.lanbelor.ads.avazusdk.data.SimpleAdData

import java.util.Locale

@RestrictTo(RestrictTo.Scope.LIBRARY)
open class InterstitialActivity : AppCompatActivity(), View.OnClickListener {
    
    lateinit var adData: SimpleAdData
    
    lateinit var rootView: FrameLayout
    lateinit var bgView: ImageView
    lateinit var closeView: ImageView
    lateinit var actionView: TextView
    
    @JvmField
    var broadcastIdentifier: String? = null
    
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_interstitial)
        
        // The !! makes a missing KEY_DATA extra crash the activity at start. adData is not read
        // again later, so later rebinds reuse this same data.
        adData = intent.getParcelableExtra<SimpleAdData>("KEY_DATA")!!
        // May be null. It is put into every broadcast so that receivers can match each event to
        // the ad that was shown.
        broadcastIdentifier = intent.getStringExtra("KEY_BROADCAST_IDENTIFIER")
        
        rootView = findViewById(R.id.rootView)
        bgView = findViewById(R.id.bgView)
        closeView = findViewById(R.id.closeView)
        actionView = findViewById(R.id.actionView)
        
        rootView.setOnClickListener(this)
        closeView.setOnClickListener(this)
        actionView.setOnClickListener(this)
        
        closeView.setOnTouchListener(TouchListener2(this, 0))
        
        bindAd()
        
        // The show event is sent only after bindAd has set up the views and queued the fragment.
        sendBroadcastAction("AVAZU_INTERSTITIAL_COM.AMBER.ACTION.SHOW")
    }
    
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent is neither stored nor read, so this rebinds the adData taken in onCreate.
        bindAd()
    }
    
    fun bindAd() {
        actionView.text = adData.actionText
        val fragment: Fragment
        // Ads with a picture get a blue button with white text and an image background. The others
        // get a white button with black text on a dark solid background.
        if (adData.hasPic()) {
            actionView.setBackgroundResource(R.drawable.bg_btn_blue_selector)
            actionView.setTextColor(ContextCompat.getColor(this, R.color.white))
            
            val adLargePic = adData.adLargePic
            // With no large picture, the small picture is drawn blurred as the background, using
            // radius 25 and sampling 1, and flag bit 8 is OR-ed into the existing flags.
            if (TextUtils.isEmpty(adLargePic)) {
                val adSmallPic = adData.adSmallPic
                val option = ImageOptions()
                option.blurRadius = 25
                option.blurSampling = 1
                option.flags = option.flags or 8
                Preconditions2.mEngine.load(this, bgView, adSmallPic, option)
            } else {
                adLargePic.lowercase(Locale.getDefault()).endsWith(".gif")
                Preconditions2.mEngine.load(this, bgView, adLargePic, null)
            }
            
            val bundle = Bundle()
            bundle.putParcelable("KEY_DATA", adData)
            fragment = InterstitialPicFragment()
            fragment.arguments = bundle
        } else {
            actionView.setBackgroundResource(R.drawable.bg_btn_white_selector)
            actionView.setTextColor(ContextCompat.getColor(this, R.color.black))
            // The literal is an opaque ARGB colour above Int.MAX_VALUE, and toInt keeps its bits
            // as the negative Int that setBackgroundColor expects.
            bgView.setBackgroundColor(0xFF252C2E.toInt())
            
            val bundle = Bundle()
            bundle.putParcelable("KEY_DATA", adData)
            fragment = InterstitialTextFragment()
            fragment.arguments = bundle
        }
        
        // replace removes any fragment already in containerView, so a rebind does not stack
        // fragments. commit applies the change asynchronously.
        supportFragmentManager.beginTransaction()
            .replace(R.id.containerView, fragment)
            .commit()
    }
    
    public override fun onClick(view: View) {
        // A click on root or action view leaves the activity open, so one ad can report several
        // clicks.
        if (view.id == R.id.closeView) {
            finish()
        } else if (view.id == R.id.rootView || view.id == R.id.actionView) {
            ClickTracker.of(this).track(adData.clickUrl)
            sendBroadcastAction("AVAZU_INTERSTITIAL_COM.AMBER.ACTION.CLICK")
        }
    }
    
    /**
     * Overridden so that every finish call, including the one from the close button, sends a close
     * broadcast after the activity is marked finishing.
     */
    override fun finish() {
        super.finish()
        
        sendBroadcastAction("AVAZU_INTERSTITIAL_COM.AMBER.ACTION.CLOSE")
    }
    
    fun sendBroadcastAction(action: String) {
        val intent = Intent(action)
        intent.putExtra("AVAZU_INTERSTITIAL_BROADCAST_IDENTIFIER", broadcastIdentifier)
        // LocalBroadcastManager delivers only to receivers registered inside this app process.
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }
    
}
