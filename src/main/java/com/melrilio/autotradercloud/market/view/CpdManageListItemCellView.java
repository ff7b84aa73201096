/*
 * Draws one card of the quick-recommend management list from a CpdBean. The constructor inflates
 * the layout and caches its child views once. Each bind goes through setCardData, which fills in
 * the image, name, price, tags and four counters, and uses status, substatus and isrefresh to
 * choose which buttons and labels are visible. Clicks go to the CpdManageListViewListener taken
 * from the interface passed with the bind. Visibility is only set inside the branch that matches,
 * so a card keeps whatever the earlier branches set for the rest.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.UCDrawableTextView;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.market.bean.CpdBean;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.widget.ATCMainSubtitleTextView;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;
import com.melrilio.autotradercloud.widget.flowlayout.FlowLayout;

public class CpdManageListItemCellView extends AbsCardView<CpdBean> {
    private RelativeLayout mRlCarInfo;
    private ImageView mIvCarImage;
    private TextView mTvCarName;
    private TextView mTvCarPrice;
    private FlowLayout mflTag;
    private LinearLayout mLlCpdParams;
    private CpdManageListView.CpdManageListViewListener mController;
    private View mLineOne;
    private View mLineTwo;

    private ATCMainSubtitleTextView mTvSelectedCount;
    private ATCMainSubtitleTextView mTvRefreshedCount;
    private ATCMainSubtitleTextView mTvShowedCount;
    private ATCMainSubtitleTextView mTvClickedCount;
    private TextView mTvRefreshStartTime;
    private TextView mTvSelectStarTime;
    private UCDrawableTextView mTvRefresh;
    private UCDrawableTextView mTvCpdCancel;
    private UCDrawableTextView mTvReport;


    public CpdManageListItemCellView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // The layout is attached to this card as its root, so the findViewById calls below search
        // the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.item_cpd_manage_list, this, true);
        this.setBackgroundResource(R.drawable.public_white_selector);
        mRlCarInfo = (RelativeLayout) findViewById(R.id.rl_car_info);
        mIvCarImage = (ImageView) findViewById(R.id.iv_car_image);
        mTvCarName = (TextView) findViewById(R.id.tv_car_name);
        mTvCarPrice = (TextView) findViewById(R.id.tv_car_price);
        mflTag = (FlowLayout) findViewById(R.id.fl_tag);
        mLlCpdParams = (LinearLayout) findViewById(R.id.ll_cpd_params);
        mTvSelectedCount = (ATCMainSubtitleTextView) findViewById(R.id.tv_selected_count);
        mTvRefreshedCount = (ATCMainSubtitleTextView) findViewById(R.id.tv_refreshed_count);
        mTvShowedCount = (ATCMainSubtitleTextView) findViewById(R.id.tv_showed_count);
        mTvClickedCount = (ATCMainSubtitleTextView) findViewById(R.id.tv_clicked_count);
        mTvSelectStarTime = (TextView) findViewById(R.id.tv_select_star_time);
        mTvRefreshStartTime = (TextView) findViewById(R.id.tv_refresh_star_time);
        mTvRefresh = (UCDrawableTextView) findViewById(R.id.tv_refresh);
        mTvCpdCancel = (UCDrawableTextView) findViewById(R.id.tv_cpd_cancel);
        mTvReport = (UCDrawableTextView) findViewById(R.id.tv_report);
    }

    @Override
    public void setCardData(RecyclerView.ViewHolder holder, BaseWrapListView.WrapListInterface wrapListInterface,
                            final CpdBean data) {
        // The controller is only replaced when the given interface is the list listener. Otherwise
        // the value from an earlier bind stays in place.
        if (wrapListInterface instanceof CpdManageListView.CpdManageListViewListener) {
            mController = (CpdManageListView.CpdManageListViewListener) wrapListInterface;
        }
        // The controller is taken before this null check. Null data then returns and leaves the
        // views as they were.
        if (data == null) {
            return;
        }
        ImageLoader.display(mContext, data.image, R.drawable.image_default, mIvCarImage);
        mTvCarName.setText(ATCEmptyUtil.isEmpty(data.carname) ? "" : data.carname);
        // Tags are cleared on every bind because addTag only appends, so tags from the bean shown
        // before would pile up.
        mflTag.removeAllViews();
        mTvCarPrice.setText(String.format("%s万", NumberUtils.formatStripZeroPrice(data.price)));
        mTvSelectStarTime.setText(getContext().getString(R.string.recommend_time_, data.getBeginTime()));
        // Status 0 shows both action buttons first, and a substatus of 3 can then hide the refresh
        // button.
        if (data.status == 0) {
            String tagText = "";
            mTvRefresh.setVisibility(View.VISIBLE);
            mTvCpdCancel.setVisibility(View.VISIBLE);
            // Substatus 1 and 2 share the "快捷推荐中" tag. Any other positive value besides 3 still
            // adds a green tag, but with empty text.
            if (data.substatus > 0) {
                switch (data.substatus) {
                    case 1:
                    case 2:
                        tagText = "快捷推荐中";
                        break;
                    case 3:
                        tagText = "预设快捷推荐";
                        mTvRefresh.setVisibility(View.GONE);
                        break;
                }
                addTag(tagText, UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_7), R.drawable.bg_rounded_line_green_green2);
            }
            // isrefresh 0 offers an immediate refresh and hides the refresh start time. 1 offers
            // to cancel and shows the time. Any other value changes neither.
            if (data.isrefresh == 0) {
                mTvRefresh.setText("立即刷新");
                mTvRefreshStartTime.setVisibility(View.GONE);
            } else if (data.isrefresh == 1) {
                mTvRefresh.setText("取消刷新");
                mTvRefreshStartTime.setVisibility(View.VISIBLE);

            }
        } else if (data.status == 10 || data.status == 20 || data.status == 30 || data.status == 40) {
            addTag("已结束", UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_5), R.drawable.bg_rounded_line_red_red2);
            mTvRefreshStartTime.setVisibility(View.VISIBLE);
            mTvRefresh.setVisibility(View.GONE);
            mTvCpdCancel.setVisibility(View.GONE);
        }
        // The four counters are filled for every status, each as text made by
        // NumberUtils.formatUnitNumber.
        setCpdParmas(mTvSelectedCount, data.rec_useddays);
        setCpdParmas(mTvRefreshedCount, data.refresh_logcount);
        setCpdParmas(mTvShowedCount, data.showcount);
        setCpdParmas(mTvClickedCount, data.clickcount);
        // An empty refreshtime leaves the label with nothing after the colon. Otherwise the text
        // is parsed and formatted again by DateFormatUtils.
        mTvRefreshStartTime.setText(String.format("刷新开始时间：%s", ATCEmptyUtil.isEmpty(data.refreshtime) ? "" : DateFormatUtils.formatDateyyyyMMddHHmm(
                DateFormatUtils.getDateyyyyMMddHHmmss(data.refreshtime))));

        // Each listener holds this bind's final data, so a click reports the bean the card showed
        // when it was last bound. With no controller, no listeners are set here.
        if (mController != null) {
            mTvRefresh.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.onCpdRefresh(data);
                }
            });
            mTvCpdCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.onCpdCancel(data);
                }
            });
            mTvReport.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.onManageCpdReport(data);
                }
            });
            // The counter block and both time labels all lead to onParamsCpdReport, while the
            // report button calls onManageCpdReport.
            mLlCpdParams.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.onParamsCpdReport(data);
                }
            });
            mTvSelectStarTime.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.onParamsCpdReport(data);
                }
            });
            mTvRefreshStartTime.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.onParamsCpdReport(data);
                }
            });

            mRlCarInfo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.onCarDetails(data);
                }
            });
        }

    }

    private void setCpdParmas(ATCMainSubtitleTextView tv, int count) {
        // The int is turned into a string because formatUnitNumber works on text.
        tv.setSubText(NumberUtils.formatUnitNumber(String.valueOf(count), true, true, 2));
    }

    /**
     * Appends a tag of size 10 with the given color and background to the flow layout.
     */
    private void addTag(String text, @ColorInt int textColor, @DrawableRes int bg) {
        FlowItem item = new FlowItem();
        item.setText(text);
        item.setTextSize(10);
        item.setTextColor(textColor);
        item.setBackgroundResource(bg);
        mflTag.addFlowTag(item);
    }
}
