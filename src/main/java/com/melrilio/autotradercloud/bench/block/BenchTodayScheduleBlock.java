/*
 * Builds the workbench's horizontal "today's schedule" strip and keeps its per-item counts
 * current. initView inflates the hidden block, loads the "bench_list" UI config, filters items by
 * permission, then on the UI thread installs the adapter and calls refreshBlockData.
 * refreshBlockData starts four independent requests: one general count bundle plus three filtered
 * list counts. Each result writes item numbers and visibility, re-sorts the list, and toggles the
 * block and its right-edge shadow. The three filtered counts are cached in fields, so the
 * general-count callback can reapply them whichever request finishes first.
 */
package com.melrilio.autotradercloud.bench.block;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.ahuikit.utils.UCUIViewUtils;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.adapter.BenchTodayScheduleAdapter;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.bench.bean.BenchNumberBean;
import com.melrilio.autotradercloud.bench.model.BenchModel;
import com.melrilio.autotradercloud.bench.view.BenchNewView;
import com.melrilio.autotradercloud.bench.widget.benchListbar.bean.ATCBenchItemBean;
import com.melrilio.autotradercloud.bench.widget.benchListbar.bean.ATCBenchSectionBean;
import com.melrilio.autotradercloud.c2bcarbuy.model.params.OptimumClueListParams;
import com.melrilio.autotradercloud.carmanage.model.params.CarListParams;
import com.melrilio.autotradercloud.provider.UIProvider;
import com.melrilio.autotradercloud.provider.bean.BaseUIProviderLayout;
import com.melrilio.autotradercloud.provider.bean.UIProviderBean;
import com.melrilio.autotradercloud.scheme.SchemeUtil;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Supplies the view and the refresh logic for one workbench block; refreshBlockData only has
 * effect once initView's posted runnable has created mAdapter.
 */
public class BenchTodayScheduleBlock extends AbsBenchBlock {

    private View mInflate;
    private ImageView mIvRightShadow;
    private RecyclerView mRvTodaySchedule;
    private BenchTodayScheduleAdapter mAdapter;

    /**
     * Last totals from the three filtered count requests; they stay 0 until those requests
     * succeed, and the general-count callback reads them.
     */
    private int mNoVideoNum;
    private int mWaitingFollowCluesNum;
    private int mNeedPromoteCarNum;
    /**
     * Supplies the page name for every click event and shows the no-permission dialog.
     */
    private BenchNewView.BenchNewInterface mController;

    private CarListParams mCarListParams = new CarListParams();
    private CarListParams mNeedPromoteCarListParams = new CarListParams();

    public BenchTodayScheduleBlock(Context context, BenchNewView.BenchNewInterface iBench) {
        super(context);
        mController = iBench;
        // Restricts the car list query with the filter isvideo=2; its result count becomes the
        // number on the "/carlist" item.
        mCarListParams.setParamTmpValue("isvideo", "2");
        mOptimumCluesParams.setParamTmpValue("state", "1");

        //需要推广的车
        mNeedPromoteCarListParams.setNeedPromoteCondition();
    }

    /**
     * Although declared after the constructor, this initializer runs before the constructor body,
     * so the setParamTmpValue call there never sees null.
     */
    private OptimumClueListParams mOptimumCluesParams = new OptimumClueListParams();

    @Override
    protected View initView() {
        // The block starts hidden and becomes visible only after the config yields at least one
        // item to show.
        mInflate = LayoutInflater.from(mContext).inflate(R.layout.bench_today_schedule_block, null);
        mInflate.setVisibility(View.GONE);
        RelativeLayout rlSchedule = (RelativeLayout) mInflate.findViewById(R.id.rl_parent);
        rlSchedule.setBackground(UIUtil.getRectangleDrawable(2,
                UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_21), 0, 0));
        UCUIViewUtils.addShadow(rlSchedule);

