/*
 * A hint bar inflated from view_hint_bar, holding a message text, a trailing image that works as a
 * close button or an arrow, and a left icon. switchShowStyle sets the colours and trailing image
 * by ShowStyle. setLevel sets the colours and the left icon by Level. Both write the same
 * background and text colours, so whichever runs last decides them. In the arrow styles the
 * trailing image forwards its taps to the message text, so one listener set through setOnItemClick
 * serves both. XML attributes give the first message and trailing-image visibility, and show and
 * dismiss toggle the whole bar.
 */
package com.melrilio.autotradercloud.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.usedcar.photo.tag.sticker.util.UIUtils;
import com.melrilio.autotradercloud.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ATCHintBarView extends LinearLayout {


    /**
     * SOURCE retention means the allowed values are checked only by tooling. Any int still reaches
     * the switch statements at runtime.
     */
    @IntDef({ShowStyle.YELLOW, ShowStyle.RED, ShowStyle.BLUE, ShowStyle.YELLOW_MORE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowStyle {
        int YELLOW = 0;
        int BLUE = 1;
        int RED = 2;
        int YELLOW_MORE = 3;
    }

    /**
     * Records the last style passed to switchShowStyle.
     */
    @ShowStyle
    private int mShowStyle;

    //颜色等级，4 = 消息，5 = 预警，为5时显示预警样式
    @IntDef({Level.INFO, Level.WARN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Level {
        // INFO and WARN are the two values setLevel tells apart.
        int INFO = 4;
        int WARN = 5;
    }

    private View mRootView;

    private TextView mMsgTV;

    /**
     * mCloseIV is the trailing image, used as either the close button or the arrow. mLeftIv is
     * shown only by the WARN level.
     */
    private ImageView mCloseIV, mLeftIv;

    public ATCHintBarView(Context context) {
        super(context);
        initView();
    }

    /**
     * The layout is inflated before attributes are read, because getAttribute writes into the
     * message text and trailing image. The one-argument constructor reads no attributes.
     */
    public ATCHintBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        getAttribute(context, attrs);
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflating with this as the root attaches the layout as a child, so the lookups below
        // search inside it.
        View view = layoutInflater.inflate(R.layout.view_hint_bar, this);
        mMsgTV = (TextView) view.findViewById(R.id.msg_TV);
        mCloseIV = (ImageView) view.findViewById(R.id.close_IV);
        mRootView = view.findViewById(R.id.root_view);
        mLeftIv = (ImageView) view.findViewById(R.id.iv_left);
    }


    /**
     * The left icon is always hidden first. RED, BLUE and YELLOW_MORE show the arrow image and
     * make it click the message text. Any other value, YELLOW included, shows the close icon but
     * leaves the current trailing-image listener in place, so a forwarding listener from an
     * earlier arrow style stays active.
     */
    public void switchShowStyle(@ShowStyle int showStyle) {
        mLeftIv.setVisibility(GONE);
        mShowStyle = showStyle;
        switch (showStyle) {
            case ShowStyle.RED:
                mRootView.setBackgroundColor(getResources().getColor(R.color.FFDCDC));
                mMsgTV.setTextColor(getResources().getColor(R.color.FE6C6C));
                mCloseIV.setImageResource(R.drawable.arrow_red_right);
                mCloseIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // performClick fires whatever listener setOnItemClick put on the message
                        // text.
                        mMsgTV.performClick();
                    }
                });
                break;
            case ShowStyle.BLUE:
                mRootView.setBackgroundColor(getResources().getColor(R.color.ColorYellowTips));
                mMsgTV.setTextColor(getResources().getColor(R.color.ColorRed));
                mCloseIV.setImageResource(R.drawable.arrow_red_right);
                mCloseIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMsgTV.performClick();
                    }
                });
                break;
            case ShowStyle.YELLOW_MORE:
                mRootView.setBackgroundColor(getResources().getColor(R.color.ColorYellowTips));
                mMsgTV.setTextColor(getResources().getColor(R.color.ColorRed));
                mCloseIV.setImageResource(R.drawable.arrow_red_right);
                mCloseIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMsgTV.performClick();
                    }
                });
                break;
            default:
                mRootView.setBackgroundColor(getResources().getColor(R.color.ColorYellowTips));
                mMsgTV.setTextColor(getResources().getColor(R.color.ColorRed));
                mCloseIV.setImageResource(R.drawable.icon_ahuikit_close);
                break;
        }
    }

    /**
     * WARN uses red text on UCColor26 and shows the left icon. INFO and any other value use orange
     * text on UCColor25 and hide it.
     */
    public void setLevel(@Level int level) {
        switch (level) {
            case Level.WARN:
                mMsgTV.setTextColor(getResources().getColor(R.color.UCColorRed));
                mRootView.setBackgroundColor(getResources().getColor(R.color.UCColor26));
                mLeftIv.setVisibility(VISIBLE);
                break;
            case Level.INFO:
            default:
                mMsgTV.setTextColor(getResources().getColor(R.color.UCColorOrange));
                mRootView.setBackgroundColor(getResources().getColor(R.color.UCColor25));
                mLeftIv.setVisibility(GONE);
                break;
        }
    }

    /**
     * 显示右侧操作按钮
     */
    public void showEndBtn(boolean flag) {
        if (mCloseIV != null) {
            mCloseIV.setVisibility(flag ? VISIBLE : GONE);
        }

        // Hiding the button also removes the message text's listener, so arrow forwarding then
        // reaches nothing. Showing the button again does not restore the listener.
        if (!flag) {
            mMsgTV.setOnClickListener(null);
        }
    }

    /**
     * Hands out the image view itself, so callers can change its image or listener directly.
     */
    public ImageView getEndBtn() {
        return mCloseIV;
    }

    private void getAttribute(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ATCHintBarView);
        String msg = ta.getString(R.styleable.ATCHintBarView_hb_text);
        // hb_show defaults to true, so the trailing image is visible unless turned off. A missing
        // hb_text gives null, which setMessage ignores.
        boolean showImage = ta.getBoolean(R.styleable.ATCHintBarView_hb_show, true);
        setMessage(msg);
        mCloseIV.setVisibility(showImage ? VISIBLE : GONE);
    }

    /**
     * Null is ignored and the current text stays.
     */
    public void setMessage(CharSequence msg) {
        if (msg != null) {
            mMsgTV.setText(msg);
        }
    }

    /**
     * Sets only the message's horizontal padding and zeroes the top and bottom. With the image
     * shown, only the left padding is 15dp, because the image takes the right side. With it
     * hidden, both sides get 15dp.
     */
    public void setShowEndImage(boolean show) {
        if (mCloseIV != null) {
            if (show) {
                mCloseIV.setVisibility(VISIBLE);
                mMsgTV.setPadding(UIUtils.dip2px(getContext(), 15f), 0, 0, 0);
            } else {
                mCloseIV.setVisibility(GONE);
                mMsgTV.setPadding(UIUtils.dip2px(getContext(), 15f), 0, UIUtils.dip2px
                        (getContext(), 15f), 0);
            }
        }
    }

    public void setOnItemClick(OnClickListener onClickListener) {
        mMsgTV.setOnClickListener(onClickListener);
    }

    public void setOnCloseClick(OnClickListener onClickListener) {
        // Null is ignored, so an existing listener such as arrow forwarding stays in place.
        if (onClickListener != null) {
            mCloseIV.setOnClickListener(onClickListener);
        }
    }


    /**
     * Unlike showEndBtn, this leaves the message text's click listener alone.
     */
    public void setCloseVisible(boolean flag) {
        mCloseIV.setVisibility(flag ? VISIBLE : GONE);
    }

    /**
     * Acts on the whole bar, not just its message.
     */
    public void show() {
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
    }
}
