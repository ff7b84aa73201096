/*
 * Drives the purchase hall screen by supplying the data and navigation behind PurchaseHallView and
 * answering its PurchaseHallInterface callbacks. On creation it fills the list with seven fixed
 * header rows plus one row of type 32. It then requests recommended cars through PurchaseModel
 * using the shared mParams. A first-page response or error replaces every row after the header;
 * later pages are appended. The other callbacks log click events through BaseAnalytics, open pages
 * through JumpPageController, or pass the view's own data requests to PurchaseModel with this
 * activity's request tag.
 */
package com.melrilio.autotradercloud.purchase_manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.approval.carselect.bean.SeriesBean;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ListResponseCallback;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.purchase_manage.bean.GetTTPRecommendListParams;
import com.melrilio.autotradercloud.purchase_manage.bean.PHRecommendCarBean;
import com.melrilio.autotradercloud.purchase_manage.bean.SCBCarInfoBean;
import com.melrilio.autotradercloud.purchase_manage.model.PurchaseModel;
import com.melrilio.autotradercloud.purchase_manage.view.PurchaseHallView;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.SystemStatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * 购车大厅主页面
 */

public class PurchaseHallActivity extends BaseActivity implements PurchaseHallView.PurchaseHallInterface {

    private PurchaseHallView mView;
    private final int REQUEST_CODE = 101;
    /**
     * Shared request state. It is passed to PurchaseModel and to the list callback, and the view
     * reads it through getRequestParams. Its pageindex decides whether a response or error is
     * handled as a first page.
     */
    private GetTTPRecommendListParams mParams;
    /**
     * Its size marks where list content begins; removeStatusOrOldData cuts the list from that
     * index.
     */
    private List<BaseDelegateBean> mHeaderData;

    /**
     * Both fields are created here so they exist before onCreate builds the header.
     */
    public PurchaseHallActivity() {
        mParams = new GetTTPRecommendListParams();
        mHeaderData = new ArrayList<>();
    }

