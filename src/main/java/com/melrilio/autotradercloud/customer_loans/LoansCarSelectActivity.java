/*
 * Lets the user pick the car for a loan application from one of two paged lists, chosen at start
 * by the jump bean's type: stock cars or market cars. One counter, mPageIndex, drives both lists,
 * and the shared ListCallback fills the view from it. A picked row's JSON goes to the listener
 * taken from the jump bean, and the screen then closes.
 */
package com.melrilio.autotradercloud.customer_loans;

import android.os.Bundle;

import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.model.CarModel;
import com.melrilio.autotradercloud.customer_loans.bean.JumpLoanCarSelectBean;
import com.melrilio.autotradercloud.customer_loans.constant.CarSelectType;
import com.melrilio.autotradercloud.customer_loans.view.LoansCarSelectView;
import com.melrilio.autotradercloud.market.bean.MarketBean;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.market.model.params.MarketListParams;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Picks the car of a loan application, from the dealer's stock or from the market; the picked car
 * goes back to the listener carried by the jump bean.
 */
public class LoansCarSelectActivity extends BaseActivity implements LoansCarSelectView.LoansCarSelectInterface {

    private LoansCarSelectView mView;
    @CarSelectType
    private int mType = CarSelectType.Stock;
    private CarSelectedResultListener mListener;
    /**
     * The page that is currently loaded, or being loaded, for whichever list mType picked.
     */
    private int mPageIndex = 1;
    private MarketListParams mMarketParams = new MarketListParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type and listener have to be read before the view is built, because the view asks
        // getCarListType for the list type.
        if (getIntentData() instanceof JumpLoanCarSelectBean) {
            JumpLoanCarSelectBean bean = getIntentData();
            mType = bean.getType();
            mListener = bean.getCarSelectedResultListener();
        }
        mView = new LoansCarSelectView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        onRefresh();
    }

    @Override
    public int getCarListType() {
        return mType;
    }

    @Override
    public void onRefresh() {
        mPageIndex = 1;
        requestList();
    }

    @Override
    public void onLoadMore() {
        mPageIndex++;
        requestList();
    }

    private void requestList() {
        if (mType == CarSelectType.Stock) {
            Map<String, String> params = new HashMap<>();
            // Stock requests are sent as a string map with a fixed page size of 20.
            params.put("pageindex", String.valueOf(mPageIndex));
            params.put("pagesize", "20");
            CarModel.getCarList(getRequestTag(), params, new ListCallback<CarInfoBean>());
        } else {
            // Market requests reuse one params object, and only its page index changes here.
            mMarketParams.pageIndex = mPageIndex;
            MarketModel.getMarketList(getRequestTag(), mMarketParams, new ListCallback<MarketBean>());
        }
    }

    @Override
    public void itemClick(JSONObject data) {
        if (mListener != null) {
            // Without a listener the pick is dropped, but the screen still closes.
            mListener.onSelected(data);
        }
        finish();
    }

    @Override
    public void onBack() {
        finish();
    }

    /**
     * Inner class, so each reply reads and changes the activity's mPageIndex and mView.
     */
    private class ListCallback<T> implements ResponseCallback<BaseWrapList<T>> {
        @Override
        public void success(BaseWrapList<T> data) {
            mView.clearStatus();
            if (data == null) {
                mView.setHashMore(false);
                return;
            }
            // Page 1 replaces the rows and any later page is appended, which depends on mPageIndex
            // still being the requested page.
            if (mPageIndex == 1) {
                mView.setDataSource(data);
            } else {
                mView.addDataSource(data);
            }
        }

        @Override
        public void failed(int errorCode, ApiException e) {
            mView.clearStatus();
            ToastUtil.show(e.toString());
            // For example, a failed page 2 sets the counter back to 1, so the next load-more asks
            // for page 2 again.
            if (mPageIndex > 1) {
                mView.onLoadMoreFail();
                mPageIndex--;
            }
        }
    }

    /**
     * Gets the picked car as JSON (infoid, carname, price).
     */
    public interface CarSelectedResultListener {
        void onSelected(JSONObject carInfo);
    }
}
