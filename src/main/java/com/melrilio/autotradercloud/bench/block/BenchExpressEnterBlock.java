/*
 * Builds the workbench's quick-entry grid. initView inflates a grid pager once, wires click
 * handling and a per-page adapter factory, then asks UIProvider for the "bench_grid" config.
 * Config items are pruned by auth code and by per-path conditions, then handed to the pager
 * through a post onto its UI thread. A click reports analytics by scheme path, repeats the same
 * permission checks and starts the item's scheme. If an item's tip is not pinned, its local icon
 * is appended to a stored guide list and the tip is cleared; refreshBlockData does nothing, so the
 * grid config is only loaded from initView.
 */
package com.melrilio.autotradercloud.bench.block;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.bench.adapter.BenchGridPageItemAdapter;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.bench.model.BenchModel;
import com.melrilio.autotradercloud.bench.view.BenchNewView;
import com.melrilio.autotradercloud.productsmall.model.ProductsMallModel;
import com.melrilio.autotradercloud.provider.UIProvider;
import com.melrilio.autotradercloud.provider.bean.UIProviderBean;
import com.melrilio.autotradercloud.scheme.SchemeUtil;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.widget.gridpager.ATCGridPageView;
import com.melrilio.autotradercloud.widget.gridpager.bean.ATCGridItemBean;
import com.melrilio.autotradercloud.widget.gridpager.bean.ATCGridPageLayout;
import com.google.gson.reflect.TypeToken;

import java.util.Iterator;
import java.util.List;

public class BenchExpressEnterBlock extends AbsBenchBlock {

    private ATCGridPageView mGridPager;
    private BenchNewView.BenchNewInterface mController;

    public BenchExpressEnterBlock(Context context, BenchNewView.BenchNewInterface controller) {
        super(context);
        mController = controller;
    }

    @Override
    protected View initView() {

        // The null check makes later initView calls return the same pager without inflating again
        // or reloading the config.
        if (mGridPager == null) {
            mGridPager = (ATCGridPageView) LayoutInflater.from(mContext).inflate(R.layout.bench_express_enter_block, null);
            mGridPager.setVSpacing(14);
            mGridPager.setItemClickListener(new ATCGridPageView.OnButtonItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, ATCGridItemBean item) {

                    // Without a controller the click is dropped entirely, guide update included,
                    // since onGridItemClick needs the controller's page name and dialog.
                    if (mController == null)
                        return;

                    onGridItemClick(view, item);

                    // Items flagged tip_always_show keep their tip after a click; others go
                    // through updateGuide, which only acts when tiptype is above zero.
                    if (!item.tip_always_show)
                        updateGuide(parent, item);
                }
            });
            // The pager calls this factory for each page's adapter, passing that page's items and
            // its row and column counts.
            mGridPager.setAdapter(new ATCGridPageView.CreateItemAdapter() {
                @Override
                public BaseAdapter getAdapter(List<ATCGridItemBean> items, int row, int col) {

                    return new BenchGridPageItemAdapter(mContext, items, row, col);
                }
            });

