/*
 * A popup built on BaseArrowPopWindow that shows a one-line hint card with a close button, plus a
 * check for whether the hint may be shown again. init builds the card with no arrow on a
 * transparent bubble. The close button stores the close time under the same UserConfigUtil key
 * that checkAuditWindowTime reads.
 */
package com.melrilio.autotradercloud.little_video.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.popwindow.BaseArrowPopWindow;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.ahuikit.utils.UCUIViewUtils;
import com.melrilio.atclibrary.base.ThreadPoolFactory;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.util.UserConfigUtil;

/**
 * Describe 小视频首页提示popwindow
 */

public class VideoHomePopWindow extends BaseArrowPopWindow {
    private LinearLayout mLlMainContent;
    private ImageView mIvClose;
    private TextView mTvPopText;
    private FrameLayout mFlClose;

    public VideoHomePopWindow(Context context) {
        this(context, null);
    }

    public VideoHomePopWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoHomePopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VideoHomePopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // 内容布局
        LinearLayout.LayoutParams centerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(63));
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_videohome_popwindow, null);
        setCenterView(view, centerParams);

        showArrow(false);

        getBubbleView().setBubbleColor(Color.TRANSPARENT);

        mFlClose = (FrameLayout) view.findViewById(R.id.fl_close);
        mLlMainContent = (LinearLayout) view.findViewById(R.id.ll_main_content);
        mIvClose = (ImageView) view.findViewById(R.id.iv_close);
        mTvPopText = (TextView) view.findViewById(R.id.tv_pop_content);

        mLlMainContent.setBackground(UIUtil.getRectangleDrawable(UIUtil.dip2px(2), UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_21), 0, 0));
        UCUIViewUtils.addShadow(mLlMainContent, UIUtil.dip2px(7), 0.4f, UIUtil.dip2px(2));

        mFlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The close time is written on a background IO thread while dismiss runs at once,
                // so a checkAuditWindowTime call made straight after closing may still read the
                // earlier value.
                ThreadPoolFactory.postBackgroundIORunnable(new ThreadPoolFactory.ThreadRunnable() {
                    @Override
                    public Object run() {
                        UserConfigUtil.saveString("key_videohome_auditrules_guide_close_time", String.valueOf(System.currentTimeMillis()));
                        return null;
                    }
                });
                dismiss();
            }
        });
    }

    /**
     * Returns false only when a close time is stored and DateFormatUtils.daysBetween reports fewer
     * than one day since it; with no stored time it returns true. The stored text must parse as a
     * long, or Long.parseLong throws NumberFormatException.
     */
    public static boolean checkAuditWindowTime() {
        String closeTime = UserConfigUtil.getString("key_videohome_auditrules_guide_close_time");
        if (!EmptyUtil.isEmpty(closeTime)) {
            if (DateFormatUtils.daysBetween(Long.parseLong(closeTime), System.currentTimeMillis()) < 1) {
                return false;
            }
        }
        return true;
    }


}