        mRvTodaySchedule = (RecyclerView) mInflate.findViewById(R.id.rv_today_schedule);
        final LinearLayoutManager mLlTodaySchedule = new LinearLayoutManager(mContext);
        mLlTodaySchedule.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvTodaySchedule.setLayoutManager(mLlTodaySchedule);
        mIvRightShadow = (ImageView) mInflate.findViewById(R.id.iv_right_shadow);
        // Loads the "bench_list" layout config as typed beans; the TypeToken keeps the generic
        // types Gson needs to deserialize it.
        UIProvider.getInstance().<UIProviderBean<BaseUIProviderLayout, ATCBenchSectionBean>>getUIConfigJson("bench_list",
                new TypeToken<UIProviderBean<BaseUIProviderLayout, ATCBenchSectionBean>>() {
                }.getType()).subscribe(new Consumer<UIProviderBean<BaseUIProviderLayout, ATCBenchSectionBean>>() {
            @Override
            public void accept(final UIProviderBean<BaseUIProviderLayout, ATCBenchSectionBean> uiProviderBean) throws Exception {
                // A null config leaves the block hidden and never creates the adapter, so every
                // later refresh callback returns early.
                if (uiProviderBean == null) {
                    return;
                }
                try {
                    for (ATCBenchSectionBean atcBenchSectionBean : uiProviderBean.datas) {
                        if (!ATCEmptyUtil.isEmpty(atcBenchSectionBean.datas)) {
                            // Removes through the iterator, because removing from the list inside
                            // a for-each would throw ConcurrentModificationException.
                            Iterator<ATCBenchItemBean> iterator= atcBenchSectionBean.datas.iterator();
                            while (iterator.hasNext()) {
                                ATCBenchItemBean atcBenchItemBean = iterator.next();
                                // Items for which the auth-code check returns true are dropped
                                // from their section entirely.
                                if (BenchModel.checkPermissionByAuthCode(atcBenchItemBean.authcode)) {
                                    iterator.remove();
                                } else if ("/servicebill".equals(SchemeUtil.extractPath(atcBenchItemBean.scheme))) {
                                    // The service-bill entry is shown only when the dealer has a
                                    // payable bill.
                                    atcBenchItemBean.isshow = UserModel.getDealerInfo().hasPayBill();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure here is only logged, and the posted setup below still runs with
                    // whatever filtering finished.
                    e.printStackTrace();
                }
                // View changes are posted to the RecyclerView, so adapter setup runs on the UI
                // thread.
                mRvTodaySchedule.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first section of the config feeds this strip; later sections
                        // are ignored.
                        if (!ATCEmptyUtil.isEmpty(uiProviderBean.datas) && uiProviderBean.datas.get(0) != null) {
                            List<ATCBenchItemBean> list = uiProviderBean.datas.get(0).datas;
                            if (ATCEmptyUtil.isEmpty(list)) {
                                return;
                            }
                            // Records each item's original position before any sort reorders the
                            // list.
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).index = i;
                            }
                            mInflate.setVisibility(BenchModel.getTodayScheduleShowNum(list) > 0 ? View.VISIBLE : View.GONE);
                            // The shadow hints at more content to scroll: with 5 shown items it is
                            // visible, with 4 or fewer it is gone.
                            mIvRightShadow.setVisibility(BenchModel.getTodayScheduleShowNum(list) <= 4 ? View.GONE : View.VISIBLE);
                            mAdapter = new BenchTodayScheduleAdapter(mContext, list);
                            mRvTodaySchedule.setAdapter(mAdapter);
                            // Refresh is started only after mAdapter exists, because every count
                            // callback returns early while it is null.
                            refreshBlockData(getRequestTag());
                            mAdapter.setBenchTodayScheduleListener(new BenchTodayScheduleAdapter.BenchTodayScheduleListener() {
                                @Override
                                public void onItemClick(ATCBenchItemBean atcBenchItemBean) {
                                    // Rapid repeat taps are dropped before any analytics or
                                    // navigation.
                                    if (ClickUtil.isMultiClick()) {
                                        return;
                                    }
                                    if (atcBenchItemBean != null) {
                                        // Only the analytics event depends on the path; navigation
                                        // below is the same for every item.
                                        switch (SchemeUtil.extractPath(atcBenchItemBean.scheme)) {
                                            case "/salechance":
                                                BenchAnalytics.C_APP_CSY_TODAY_APPROVAL_NEWCLUE(mContext, mController.getPageName());
                                                break;
                                            case "/approvalmine":
                                                BenchAnalytics.C_APP_CSY_TODAY_APPROVAL(mContext, mController.getPageName());
                                                break;
                                            case "/marketinglistnotpass":
                                                BenchAnalytics.C_APP_CSY_TODAY_APPROVAL_NOTPASS(mContext, mController.getPageName());
                                                break;
                                            case "/crmlistfollow":
                                                BenchAnalytics.C_APP_CSY_TODAY_APPROVAL_FOLLOWUP(mContext, mController.getPageName());
                                                break;
                                            case "/servicebill":
                                                BenchAnalytics.commonClickEvent(mContext, mController.getPageName(), "car_used_czy_app_workbench_myarrears_click");
                                                break;
                                            case "/informcars":
                                                BenchAnalytics.commonClickEvent(mContext, mController.getPageName(), "c_app_czy_tip_off_car");
                                                break;
                                            case "/carlist":
                                                BenchAnalytics.commonClickEvent(mContext, mController.getPageName(), "c_app_czy_workbench_schedule_carvideo");
                                                break;
                                            case "/cluecity":
                                                BaseAnalytics.commonClickEvent(mContext, mController.getPageName(), "c_app_czy_workbench_carcollection");
                                                break;
                                            case "/needpromotecarlist": {
                                                BaseAnalytics.setMarketOperationParam(2);
                                                Map<String, String> params = new HashMap<String, String>();
                                                // Reports whether the item had anything pending, for
                                                // example number 3 sends "1" and number 0 sends "0".
                                                params.put("type", atcBenchItemBean.number > 0 ? "1" : "0");
                                                BaseAnalytics.commonClickEvent(mContext, mController.getPageName(), "c_app_czy_workbench_carlistneedtopromote", params);
                                                break;
                                            }
                                            default:
                                                break;
                                        }
                                        // The same auth-code check used for filtering decides
                                        // whether a tap opens the no-permission dialog or the
                                        // item's scheme.
                                        if (BenchModel.checkPermissionByAuthCode(atcBenchItemBean.authcode)) {
                                            mController.showNoPermissionDialog();
                                        } else {
                                            // An empty param is passed as null rather than as its
                                            // string form.
                                            SchemeUtil.startScheme(mContext, atcBenchItemBean.scheme, ATCEmptyUtil.isEmpty(atcBenchItemBean.param) ? null : atcBenchItemBean.param.toString());
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On config load failure the block stays hidden.
                LogUtil.e("今日代办加载失败");
            }
        });
        return mInflate;
    }

    @Override
    public void refreshBlockData(String BlockName) {
        // The general count bundle sets numbers for items matched by auth code or path, and reuses
        // the cached filtered counts for "/carlist", "/carbuy" and "/needpromotecarlist".
        BenchModel.getBenchNumber(getRequestTag(), new ResponseCallback<BenchNumberBean>() {
            @Override
            public void success(BenchNumberBean instance) {
                try {
                    // Without an adapter there is no list to write into, so a response that
                    // arrives too early is discarded.
                    if (instance == null || mAdapter == null) {
                        return;
                    }
                    List<ATCBenchItemBean> list = mAdapter.getList();
                    if (ATCEmptyUtil.isEmpty(list)) {
                        return;
                    }
                    List<String> locationList = new ArrayList<String>();
                    // Sorts once with an empty location list before the numbers change; the second
                    // sort below gets the collected schemes.
                    BenchModel.todayScheduleSort(list, locationList);
                    mAdapter.notifyNumDataSetChanged();
                    mRvTodaySchedule.scrollToPosition(0);
                    for (ATCBenchItemBean bean : list) {
                        // Items without an auth code are skipped entirely, including the
                        // path-based branches further down.
                        if (EmptyUtil.isEmpty(bean.authcode)) {
                            continue;
                        }
                        // A non-numeric auth code throws here; the catch below swallows it and
                        // leaves the rest of the list unchanged.
                        int authCode = Integer.valueOf(bean.authcode);
                        if (authCode == 3000101) {
                            //待我审批
                            bean.number = instance.approvalcnt;
                        } else if (authCode == 4000101) {
                            //未通过
                            bean.number = instance.nopasscarcnt;
                        } else if (authCode == 1000006) {
                            //新增
                            bean.number = instance.newcluecnt;
                        } else if ("/informcars".equals(SchemeUtil.extractPath(bean.scheme))) {
                            //举报车辆
                            if (instance.informcarscnt > 0) {
                                bean.number = instance.informcarscnt;
                                bean.isshow = true;
                            } else {
                                bean.isshow = false;
                            }
                        } else if ("/carlist".equals(SchemeUtil.extractPath(bean.scheme))) {
                            bean.number = mNoVideoNum;
                        } else if ("/carbuy".equals(SchemeUtil.extractPath(bean.scheme))) {
                            if (mWaitingFollowCluesNum > 0) {
                                bean.number = mWaitingFollowCluesNum;
                                bean.isshow = true;
                            } else {
                                bean.isshow = false;
                            }
                        } else if ("/needpromotecarlist".equals(SchemeUtil.extractPath(bean.scheme))) {
                            bean.number = mNeedPromoteCarNum;
                        }
                        // Collects schemes that have pending work, plus "/carlist" and
                        // "/needpromotecarlist" even when their count is 0, for the second sort.
                        if (bean.number > 0 || "/carlist".equals(SchemeUtil.extractPath(bean.scheme)) || "/needpromotecarlist".equals(SchemeUtil.extractPath(bean.scheme))) {
                            locationList.add(bean.scheme);
                        }
                    }
                    mInflate.setVisibility(BenchModel.getTodayScheduleShowNum(list) > 0 ? View.VISIBLE : View.GONE);
                    // Same rule as in initView: the shadow is visible only when more than 4 items
                    // are shown.
                    mIvRightShadow.setVisibility(BenchModel.getTodayScheduleShowNum(list) > 4 ? View.VISIBLE : View.GONE);
                    BenchModel.todayScheduleSort(list, locationList);
                    mAdapter.notifyNumDataSetChanged();
                    mRvTodaySchedule.scrollToPosition(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(int failedCode, ApiException exception) {
            }
        });
        // Counts cars matching the isvideo=2 filter; the "/carlist" item stays shown even when the
        // count is 0.
        mCarListParams.getFilterResultCount(getRequestTag(), mCarListParams, new ResponseCallback<BaseWrapList>() {
            @Override
            public void success(BaseWrapList instance) {
                try {
                    if (mAdapter == null || instance == null) {
                        return;
                    }
                    mNoVideoNum = instance.totalcount;
                    // Caches the count first, so a later general-count callback restores it
                    // instead of leaving the default 0.
                    updatePositionNumByScheme("/carlist", mNoVideoNum, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(int failedCode, ApiException exception) {
            }
        });
        // Counts clues matching the state=1 filter for the "/carbuy" item.
        mOptimumCluesParams.getFilterResultCount(getRequestTag(), mOptimumCluesParams, new ResponseCallback<BaseWrapList>() {
            @Override
            public void success(BaseWrapList instance) {
                try {
                    if (mAdapter == null || instance == null) {
                        return;
                    }
                    mWaitingFollowCluesNum = instance.totalcount;
                    // Passing false hides "/carbuy" at 0; for example a total of 3 shows it with
                    // number 3.
                    updatePositionNumByScheme("/carbuy", mWaitingFollowCluesNum, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(int failedCode, ApiException exception) {
            }
        });
        // Counts cars matching the need-promote condition; the item stays visible at 0 because
        // true is passed.
        mNeedPromoteCarListParams.getFilterResultCount(getRequestTag(), mNeedPromoteCarListParams, new ResponseCallback<BaseWrapList>() {
            @Override
            public void success(BaseWrapList instance) {
                try {
                    if (mAdapter == null || instance == null) {
                        return;
                    }
                    mNeedPromoteCarNum = instance.totalcount;
                    updatePositionNumByScheme("/needpromotecarlist", mNeedPromoteCarNum, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(int failedCode, ApiException exception) {
            }
        });
    }

    /**
     * Applies one filtered count to the item whose scheme path matches, then re-sorts and updates
     * visibility the same way the general-count callback does.
     */
    private void updatePositionNumByScheme(String schemePath, int number, boolean isShow) {
        List<ATCBenchItemBean> list = mAdapter.getList();
        if (ATCEmptyUtil.isEmpty(list)) {
            return;
        }
        List<String> locationList = new ArrayList<String>();
        // First sort with an empty location list, mirroring the general-count callback before the
        // numbers are written.
        BenchModel.todayScheduleSort(list, locationList);
        mAdapter.notifyNumDataSetChanged();
        mRvTodaySchedule.scrollToPosition(0);
        for (ATCBenchItemBean bean : list) {
            if (schemePath.equals(SchemeUtil.extractPath(bean.scheme))) {
                bean.number = number;
                // Visibility follows the flag or a positive count: isShow true with number 0 stays
                // shown, isShow false with number 0 hides the item.
                bean.isshow = isShow || number > 0;
            }
            // The location list gets items with a positive number, plus "/carlist" even at 0.
            if (bean.number > 0 || "/carlist".equals(SchemeUtil.extractPath(bean.scheme))) {
                locationList.add(bean.scheme);
            }
        }
        // Block and shadow visibility are recomputed from the updated list, because this count may
        // be the one that shows or hides an item.
        mInflate.setVisibility(BenchModel.getTodayScheduleShowNum(list) > 0 ? View.VISIBLE : View.GONE);
        mIvRightShadow.setVisibility(BenchModel.getTodayScheduleShowNum(list) > 4 ? View.VISIBLE : View.GONE);
        BenchModel.todayScheduleSort(list, locationList);
        mAdapter.notifyNumDataSetChanged();
        mRvTodaySchedule.scrollToPosition(0);
    }

}
