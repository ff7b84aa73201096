/*
 * Runs the clue procurement settings screen: on creation it loads the base price for the dealer's
 * own city and shows it as the dealer-city line and the billing note. Choosing cities opens a
 * selector. Its result comes back through onActivityResult as a "citys" list, which is joined into
 * comma-separated ids and passed to getClueBasePriceList. That call replaces basePriceBeans and
 * refreshes the checked-city list. basePriceBeans is the shared state that decides whether leaving
 * the page asks for confirmation.
 */
package com.melrilio.autotradercloud.clue_platform;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.clue_platform.analytics.CluePlatformAnalytics;
import com.melrilio.autotradercloud.clue_platform.bean.C1BasePriceBean;
import com.melrilio.autotradercloud.clue_platform.bean.C1SetCityBean;
import com.melrilio.autotradercloud.clue_platform.model.C1Model;
import com.melrilio.autotradercloud.clue_platform.view.ClueProcurementSettingView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.RecommendCityBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： C1线索采购设置页面
 */
public class C1ClueProcurementSettingActivity extends BaseActivity implements ClueProcurementSettingView.ClueProcurementSettingViewListener {

    /**
     * View built in onCreate; every request callback shows and dismisses its loading indicator.
     */
    private ClueProcurementSettingView mView;
    /**
     * Stays null until getC1DealerCityList succeeds, and then holds only entries with status 100;
     * it is passed as is to the city selector.
     */
    private List<C1SetCityBean> dealerBidPriceBeans;
    /**
     * Filled by the initial dealer-city request and by each city selection, and cleared by an
     * empty selection; a non-empty value makes back ask for confirmation.
     */
    private List<C1BasePriceBean> basePriceBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new ClueProcurementSettingView(this, this);
        setContentView(mView);
        getClueBasePriceByDealerCity();
    }

    @Override
    public void onBack() {
        // Because the initial load also fills this list, back shows the give-up dialog as soon as
        // the dealer's city price has loaded with any entries.
        if (basePriceBeans == null || basePriceBeans.isEmpty()) {
            finish();
            return;
        }
        showGiveUpEditDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors onBack for the hardware key; returning true consumes the event, so the activity
        // only finishes when the dialog's confirm is pressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (basePriceBeans == null || basePriceBeans.isEmpty()) {
                return super.onKeyDown(keyCode, event);
            } else {
                showGiveUpEditDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSortExplain() {
        // ClickUtil.isMultiClick drops rapid repeat taps, so only one web page opens.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        //分配规则说明页面
        JumpPageController.goOrdinaryWebActivity(this, C1Model.C1_CLUE_SORT_EXPLAIN, null);
    }

    @Override
    public void onSelectCity() {
        //一键选择城市
        JumpPageController.goC1ClueCitySelectActivity(this, dealerBidPriceBeans, basePriceBeans);
    }

    @Override
    public void onShowProtocol() {
        //线索采购说明
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goOrdinaryWebActivity(this, C1Model.C1_CLUE_AGREEMENT, null);
    }

    @Override
    public void onConfirm() {
        //点击确认
        CluePlatformAnalytics.commonClickEvent(this, getPageName(),
                CluePlatformAnalytics.C_APP_CZY_XSKFPT_XSCGSZY_CERTAIN);
        // Only logs the click and shows a one-button notice with no callback; no settings are
        // sent.
        DialogUtils.showConfirm(this, "该功能已暂停使用", "知道了", null);
    }

    /**
     * 根据已选城市请求线索价格
     *
     * @param cityIds
     */
    public void getClueBasePriceList(String cityIds) {
        // An empty id string, for example from a selector result with no cities, clears the price
        // list and the checked-city view without any request.
        if (TextUtils.isEmpty(cityIds)) {
            basePriceBeans = null;
            mView.setCheckedCityList(basePriceBeans);
            return;
        }
        mView.showLoading();
        C1Model.getClueBasePriceList(getRequestTag(), cityIds, new ResponseCallback<BaseWrapList<C1BasePriceBean>>() {
            @Override
            public void success(BaseWrapList<C1BasePriceBean> bean) {
                // On failure only the loading indicator is dismissed, so basePriceBeans keeps its
                // previous value.
                basePriceBeans = bean.data;
                mView.setCheckedCityList(basePriceBeans);
                mView.dismissLoading();
            }

            @Override
            public void failed(int errCode, ApiException errMsg) {
                mView.dismissLoading();
            }
        });
    }

    //底部添加一个内容为：设置成功后，产生线索将按每条x金豆计费
    public void getClueBasePriceByDealerCity() {
        // Requests prices for the single city id of the dealer, so the response is expected to
        // contain that city.
        String cityId = String.valueOf(UserModel.getDealerInfo().cid);
        mView.showLoading();
        C1Model.getClueBasePriceList(getRequestTag(), cityId, new ResponseCallback<BaseWrapList<C1BasePriceBean>>() {
            @Override
            public void success(BaseWrapList<C1BasePriceBean> bean) {
                basePriceBeans = bean.data;
                C1BasePriceBean setPriceInfo = null;
                // Scans every returned entry; if several share the dealer's cid, the last one
                // wins.
                for (C1BasePriceBean basePriceBean : bean.data) {
                    if (basePriceBean.getCid() == UserModel.getDealerInfo().cid) {
                        setPriceInfo = basePriceBean;
                    }
                }
                // With no matching entry, both texts keep whatever they showed before.
                if (setPriceInfo != null) {
                    mView.setDealerCityText(setPriceInfo.getCname() + " " + NumberUtils.formatPrice(setPriceInfo.getBaseprice()) + "金豆/条");
                    mView.setNoteExpendText(String.format("设置成功后，产生线索将按每条%s金豆计费",
                            NumberUtils.formatPrice2(setPriceInfo.getBaseprice())));
                }
                mView.dismissLoading();
            }

            @Override
            public void failed(int errCode, ApiException errMsg) {
                mView.dismissLoading();
            }
        });
    }

    private void getC1DealerCityList() {
        mView.showLoading();
        C1Model.getC1DealerCityList(getRequestTag(), 0, 0, new ResponseCallback<BaseWrapList<C1SetCityBean>>() {

            @Override
            public void success(BaseWrapList<C1SetCityBean> bean) {
                mView.dismissLoading();
                // Rebuilt from scratch on each success, so earlier results are discarded.
                dealerBidPriceBeans = new ArrayList<>();
                for (C1SetCityBean setCityBean : bean.data) {
                    if (setCityBean.status == 100) {
                        dealerBidPriceBeans.add(setCityBean);
                    }
                }
            }

            @Override
            public void failed(int errCode, ApiException errMsg) {
                mView.dismissLoading();
                // Failure offers a retry: confirm calls this method again and cancel finishes the
                // activity.
                showLoadFailedDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Results are only processed for RESULT_OK and a non-null "citys" list.
            ArrayList<RecommendCityBean> mRecommendCity = data.getParcelableArrayListExtra("citys");
            if (mRecommendCity != null) {
                String cityIds = "";
                for (int i = 0; i < mRecommendCity.size(); i++) {
                    // A separator is added after every id except the last, so cids 110, 120 and
                    // 330 give "110,120,330".
                    cityIds += String.valueOf(mRecommendCity.get(i).getCid());
                    if (i < mRecommendCity.size() - 1) {
                        cityIds += ",";
                    }
                }
                getClueBasePriceList(cityIds);
            }
        }
    }

    /**
     * 显示放弃编辑 dialog
     */
    private void showGiveUpEditDialog() {
        // Confirm finishes the page and drops the edits; cancel does nothing, so the user stays on
        // the page.
        DialogUtils.showConfirm(this, "请确认放弃此次填写的内容！", "确认", "取消", new IConfirmCallback() {
            @Override
            public void sure() {
                finish();
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * 请求线索城市出价列表 失败弹框
     */
    private void showLoadFailedDialog() {
        DialogUtils.showConfirm(this, "网络加载失败，去刷新", "确认", "取消", new IConfirmCallback() {
            @Override
            public void sure() {
                getC1DealerCityList();
            }

            @Override
            public void cancel() {
                finish();
            }
        });
    }
}
