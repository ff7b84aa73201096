/*
 * Shows one car's summary as a raised, scrollable card. The constructor inflates the layout into
 * this view and caches its child views; both public methods depend on that cache. setValue copies
 * a CarInfoBean into those views, formatting the date, numbers and placeholder texts. It can be
 * called again for another car: each call rebuilds the tag list and sets or clears the VIN
 * long-press action. setViewMoreClickListener lets the host react to taps on the view-more area.
 */
package com.melrilio.autotradercloud.carmanage.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.IntentUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;
import com.melrilio.autotradercloud.widget.flowlayout.FlowLayout;

import java.util.List;

public class CarDetailInfoCardView extends ScrollView {

    private TextView mTitleTv;
    private TextView mSubTitleTv;
    private FlowLayout mFlowLayout;

    private TextView mNetPriceTv;

    private TextView mFirstLicenceTv;
    private TextView mMileageTv;
    private TextView mStockAgeTv;

    private TextView mVINCodeTv;
    private LinearLayout mVINCodeLL;
    private TextView mVINCodeTitleTV;

    private FrameLayout mViewMoreFl;

    /**
     * Delegates with null attributes, so code-created and XML-inflated cards follow the same setup
     * path.
     */
    public CarDetailInfoCardView(Context context) {
        this(context,null);
    }

    public CarDetailInfoCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * On API 21 and above, the card is lifted by 15dp converted to pixels. Older platforms have no
     * setZ, so they get no elevation. Inflating with attachToRoot true puts the layout inside this
     * ScrollView before findView looks up its children.
     */
    private void initView(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setZ(UIUtil.dip2px(15));
        }
        LayoutInflater.from(context).inflate(R.layout.layout_car_detail_info_card_view, this, true);
        findView();
    }

    private void findView() {
        mTitleTv = (TextView) findViewById(R.id.card_car_name);
        mSubTitleTv = (TextView) findViewById(R.id.card_sub_text);
        mFlowLayout = (FlowLayout) findViewById(R.id.fl_car_tag);
        mNetPriceTv = (TextView) findViewById(R.id.tv_net_price);
        mFirstLicenceTv = (TextView) findViewById(R.id.tv_first_licence);
        mMileageTv = (TextView) findViewById(R.id.tv_mileage);
        mStockAgeTv = (TextView) findViewById(R.id.tv_stock_age);
        mVINCodeTv = (TextView) findViewById(R.id.tv_vincode);
        mVINCodeLL = (LinearLayout) findViewById(R.id.vincode_LL);
        mVINCodeTitleTV = (TextView) findViewById(R.id.vincodeTitle_TV);

        mViewMoreFl = (FrameLayout) findViewById(R.id.fl_view_more);
    }


    /**
     * Expects findView to have run already. A card reused for a new car keeps nothing from the
     * previous car except, in one case, the licence date text.
     */
    public void setValue(CarInfoBean carInfo) {
        mTitleTv.setText(carInfo.carname);

        List<FlowItem> flowItems = carInfo.getTags(1);

        // Clears the old tags first so repeated calls do not append to the previous car's tags.
        mFlowLayout.removeAllViews();
        for (FlowItem item : flowItems) {
            mFlowLayout.addFlowTag(item);
        }

        // An empty date, or one containing 1900, shows the not-registered label.
        if (TextUtils.isEmpty(carInfo.registedate) || carInfo.registedate.contains("1900")) {
            mFirstLicenceTv.setText("未上牌");
        } else if (!TextUtils.isEmpty(carInfo.registedate)
                && carInfo.registedate.length() > 6){
            // Keeps the year and month and swaps dashes for dots: "2018-05-12" becomes "2018.05".
            // A non-empty date of six characters or fewer matches neither branch, so the field
            // keeps whatever text it had before.
            mFirstLicenceTv.setText(carInfo.registedate.substring(0, 7).replace("-", "."));
        }

        // Zero or negative values show the not-filled placeholder instead of a number with its
        // unit.
        if (carInfo.mileage > 0) {
            mMileageTv.setText(carInfo.mileage + "万公里");
        } else {
            mMileageTv.setText("未填写");
        }

        if (carInfo.price > 0) {
            mNetPriceTv.setText(carInfo.price + "万");
        } else {
            mNetPriceTv.setText("未填写");
        }

        if (carInfo.repertoryage > 0) {
            mStockAgeTv.setText(carInfo.repertoryage + "天");
        } else {
            mStockAgeTv.setText("未填写");
        }

        if (!TextUtils.isEmpty(carInfo.vincode)) {
            mVINCodeTv.setText(carInfo.vincode);
            mVINCodeTitleTV.setText("VIN码（长按复制）");
            //为VINCode设置长按
            mVINCodeLL.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //复制VIN码到剪贴板
                    IntentUtils.copyToClipboard(getContext(), mVINCodeTv.getText().toString());
                    ToastUtil.show("复制成功");
                    return true;
                }
            });
        } else {
            mVINCodeTv.setText("未填写");
            mVINCodeTitleTV.setText("VIN码");
            // Removes any copy action left from an earlier car that had a VIN.
            mVINCodeLL.setOnLongClickListener(null);
        }

    }

    public void setViewMoreClickListener(OnClickListener listener) {
        if (mViewMoreFl != null) {
            mViewMoreFl.setOnClickListener(listener);
        }
    }

}
