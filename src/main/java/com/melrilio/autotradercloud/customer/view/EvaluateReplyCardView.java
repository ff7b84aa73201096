/*
 * Builds a padded card that shows a title, a time, a status, a text body and a row of up to three
 * thumbnail images, all inflated from one layout when the card is constructed. Callers fill it
 * through the chained add methods, each of which returns the same card, so calls can be strung
 * together in any order. addImages rebuilds the image row on every call and reports each tap back
 * as the position of that image in the list passed in.
 */
package com.melrilio.autotradercloud.customer.view;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;

import java.util.List;

public class EvaluateReplyCardView extends RelativeLayout {
    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_status;
    private TextView tv_content;
    private LinearLayout ll_pic_content;
    /**
     * Padding applied to all four sides, converted from 10 dp when the card is created so that it
     * scales with screen density.
     */
    private final int PADDING = UIUtil.dip2px(10);

    public EvaluateReplyCardView(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor delegates here, so the layout is inflated and the child views
     * are looked up before any setter can run.
     */
    public EvaluateReplyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_evalute_reply_card, this);
        tv_title = findViewById(R.id.tv_title);
        tv_time = findViewById(R.id.tv_time);
        tv_status = findViewById(R.id.tv_status);
        tv_content = findViewById(R.id.tv_content);
        ll_pic_content = findViewById(R.id.ll_pic_content);

        setPadding(PADDING, PADDING, PADDING, PADDING);
        setBackgroundColor(getContext().getResources().getColor(R.color.UCColorBackground2));
    }

    public EvaluateReplyCardView addTitle(String title) {
        // If the layout has no view with the matching id, the field is null and the setter does
        // nothing instead of throwing.
        if (tv_title != null) {
            tv_title.setText(title);
        }
        return this;
    }

    public EvaluateReplyCardView addTime(String time) {
        if (tv_time != null) {
            tv_time.setText(time);
        }
        return this;
    }

    public EvaluateReplyCardView addStatus(String text) {
        if (tv_status != null) {
            tv_status.setText(text);
        }
        return this;
    }

    public EvaluateReplyCardView addStatusColor(@ColorInt int color) {
        if (tv_status != null) {
            tv_status.setTextColor(color);
        }
        return this;
    }

    public EvaluateReplyCardView addContent(String content) {
        if (tv_content != null) {
            tv_content.setText(content);
        }
        return this;
    }

    public EvaluateReplyCardView addImages(final List<String> urlList, final OnImageItemClickListener imageItemClickListener) {
        if (ll_pic_content != null) {
            // Old thumbnails are removed first, so a repeated call replaces the row instead of
            // adding to it.
            ll_pic_content.removeAllViews();
            if (!ATCEmptyUtil.isEmpty(urlList)) {
                ll_pic_content.setVisibility(VISIBLE);
                // Zero width with weight 1 splits the row evenly among the images, and each cell
                // is 80 dp tall.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, UIUtil.dip2px(80), 1);
                // Caps the row at three images: a list of five shows only the first three, and
                // taps report index 0, 1 or 2.
                int count = urlList.size() > 3 ? 3 : urlList.size();
                for (int i = 0; i < count; i++) {
                    final int finalI = i;
                    layoutParams.leftMargin = (i == 0) ? 0 : UIUtil.dip2px(5);
                    ImageView imageView = createImageView(urlList.get(i));
                    ll_pic_content.addView(imageView, layoutParams);
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rapid repeat taps are dropped before the listener runs, and the
                            // listener is called without a null check, so a listener must be
                            // passed whenever the list has images.
                            if (ClickUtil.isMultiClick()) return;
                            imageItemClickListener.onClick(finalI);
                        }
                    });
                }
            } else {
                // A null or empty list hides the row so that it takes no space.
                ll_pic_content.setVisibility(GONE);
            }
        }
        return this;
    }

    private ImageView createImageView(String url) {
        ImageView imageView = new ImageView(getContext());
        // Center crop fills the fixed cell and trims the overflow while keeping the image's aspect
        // ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.display(getContext(), url, R.drawable.image_default, imageView);
        return imageView;
    }

    public interface OnImageItemClickListener {
        void onClick(int index);
    }
}
