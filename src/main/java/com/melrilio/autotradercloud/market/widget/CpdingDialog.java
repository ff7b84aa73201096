/*
 * A bottom action sheet for managing one car's quick recommendation from a CpdBean: it shows the
 * car, a status tag, four counters and the start times, and offers refresh, cancel-refresh,
 * cancel-recommendation and report actions. The caller passes the bean with setData before
 * initView runs, and initView fills the views through initData. Each action goes from a button
 * click to a confirm dialog and then to a CpdModel request tagged sRequestTag. Only a success flag
 * from the server dismisses the sheet and fires ICallback, and detaching the sheet cancels
 * requests under that tag.
 */
package com.melrilio.autotradercloud.market.widget;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahuikit.UCDrawableTextView;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.analytics.MarketAnalytics;
import com.melrilio.autotradercloud.market.bean.CpdBean;
import com.melrilio.autotradercloud.market.model.CpdModel;
import com.melrilio.autotradercloud.productsmall.bean.ProductsBean;
import com.melrilio.autotradercloud.productsmall.bean.StatisticParamBean;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.widget.ATCMainSubtitleTextView;
import com.melrilio.autotradercloud.widget.actionsheet.TitleActionSheet;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;
import com.melrilio.autotradercloud.widget.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CpdingDialog extends TitleActionSheet {

    /**
     * Request tag passed to every CpdModel call here and to HttpUtil.cancel on detach;
     * LimitTimeDiscountActionSheet uses the same string, because its tag is this class's simple
     * name.
     */
    private static String sRequestTag = "CpdingDialog";

    private RelativeLayout mRlCarInfo;
    private ImageView mIvCarImage;
    private TextView mTvCarName;
    private TextView mTvCarPrice;
    private FlowLayout mflTag;
    private LinearLayout mLlCpdParams;

    private ATCMainSubtitleTextView mTvSelectedCount; //快捷推荐次数
    private ATCMainSubtitleTextView mTvRefreshedCount; //刷新次数
    private ATCMainSubtitleTextView mTvShowedCount; //推荐曝光量
    private ATCMainSubtitleTextView mTvClickedCount; //推荐点击量
    private TextView mTvSelectStarTime; //快捷推荐开始时间
    private TextView mTvRefreshStartTime; //刷新开始时间

    private UCDrawableTextView mTvRefresh; //刷新按钮
    private UCDrawableTextView mTvCpdCancel; //取消推荐
    private UCDrawableTextView mTvReport; //推荐报告

    /**
     * The bean shown by the sheet. It is read only by initView (to fill the views) and by
     * showProductsPayDialog (for infoid), so it may still be null when the purchase dialog runs.
     */
    private CpdBean mData;
    /**
     * Optional listener, called only after the server reports success for cancel recommendation,
     * refresh or cancel refresh, so the owner can reload its list; a null value is skipped.
     */
    private ICallback mICallback;

    public CpdingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        // Content goes into mContentLL from TitleActionSheet, so every findViewById below depends
        // on this inflation happening first.
        LayoutInflater.from(getContext()).inflate(R.layout.item_cpd_manage_list, mContentLL);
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
        mTvRefreshStartTime = (TextView) findViewById(R.id.tv_refresh_start_time);

        mTvRefresh = (UCDrawableTextView) findViewById(R.id.tv_refresh);
        mTvCpdCancel = (UCDrawableTextView) findViewById(R.id.tv_cpd_cancel);
        mTvReport = (UCDrawableTextView) findViewById(R.id.tv_report);

        setTitle(mContext.getString(R.string.cpd_manage_list));
        // Data is applied only when setData ran before initView; setData itself never touches the
        // views, so a later call shows nothing until the views are built again.
        if (mData != null) {
            initData(mData);
        }
    }

    public void setData(CpdBean data) {
        mData = data;
    }

    private void initData(final CpdBean data) {
        ImageLoader.display(mContext, data.image, R.drawable.image_default, mIvCarImage);
        mTvCarName.setText(ATCEmptyUtil.isEmpty(data.carname) ? "" : data.carname);
        // addTag appends, so the tag row is cleared first to keep one status tag per fill.
        mflTag.removeAllViews();
        // Price is shown with a 万 suffix, so data.price is read as tens of thousands.
        mTvCarPrice.setText(String.format("%s万", NumberUtils.formatStripZeroPrice(data.price)));
        mTvSelectStarTime.setText(getContext().getString(R.string.recommend_time_, data.getBeginTime()));

        // Recommending: refresh and cancel are shown first, then narrowed by substatus and
        // isrefresh below.
        if (data.status == 0) { //推荐中
            String statusTxt = "";
            mTvRefresh.setVisibility(View.VISIBLE);
            mTvCpdCancel.setVisibility(View.VISIBLE);
            // Only a positive substatus gets a status tag; 0 leaves the tag row empty.
            if (data.substatus > 0) {
                switch (data.substatus) {
                    case 1:
                    case 2:
                        statusTxt = "快捷推荐中";
                        break;
                    case 3: //预设置
                        statusTxt = "预设快捷推荐";
                        // A preset recommendation has not started, so it cannot be refreshed.
                        mTvRefresh.setVisibility(View.GONE);
                        break;
                }
                addTag(statusTxt, UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_7),
                        R.drawable.bg_rounded_line_green_green2);
            }
            // isrefresh picks both the refresh button's action and its label; 1 means a refresh is
            // running, so its start time is shown.
            if (data.isrefresh == 0) { // 立即刷新
                mTvRefresh.setText("立即刷新");
                mTvRefreshStartTime.setVisibility(View.GONE);
            } else if (data.isrefresh == 1) { // 取消刷新
                mTvRefresh.setText("取消刷新");
                mTvRefreshStartTime.setVisibility(View.VISIBLE);
            }
        } else if (data.status == 10 || data.status == 20 || data.status == 30 || data.status == 40) {
            addTag("已结束", UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_5),
                    R.drawable.bg_rounded_line_red_red2);
            mTvRefreshStartTime.setVisibility(View.VISIBLE);
            mTvRefresh.setVisibility(View.GONE);
            mTvCpdCancel.setVisibility(View.GONE);
        }
        // All four counters go through setCpdParmas so they share one unit formatting.
        setCpdParmas(mTvSelectedCount, data.rec_useddays); //快捷推荐次数
        setCpdParmas(mTvRefreshedCount, data.refresh_logcount); //刷新次数
        setCpdParmas(mTvShowedCount, data.showcount); //推荐曝光量
        setCpdParmas(mTvClickedCount, data.clickcount); //推荐点击量
        // An empty refreshtime gives the label with nothing after it; otherwise the server
        // timestamp is parsed and reformatted by DateFormatUtils.
        mTvRefreshStartTime.setText(String.format("刷新开始时间：%s", ATCEmptyUtil.isEmpty(data.refreshtime) ? "" :
                DateFormatUtils.formatDateyyyyMMddHHmm(DateFormatUtils.getDateyyyyMMddHHmmss(data.refreshtime))));

        // Listeners capture this data object, and ClickUtil.isMultiClick drops rapid repeat taps
        // so a request is not fired twice.
        mTvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick())
                    return;
                onCpdRefresh(data);
            }
        });

        mTvCpdCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick())
                    return;
                onCpdCancel(data);
            }
        });

        mTvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick())
                    return;
                // The third argument is the action index in this sheet's analytics: 0 refresh, 1
                // cancel refresh, 2 cancel recommendation, 3 report.
                MarketAnalytics.C_APP_CZY_CPDLIST_CPDMANAGE(mContext, CpdingDialog.class.getSimpleName(), 3, 1);
                // The report page needs both the car's infoid and the recommendation record's
                // zxrecid.
                JumpPageController.goCpdReportWebActivity(mContext, data.infoid, data.zxrecid);
            }
        });
    }

    /**
     * 取消快捷推荐
     */
    private void onCpdCancel(final CpdBean data) {
        // Analytics is sent before the preset check, so a blocked cancel is still counted.
        MarketAnalytics.C_APP_CZY_CPDLIST_CPDMANAGE(mContext, CpdingDialog.class.getSimpleName(), 2, 1);
        // A preset recommendation (substatus 3) cannot be cancelled; the user only gets an info
        // dialog and no request is made.
        if (data.status == 0 && data.substatus == 3) {
            DialogUtils.showConfirm(mContext, mContext.getString(R.string.can_not_cancel_pre_recommend), mContext.getString(R.string.know), null);
            return;
        }
        DialogUtils.showConfirm(mContext, mContext.getString(R.string.cpd_cancel_select_noti),
                "取消推荐", "再想想", new IConfirmCallback() {
                    @Override
                    public void sure() {
                        DialogUtils.showLoadingDialog(mContext, "取消推荐中...", true);
                        // Cancellation is keyed by the recommendation record zxrecid, not by the
                        // car's infoid.
                        CpdModel.postCarCancelCpd(sRequestTag, data.zxrecid, new ResponseCallback<Map<String, Integer>>() {

                            @Override
                            public void success(Map<String, Integer> stringMap) {
                                // On any successful response the sheet closes before the loading
                                // dialog is hidden, even when the flag reports failure.
                                dismiss();
                                DialogUtils.showLoadingDialog(mContext, "", false);
                                // For this endpoint a flag of 1 means cancelled.
                                if (stringMap != null && stringMap.get("flag") == 1) {
                                    ToastUtil.show("取消推荐成功");
                                    if (mICallback != null) {
                                        mICallback.callBack();
                                    }
                                } else {
                                    ToastUtil.show("取消推荐失败");
                                }
                            }

                            @Override
                            public void failed(int code, ApiException e) {
                                DialogUtils.showLoadingDialog(mContext, "", false);
                                // A positive error code with a message is shown in a confirm
                                // dialog; any other failure is only toasted. The sheet stays open
                                // in both cases.
                                if (code > 0 && !EmptyUtil.isEmpty(e.toString())) {
                                    DialogUtils.showConfirm(mContext, e.toString(), "知道了", null);
                                } else {
                                    ToastUtil.show(e.toString());
                                }
                            }
                        });
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }

    /**
     * 刷新 || 取消刷新
     */
    private void onCpdRefresh(final CpdBean data) {
        // Only an active recommendation (status 0) reacts; an isrefresh outside 0 and 1 is ignored
        // after the click.
        if (data.status == 0) {
            if (data.isrefresh == 0) { // 刷新
                MarketAnalytics.C_APP_CZY_CPDLIST_CPDMANAGE(mContext, CpdingDialog.class.getSimpleName(), 0, 1);
                showRefreshDialog(data, "立即刷新", mContext.getString(R.string.cpd_refresh_noti), "立即刷新", "再想想");
            } else if (data.isrefresh == 1) {// 取消刷新
                MarketAnalytics.C_APP_CZY_CPDLIST_CPDMANAGE(mContext, CpdingDialog.class.getSimpleName(), 1, 1);
                showRefreshDialog(data, "要取消刷新吗", mContext.getString(R.string.cpd_cancel_refresh_noti), "取消刷新", "再想想");
            }
        }
    }

    /**
     * The confirm callback checks status and isrefresh again on the same bean, so the request
     * matches the branch that opened the dialog.
     */
    private void showRefreshDialog(final CpdBean data, String title, String mess, String sure, String cancel) {
        DialogUtils.showConfirm(mContext, title, mess, sure, cancel, new IConfirmCallback() {
            @Override
            public void sure() {
                if (data.status == 0) {
                    if (data.isrefresh == 0) { // 刷新
                        DialogUtils.showLoadingDialog(mContext, "正在刷新中...", true);
                        // Refresh is keyed by the car's infoid, while both cancel requests use
                        // zxrecid.
                        CpdModel.postCpdRefresh(sRequestTag, data.infoid, new ResponseCallback<Map<String, Integer>>() {
                            @Override
                            public void success(Map<String, Integer> mapData) {
                                dismiss();
                                DialogUtils.showLoadingDialog(mContext, "", false);
                                // This endpoint's success flag is 0, unlike the cancel endpoints,
                                // which use 1; flag 2 means no refresh count is left.
                                if (mapData != null && mapData.get("flag") == 0) {
                                    ToastUtil.show("刷新成功");
                                    if (mICallback != null) {
                                        mICallback.callBack();
                                    }
                                } else if (mapData != null && mapData.get("flag") == 2) {
                                    // The sheet is already dismissed here, so the purchase dialog
                                    // opens on its own.
                                    showProductsPayDialog();
                                } else {
                                    ToastUtil.show("刷新失败");
                                }
                            }

                            @Override
                            public void failed(int code, ApiException e) {
                                // On failure the sheet stays open and only the loading dialog is
                                // hidden.
                                DialogUtils.showLoadingDialog(mContext, "", false);
                                ToastUtil.show(e.toString());
                            }
                        });
                    } else if (data.isrefresh == 1) {// 取消刷新
                        DialogUtils.showLoadingDialog(mContext, "取消刷新中...", true);
                        CpdModel.postCpdCancelRefresh(sRequestTag, data.zxrecid, new ResponseCallback<Map<String, Integer>>() {

                            @Override
                            public void success(Map<String, Integer> stringMap) {
                                dismiss();
                                DialogUtils.showLoadingDialog(mContext, "", false);
                                // Cancel refresh counts as successful only when flag is 1.
                                if (stringMap != null && stringMap.get("flag") == 1) {
                                    ToastUtil.show("取消刷新成功");
                                    if (mICallback != null) {
                                        mICallback.callBack();
                                    }
                                } else {
                                    ToastUtil.show("取消刷新失败");
                                }
                            }

                            @Override
                            public void failed(int code, ApiException e) {
                                DialogUtils.showLoadingDialog(mContext, "", false);
                                ToastUtil.show(e.toString());
                            }
                        });
                    }
                }
            }

            @Override
            public void cancel() {
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Requests still pending under sRequestTag are cancelled once the sheet leaves the window.
        HttpUtil.cancel(sRequestTag);
    }

    /**
     * Turns the integer counter into a string and lets NumberUtils.formatUnitNumber format it as
     * the sub-text under the counter's title.
     */
    private void setCpdParmas(ATCMainSubtitleTextView textView, int params) {
        textView.setSubText(NumberUtils.formatUnitNumber(String.valueOf(params), true, true, 2));
    }

    /**
     * Adds one status tag of 10-size text with the given color and rounded background. It is
     * called at most once per initData.
     */
    private void addTag(String text, @ColorInt int textColor, @DrawableRes int resId) {
        FlowItem flowItem = new FlowItem();
        flowItem.setText(text);
        flowItem.setTextSize(10);
        flowItem.setTextColor(textColor);
        flowItem.setBackgroundResource(resId);
        mflTag.addFlowTag(flowItem);
    }

    /**
     * Shown when refresh returns flag 2; choosing buy opens the product payment page with a single
     * product line.
     */
    private void showProductsPayDialog() {
        DialogUtils.showConfirm(getContext(), "您的次数不足了", "立即购买", "知道了", new IConfirmCallback() {
            @Override
            public void sure() {
                List<ProductsBean> beans = new ArrayList<>();
                ProductsBean bean = new ProductsBean();
                // Fixed product type with a minimum count of 1, so the payment page starts at one
                // unit.
                bean.setProducttype(145);
                bean.setMinCount(1);
                beans.add(bean);
                // mData may be null, so infoid falls back to 0 in the statistics parameters.
                int infoid = mData != null ? mData.infoid : 0;
                StatisticParamBean statisticParamBean = new StatisticParamBean();
                statisticParamBean.setMSourceParam(2);
                statisticParamBean.setMInfoidParam(infoid);
                JumpPageController.goProductsPayActivity(getContext(), beans, statisticParamBean);
            }

            @Override
            public void cancel() {

            }
        });
    }

    public void setICallback(ICallback ICallback) {
        mICallback = ICallback;
    }

    /**
     * Implemented by the sheet's owner; callBack carries no data, so the owner must reload on its
     * own.
     */
    public interface ICallback {
        void callBack();
    }
}
