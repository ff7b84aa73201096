/*
 * Shows a filterable, paged list of clues loaded through WShopModel.getOptimumClueList.
 * OptimumClueListView draws the list and reports taps back through OptimumClueListInterface. Every
 * request shares mParams, which holds the state filter from the arguments plus brand, series and
 * spec ids. Results are handled by a ListResponseCallback built from mParams and the view. The
 * list reloads on start, on a local REFRESH_LIST_ACTION broadcast, and on each new BrandBean
 * EventBus event; a broadcast that arrives while the fragment is not resumed waits in needRefresh
 * until the next onResume.
 */
package com.melrilio.autotradercloud.c2bcarbuy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ucbrand.bean.BrandBean;
import com.calbedor.ucbrand.bean.MSpec;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.IntentUtils;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.base.httpNew.ListResponseCallback;
import com.melrilio.autotradercloud.c2bcarbuy.analytics.WShopAnalytics;
import com.melrilio.autotradercloud.c2bcarbuy.bean.WeChatShopCarBean;
import com.melrilio.autotradercloud.c2bcarbuy.model.WShopModel;
import com.melrilio.autotradercloud.c2bcarbuy.model.params.OptimumClueListParams;
import com.melrilio.autotradercloud.c2bcarbuy.view.OptimumClueListView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.widget.brand.CarBrandSelectActivity;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OptimumClueListFragment extends BaseFragment implements OptimumClueListView.OptimumClueListInterface {
    /**
     * Any local broadcast with this action refreshes the list, either at once or at the next
     * resume.
     */
    public static String REFRESH_LIST_ACTION = "refresh_OptimumClueList_list_action";

    private OptimumClueListView mView;
    /**
     * One shared params object for list requests, the filter form and the response callback, so
     * filters set anywhere apply to every later page request.
     */
    private OptimumClueListParams mParams = new OptimumClueListParams();
    /**
     * The last brand applied. It is compared by reference in onEventSelectBrand and passed back to
     * the brand selector as its "filter".
     */
    private BrandBean mSelectedBrandBean;
    /**
     * Set when a refresh broadcast arrives while the fragment is not resumed. onResume consumes it
     * once.
     */
    private boolean needRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new OptimumClueListView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IntentFilter intentFilter = new IntentFilter(REFRESH_LIST_ACTION);
        // Both receivers are registered here and removed in onDestroyView, so they only live as
        // long as the view. The isRegistered checks keep EventBus from registering or
        // unregistering this fragment twice.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mBroadcastReceiver, intentFilter);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mBroadcastReceiver);
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, so a missing state is sent as "0".
            int state = bundle.getInt(BiddingCarFragment.PAGE_INDEX_KEY);
            mParams.setParamValue("state", String.valueOf(state));
        }
        onRefresh();
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (REFRESH_LIST_ACTION.equals(intent.getAction())) {
                // A broadcast that arrives while paused only sets the flag, so the reload runs
                // when the user returns.
                if (isResumed()) {
                    onRefresh();
                } else {
                    needRefresh = true;
                }
            }
        }
    };

    @Override
    public void onLoadMore() {
        requestListData();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh or filter change first enables the refreshing state and tells the view
        // whether any filter is set. onLoadMore skips both steps and sends the same request with
        // mParams as they stand.
        mView.setRefreshingEnable();
        mView.setHasFilterParams(mParams.hasFilterParams());
        requestListData();
    }

    private void requestListData() {
        WShopModel.getOptimumClueList(getRequestTag(), mParams, new ListResponseCallback<>(getContext(), mParams, mView));
    }

    @Override
    public void back() {
        if(getActivity()!=null){
            getActivity().finish();
        }
    }

    @Override
    public void goFilter() {
        // The tap is dropped when ClickUtil reports a repeated click; the same guard opens the
        // other navigation handlers below.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // The filter form receives the shared mParams object itself.
        JumpPageController.goFilterForm(getActivity(), mParams, 0);
    }

    @Override
    public MultiSection getTopFilterData(int index) {
        return null;
    }

    @Override
    public void onPopMenuClick(int index, String value) {

    }

    @Override
    public void showCarBrandSelector() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        Intent intent = new Intent(getContext(), CarBrandSelectActivity.class);
        Bundle bundle = new Bundle();
        // The selector opens in single-choice mode with its "all" option shown. No result is read
        // here; the list only changes when a BrandBean event reaches onEventSelectBrand.
        bundle.putBoolean("multiple", false);
        bundle.putBoolean("isShowAll", true);
        if (mSelectedBrandBean != null) {
            bundle.putSerializable("filter", mSelectedBrandBean);
        }
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @Override
    public void goTraceRecord(WeChatShopCarBean item) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // dcolid is narrowed to int for the jump.
        JumpPageController.goFollowRecordList(getActivity(), (int) item.dcolid);
    }

    @Override
    public void callPhone(WeChatShopCarBean item) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // Clues in state 34 or 35 get a confirm dialog before dialing. Any other state goes to the
        // add-follow page with the clue's mobileext.
        if (item.state == 34
                || item.state == 35) {
            showCallPhoneDialog(item);
        } else {
            JumpPageController.goWShopAddFollow(getContext(), (int) item.dcolid, item.mobileext);
        }
    }

    @Override
    public void goAddTrace(WeChatShopCarBean item) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goWShopAddFollow(getContext(), (int) item.dcolid, null);
    }

    private void showCallPhoneDialog(final WeChatShopCarBean item) {
        String str = getString(R.string.clue_call_phone_tip, item.mobileext);
        // The highlight starts at character 4 of the formatted tip and spans the number's length.
        // For a five-character mobileext, that is characters 4 to 9, which matches the number only
        // where clue_call_phone_tip places it.
        SpannableString spannableString = StringUtils.highLightText(str,
                getContext().getResources().getColor(R.color.ColorBlue), 4, item.mobileext.length() + 4);
        DialogUtils.showConfirm(getContext(), null, spannableString, getString(R.string.call_phone), getString(R.string.tmp_no_deal),
                new IConfirmCallback() {
                    @Override
                    public void sure() {
                        // The click event is recorded before the dialer is opened.
                        WShopAnalytics.commonClickEvent(getContext(), getPageName(), "c_app_csy_carpurchase_wechat_phone");
                        IntentUtils.callPhone(getActivity(), item.mobileext);
                    }

                    @Override
                    public void cancel() {
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectBrand(BrandBean brandBean) {
        // Ignores null and the very same instance; a different bean with equal content is still
        // applied.
        if (brandBean == null || mSelectedBrandBean == brandBean) {
            return;
        }
        mSelectedBrandBean = brandBean;
        StringBuilder builder = new StringBuilder();
        // All three ids are cleared first, so a series or spec from an earlier choice does not
        // remain in the request.
        mParams.brandid = 0;
        mParams.seriesid = 0;
        mParams.specid = 0;
        if (mSelectedBrandBean.mBrands != null) {
            // A brand id of -1000 gets the brand_spec label and leaves brandid at 0. Otherwise the
            // brand name becomes the label and the brand id is sent.
            if (mSelectedBrandBean.mBrands.getBrandId() == -1000) {
                builder.append(getString(R.string.brand_spec));
                mParams.brandid = 0;
            } else {
                builder.append(mSelectedBrandBean.mBrands.getBrandName());
                mParams.brandid = mSelectedBrandBean.mBrands.getBrandId();
            }
        }
        // A real series replaces the label with the series name. For example, brand B with series
        // S and spec P gives the label "S P" with all three ids set, while brand B alone gives the
        // label "B".
        if (mSelectedBrandBean.mSeries != null && mSelectedBrandBean.mSeries.getSeriesId() != -1000) {
            builder = new StringBuilder();
            builder.append(mSelectedBrandBean.mSeries.getSeriesName());
            mParams.seriesid = mSelectedBrandBean.mSeries.getSeriesId();
        }
        // Only the first spec in the list is used, and a spec id of -1000 is skipped.
        if (!EmptyUtil.isEmpty(mSelectedBrandBean.mSpecList)) {
            MSpec spec = mSelectedBrandBean.mSpecList.get(0);
            if (spec != null && spec.getSpecId() != -1000) {
                builder.append(" ");
                builder.append(spec.getSpecName());
                mParams.specid = spec.getSpecId();
            }
        }
        // The tab shows the new label, and the list reloads with the updated ids.
        mView.setTabCarBrandText(builder.toString());
        onRefresh();
    }
}
