/*
 * Renders one list row that holds up to two ads side by side and fills each slot from a
 * DoubleMessageAdsBean. setCardData fills images and text, decides whether the second slot shows,
 * and sets or clears each slot's click handler. It then resizes the card through updateCellLayout.
 * A tap goes through onAdsClick, which opens either an in-app scheme or a web page, and is then
 * reported with an index to the controller when that controller is a VideoADListener. initView
 * binds all child views from every constructor, so setCardData can use them.
 */
package com.melrilio.autotradercloud.little_video.view;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.utils.UCUIViewUtils;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.car_video.analytics.VideoAnalytics;
import com.melrilio.autotradercloud.car_video.bean.DoubleMessageAdsBean;
import com.melrilio.autotradercloud.car_video.listener.VideoADListener;
import com.melrilio.autotradercloud.car_video.view.VideoListView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.little_video.LittleVideoHomeActivity;
import com.melrilio.autotradercloud.my.bean.MessageAdsBean;
import com.melrilio.autotradercloud.scheme.SchemeUtil;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Describe 小视频首页活动广告控件
 */

public class VideoHomeActivitiesCellView extends AbsCardView<DoubleMessageAdsBean> {
    private Context mContext;

    /**
     * Outer card container; it carries the shadow added in initView, and updateCellLayout sets its
     * width.
     */
    private LinearLayout lLInfo;

    private RelativeLayout rlItem1;
    private RelativeLayout rlItem2;

    private GifImageView ivAdImage;
    private TextView tvAdTittle;
    private TextView tvAdDescribe;

    private ImageView ivAdImage2;
    private TextView tvAdTittle2;
    private TextView tvAdDescribe2;

    private VideoListView.VideoListOperateInterface mController;

    /**
     * Divider between the two slots; it is visible only while a second ad is bound.
     */
    private View mLineV;

    public VideoHomeActivitiesCellView(Context context) {
        this(context, null);
    }

