/*
 * Displays one car's detail card in a scroll view. The constructor inflates a fixed layout once
 * and caches its child views. setValue then fills the title, subtitle, tag flow and three price
 * texts from an ICarDetailCell. The isMarketCar flag switches between two mutually exclusive
 * blocks: for market cars the second-price row is hidden and a view-more frame is shown, and
 * otherwise the reverse. The view-more click listener can be set any time after construction,
 * because the views exist from then on.
 */
package com.melrilio.autotradercloud.widget.detailscrollview;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.widget.detailscrollview.bean.ICarDetailCell;
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;
import com.melrilio.autotradercloud.widget.flowlayout.FlowLayout;

import java.util.List;

/**
 * 车辆详情卡片
 */
public class CarDetailCardView extends ScrollView {

    private TextView            mNetPriceTv;              //网络价
    private TextView            mShopPriceTv;             //行情价
    private TextView            mWholesalePriceTv;        //批发价
    private TextView            mTitleTv;                 //标题
    private TextView    mSubTitleTv;                 //子标题
    private FlowLayout  mFlowLayout;                // 卖点列表
    private LinearLayout mShopPriceLl;                  //行情价布局
    private FrameLayout mViewMoreFl;                    //查看更多

    public CarDetailCardView(Context context) {
        this(context, null);
    }

    public CarDetailCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Elevation of 15dp is applied only on Lollipop and later, where setZ exists. Inflating with
     * attachToRoot true puts the layout into this ScrollView. findView must follow the inflate,
     * because it looks up ids inside that layout.
     */
    private void initView(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setZ(UIUtil.dip2px(15));
        }
        LayoutInflater.from(context).inflate(R.layout.layout_car_detail_card_view, this, true);
        findView();
    }


    private void findView() {
        mTitleTv = (TextView) findViewById(R.id.card_car_name);
        mSubTitleTv = (TextView) findViewById(R.id.card_sub_text);
        mFlowLayout = (FlowLayout) findViewById(R.id.fl_car_tag);
        mNetPriceTv = (TextView) findViewById(R.id.tv_net_price);
        mShopPriceTv = (TextView) findViewById(R.id.tv_shop_price);
        mWholesalePriceTv = (TextView) findViewById(R.id.tv_wholesale_price);
        mShopPriceLl = (LinearLayout) findViewById(R.id.ll_price2);
        mViewMoreFl = (FrameLayout) findViewById(R.id.fl_view_more);
    }

    /**
     * Tags are cleared before adding, so repeated calls replace the old tags instead of appending.
     * getDetailTags must return a list, because the loop cannot iterate null.
     */
    public void setValue(@NonNull ICarDetailCell data) {
        mTitleTv.setText(data.getDetailTitle());
        mSubTitleTv.setText(data.getDetailSubTitle());

        List<FlowItem> itemList = data.getDetailTags();
        mFlowLayout.removeAllViews();
        for (FlowItem flowItem : itemList) {
            mFlowLayout.addFlowTag(flowItem);
        }

        mNetPriceTv.setText(data.getDetailPrice1());
        mShopPriceTv.setText(data.getDetailPrice2());
        mWholesalePriceTv.setText(data.getDetailPrice3());
        mShopPriceLl.setVisibility(data.isMarketCar() ? View.GONE : View.VISIBLE);
        mViewMoreFl.setVisibility(data.isMarketCar() ? View.VISIBLE : View.GONE);
    }

    /**
     * The frame comes from findViewById in findView, so the check only matters if the inflated
     * layout lacks that id.
     */
    public void setViewMoreClickListener(View.OnClickListener listener) {
        if (mViewMoreFl != null) {
            mViewMoreFl.setOnClickListener(listener);
        }
    }
}
