/*
 * Shows the spending and effect results of one marketing plan, with two tabs backed by the same
 * view. initData takes the plan id, car info id and city id from the launch bean and loads the
 * plan's history detail into the view. Switching tabs stores a view type that the view reads back
 * through getViewType before its adapter redraws. onNew opens the plan setup page prefilled with
 * the car and city, and an OK result from there is passed on to this activity's caller, after
 * which this activity closes.
 */
package com.melrilio.autotradercloud.market;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.analytics.MarketAnalytics;
import com.melrilio.autotradercloud.market.bean.JumpPrecisionMarketIngBean;
import com.melrilio.autotradercloud.market.bean.JumpPrecisionMarketingConsumeBean;
import com.melrilio.autotradercloud.market.bean.PrecisionMarketingConsumeBean;
import com.melrilio.autotradercloud.market.model.RecommendModel;
import com.melrilio.autotradercloud.market.view.PrecisionMarketingConsumeView;

public class PrecisionMarketingConsumeActicity extends BaseActivity implements PrecisionMarketingConsumeView.PrecisionMarketingConsumeListener {

    private PrecisionMarketingConsumeView mView;
    /**
     * 1 for the effect tab and 2 for the consume tab; onTabChange sets it and the view reads it
     * back through getViewType.
     */
    private int mViewType = 1;

    /**
     * planid, infoid and cid keep their defaults (0, null, 0) unless the intent carries a
     * JumpPrecisionMarketingConsumeBean.
     */
    private int planid;
    private String infoid;
    private int cid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new PrecisionMarketingConsumeView(this, this);
        setContentView(mView);
        initData();
    }

    private void initData() {
        if (null != getIntentData() && getIntentData() instanceof JumpPrecisionMarketingConsumeBean) {
            planid = ((JumpPrecisionMarketingConsumeBean) getIntentData()).getPlanid();
            infoid = ((JumpPrecisionMarketingConsumeBean) getIntentData()).getInfoid();
            cid = ((JumpPrecisionMarketingConsumeBean) getIntentData()).getCid();
        }

        // Without a positive plan id no request is made, but the view still gets an empty list as
        // its data source.
        if (planid > 0) {
            // The id is sent as a string, so plan 37 goes out as "37".
            RecommendModel.getCarAdvertisingHistoryDetail(getRequestTag(), planid + "", new ResponseCallback<BaseWrapList<PrecisionMarketingConsumeBean>>() {
                @Override
                public void success(BaseWrapList<PrecisionMarketingConsumeBean> data) {
                    if (null != data) {
                        mView.setDataSource(data);
                    }
                }

                @Override
                public void failed(int errCode, ApiException e) {
                    // On failure only a toast is shown and the view gets no data source.
                    ToastUtil.show("获取数据失败");
                }
            });
        } else {
            mView.setDataSource(new BaseWrapList<PrecisionMarketingConsumeBean>());
        }

        // The first page view is logged with index 0, the same index onTabChange logs for the
        // effect tab.
        BenchAnalytics.PV_APP_CSY_AIMMARKKETING_RESULT(this, getPageName(), 0);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onItemClick(View itemView, Object itemData, int type) {

    }

    @Override
    public void onTabChange(String tag) {
        // A non-empty tag that matches neither tab keeps the old view type but still redraws the
        // adapter.
        if (!TextUtils.isEmpty(tag)) {
            if (tag.equals(PrecisionMarketingConsumeView.TAG_EFFECT)) {
                mViewType = 1;
                BenchAnalytics.PV_APP_CSY_AIMMARKKETING_RESULT(this, getPageName(), 0);
            } else if (tag.equals(PrecisionMarketingConsumeView.TAG_CONSUME)) {
                mViewType = 2;
                BenchAnalytics.PV_APP_CSY_AIMMARKKETING_RESULT(this, getPageName(), 1);
            }
            // A redraw is needed because the adapter's items depend on the view type returned by
            // getViewType.
            mView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public int getViewType() {
        return mViewType;
    }

    @Override
    public void onNew() {
        JumpPrecisionMarketIngBean bean = new JumpPrecisionMarketIngBean();
        // The car id is set only when infoid is all digits, so "1234" becomes 1234 while "12a"
        // leaves the car id unset.
        if (!TextUtils.isEmpty(infoid) && TextUtils.isDigitsOnly(infoid)) {
            bean.setCarId(Integer.parseInt(infoid));
        }
        bean.setCid(cid);

        JumpPageController.goPrecisionMarketing(this, bean, 0);

        // The flag is 1 while the effect tab is active and 0 on the consume tab.
        MarketAnalytics.C_APP_CSY_NETCAR_ONSALE_CARINFO_PROMOTE_CARINFO_CONSUME_EFFECT_CONSTRUCT(this, getPageName(),
                mViewType == 1 ? 1 : 0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is forwarded, with its data, to whoever started this activity; other
        // results leave this screen open.
        if (resultCode == RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
    }
}
