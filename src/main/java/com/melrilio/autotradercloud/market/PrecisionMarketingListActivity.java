/*
 * Lists marketing plans page by page, filtered by brand, series and price. onCreate preloads the
 * dealer's spec ids to build the brand data the brand selector needs, then loads page 1. Each
 * filter change, whether from the price picker or a brand selection delivered as an event, updates
 * the filter fields and calls onRefresh, which resets to page 1. onLoadMore moves to the next
 * page, and a failed request moves back. Managing a plan opens the setup page in edit mode with
 * request code 4657, and a matching OK result reloads the list.
 */
package com.melrilio.autotradercloud.market;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.CarAdPlanListItemBean;
import com.melrilio.autotradercloud.market.bean.JumpPrecisionMarketIngBean;
import com.melrilio.autotradercloud.market.bean.MarketBrandSpecIdsBean;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.market.model.RecommendModel;
import com.melrilio.autotradercloud.market.view.PrecisionMarketingListView;
import com.melrilio.autotradercloud.market.widget.brand.ATCMarketBrandDB;
import com.melrilio.autotradercloud.market.widget.brand.CarBrandSelectActivity;
import com.melrilio.autotradercloud.market.widget.brand.bean.SelectedBrandBean;
import com.melrilio.autotradercloud.widget.actionsheet.MessageActionSheet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrecisionMarketingListActivity extends BaseActivity
        implements PrecisionMarketingListView.PrecisionMarketingListViewListener {

    private PrecisionMarketingListView mView;

    /**
     * The 1-based page shared by refresh and load-more; failed() steps it back, so it always names
     * the last page asked for.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    /**
     * These filters start at 0; each request reads their current values, and onEventSelectBrand
     * sets brandid and seriesid back to 0 when a brand or series is cleared.
     */
    private int brandid;
    private int seriesid;
    private int pricemax;
    private int pricemin;

    /**
     * Built only from a successful, non-empty spec id response; it stays null otherwise, and
     * showMarketBrandSelector fetches before opening while it is null.
     */
    private ATCMarketBrandDB mAtcMarketBrandDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new PrecisionMarketingListView(this, this);
        setContentView(mView);

        // Passing false preloads quietly, with no loading view and no selector opened afterwards.
        getMarketBrandSpecIds(false);
        onRefresh();
    }

    @Override
    public void onBaseRefresh() {
        onRefresh();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onNew() {
        JumpPageController.goCarList(PrecisionMarketingListActivity.this, 2, 1);
    }

    @Override
    public void onManage(CarAdPlanListItemBean bean) {
        if (null == bean) {
            return;
        }
        // Copies the plan's bid, budget, time, ranking, status, ids and target cities, with the
        // edit flag set, so the setup page opens on this existing plan.
        JumpPrecisionMarketIngBean ingBean = new JumpPrecisionMarketIngBean();
        ingBean.setBid(bean.getVmclickprice());
        ingBean.setBudget(bean.getVmbudgetlimit());
        ingBean.setCarId(bean.getInfoid());
        ingBean.setTime(bean.getTimerfilter());
        ingBean.setSort(bean.getSort());
        ingBean.setSort_level(bean.getSort_level());
        ingBean.setStatus(bean.getStatus());
        ingBean.setPlanid(bean.getPlanid());
        ingBean.setCid(bean.getCid());
        ingBean.setEdit(true);
        ingBean.setRecommendCitys(bean.getTargetcids());
        // Request code 4657 is the one onActivityResult checks before reloading.
        JumpPageController.goPrecisionMarketing(PrecisionMarketingListActivity.this, ingBean, 4657);
    }

    @Override
    public void onLoadMore() {
        // The page is increased before the request, and failed() lowers it again, so a failed page
        // is asked for again on the next load-more.
        pageIndex++;
        getListData();
    }

    @Override
    public void onRefresh() {
        // Posted to the refresh view rather than set directly, so the spinner is switched on from
        // the view's message queue, including when called from onCreate.
        mView.getRefreshView().post(new Runnable() {
            @Override
            public void run() {
                mView.getRefreshView().setRefreshing(true);
            }
        });
        // Going back to page 1 means the server echoes pageindex 1 and the list is replaced rather
        // than appended to.
        pageIndex = 1;
        getListData();
    }

    @Override
    public void onSelectedPrice(PrecisionMarketingListView.PriceListItemBean bean) {
        // A null selection changes nothing; otherwise both price bounds are replaced together and
        // the list reloads from page 1.
        if (null != bean) {
            pricemax = bean.getPriceMax();
            pricemin = bean.getPriceMin();
            onRefresh();
        }
    }

    @Override
    public void onSelectedSeries() {
        showMarketBrandSelector(false);
    }

    @Override
    public void onItemClick(CarAdPlanListItemBean bean) {
        if (null != bean) {
            JumpPageController.goCarMarketDetail(PrecisionMarketingListActivity.this, bean.getInfoid() + "", 0);
        }
    }

    @Override
    public void goQuestionExplain() {
        // Repeated quick taps are ignored, so only one action sheet opens.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        MessageActionSheet actionSheet = new MessageActionSheet(PrecisionMarketingListActivity.this);
        actionSheet.setTitle("注解");
        actionSheet.setMessage(getString(R.string.precision_market_hint));
        actionSheet.show();
    }

    private void getListData() {
        RecommendModel.getCarAdPlanList(getRequestTag(), brandid, seriesid, 0, pricemax, pricemin, pageIndex, pageSize,
                new ResponseCallback<BaseWrapList<CarAdPlanListItemBean>>() {
                    @Override
                    public void success(BaseWrapList<CarAdPlanListItemBean> data) {
                        mView.clearStatus();
                        if (null != data) {
                            // Replace or append is chosen by the pageindex the server returns, not
                            // the local counter: page 1 replaces the list and page 3 is appended.
                            if (data.pageindex == 1) {
                                mView.setDataSource(data);
                            } else {
                                mView.addDataSource(data);
                            }
                        }
                    }

                    @Override
                    public void failed(int errCode, ApiException e) {
                        mView.clearStatus();
                        // Only a failed load-more is rolled back, so a refresh that fails leaves
                        // pageIndex at 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                    }
                });
    }

    // Without brand data the ids are loaded first, unless showing the selector anyway is requested
    private void showMarketBrandSelector(boolean isRefresh) {
        // getMarketBrandSpecIds calls back with true after an empty or failed fetch, so the
        // selector then opens without brand data instead of fetching again in a loop.
        if (!isRefresh && mAtcMarketBrandDB == null) {
            getMarketBrandSpecIds(true);
        } else {
            Intent intent = new Intent(this, CarBrandSelectActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShowAll", true);
            bundle.putBoolean("hasHistory", false);
            bundle.putBoolean("hasHotBrand", false);
            bundle.putInt("level", 2);
            if (mAtcMarketBrandDB != null) {
                // The brand data is handed over through a static setter before the selector
                // starts; with no data, none is set.
                CarBrandSelectActivity.setBrandSeriesSpecDb(mAtcMarketBrandDB);
            }
            intent.putExtras(bundle);
            this.startActivity(intent);
        }
    }

    private void getMarketBrandSpecIds(final boolean showSelector) {
        if (showSelector) {
            // The loading view appears only when the user asked for the selector, not during the
            // silent preload.
            mView.showLoading(getString(R.string.filter_dealer_car));
        }
        MarketModel.getDealerSpecids(getRequestTag(), 8, new ResponseCallback<MarketBrandSpecIdsBean>() {
            @Override
            public void success(MarketBrandSpecIdsBean data) {
                mView.dismissLoading();
                // An empty spec id list is treated the same as no data, so no brand data is built.
                if (null != data && ! EmptyUtil.isEmpty(data.getSpecIds())) {
                    mAtcMarketBrandDB = new ATCMarketBrandDB(PrecisionMarketingListActivity.this, data.getSpecIds());
                    if (showSelector) {
                        // Calls back with false; the brand data is set now, so this takes the
                        // branch that opens the selector.
                        showMarketBrandSelector(false);
                    }
                } else {
                    if (showSelector) {
                        ToastUtil.show(getString(R.string.no_filter_dealer_car));
                        showMarketBrandSelector(true);
                    }
                }
            }

            @Override
            public void failed(int errCode, ApiException e) {
                // The failure toast is shown even for the silent preload in onCreate; only the
                // selector path goes on to open the selector.
                ToastUtil.show(getString(R.string.filter_dealer_car_fail), ToastUtil.Type.FAILED);
                mView.dismissLoading();
                if (showSelector) {
                    showMarketBrandSelector(true);
                }
            }
        });
    }

    @Override
    public String getRefreshAction() {
        return "refresh_marketing_management_list_action";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectBrand(SelectedBrandBean bean) {
        // An event with neither a brand nor a series is ignored and leaves the filters as they
        // were.
        if (null == bean || (null == bean.mBrands && null == bean.mSeries)) {
            return;
        }
        String selectedName = null;
        // A series sets both the series filter and the tab text; without one, the series filter is
        // cleared to 0.
        if (null != bean.mSeries) {
            seriesid = bean.mSeries.getSeriesId();
            selectedName = bean.mSeries.getSeriesName();
        } else {
            seriesid = 0;
        }

        if (null != bean.mBrands) {
            brandid = bean.mBrands.getBrandId();
            // The brand name replaces the series name when no series name exists or when the
            // series is the all-series entry.
            if (TextUtils.isEmpty(selectedName) || "全部车系".equals(selectedName)) {
                selectedName = bean.mBrands.getBrandName();
            }
        } else {
            brandid = 0;
        }
        // With no usable name, or the unlimited-brand entry, the tab text goes back to its default
        // label.
        if (TextUtils.isEmpty(selectedName) || "不限品牌".equals(selectedName)) {
            selectedName = "品牌车系";
        }
        mView.setTabText(selectedName, false);
        onRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 4657 counts; a missing status extra defaults to 10 and
        // still reloads, while a status of 0 or below does not.
        if (resultCode == RESULT_OK && requestCode == 4657) {
            if (null != data) {
                int status = data.getIntExtra("status", 10);
                if (status > 0) {
                    onRefresh();
                }
            }
        }
    }
}
