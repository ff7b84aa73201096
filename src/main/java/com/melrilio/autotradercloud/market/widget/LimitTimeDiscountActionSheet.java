/*
 * A bottom action sheet that shows one car's limited-time discount: status, activity number, start
 * and end time, image, name, one tag, and the discounted price next to the struck-through original
 * price. setData must store the bean before initView builds the views. The cancel button goes
 * through an analytics call, a centered confirm dialog and cancelActive, which sends a cancel
 * request for mData.id. On success the sheet closes and a local broadcast asks the car detail page
 * to refresh.
 */
package com.melrilio.autotradercloud.market.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahuikit.UCDrawableTextView;
import com.melrilio.ahuikit.alert.AHAlertDialog;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.market.analytics.MarketAnalytics;
import com.melrilio.autotradercloud.market.bean.LimitTimeDiscountCarBean;
import com.melrilio.autotradercloud.market.model.LimitTimeDiscountModel;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.widget.actionsheet.TitleActionSheet;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;
import com.melrilio.autotradercloud.widget.flowlayout.FlowLayout;

public class LimitTimeDiscountActionSheet extends TitleActionSheet {

    /**
     * Equal to CpdingDialog's tag, so HttpUtil.cancel on detach uses the same tag string as that
     * dialog.
     */
    private static String sRequestTag = CpdingDialog.class.getSimpleName();
    /**
     * Set by setData before initView. cancelActive reads mData.id without a null check, so the
     * cancel button depends on it being set.
     */
    private LimitTimeDiscountCarBean mData;

    private TextView tvStatus;
    private TextView tvActivityId;
    private TextView tvActivitTime;
    private ImageView ivCarImage;
    private TextView tvCarName;
    private FlowLayout flCarTag;
    private TextView tvPrice;
    private TextView tvPrice2;
    private UCDrawableTextView btnCancel;

    public LimitTimeDiscountActionSheet(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        LayoutInflater.from(getContext()).inflate(R.layout.action_sheet_limit_time_discount, mContentLL);

        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvActivityId = (TextView) findViewById(R.id.tv_activity_id);
        tvActivitTime = (TextView) findViewById(R.id.tv_customer_info);
        ivCarImage = (ImageView) findViewById(R.id.iv_car_image);
        tvCarName = (TextView) findViewById(R.id.tv_car_name);
        flCarTag = (FlowLayout) findViewById(R.id.fl_car_tag);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvPrice2 = (TextView) findViewById(R.id.tv_price_2);
        btnCancel = (UCDrawableTextView) findViewById(R.id.tv_cancel_active);

        // The strike-through flag marks tvPrice2 as the original price crossed out, while tvPrice
        // holds the discounted activeprice.
        tvPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        setTitle(mContext.getString(R.string.limit_time_discount));
        // Fields are filled only when setData came first; the click listener below is attached
        // either way.
        if (mData != null) {
            initData(mData);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                showCancelDialog();
            }
        });
    }

    private void initData(LimitTimeDiscountCarBean data) {
        if (data == null) {
            return;
        }
        tvStatus.setText(data.status_name);
        tvActivityId.setText(mContext.getString(R.string.activity_id, data.num));
        // Start and end timestamps are each parsed and reformatted by DateFormatUtils before being
        // put into the activity_time string.
        tvActivitTime.setText(mContext.getString(R.string.activity_time,
                DateFormatUtils.formatDateyyyyMMddHHmm(DateFormatUtils.getDateyyyyMMddHHmmss(data.effectstartdate)),
                DateFormatUtils.formatDateyyyyMMddHHmm(DateFormatUtils.getDateyyyyMMddHHmmss(data.effectenddate))));
        ImageLoader.display(mContext, data.imgurl, R.drawable.image_default, ivCarImage);
        tvCarName.setText(data.carname);
        FlowItem tag = new FlowItem();
        tag.setText(data.tag_name);
        tag.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.ColorBlue));
        tag.setBackgroundResource(R.drawable.bg_rounded_line_blue_blue_n);
        // Existing tags are cleared so that refilling the sheet leaves exactly one tag.
        flCarTag.removeAllViews();
        flCarTag.addFlowTag(tag);
        tvPrice.setText(mContext.getString(R.string._wan, NumberUtils.formatPrice2(data.activeprice)));
        tvPrice2.setText(mContext.getString(R.string._wan, NumberUtils.formatPrice2(data.price)));
    }

    public void setData(LimitTimeDiscountCarBean data) {
        mData = data;
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending requests under the shared tag are cancelled when the sheet detaches.
        HttpUtil.cancel(sRequestTag);
    }

    private void showCancelDialog() {
        // mContext is cast to BaseActivity for the page name, so the sheet must be created with a
        // BaseActivity context.
        MarketAnalytics.C_APP_CZY_CARINFO_XSTH_CANCEL(mContext, ((BaseActivity) mContext).getPageName(), 1);
        showCancelCarPromotionDialog("确定要取消活动么？");
    }

    private void showCancelCarPromotionDialog(String message) {
        DialogUtils.showAHAlertBuilder(DialogUtils.createCenterDialog(mContext, "", message,
                new AHAlertDialog.AHAlertDialogListener() {
                    @Override
                    public void onItemClickListener(int position, String text) {
                        // Labels are passed as think_more and then sure, and only position 1
                        // starts the cancel; any other position just closes the dialog.
                        if (position == 1) {
                            cancelActive();
                        }
                    }
                }, mContext.getString(R.string.think_more), mContext.getString(R.string.sure)));
    }

    private void cancelActive() {
        // A loading dialog covers the request; both callbacks hide it before doing anything else.
        DialogUtils.showLoadingDialog(mContext, "取消限时特惠中...", true);
        LimitTimeDiscountModel.cancelCarPromotion(sRequestTag, mData.id, new ResponseCallback<Boolean>() {
            @Override
            public void success(Boolean reponse) {
                DialogUtils.showLoadingDialog(mContext, "", false);
                // Only true tells the user of success, closes the sheet and tells the car detail
                // page to refresh.
                if (reponse) {
                    ToastUtil.show("取消限时特惠成功");
                    dismiss();
                    LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("refresh_car_detail_action"));
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                // On failure the sheet stays open and the exception text is toasted.
                DialogUtils.showLoadingDialog(mContext, "", false);
                ToastUtil.show(e.toString());
            }
        });
    }
}
