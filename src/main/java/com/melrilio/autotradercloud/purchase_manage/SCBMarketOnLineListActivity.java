/*
 * Drives a SCBMarketOnlineListView as its listener. The view reports refresh, load-more, menu,
 * filter and back events here, and every event that changes the list ends in the same request
 * through PurchaseModel. One mParams object holds the category and spec taken from the jump. It is
 * sent with every request, handed to the filter form, and given with the view to the
 * ListResponseCallback that receives each answer.
 */
package com.melrilio.autotradercloud.purchase_manage;

import android.os.Bundle;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ListResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.purchase_manage.bean.MarketOnlineBean;
import com.melrilio.autotradercloud.purchase_manage.model.PurchaseModel;
import com.melrilio.autotradercloud.purchase_manage.model.params.SCBMarketOnlineListParams;
import com.melrilio.autotradercloud.purchase_manage.view.SCBMarketOnlineListView;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

/**
 * 市场在售车源列表. The jump carries the list category (param 0; 1 lists the sold cars) and the spec
 * (param 1). The more tab opens the filter form, whose confirm refreshes the list through the
 * params' refresh action.
 */
public class SCBMarketOnLineListActivity extends BaseActivity implements SCBMarketOnlineListView.MarketOnlineListInterface {

    private static final String REFRESH_LIST_ACTION = "refresh_market_online_list_action";
    private static final int FILTER_REQUEST_CODE = 1001;

    private SCBMarketOnlineListView mView;
    private final SCBMarketOnlineListParams mParams = new SCBMarketOnlineListParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseJumpBean jumpBean = getIntentData();
        if (jumpBean != null) {
            // A parameter is only taken when it is an Integer. A missing value or one of another
            // type leaves the default in mParams.
            if (jumpBean.getParam(0) instanceof Integer) {
                mParams.setCategoryid((Integer) jumpBean.getParam(0));
            }
            if (jumpBean.getParam(1) instanceof Integer) {
                mParams.setSpecid((Integer) jumpBean.getParam(1));
            }
        }
        mView = new SCBMarketOnlineListView(this, this);
        setContentView(mView.getRootView());
        // Refreshing is enabled, and the first request sent, only after the view is set as the
        // content.
        mView.setRefreshingEnable();
        onRefresh();
    }

    @Override
    public String getRefreshAction() {
        return REFRESH_LIST_ACTION;
    }

    @Override
    public void onBaseRefresh() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Refresh and load-more send the same request, with mParams as it stands.
        requestList();
    }

    @Override
    public void onLoadMore() {
        requestList();
    }

    private void requestList() {
        PurchaseModel.getMarketOnlineList(getRequestTag(), mParams,
                new ListResponseCallback<BaseWrapList<MarketOnlineBean>>(mParams, mView));
    }

    @Override
    public void onPopMenuClick(int filterType, String value) {
        onRefresh();
    }

    @Override
    public MultiSection getTopFilterData(int type) {
        return null;
    }

    @Override
    public void onTabClick(int type) {
    }

    @Override
    public void goFilterPage() {
        JumpPageController.goFilterForm(this, mParams, FILTER_REQUEST_CODE);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public int getListType() {
        // The view gets the category from the jump as its list type. For example, a jump with
        // param 0 = 1 gives the sold-car list.
        return mParams.getCategoryid();
    }
}
