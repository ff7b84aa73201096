/*
 * Lists recently ordered cars for the value carried by the jump bean, with pull-to-refresh and
 * load-more. onCreate copies that value into mParams.createdate, builds the view and starts the
 * first request. Refresh and load-more both send the same shared mParams through CarModel, and the
 * list callback, which holds the params and the view, decides the page. A tap on a car opens its
 * detail page by infoid.
 */
package com.melrilio.autotradercloud.customer;

import android.os.Bundle;
import android.view.View;

import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ListResponseCallback;
import com.melrilio.autotradercloud.carmanage.bean.CarCell;
import com.melrilio.autotradercloud.carmanage.model.CarModel;
import com.melrilio.autotradercloud.customer.bean.JumpRecentOrderCarListBean;
import com.melrilio.autotradercloud.customer.bean.RecentOrderCarBean;
import com.melrilio.autotradercloud.customer.bean.params.RecentOrderCarListParams;
import com.melrilio.autotradercloud.customer.view.RecentOrderCarListView;
import com.melrilio.autotradercloud.jump.JumpPageController;

/**
 * 近期成交车源; the bean's cdrid carries the creation date of the list.
 */
public class RecentOrderCarListActivity extends BaseActivity implements RecentOrderCarListView.CarListInterface {

    private RecentOrderCarListView mView;
    /**
     * Shared by every request, so the createdate set once in onCreate stays in all later pages.
     */
    private RecentOrderCarListParams mParams = new RecentOrderCarListParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a wrong or missing bean the page finishes before the view is built, so mView is never
        // created and no request is sent.
        if (!(getIntentData() instanceof JumpRecentOrderCarListBean)) {
            finish();
            return;
        }
        mParams.createdate = ((JumpRecentOrderCarListBean) getIntentData()).getCdrid();
        mView = new RecentOrderCarListView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        onRefresh();
    }

    @Override
    public void onRefresh() {
        requestList();
    }

    @Override
    public void onLoadMore() {
        requestList();
    }

    private void requestList() {
        // The callback sets the page: the next one while the list loads more, else the first.
        CarModel.getRecentCarListList(getRequestTag(), mParams,
                new ListResponseCallback<BaseWrapList<RecentOrderCarBean>>(this, mParams, mView));
    }

    @Override
    public void itemClick(CarCell carCell) {
        // Rapid repeated taps and cells of any other type are ignored.
        if (ClickUtil.isMultiClick() || !(carCell instanceof RecentOrderCarBean)) {
            return;
        }
        // The numeric infoid is turned into a string for the detail page.
        JumpPageController.goCarDetail(this, String.valueOf(((RecentOrderCarBean) carCell).infoid), 1, 0);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void operationClick(View view, CarCell data, int positon) {
        // the cards of this list have no operation buttons
    }
}
