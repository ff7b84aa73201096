/*
 * Adds a text message, an optional close icon and an optional left image to the base arrow popup.
 * init runs from the base constructor, inflates the message layout into the bubble, looks up its
 * views and sets a default padding and maximum text width. The show overloads set the text and
 * hand off to the base show, which positions the popup.
 */
package com.melrilio.ahuikit.popwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Px;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.R;
import com.melrilio.atclibrary.utils.UIUtil;

public class UCArrowPopWindow extends BaseArrowPopWindow{

    private TextView mTvContent;
    private ImageView mIvClose;

    private ImageView mIvLeftImage;

    public UCArrowPopWindow(Context context) {
        this(context, null);
    }

    public UCArrowPopWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UCArrowPopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public UCArrowPopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);

    }

    /**
     * Runs inside the base constructor, before this class's constructor body; super.init must come
     * first because it creates the bubble that setCenterView adds to.
     */
    @Override
    protected void init(Context context) {
        super.init(context);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout centerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_popmenu_content, null);
        setCenterView(centerView, params);

        // Looked up through the whole content view, which now contains the inflated message
        // layout.
        mTvContent = (TextView) getContentView().findViewById(R.id.tv_content);
        mIvClose = (ImageView) getContentView().findViewById(R.id.iv_close);
        mIvLeftImage = (ImageView) getContentView().findViewById(R.id.iv_left);

        int padding = UIUtil.dip2px(10);
        setContentPadding(padding, padding, padding, padding);
        // Caps the text at two thirds of the screen width less the side padding: with a screen
        // 1080 wide and a padding of 30, (1080 - 60) / 3 * 2 = 680.
        mTvContent.setMaxWidth((UIUtil.getScreenWidth(context) - 2 * padding) / 3 * 2);
    }

    /**
     * The size is taken as raw pixels, not scaled units.
     */
    public void setPopTextSize(@Px int textSize) {
        if (mTvContent != null) {
            mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public void setContentMaxWidth(int maxWidth) {
        if (mTvContent != null) {
            mTvContent.setMaxWidth(maxWidth);
        }
    }

    /**
     * Applied only when the bubble sits in a FrameLayout; no layout is requested here, so the
     * margin shows at the next layout pass.
     */
    public void setContentMarginRight(int rightMargin) {
        if (getBubbleView() != null && getBubbleView().getLayoutParams() != null && getBubbleView().getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) getBubbleView().getLayoutParams()).rightMargin = rightMargin;
        }
    }


    /**
     * GONE takes the icon out of the layout instead of leaving a gap.
     */
    public void setShowCloseIcon(boolean isShowClose) {
        mIvClose.setVisibility(isShowClose ? View.VISIBLE : View.GONE);
    }

    /**
     * A null drawable is ignored and the current image stays.
     */
    public void setLeftImage(Drawable drawable) {
        if (drawable != null && mIvLeftImage != null) {
            mIvLeftImage.setImageDrawable(drawable);
        }
    }

    /**
     * Uses a pageType of 0, so there is no vertical offset in drop-down mode.
     */
    public void show(View anchor, String content) {
        show(anchor, content, 0);
    }

    /**
     * pageType becomes the vertical drop-down offset unless an explicit gravity was set, in which
     * case it is not used.
     */
    public void show(View anchor, String content, int pageType) {
        if (mTvContent != null) {
            mTvContent.setText(content);
        }
        show(anchor, pageType);
    }

}
