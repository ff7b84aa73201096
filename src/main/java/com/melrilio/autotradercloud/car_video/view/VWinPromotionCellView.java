/*
 * Binds one VWinPromotionBean into a promotion card and sends its taps to the list's controller.
 * setCardData first keeps the controller when the passed interface has the promotion-list type. It
 * then fills the image, duration, id, car name, start time and optional subject, rebuilds the
 * status tag row from getTags, and shows or hides the report and cancel buttons from vrecdate and
 * recstatus. Every click handler reads mController at tap time and does nothing while it is null.
 * getTags is static and yields at most one tag, so the same status labels can be built without a
 * cell instance.
 */
package com.melrilio.autotradercloud.car_video.view;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.UCButton;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.market.bean.VWinPromotionBean;
import com.melrilio.autotradercloud.market.view.VWinPromotionListView;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;
import com.melrilio.autotradercloud.widget.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 视讯推广
 */
public class VWinPromotionCellView extends AbsCardView<VWinPromotionBean> {

    private TextView tvVideoId;
    private TextView tvCarName;
    private TextView tvBeginTime;
    private TextView tvVideoSubject;
    private FlowLayout flPromotionTag;
    private TextView tvPromotionDays;
    private TextView tvVideoPlayCount;
    private TextView tvCarViewCount;
    private RelativeLayout rlVideoImage;
    private ImageView ivVideoImage;
    private TextView tvVideoLength;
    private UCButton btnCarInfo;
    private UCButton btnCancelPromotion;
    private UCButton btnPromotionReport;
    /**
     * Set only by setCardData; a later bind with an interface of another type leaves the earlier
     * controller in place.
     */
    private VWinPromotionListView.VWinPromotionListInterface mController;
    private RelativeLayout rlContent;