            //加载UI
            initViewItem();
        }

        return mGridPager;
    }

    @Override
    public void refreshBlockData(String data) {
    }

    private void onGridItemClick(View view, ATCGridItemBean testGridItemBean) {

        // Rapid repeated taps are ignored before any analytics, permission check or navigation
        // happens.
        if (ClickUtil.isMultiClick())
            return;

        if (testGridItemBean == null || ATCEmptyUtil.isEmpty(testGridItemBean.scheme))
            return;

        String pageName = mController.getPageName();
        String path = SchemeUtil.extractPath(testGridItemBean.scheme);

        // Only these three paths send the sell-car position event, as positions 1, 2 and 3; every
        // other path skips it.
        switch (path) {
            case "/newbusiness":
                BenchAnalytics.C_APP_CSY_WORKBENCH_POSITION_SELLCAR(mContext, pageName, 1);
                break;
            case "/crmclientmanage":
                BenchAnalytics.C_APP_CSY_WORKBENCH_POSITION_SELLCAR(mContext, pageName, 2);
                break;
            case "/transactionorder":
                BenchAnalytics.C_APP_CSY_WORKBENCH_POSITION_SELLCAR(mContext, pageName, 3);
                break;
            default:
                break;
        }
        // Only items with an analytics key are reported; for the car list, marketing list and
        // marketing management paths a market operation parameter of 7, 8 or 10 is set before the
        // common click event is sent.
        if (!EmptyUtil.isEmpty(testGridItemBean.analyticskey)) {
            if ("/carlist".equals(SchemeUtil.extractPath(testGridItemBean.scheme))) {
                BaseAnalytics.setMarketOperationParam(7);
            } else if ("/marketinglist".equals(SchemeUtil.extractPath(testGridItemBean.scheme))) {
                BaseAnalytics.setMarketOperationParam(8);
            } else if ("/marketingmanagement".equals(SchemeUtil.extractPath(testGridItemBean.scheme))) {
                BaseAnalytics.setMarketOperationParam(10);
            }
            BenchAnalytics.commonClickEvent(mContext, pageName, testGridItemBean.analyticskey);
        }

        // A true result means the item is blocked, the same meaning used to drop items in
        // initViewItem, so here it shows the dialog instead of navigating.
        if (BenchModel.checkPermissionByAuthCode(testGridItemBean.authcode, testGridItemBean.ignore_admin)) {
            mController.showNoPermissionDialog();
            return;
        }

        // These are the same three path conditions used when filtering in initViewItem, checked
        // again at click time so the dialog is shown instead of navigating if a condition no
        // longer holds.
        if (("/carinsurance".equals(SchemeUtil.extractPath(testGridItemBean.scheme)) && !UserModel.isInsurance())
                || ("/productsmall".equals(SchemeUtil.extractPath(testGridItemBean.scheme)) && !ProductsMallModel.isLineStore())
                || ("/transactionorder".equals(SchemeUtil.extractPath(testGridItemBean.scheme)) && !UserModel.getDealerInfo().isreputationdealer())) {
            mController.showNoPermissionDialog();
            return;
        }

        // An empty param is passed as null; otherwise its toString form goes along with the
        // scheme.
        String param = ATCEmptyUtil.isEmpty(testGridItemBean.param)
                ? null
                : testGridItemBean.param.toString();

        SchemeUtil.startScheme(mContext, testGridItemBean.scheme, param);
    }

    private void updateGuide(AdapterView<?> parent, ATCGridItemBean testGridItemBean) {

        // Only items with tiptype above zero have a tip to clear; tiptype 0 leaves the stored list
        // untouched.
        if (testGridItemBean.tiptype > 0) {
            String icons = UserConfigUtil.getString("key_bench_grid_guide");
            // The stored value is a '|' separated list of local icon names: stored "a" plus icon
            // "b" becomes "a|b", while an empty stored value becomes just "b".
            StringBuilder sb = new StringBuilder(icons);

            if (!EmptyUtil.isEmpty(icons)) {
                sb.append("|");
            }
            sb.append(testGridItemBean.localicon);

            UserConfigUtil.saveString("key_bench_grid_guide", sb.toString());

            // Zeroing tiptype and notifying the page adapter redraws the cell without its tip and
            // keeps a second click from appending the same icon again.
            testGridItemBean.tiptype = 0;

            ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
        }
    }


    /**
     * 初始化数据
     */
    @SuppressLint("CheckResult")
    private void initViewItem() {
        // The TypeToken carries the full generic type so the config deserializes with
        // ATCGridPageLayout as layout and ATCGridItemBean as items.
        UIProvider.getInstance().<UIProviderBean<ATCGridPageLayout, ATCGridItemBean>>getUIConfigJson("bench_grid", new TypeToken<UIProviderBean<ATCGridPageLayout, ATCGridItemBean>>() {
        }.getType()).subscribe(uiProviderBean -> {
            // A null config leaves the grid without data.
            if (uiProviderBean == null) return;
            try {
                // 过滤授权权限和默认权限信息
                Iterator<ATCGridItemBean> it = uiProviderBean.datas.iterator();
                while (it.hasNext()) {
                    ATCGridItemBean item = it.next();
                    // 过滤授权权限和默认权限
                    if (BenchModel.checkPermissionByAuthCode(item.authcode, item.ignore_admin)) {
                        it.remove();
                        continue;
                    }

                    // 调整某些入口权限信息
                    switch (SchemeUtil.extractPath(item.scheme)) {
                        case "/carinsurance": //车险
                            if (!UserModel.isInsurance())
                                it.remove();
                            break;
                        case "/productsmall":
                            if (!ProductsMallModel.isLineStore())
                                it.remove();
                            break;
                        case "/transactionorder": //交易订单
                            //口碑店
                            if (!UserModel.getDealerInfo().isreputationdealer())
                                it.remove();
                            break;
                    }
                }
            } catch (Exception e) {
                // An exception during filtering is only printed; the list as filtered up to that
                // point is still shown.
                e.printStackTrace();
            }
            // setUIData is posted to the pager so it runs on the view's UI thread; rows and
            // columns come from the layout_android part of the config.
            mGridPager.post(new Runnable() {
                @Override
                public void run() {
                    mGridPager.setUIData(uiProviderBean.datas,
                            ((ATCGridPageLayout) uiProviderBean.layout_android).rows,
                            ((ATCGridPageLayout) uiProviderBean.layout_android).cols);

                }
            });

        }, throwable -> {
            // On failure only a log line is written and the grid stays empty.
            LogUtil.e("工作台快捷入口加载失败");
        });
    }

}
