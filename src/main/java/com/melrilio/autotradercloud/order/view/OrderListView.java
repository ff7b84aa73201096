/*
 * Builds the order list screen on top of BaseWrapListView, using OrderCellView cards. It adds a
 * white top bar with back, add and search actions, a tappable hint bar, a "filter" header, an
 * empty state and item clicks. Every user action is passed to the OrderListInterface controller
 * given in the constructor, and the view itself makes no decisions. The controller is stored
 * before initView runs, so listeners set up there can reach it.
 */
package com.melrilio.autotradercloud.order.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.RecyclerViewItemClickListener;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.order.OrderListActivity;
import com.melrilio.autotradercloud.order.analytics.OrderAnalytics;
import com.melrilio.autotradercloud.order.bean.OrderBean;
import com.melrilio.autotradercloud.widget.ATCHintBarView;

/**
 * 工作桌面-订单列表
 */
public class OrderListView extends BaseWrapListView<OrderBean,OrderCellView> {
    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    /**
     * Kept from addRightFunction so hideSearchBtn can hide the button later. It stays null until
     * initTopBar has run.
     */
    private ImageView mIvSearchBtn;
    @FindView(R.id.top_tip)
    private ATCHintBarView mTopTip;

    /**
     * Receives all user actions. Most handlers return quietly when it is null, but the filter and
     * item-click handlers call it directly.
     */
    OrderListInterface mController;

    public OrderListView(Context context, OrderListInterface controller) {
        super(context, R.layout.activity_base_list, controller);
        mController = controller;
        initView();
    }

    /**
     * The base initialisation runs first, then the top bar and hint bar are set up.
     */
    @Override
    public void initView() {
        super.initView();
        initTopBar();
    }

    private void initTopBar() {
        mTopBar.setBackgroundColor(Color.WHITE);
        mTopBar.setTitle(mContext.getString(R.string.order));
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mController==null){
                    return;
                }
                mController.onBack();
            }
        });
        // The add button records an analytics event, named after OrderListActivity, before opening
        // order creation. The empty-state button opens creation without recording it.
        mTopBar.addRightFunction(R.drawable.icon_order_add, new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mController != null) {
                    OrderAnalytics.C_APP_CSY_WORKDESK_ORDERLIST(mContext,OrderListActivity.class.getSimpleName());
                    mController.goAddOrder();
                }
            }
        });
        mIvSearchBtn = mTopBar.addRightFunction(R.drawable.icon_search_black, new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mController != null) {
                    mController.goSearch();
                }
            }
        });

        // Sets up the hint bar's style, its trailing image and a click that goes to onTopTipClick.
        // Its message and visibility are set later through setTopTipText and setTopTipIsShow.
        mTopTip.switchShowStyle(1);
        mTopTip.setShowEndImage(true);
        mTopTip.setOnItemClick(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mController==null){
                    return;
                }
                mController.onTopTipClick();
            }
        });
    }


    /**
     * Adds 12dp spacing between items and a back-to-top button to the list. It then places a blue
     * 35dp-high "filter" label at the right of the adapter header.
     */
    @Override public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        refreshView.addItemSpace(mContext, UIUtil.dip2px(12),false,false);
        refreshView.setBackTopButtonEnable(true);

        final TextView headView = new TextView(mContext);
        headView.setText(R.string.filter);
        headView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        headView.setTextColor(mContext.getResources().getColor(R.color.ColorBlue));
        headView.setHeight(UIUtil.dip2px(35));
        headView.setGravity(Gravity.CENTER);

        getAdapter().setShowHeader(true);
        getAdapter().setHeaderRightView(headView,new View.OnClickListener() {
            @Override public void onClick(View v) {
                mController.goFilter();
            }
        });
        getAdapter().setHeaderTextColor(mContext.getResources().getColor(R.color.ColorGray1));
        getAdapter().setHeaderTextGravity(Gravity.CENTER_VERTICAL| Gravity.LEFT);

        getAdapter().setHeaderTextSize(12);
        // Initial header text meaning "0 orders in total". Nothing in this class updates it.
        getAdapter().setHeaderText("共0笔订单");

        getRefreshView().getStatusLayout().setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        getRefreshView().getStatusLayout().setEmptyImage(R.drawable.icon_no_data);
        // The whole "sorry, no orders yet" message is coloured grey and sized to 16dp converted to
        // pixels. The "go create" action opens order creation.
        SpannableString spannableString = StringUtils.highLightText("抱歉，暂时没有订单", mContext.getResources().getColor(R.color.ColorGray1),0,"抱歉，暂时没有订单".length(),null);
        spannableString = StringUtils.changePartTextSize(spannableString,0,spannableString.length(), UIUtil.dip2px(16));
        getRefreshView().setEmptyText(spannableString, "去创建", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.goAddOrder();
                }
            }
        });

        getRefreshView().setOnItemClickListener(new RecyclerViewItemClickListener() {
            @Override public void onItemClick(RecyclerView.ViewHolder holder, int position, Object data) {
                // The item data is cast to OrderBean, so the adapter must hold only OrderBean
                // items.
                mController.itemClick((OrderBean) data);
            }
        });
    }

    public void hideSearchBtn(){
        if (mIvSearchBtn != null){
            mIvSearchBtn.setVisibility(View.GONE);
        }
    }

    /**
     * An empty or null message is ignored, and the hint bar keeps whatever it showed before.
     */
    public void setTopTipText(String tipText){
        if (!ATCEmptyUtil.isEmpty(tipText)){
            mTopTip.setMessage(tipText);
        }
    }

    public void setTopTipIsShow(boolean isShow){
        mTopTip.setVisibility(isShow? View.VISIBLE : View.GONE);
    }

    /**
     * Callbacks the list screen needs from its controller, on top of those inherited from
     * WrapListInterface.
     */
    public interface OrderListInterface extends BaseWrapListView.WrapListInterface {

        void itemClick(OrderBean data);

        void goSearch();

        void goAddOrder();

        void onBack();

        void goFilter();

        void onTopTipClick();
    }
}
