/*
 * Two-column car listing screen with a back button, a shop header and swipe refresh, driven by a
 * StockMarketInterface controller. The host calls initView(CarType), which wires the listeners,
 * builds the top bar for the car type and sets up the grid. setDataList then creates the adapter
 * on first use and fills it. The same controller is handed to the adapter, so it can receive item
 * events as well. clearStatus and showRefresh hide and show the swipe spinner.
 */
package com.melrilio.autotradercloud.bench.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout;
import com.melrilio.ahuikit.pull2refresh.GridSpacingItemDecoration;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.bench.MyGridLayoutManager;
import com.melrilio.autotradercloud.bench.adapter.StockMarketAdapter;
import com.melrilio.autotradercloud.bench.bean.CarType;
import com.melrilio.autotradercloud.bench.bean.IStockMarketBean;
import com.melrilio.autotradercloud.widget.ATCSearchBar;

import java.util.List;

public class StockMarketView extends BaseView {

    /**
     * Number of grid columns; both the span lookup and the item spacing use it.
     */
    public static final int SPAN_COUNT = 2;

    private final StockMarketInterface mController;

    private StockMarketAdapter mAdapter;

    @FindView(R.id.atb_stock_market)
    private TopBar mTopBar;

    @FindView(R.id.tv_shop_icon)
    private TextView mShopIconTv;

    @FindView(R.id.tv_shop_name)
    private TextView mShopNameTv;

    @FindView(R.id.refresh_layout)
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Despite its name, this field holds the list itself. Its own pull refresh is turned off, so
     * the outer swipe layout handles refresh.
     */
    @FindView(R.id.recyclerView)
    private AHRefreshLayout mRefreshLayout;

    public StockMarketView(Context context, StockMarketInterface stockMarketInterface) {
        super(context, R.layout.activity_stock_market);
        mController = stockMarketInterface;
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mController != null){
                    mController.back();
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(mController != null){
                    mController.onRefresh();
                }
            }
        });

        mShopIconTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mController != null){
                    mController.goWShop();
                }
            }
        });

    }

    public interface StockMarketInterface {
        void back();

        void onRefresh();

        void onItemClick(IStockMarketBean configInfoBean);

        void goWShop();

        void goSearch();

        void createCar();
    }

    /**
     * The MARKET type gets a plain title. Every other type gets a search bar whose input cannot
     * take focus, so tapping it opens the search page through the controller instead of raising
     * the keyboard.
     */
    private void initTopBar(final CarType carType) {
        switch (carType) {
            case MARKET:
                mTopBar.setTitle(mContext.getString(R.string.market_car_title));
                break;
            default:
                ATCSearchBar searchBar = new ATCSearchBar(mContext);
                searchBar.setBackgroundColor(mContext.getResources().getColor(R.color.aColorGray6));
                searchBar.setShowRightButton(false);
                searchBar.setHintText(mContext.getString(R.string.stock_market_search_hint));
                searchBar.setContentPadding(0, 0, UIUtil.dip2px(15f), 0);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                        .MATCH_PARENT, UIUtil.dip2px(mContext, 45f));
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                searchBar.setLayoutParams(layoutParams);
                searchBar.getInputEditText().setFocusable(false);
                searchBar.getInputEditText().setClickable(true);
                searchBar.getInputEditText().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mController != null) {
                            mController.goSearch();
                        }
                    }
                });
                mTopBar.setBetweenLeftRightView(searchBar);
                break;
        }
    }

    /**
     * Runs the shared listener setup, then the top bar for carType, then the grid.
     */
    public void initView(CarType carType) {
        initView();
        initTopBar(carType);
        initRecyclerView();
    }

    public void initRecyclerView() {
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(mContext, SPAN_COUNT);
        // With two columns, an item of view type 2 takes span 2 and any other item takes 1, so
        // ordinary items sit two per row. The lookup reads mAdapter, which setDataList creates.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 2 spans the whole row
                return mAdapter.getItemViewType(position) == 2 ? SPAN_COUNT : 1;
            }
        });
        mRefreshLayout.setLayoutManager(gridLayoutManager);
        // Half a dp of spacing between cells across the two columns.
        mRefreshLayout.addItemDecoration(new GridSpacingItemDecoration(SPAN_COUNT, UIUtil.dip2px(mContext, 0.5f), false));
        mRefreshLayout.setEnabled(false);
    }

    /**
     * A null or empty list returns early and leaves what is shown. Otherwise the adapter is
     * created once, reattached and given the new items, and the range from 0 to the list size is
     * marked changed; for 6 items that is positions 0 through 5.
     */
    public void setDataList(List<BaseDelegateBean<? extends IStockMarketBean>> dataList) {
        if (ATCEmptyUtil.isEmpty(dataList)) {
            return;
        }
        if (mAdapter == null) {
            mAdapter = new StockMarketAdapter(mContext, mController);
        }
        mRefreshLayout.setAdapter(mAdapter);
        mAdapter.setItems(dataList);
        mAdapter.notifyItemRangeChanged(0, dataList.size());
    }

    public void setShopName(String shopName) {
        if (mShopNameTv != null) {
            mShopNameTv.setText(shopName);
        }
    }

    /**
     * Ends both loading indicators: the base view's loading state and the swipe spinner.
     */
    public void clearStatus() {
        dismissLoading();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Shows the swipe spinner from code; the null check skips it if the layout is absent.
     */
    public void showRefresh() {
        if(mSwipeRefreshLayout != null){
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }
}
