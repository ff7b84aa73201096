/*
 * Builds the workbench tools grid: it inflates a paged grid once, fills it from the "bench_tool"
 * UI config, then removes items this dealer may not use. initViewItem runs on the first initView
 * and on every refreshBlockData. It sets the grid data, then runs two gray-release module checks
 * and two dealer-info checks, and each check can drop an item by its scheme path. A click is
 * debounced and logged, then checked against the item's auth code. For the "/valuation" and
 * "/maintenance" paths a module switch is also checked before startItemScheme opens the scheme.
 * initView must run before refreshBlockData, because the config subscriber writes to mGridPager,
 * which initView assigns.
 */
package com.melrilio.autotradercloud.bench.block;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.bench.adapter.BenchGridPageItemAdapter;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.bench.model.BenchModel;
import com.melrilio.autotradercloud.bench.view.BenchNewView;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseKey;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseManage;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.provider.UIProvider;
import com.melrilio.autotradercloud.provider.bean.UIProviderBean;
import com.melrilio.autotradercloud.scheme.SchemeUtil;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.widget.gridpager.ATCGridPageView;
import com.melrilio.autotradercloud.widget.gridpager.bean.ATCGridItemBean;
import com.melrilio.autotradercloud.widget.gridpager.bean.ATCGridPageLayout;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.util.List;

public class BenchToolsBlock extends AbsBenchBlock {
    private LinearLayout mContentView;
    private ATCGridPageView mGridPager;
    /**
     * Supplies the page name for analytics and the no-permission dialog; while it is null, grid
     * clicks are ignored.
     */
    private BenchNewView.BenchNewInterface mController;

    public BenchToolsBlock(Context context, BenchNewView.BenchNewInterface benchNewInterface) {
        super(context);
        this.mController = benchNewInterface;
    }