    /**
     * Inflation and view lookup happen once here, and setCardData only rewrites the content of the
     * found views, so the cell can be rebound many times.
     */
    public VWinPromotionCellView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // attachToRoot true puts the layout's views inside this card, which is why the
        // findViewById calls below can search this view directly.
        LayoutInflater.from(getContext()).inflate(R.layout.item_vwin_promotion, this, true);
        setBackgroundResource(R.drawable.public_white_selector);
        rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        rlVideoImage = (RelativeLayout) findViewById(R.id.rl_video_image);
        ivVideoImage = (ImageView) findViewById(R.id.iv_video_image);
        tvVideoLength = (TextView) findViewById(R.id.tv_video_length);
        tvVideoId = (TextView) findViewById(R.id.tv_video_id);
        tvCarName = (TextView) findViewById(R.id.tv_car_name);
        tvBeginTime = (TextView) findViewById(R.id.tv_begin_time);
        tvVideoSubject = (TextView) findViewById(R.id.tv_video_subject);
        flPromotionTag = (FlowLayout) findViewById(R.id.fl_promotion_tag);
        tvPromotionDays = (TextView) findViewById(R.id.tv_promotion_count);
        tvVideoPlayCount = (TextView) findViewById(R.id.tv_video_play_count);
        tvCarViewCount = (TextView) findViewById(R.id.tv_car_view_count);
        btnCarInfo = (UCButton) findViewById(R.id.btn_car_info);
        btnCancelPromotion = (UCButton) findViewById(R.id.btn_cancel_promotion);
        btnPromotionReport = (UCButton) findViewById(R.id.btn_promotion_report);
    }

    @Override
    public void setCardData(RecyclerView.ViewHolder holder, BaseWrapListView.WrapListInterface wrapListInterface, final VWinPromotionBean vWinPromotionBean) {
        // The controller is captured before the null check on the bean, so even a bind with no
        // data updates it.
        if (wrapListInterface instanceof VWinPromotionListView.VWinPromotionListInterface) {
            mController = (VWinPromotionListView.VWinPromotionListInterface) wrapListInterface;
        }
        // With a null bean the views keep whatever the previous binding wrote.
        if (vWinPromotionBean == null) {
            return;
        }
        ImageLoader.display(mContext, vWinPromotionBean.videoimg, ivVideoImage);
        tvVideoLength.setText(DateFormatUtils.formatDistanceTimeStr(vWinPromotionBean.videolength, java.util.Locale.US));
        tvVideoId.setText(mContext.getString(R.string.id_, String.valueOf(vWinPromotionBean.videoid)));
        tvCarName.setText(vWinPromotionBean.carname);


        // The start time is formatted to minutes and placed into the begin_time_ string, and the
        // helper colors only that time part.
        SpannableString beginSstr = getSubInfoSpannableString(R.string.begin_time_,
                DateFormatUtils.actDataFormatMinute(vWinPromotionBean.begintime));
        tvBeginTime.setText(beginSstr);

        //主题不必填
        if (EmptyUtil.isEmpty(vWinPromotionBean.videotitle)) {
            // An empty title hides the row completely instead of showing the label with no value.
            tvVideoSubject.setVisibility(GONE);
        } else {
            // VISIBLE must be set again here because a recycled cell may have been hidden by an
            // earlier bind.
            tvVideoSubject.setVisibility(VISIBLE);
            tvVideoSubject.setText(getSubInfoSpannableString(R.string.subject_, vWinPromotionBean.videotitle));
        }

        // vrecdate is shown as a raw number here and also decides below whether the report button
        // appears.
        tvPromotionDays.setText(String.valueOf(vWinPromotionBean.vrecdate));
        tvVideoPlayCount.setText(NumberUtils.formatUnitNumber(String.valueOf(vWinPromotionBean.videopv), true, true, 2));
        tvCarViewCount.setText(NumberUtils.formatUnitNumber(String.valueOf(vWinPromotionBean.carpv), true, true, 2));
        // getTags returns an empty list for any recstatus other than 1, 2 or 3, which takes the
        // branch that hides the tag row.
        List<FlowItem> flowItems = getTags(mContext, vWinPromotionBean);
        if (!EmptyUtil.isEmpty(flowItems)) {
            flPromotionTag.setVisibility(VISIBLE);
            // Old tags are removed first; without this a reused cell would add one more tag on
            // every bind.
            flPromotionTag.removeAllViews();
            for (FlowItem flowItem : flowItems) {
                flPromotionTag.addFlowTag(flowItem);
            }
        } else {
            flPromotionTag.setVisibility(GONE);
        }

        //按钮控制
        if (vWinPromotionBean.vrecdate > 0) {
            // Example: vrecdate 0 or below hides the report button, while 1 or more shows it.
            btnPromotionReport.setVisibility(VISIBLE);
        } else {
            btnPromotionReport.setVisibility(GONE);
        }

        // Cancel is hidden only for recstatus 3, the state getTags labels as ended; status 1, 2
        // and any unknown value keep it visible.
        if (vWinPromotionBean.recstatus != 3) {
            btnCancelPromotion.setVisibility(VISIBLE);
        } else {
            btnCancelPromotion.setVisibility(GONE);
        }

        // Each bind installs fresh listeners that capture this bean and replace the previous ones,
        // so a recycled cell reports the item it currently shows.
        rlContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.goVideoDetail(vWinPromotionBean);
            }
        });
        btnCarInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.goCarInfo(vWinPromotionBean);
            }
        });

        btnCancelPromotion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.goCancelPromotion(vWinPromotionBean);
            }
        });

        btnPromotionReport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.goPromotionReport(vWinPromotionBean);
            }
        });
    }

    /**
     * Formats resId with content and colors the last content.length() characters, so the format
     * string must end with its placeholder. For example, a 12-character result holding a
     * 5-character content gets positions 7 to 12 colored. content must be non-null because its
     * length is read.
     */
    private SpannableString getSubInfoSpannableString(@StringRes int resId, String content) {
        String mainStr = mContext.getString(resId, content);
        return StringUtils.highLightText(mainStr, UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_13),
                mainStr.length() - content.length(), mainStr.length());
    }

    /**
     * Builds a new list on each call. Statuses 1 and 2 get one FlowItem each that shares the same
     * text color attribute and background and differs only in label. Status 3 gets one with
     * another color and background, and any other status gets none.
     */
    public static List<FlowItem> getTags(Context context, VWinPromotionBean vWinPromotionBean) {
        ArrayList<FlowItem> flowItems = new ArrayList<>();
        FlowItem item = null;
        switch (vWinPromotionBean.recstatus) {
            case 1:
                //待V赢推广
                item = new FlowItem();
                item.setText("待V赢推广");
                item.setTextColor(UCUIResUtil.getAttrColor(context, R.attr.ucui_color_7));
                item.setBackgroundResource(R.drawable.bg_rounded_line_green_green);
                break;
            case 2:
                //V赢推广中
                item = new FlowItem();
                item.setText("V赢推广中");
                item.setTextColor(UCUIResUtil.getAttrColor(context, R.attr.ucui_color_7));
                item.setBackgroundResource(R.drawable.bg_rounded_line_green_green);
                break;
            case 3:
                //已结束
                item = new FlowItem();
                item.setText("已结束");
                item.setTextColor(UCUIResUtil.getAttrColor(context, R.attr.ucui_color_5));
                item.setBackgroundResource(R.drawable.bg_rounded_line_red_red2);
                break;
            default:
                break;
        }
        // item stays null in the default case, so unknown statuses yield an empty list rather than
        // a null entry.
        if (item != null) {
            flowItems.add(item);
        }
        return flowItems;
    }
}
