/*
 * Marks a car as sold. It reads the car from the jump bean, collects the sale price, buyer name,
 * mobile and target sites, and posts the sale after the user confirms. On success it either closes
 * with result code 1007 or opens the sync screen with request code 2001. The sync screen opens
 * only when the chosen sites are more than a single used-car site. A 1007 or RESULT_OK returned
 * from there closes this screen with 1007 as well. mSiteList is shared state: the site dialog sets
 * it, and the success callback of the sale request reads it.
 */
package com.melrilio.autotradercloud.market;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.CarSynState;
import com.melrilio.autotradercloud.market.bean.JSMarketCarDetailBean;
import com.melrilio.autotradercloud.market.bean.JumpSellCarBean;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.market.model.params.SellCarParams;
import com.melrilio.autotradercloud.market.view.SellCarView;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.melrilio.autotradercloud.widget.dialog.syncwebsite.SyncWebsiteDialog;
import com.melrilio.autotradercloud.widget.dialog.syncwebsite.bean.SyncWebsiteBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 【营销】标记已售
 */
public class SellCarActivity extends BaseActivity implements SellCarView.SellCarInterface {

    private SellCarView mView;
    /**
     * Listing id from the market bean's basicinfo.infoid. It stays null when the intent carries no
     * JumpSellCarBean, and is then passed on as it is.
     */
    private String mInfoId;
    private JSMarketCarDetailBean mMarketBean;
    private List<SyncWebsiteBean> mSiteList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new SellCarView(this, this);
        mView.initView();
        setContentView(mView.getRootView());

        BaseJumpBean baseJumpBean = getIntentData();
        if (baseJumpBean instanceof JumpSellCarBean) {
            JumpSellCarBean jumpSellCarBean = (JumpSellCarBean) baseJumpBean;
            mMarketBean = jumpSellCarBean.getMarketBean();
            mView.initData(mMarketBean);
        }
        // Checked apart from the instanceof branch because getMarketBean may itself return null.
        if (mMarketBean != null) {
            mInfoId = String.valueOf(mMarketBean.basicinfo.infoid);
        }
    }


    @Override
    public void back() {
        // Back asks before leaving. Only the sure button finishes; cancel leaves the form as it
        // was filled.
        DialogUtils.showConfirm(SellCarActivity.this, getString(R.string.give_up_sell), new IConfirmCallback() {
            @Override
            public void sure() {
                finish();
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void showSellWebsite() {
        DialogUtils.showSyncWebsite(SellCarActivity.this, CarSynState.SELL,
                getString(R.string.sure), UserModel.getUserInfo().dealerid, mInfoId,
                new SyncWebsiteDialog.OnSubmitListener() {
                    @Override
                    public void submit(List<SyncWebsiteBean> list) {
                        // Joins the chosen site names with commas, and drops the trailing comma
                        // only when the list has entries. For example, sites A and B give "A,B",
                        // and an empty or null list gives an empty string.
                        StringBuilder sb = new StringBuilder();
                        if (!ATCEmptyUtil.isEmpty(list)) {
                            for (SyncWebsiteBean bean : list) {
                                sb.append(bean.sitename);
                                sb.append(",");
                            }
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        // Kept even when empty, so the last choice made in the dialog decides what
                        // submit does after success.
                        mSiteList = list;
                        mView.setSyncSites(sb.toString());
                    }
                });
    }

    @Override
    public void submit() {
        String infoId = mInfoId;
        final String money = mView.getPriceInput();
        final String buyerName = mView.getBuyerName();
        final String mobile = mView.getMobile();
        // Price is the only required field; buyer name and mobile may be empty and are sent as
        // given.
        if (ATCEmptyUtil.isEmpty(money)) {
            ToastUtil.show(getString(R.string.must_price));
            return;
        }
        final SellCarParams params = new SellCarParams();
        params.carid = infoId;
        params.sellprice = money;
        params.sellname = buyerName;
        params.sellmobile = mobile;
        DialogUtils.showConfirm(SellCarActivity.this, getString(R.string.sell_car_confirm), new IConfirmCallback() {
            @Override
            public void sure() {
                MarketModel.setCarHasSell(getRequestTag(), params.toMap(), new ResponseCallback<Object>() {
                    @Override
                    public void success(Object o) {
                        ToastUtil.show(getString(R.string.set_sold_success));
                        // No sites, or exactly one site that is the used-car site, leaves nothing
                        // to sync, so the screen closes at once with 1007. Otherwise the sync
                        // screen gets the list without its used-car entry, with request code 2001.
                        if (ATCEmptyUtil.isEmpty(mSiteList) ||
                                (!ATCEmptyUtil.isEmpty(mSiteList) && mSiteList.size() == 1 && mSiteList.get(0).isUsedCar())) {
                            setResult(1007);
                            finish();
                        } else {
                            //标记成功同步
                            JumpPageController.goMarketCarIng(SellCarActivity.this, CarSynState.SELL, mInfoId, params.sellprice, removeUsed(mSiteList), 2001);
                        }
                    }

                    @Override
                    public void failed(int errorCode, ApiException e) {
                        ToastUtil.show(e.toString());
                        LogUtil.d(getRequestTag(), e.toString());
                    }
                });
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Removes at most one entry, the first whose isUsedCar is true, and returns the same list it
     * was given, now changed, so mSiteList loses that entry too. A null or empty input gives a new
     * empty list. Example: [used, A, B] becomes [A, B].
     */
    private List<SyncWebsiteBean> removeUsed(List<SyncWebsiteBean> data) {
        if (ATCEmptyUtil.isEmpty(data)) {
            return new ArrayList<>();
        }
        Iterator<SyncWebsiteBean> iterator = data.iterator();
        while (iterator.hasNext()) {
            SyncWebsiteBean bean = iterator.next();
            if (bean.isUsedCar()) {
                iterator.remove();
                return data;
            }
        }
        return data;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either result from the sync screen means the sale is done, so it is passed up as 1007
        // and this screen closes. Any other result leaves the form open.
        if (resultCode == 1007 || resultCode == RESULT_OK) {
            setResult(1007);
            finish();
        }
    }
}