    @Override
    protected View initView() {
        // Inflate only once, so the listener, the adapter factory and the first config load are
        // set up once; later calls return the same view.
        if (mContentView == null) {
            mContentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bench_tools_block, null);
            mGridPager = (ATCGridPageView) mContentView.findViewById(R.id.gpv_grid_pager);
            mGridPager.setVSpacing(14.0F);
            mGridPager.setItemClickListener(new ATCGridPageView.OnButtonItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, ATCGridItemBean itemBean) {
                    if (mController == null) {
                        return;
                    }
                    onGridItemClick(view, itemBean);
                }
            });
            // The grid calls this factory with a slice of items and the rows and columns of a
            // page, and shows the returned adapter.
            mGridPager.setAdapter(new ATCGridPageView.CreateItemAdapter() {
                @Override
                public BaseAdapter getAdapter(List<ATCGridItemBean> dataList, int rows, int columns) {
                    return new BenchGridPageItemAdapter(mContext, dataList, rows, columns);
                }
            });
            // Runs only after the listener and adapter are attached, so the loaded data is shown
            // and clickable straight away.
            initViewItem();
        }
        return mContentView;
    }

    /**
     * 处理点击事件
     *
     * @param itemBean
     */
    private void onGridItemClick(View view, ATCGridItemBean itemBean) {
        // Rapid repeated taps are dropped before analytics or navigation run.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        String pageName = mController.getPageName();
        // The help-center key gets its own page-view event with source 0, any other non-empty key
        // is sent as a generic click, and an empty key sends nothing.
        if ("pv_app_czy_helpcenter_homepage_source".equals(itemBean.analyticskey)) {
            BenchAnalytics.PV_APP_CZY_HELPCENTER_HOMEPAGE_SOURCE(mContext, pageName, 0);
        } else if (!EmptyUtil.isEmpty(itemBean.analyticskey)) {
            BenchAnalytics.commonClickEvent(mContext, pageName, itemBean.analyticskey);
        }
        // This check returns true when the user lacks the permission, so true shows the dialog and
        // the item is not opened.
        if (BenchModel.checkPermissionByAuthCode(itemBean.authcode)) {
            mController.showNoPermissionDialog();
        } else {
            final ATCGridItemBean clickedItem = itemBean;
            final String moduleKey;
            final String scheme = itemBean.scheme;
            final String schemePath = SchemeUtil.extractPath(scheme);
            // Only two extracted paths need a module switch check; for example "/valuation" maps
            // to EVA_HELPER and "/maintenance" to OPEN_WEI_BAO.
            if ("/valuation".equals(schemePath)) {
                //估价助手要校验
                moduleKey = AppGrayReleaseKey.EVA_HELPER;
            } else if ("/maintenance".equals(schemePath)) {
                //开启卫保要校验
                moduleKey = AppGrayReleaseKey.OPEN_WEI_BAO;
            } else {
                moduleKey = null;
            }
            // With no module key the item opens at once without any switch check.
            if (!ATCEmptyUtil.isEmpty(moduleKey)) {
                AppGrayReleaseManage.checkModuleSwitch(moduleKey, new AppGrayReleaseManage.Callback() {
                    @Override
                    public void success(boolean isGray) {
                        // isGray false means the module is off for this account, so the user sees
                        // the no-permission dialog instead of the tool.
                        if (!isGray) {
                            mController.showNoPermissionDialog();
                        } else {
                            startItemScheme(clickedItem);
                        }
                    }

                    @Override
                    public void checkFailed() {
                        // A failed switch check does not block the item; it opens as if allowed.
                        startItemScheme(clickedItem);
                    }
                });
            } else {
                startItemScheme(clickedItem);
            }
        }
    }

    private void startItemScheme(ATCGridItemBean itemBean) {
        // Items without a scheme do nothing; the param is passed as a string only when it is
        // non-empty, and as null otherwise.
        if (itemBean != null && !EmptyUtil.isEmpty(itemBean.scheme)) {
            SchemeUtil.startScheme(mContext, itemBean.scheme, !EmptyUtil.isEmpty(itemBean.param) ? itemBean.param.toString() : null);
        }
    }

    @Override
    public void refreshBlockData(String title) {
        // Reloads the config and runs all the item filters again on the new list.
        initViewItem();
    }

    /**
     * The subscription handle returned by subscribe is not kept, which is the result the lint
     * suppression covers.
     */
    @SuppressLint("CheckResult")
    private void initViewItem() {
        UIProvider.getInstance().<UIProviderBean<ATCGridPageLayout, ATCGridItemBean>>getUIConfigJson("bench_tool", new TypeToken<UIProviderBean<ATCGridPageLayout, ATCGridItemBean>>() {
                }.getType())
                .subscribe(new Consumer<UIProviderBean<ATCGridPageLayout, ATCGridItemBean>>() {
                    @Override
                    public void accept(UIProviderBean<ATCGridPageLayout, ATCGridItemBean> gridPageLayoutATCGridItemBeanUIProviderBean) throws Exception {
                        // A null config leaves the grid as it was.
                        if (gridPageLayoutATCGridItemBeanUIProviderBean == null) {
                            return;
                        }
                        // The data is set first, so the removals below act on the fresh list; rows
                        // and columns come from the Android layout section of the config.
                        mGridPager.setUIData(gridPageLayoutATCGridItemBeanUIProviderBean.datas, gridPageLayoutATCGridItemBeanUIProviderBean.layout_android.rows, gridPageLayoutATCGridItemBeanUIProviderBean.layout_android.cols);
                        // Removals happen in the callbacks after the data is shown; a failed check
                        // leaves the item in place.
                        AppGrayReleaseManage.checkModuleSwitch(AppGrayReleaseKey.EVA_HELPER, new AppGrayReleaseManage.Callback() {
                            @Override
                            public void success(boolean isGray) {
                                if (!isGray) {
                                    mGridPager.removeDataByScheme("/valuation");
                                }
                            }

                            @Override
                            public void checkFailed() {
                            }
                        });
                        AppGrayReleaseManage.checkModuleSwitch(AppGrayReleaseKey.OPEN_WEI_BAO, new AppGrayReleaseManage.Callback() {
                            @Override
                            public void success(boolean isGray) {
                                if (!isGray) {
                                    mGridPager.removeDataByScheme("/maintenance");
                                }
                            }

                            @Override
                            public void checkFailed() {
                            }
                        });
                        //扩保 正式联盟商才可用
                        CZYDealerBean dealerInfo = UserModel.getDealerInfo();
                        // Only formal alliance dealers keep the "/warrantyext" item.
                        if (!dealerInfo.isFormalAllianceDealer()) {
                            mGridPager.removeDataByScheme("/warrantyext");
                        }

                        //二维码收款 会员代理签约商且确认了会员使用协议才可用
                        if (!dealerInfo.isConfirmMemberProtocol() || !dealerInfo.isVip()) {
                            // The QR payment item stays only when the dealer has both confirmed
                            // the member protocol and is VIP; lacking either removes it.
                            mGridPager.removeDataByScheme("/applyforpaymentqrcode");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the failure is only logged, and the grid keeps whatever data it
                        // already had.
                        LogUtil.e("工作台实用工具加载失败");
                    }
                });
    }

}
