/*
 * A text view that prefixes any non-empty text with an ad tag image. setText pads the text and
 * lays an ImageSpan of app_ad_tag over its first position before handing it to the superclass.
 */
package com.weather.forecast.news.ad;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.weather.forecast.news.R$drawable;

public class ADTextView extends AppCompatTextView {

    @Override
    public final void setText(CharSequence text, TextView.BufferType type) {
        // Null or empty text goes through unpadded, so the tag is never shown without words beside
        // it.
        if (TextUtils.isEmpty(text)) {
            super.setText(text, type);
            return;
        }
        // Leading spaces leave room for the ad tag image placed over the first character.
        String tmp = "   " + text;
        SpannableString ssb = new SpannableString(tmp);
        ImageSpan imageSpan = new ImageSpan(getContext(), R$drawable.app_ad_tag, 0);
        // The span covers index 0 only. For "Sunny" the stored text is "   Sunny": the image
        // replaces the first space and the other two remain as a gap before the word.
        ssb.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(ssb, type);
    }

    protected ADTextView() {
        super(null);
    }

    public ADTextView(Context context) {
        super(context);
    }

    public ADTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