    public VideoHomeActivitiesCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoHomeActivitiesCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VideoHomeActivitiesCellView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    /**
     * The row view is recycled, so each slot's click listener and background are set in both the
     * ad and no-ad branches. This keeps a row rebound with fewer ads from keeping an earlier ad's
     * tap target.
     */
    @Override
    public void setCardData(RecyclerView.ViewHolder position, final BaseWrapListView.WrapListInterface controller, final DoubleMessageAdsBean data) {
        if (data == null) {
            return;
        }
        // data.first may be null here, so slot 1 content is only set when the first ad is
        // present.
        if (data.first != null) {
            ImageLoader.display(mContext, data.first.img, ivAdImage);
            tvAdTittle.setText(data.first.adverttitle);
            tvAdDescribe.setText(data.first.advertdesc);
        }

        // Slot 2 is first made visible and is hidden only when there is no second ad and
        // secondAlwaysVisible is false; with secondAlwaysVisible true, an empty white slot stays
        // on screen.
        rlItem2.setVisibility(View.VISIBLE);
        if (data.second != null) {
            rlItem2.setVisibility(View.VISIBLE);
            ImageLoader.display(mContext, data.second.img, ivAdImage2);
            tvAdTittle2.setText(data.second.adverttitle);
            tvAdDescribe2.setText(data.second.advertdesc);
        } else if (!data.secondAlwaysVisible) {
            rlItem2.setVisibility(View.GONE);
        }

        // Without a first ad, slot 1 loses its listener and its pressed-state selector and becomes
        // plain white.
        if (data.first == null) {
            rlItem1.setOnClickListener(null);
            rlItem1.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
        } else {
            rlItem1.setBackground(mContext.getResources().getDrawable(R.drawable.public_white_selector));
            rlItem1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.first == null) return;
                    onAdsClick(data.first);
                    // Only a VideoADListener controller hears about the tap. The index it gets is
                    // adapterPosition * 2 + 1, read at tap time, so a row at position 3 reports 7.
                    if (controller == null || !(controller instanceof VideoADListener))
                        return;
                    ((VideoADListener) controller).onAdItemClick(data.first, position.getAdapterPosition() * 2 + 1);
                }
            });
        }

        if (data.second == null) {
            mLineV.setVisibility(INVISIBLE);
            rlItem2.setOnClickListener(null);
            rlItem2.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
        } else {
            mLineV.setVisibility(VISIBLE);
            rlItem2.setBackground(mContext.getResources().getDrawable(R.drawable.public_white_selector));
            rlItem2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the second slot logs this analytics event before navigating; it uses
                    // the same index formula, so a row at position 3 logs 7.
                    VideoAnalytics.C_APP_CZY_VIDEO_ACTIV(mContext, LittleVideoHomeActivity.class.getSimpleName(), data.second.adid, position.getAdapterPosition() * 2 + 1);

                    onAdsClick(data.second);
                    if (controller == null || !(controller instanceof VideoADListener))
                        return;
                    ((VideoADListener) controller).onAdItemClick(data.second, position.getAdapterPosition() * 2 + 1);
                }
            });
        }

        updateCellLayout(data.isFullWidth);// 更新布局

    }

    /**
     * Called from each constructor, so the views are bound before any setCardData call.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.item_video_home_ativities, this);
        lLInfo = (LinearLayout) findViewById(R.id.ll_info);
        rlItem1 = (RelativeLayout) findViewById(R.id.rl_item1);
        rlItem2 = (RelativeLayout) findViewById(R.id.rl_item2);
        ivAdImage = (GifImageView) findViewById(R.id.iv_ad_image);
        tvAdTittle = (TextView) findViewById(R.id.tv_ad_title);
        tvAdDescribe = (TextView) findViewById(R.id.tv_ad_describe);

        ivAdImage2 = (ImageView) findViewById(R.id.iv_ad_image2);
        tvAdTittle2 = (TextView) findViewById(R.id.tv_ad_title2);
        tvAdDescribe2 = (TextView) findViewById(R.id.tv_ad_describe2);

        mLineV = findViewById(R.id.v_line);

        UCUIViewUtils.addShadow(lLInfo, UIUtil.dip2px(7), 0.4f, 0);
    }

    /**
     * Full-width cards span the screen width minus 15dp on each side, and other cards are fixed at
     * 313dp. For example, if dip2px(15) returns 45, a 1080-pixel-wide screen gives 1080 - 45 * 2 =
     * 990. The method does nothing if the container has no layout params yet.
     */
    private void updateCellLayout(boolean isFullWidth) {
        if (lLInfo == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = lLInfo.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = isFullWidth ? UIUtil.getScreenWidth(ContextProvider.getContext()) - UIUtil.dip2px(15) * 2 : UIUtil.dip2px(313);
            lLInfo.setLayoutParams(layoutParams);

        }

    }

    /**
     * Rapid repeat taps (as judged by ClickUtil.isMultiClick), a null bean or an empty url end
     * here without navigating.
     */
    private void onAdsClick(MessageAdsBean messageAdsBean) {
        if (ClickUtil.isMultiClick() || messageAdsBean == null || ATCEmptyUtil.isEmpty(messageAdsBean.url)) {
            return;
        }

        //  判断是否是二手车内部地址
        boolean isInsideAddress = messageAdsBean.url.contains(mContext.getString(R.string.scheme));
        if (isInsideAddress) {
            String messageUrl = Uri.parse(messageAdsBean.url).getPath();
            // Uri.getPath returns null when the url has no path part, and such a url is not
            // dispatched.
            if (messageUrl == null) {//url只包含http，不包含路径
                return;
            }
            SchemeUtil.startScheme(mContext, messageAdsBean.url, null);
        } else {
            if (!messageAdsBean.url.startsWith("http")) {
                messageAdsBean.url = "http://" + messageAdsBean.url;
            }
            JumpPageController.goPosterWebActivity(mContext, messageAdsBean.url, "", -1);
        }
    }
}
