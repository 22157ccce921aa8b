package com.weather.forecast.news.ui.widget;

import app.core.DensityUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.weather.forecast.news.R;

public class ADTextView extends AppCompatTextView {
    public ADTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    final public void setText(CharSequence text, BufferType type) {
        // Null or empty text is passed through untouched, so a blank view never shows a lone ad
        // tag.
        if (TextUtils.isEmpty(text)) {
            super.setText(text, type);
        } else {
            // leading spaces reserve room for the ad tag image
            String textNew="   "+text;
            SpannableString spannableString = new SpannableString(textNew);
            Bitmap bm = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.app_ad_tag);
            Context context = getContext();
            float newWidth = DensityUtils.INSTANCE.dp(20);
            float newHeight = DensityUtils.INSTANCE.dp(14);
            int width = bm.getWidth();
            int height = bm.getHeight();
            Matrix matrix = new Matrix();
            // The factors resize any source size to exactly 20x14 dp. For example, a 40x28 px
            // bitmap with 20 dp equal to 40 px gets a factor of 1.0 on both axes.
            matrix.postScale(newWidth / width, newHeight / height);// 缩放比例
            Bitmap img = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,true);
            ImageSpan imageSpan = new ImageSpan(context, img, ImageSpan.ALIGN_BASELINE);
            // Only the first space becomes the image. The other two stay as the gap before the
            // text.
            spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            super.setText(spannableString, type);

        }
    }


}
