/*
 * ImageView that loads an image from a url string through Glide.
 */
package com.melrilio.atcvideokit.view.imageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 按地址加载图片的 ImageView
 */
public class AHImageView extends ImageView {

    public AHImageView(Context context) {
        super(context);
    }

    public AHImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        // A null or empty url clears the current drawable instead of calling Glide, so a reused
        // view does not keep showing an earlier picture.
        if (TextUtils.isEmpty(url)) {
            setImageDrawable(null);
            return;
        }
        Glide.with(getContext()).load(url).into(this);
    }
}