    @Override
    public boolean isDisableStatusColors() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemStatusBarUtil.setStatusBar(this,false,false);
        SystemStatusBarUtil.setStatusTextColor(false,this);
        super.onCreate(savedInstanceState);
        // The view must exist before initHeaderData, which hands rows to it.
        mView = new PurchaseHallView(this, this);
        setContentView(mView.getRootView());
        initHeaderData();
        //加载数据
        onRefresh(false);
    }

    /**
     * 组装header数据
     */
    private void initHeaderData() {
        // Needs dealer info in UserModel. The cid is carried in every later list request.
        mParams.cid = UserModel.getDealerInfo().cid;
        mHeaderData.add(new BaseDelegateBean(0));
        mHeaderData.add(new BaseDelegateBean(256));
        mHeaderData.add(new BaseDelegateBean(1));
        mHeaderData.add(new BaseDelegateBean(2));
        mHeaderData.add(new BaseDelegateBean(4));
        mHeaderData.add(new BaseDelegateBean(512));
        mHeaderData.add(new BaseDelegateBean(8));

        //添加header数据
        BaseWrapList baseWrapList = new BaseWrapList();
        // The first data source holds the seven header rows plus a row of type 32.
        // filterRecommendCar puts the same row back when it restarts the list.
        baseWrapList.totalcount = 1;
        List<BaseDelegateBean> data = new ArrayList<>();
        data.addAll(mHeaderData);
        data.add(new BaseDelegateBean(32, null));
        baseWrapList.data = data;
        mView.setDataSource(baseWrapList);
    }

    private void requestData() {
        PurchaseModel.getTTPRecommendCarList(getRequestTag(), mParams, new ListResponseCallback<BaseWrapList<PHRecommendCarBean>>(this, mParams, mView) {
            @Override
            public boolean beforeAddSetDataHandle(BaseWrapList<PHRecommendCarBean> data) {
                BaseWrapList result = new BaseWrapList();
                result.pagecount = data.pagecount;
                result.pageindex = data.pageindex;
                // Header rows are counted in the total. For example, 20 server items with 7 header
                // rows gives 27.
                result.totalcount = data.totalcount + PurchaseHallActivity.this.mHeaderData.size();
                //组装list数据
                List<BaseDelegateBean> list = new ArrayList<>();
                // On page 1, the rows after the header are removed first, so a refresh or a new
                // filter replaces earlier results instead of adding to them.
                if (PurchaseHallActivity.this.mParams.pageindex == 1) {
                    //清除header之后的状态项和旧数据
                    removeStatusOrOldData();
                    if (ATCEmptyUtil.isEmpty(data.data)) {
                        //设置空数据提示
                        list.add(new BaseDelegateBean(128, null));
                    }
                }

                if (!ATCEmptyUtil.isEmpty(data.data)) {
                    for (PHRecommendCarBean bean : data.data) {
                        list.add(new BaseDelegateBean(16, bean));
                    }
                }

                result.data = list;
                PurchaseHallActivity.this.mView.clearStatus();
                PurchaseHallActivity.this.mView.addDataSource(result);
                // The rows have already been added through mView.addDataSource above.
                return false;
            }

            //加载失败
            @Override
            public void onError(int requestCode, ApiException e) {
                // A failure on a later page leaves the shown rows unchanged. Only a page-1 failure
                // replaces them with a single row of type 64.
                if (PurchaseHallActivity.this.mParams.pageindex == 1) {
                    removeStatusOrOldData();
                    BaseWrapList baseWrapList = new BaseWrapList();
                    baseWrapList.totalcount = 1;
                    List<BaseDelegateBean> data = new ArrayList<>();
                    data.add(new BaseDelegateBean(64, null));
                    baseWrapList.data = data;
                    PurchaseHallActivity.this.mView.addDataSource(baseWrapList);
                }
            }
        });
    }

    private void removeStatusOrOldData() {
        if (mView != null) {
            // Removes every row from index mHeaderData.size() (7 after initHeaderData) onward,
            // leaving the header rows.
            mView.removeItemFromPosition(mHeaderData.size());
        }
    }

    //上拉加载
    @Override
    public void onLoadMore() {
        requestData();
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        onRefresh(true);
    }

    /**
     * 加载数据
     *
     * @param showRefresh
     */
    @Override
    public void onRefresh(boolean showRefresh) {
        // requestData sends mParams as it stands; this method does not reset pageindex itself.
        if (showRefresh) {
            //下拉刷新
            mView.onRefresh();
        }
        requestData();
        //2秒后清除状态
        mView.getRootView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mView.clearStatus();
            }
        }, 2000);
    }

    @Override
    public GetTTPRecommendListParams getRequestParams() {
        return mParams;
    }

    @Override
    public int getHeaderDataSize() {
        return mHeaderData.size();
    }

    /***********************************************************************************
     * 子页面点击事件处理
     ***********************************************************************************/
    //推荐车源列表点击事件
    @Override
    public void onItemClick(int position, PHRecommendCarBean bean) {
        Map<String, String> map = new HashMap<>();
        // Analytics positions are 1-based, so list position 0 is logged as "1".
        map.put("position", String.valueOf(position + 1));
        BaseAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_carcollection_recommendlist", map);
        //跳转到车详情页
        if (bean.getFromsource() == 1) {//跳转检测报告详情
            JumpPageController.goTestReportDetail(this, String.valueOf(bean.getInfoid()));
        } else {
            JumpPageController.goPHCarDetail(this, String.valueOf(bean.getInfoid()));
        }
    }

    //购车顾问点击事件
    @Override
    public void goPurchaseCarAssistant() {
        BaseAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_carcollection_learnmore");
        JumpPageController.goBuyCarInputInfo(this, null);
    }

    //标题栏购车介绍点击事件
    @Override
    public void goPurchaseCarIntroducePage() {
        JumpPageController.goOrdinaryWebActivity(this, PHConstants.PH_INTRODUCE_URL, "");
    }

    //点击搜索框，进入搜索页面
    @Override
    public void goSearchCar(SeriesBean seriesBean) {
        JumpPageController.goPHSearchActivity(this, seriesBean);
    }

    //请求热门车系数据
    @Override
    public void getHotSeriesList(PurchaseModel.IHotSeriesCallback callback) {
        PurchaseModel.getHotSeries(getRequestTag(), callback);
    }

    //请求店铺车源列表
    @Override
    public void getHomeDealerCarList(ResponseCallback<BaseWrapList<SCBCarInfoBean>> responseCallback) {
        PurchaseModel.getHomeDealerCarList(getRequestTag(), responseCallback);
    }

    //跳转车详情页
    @Override
    public void goCarDetail(@Nullable SCBCarInfoBean carInfoBean) {
        // A null bean opens nothing.
        if (carInfoBean != null) {
            JumpPageController.goPHCarDetail(this, String.valueOf(carInfoBean.getInfoid()));
        }
    }

    //跳转到店铺展厅
    @Override
    public void goDealerCarList() {
        JumpPageController.goSCBDealerCarList(this);
    }

    //跳转购车线索列表页
    @Override
    public void goPurchaseCarClue() {
        JumpPageController.goOptimumClueList(this,0);
    }

    //扫码
    @Override
    public void goSys() {
        BaseAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_carcollection_scan");
        // Same target as goPurchaseCarAssistant, but with an extra true argument and a different
        // click event.
        JumpPageController.goBuyCarInputInfo(this,null,true);
    }

    //跳转到合作订单管理页面
    @Override
    public void goOrderManage() {
        JumpPageController.goBiddingCarActivity(this, 0, null, 0, null, 0, 1);
    }

    @Override
    public void goBack() {
        onBackPressedSupport();
    }

    //筛选推荐车源
    @Override
    public void filterRecommendCar(int rectype) {
        //筛选前先清除旧数据
        removeStatusOrOldData();
        // The cleared area gets the same type-32 row used at start-up. It stays until the first
        // page for the new filter replaces it.
        BaseWrapList baseWrapList = new BaseWrapList();
        baseWrapList.totalcount = 1;
        List<BaseDelegateBean> data = new ArrayList<>();
        data.add(new BaseDelegateBean(32, null));
        baseWrapList.data = data;
        mView.addDataSource(baseWrapList);

        // A rectype of 0 logs the first event name; any other value logs the second.
        BaseAnalytics.commonClickEvent(this, getPageName(), rectype == 0 ?
                "c_app_czy_carcollection_local_intentioncar" : "c_app_czy_carcollection_shop_recomcar");
        mParams.rectype = rectype;
        //重新请求第一页
        mParams.pageindex = 1;
        // Because pageindex is now 1, both the response path and the error path treat this as a
        // first page and replace the rows.
        requestData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code together with RESULT_OK refreshes. The 512 passed here is the
        // same code used for one of the header rows.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            mView.onRefresh(512);
        }
    }
}
