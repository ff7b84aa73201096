/*
 * Shows a paged list of all car sources. onCreate copies any brand, series, spec, cid and pid
 * filters from the launching jump bean into mParams, then loads page 1. Refresh sets pageIndex to
 * 1 and load-more increments it, and both go through requestListData. That callback replaces or
 * appends the list depending on the page, and rolls the index back when a later page fails.
 * Tapping a car opens its dealer web page.
 */
package com.melrilio.autotradercloud.carmanage;

import android.os.Bundle;
import android.view.View;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.carmanage.bean.Car2scInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.CarCell;
import com.melrilio.autotradercloud.carmanage.bean.JumpQueryCarListBean;
import com.melrilio.autotradercloud.carmanage.model.CarModel;
import com.melrilio.autotradercloud.carmanage.model.params.AllCarListParams;
import com.melrilio.autotradercloud.carmanage.view.AllCarListView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.util.HostHelp;

/**
 * 车源管理-全部车源
 */
public class AllCarListActivity extends BaseActivity implements AllCarListView.AllCarListInterface {

    private AllCarListView mView;
    /**
     * Request state shared by every load: the filters set once in onCreate, plus the pageIndex
     * changed by refresh, load-more and the failure rollback.
     */
    private AllCarListParams mParams = new AllCarListParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new AllCarListView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        BaseJumpBean jumpBaseBean = getIntentData();
        // Any other jump bean, or none, leaves the filters at their defaults.
        if (jumpBaseBean instanceof JumpQueryCarListBean) {
            JumpQueryCarListBean queryCarListBean = (JumpQueryCarListBean) jumpBaseBean;
            mParams.brandId = queryCarListBean.getBrandId();
            mParams.seriesId = queryCarListBean.getSeriesId();
            mParams.specId = queryCarListBean.getSpecId();
            mParams.cid = queryCarListBean.getCid();
            mParams.pid = queryCarListBean.getPid();
        }
        onRefresh();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void itemClick(CarCell carCell) {
        // Repeated quick taps are dropped so the page is not opened twice.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        if (carCell instanceof Car2scInfoBean) {
            Car2scInfoBean carInfoBean = (Car2scInfoBean) carCell;
            // The address is HostHelp.HOST_M_CHE168 + "/app/dealer/" + dealerid + "/" + carid +
            // ".html". For example, dealer 12 and car 345 give ".../app/dealer/12/345.html".
            JumpPageController.goOrdinaryWebActivity(this, HostHelp.HOST_M_CHE168 + "/app/dealer/" + carInfoBean.dealerid + "/" + carInfoBean.carid + ".html", "");
        }
    }

    @Override
    public void operationClick(View view, CarCell carCell, int position) {

    }

    @Override
    public void onLoadMore() {
        // The index is raised before the request so the callback sees the page it asked for;
        // failed() lowers it again.
        mParams.pageIndex++;
        requestListData();
    }

    @Override
    public void onRefresh() {
        mParams.pageIndex = 1;
        requestListData();
    }

    private void requestListData() {
        CarModel.getAllCallList(getRequestTag(), mParams, new ResponseCallback<BaseWrapList<Car2scInfoBean>>() {
            @Override
            public void success(BaseWrapList<Car2scInfoBean> data) {
                mView.clearStatus();
                // A null body leaves the current list untouched.
                if (data == null) {
                    mView.setHashMore(false);
                    return;
                }
                mView.setHashMore(false);
                // Page 1 replaces the data source and later pages append to it; both set has-more
                // again from the page's index and count.
                if (mParams.pageIndex == 1) {
                    mView.setDataSource(data);
                } else {
                    mView.addDataSource(data);
                }
            }

            @Override
            public void failed(int errorCode, ApiException error) {
                mView.clearStatus();
                ToastUtil.show(error.toString());
                // Only load-more failures undo the page step, and a failed page-1 refresh keeps
                // index 1. For example, if page 3 fails the index returns to 2, so the next
                // load-more asks for page 3 again.
                if (mParams.pageIndex > 1) {
                    mView.onLoadMoreFail();
                    mParams.pageIndex--;
                }
            }
        });
    }
}
