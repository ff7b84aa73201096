/*
 * Shows a two-column-group table whose content is picked by the source code in the launch intent
 * bean. Source 0 loads sales performance for the bean's dt, 1 loads long-stock cars up to its end
 * date, and 2 loads transaction income between its start and end dates. initData and onRefresh
 * both show loading and fire the matching CarDataModel request. Each success callback turns the
 * beans into String rows with getValueArray, sizes the columns with getColumnWidth and hands rows,
 * widths, header constants and source to the view. For sources 1 and 2 the raw bean lists are kept
 * so that a tap in the left column can open that row's car detail.
 */
package com.melrilio.autotradercloud.datacenter;

import android.content.res.Configuration;
import android.os.Bundle;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.datacenter.bean.JumpDataTableShowBean;
import com.melrilio.autotradercloud.datacenter.bean.LongStockCarsBean;
import com.melrilio.autotradercloud.datacenter.bean.SalesPerformanceBean;
import com.melrilio.autotradercloud.datacenter.bean.TransactionIncomeBean;
import com.melrilio.autotradercloud.datacenter.constants.DataTableConstants;
import com.melrilio.autotradercloud.datacenter.model.CarDataModel;
import com.melrilio.autotradercloud.datacenter.view.DataTableShowView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据宝通用二维表格页面
 */

public class DataTableShowActivity extends BaseActivity implements DataTableShowView.DataTableShowViewInterface {
    /**
     * Base column widths in dp: the first column is 120 and each other column is 90.
     * getColumnWidth converts them to px and may stretch them to fill the screen.
     */
    private static final int LEFT_WIDTH = 120;
    private static final int RIGHT_WIDTH = 90;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DateVal {
        /**
         * 昨天
         */
        int YESTERDAY = 1;
        /**
         * 近7天
         */
        int NEARLY_SEVEN_DAYS = 2;
        /**
         * 近30天
         */
        int NEARLY_THIRTY_DAYS = 3;
    }

    /**
     * Copied from the intent bean in initData. The view reads it back through getSource, and it is
     * also passed to setData.
     */
    private int mSource; //表格数据来源
    private DataTableShowView mView;
    private JumpDataTableShowBean mJumpDataTableShowBean;
    /**
     * Set only by a successful source-1 response. Its order matches the table rows because the
     * rows are built from it in the same loop order, so a row position indexes it directly.
     */
    private List<LongStockCarsBean> mLongStockCarsBeans; //列表数据源，用于取对应infoId
    /**
     * Same role as mLongStockCarsBeans for source 2, set only by a successful transaction-income
     * response.
     */
    private List<TransactionIncomeBean> mTransactionIncomeBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view must exist before setContentView and initData, because both use mView.
        mView = new DataTableShowView(this, this);
        setContentView(mView.getRootView());
        initData();
    }

    /**
     * 初始化数据参数
     */
    private void initData() {
        Configuration configuration = getResources().getConfiguration();
        // Applies the current orientation before any data arrives, so the first layout already
        // matches it. onConfigurationChanged keeps it in step after that.
        mView.onScreenChangeView(configuration.orientation);

        if (getIntentData() != null && getIntentData() instanceof JumpDataTableShowBean) {
            mJumpDataTableShowBean = (JumpDataTableShowBean) getIntentData();
        } else {
            // finish() does not return here. mJumpDataTableShowBean stays null, so the guard below
            // skips the header, the loading spinner and every request.
            finish();
        }
        if (mJumpDataTableShowBean != null) {
            mSource = mJumpDataTableShowBean.getSource();
            mView.setHeaderData(mJumpDataTableShowBean);
            mView.showLoading();
            // A source other than 0, 1 or 2 leaves the loading state shown with no request sent.
            switch (mJumpDataTableShowBean.getSource()) {
                case 0:
                    getSalesPerformance();
                    break;
                case 1:
                    getLongStockCars();
                    break;
                case 2:
                    // This click event is sent only on the first load, not from onRefresh.
                    BenchAnalytics.C_APP_CZY_MANAGE_THREEMONTH_DEALLIST(this, getPageName(), 1);
                    getTransactionIncome();
                    break;
            }
        }
    }

    @Override
    public void onStayOut(long start, long end) {
        if (mJumpDataTableShowBean != null) {
            Map<String, String> params = new HashMap<>();
            // The stay time is end minus start, formatted in seconds for the page-view event.
            params.put("time", NumberUtils.formatTimeToSecond(end - start));
            String eventName = null;
            switch (mJumpDataTableShowBean.getSource()) {
                case 0:
                    eventName = "pv_app_czy_manage_sale_achievement_list";
                    break;
                case 1:
                    eventName = "pv_app_czy_manage_longage_carpage";
                    break;
                case 2:
                    eventName = "pv_app_czy_manage_threemonth_deallist";
                    break;
            }
            // An unknown source leaves eventName null, so no page-view event is sent.
            if (!ATCEmptyUtil.isEmpty(eventName)) {
                BaseAnalytics.commonPVEvent(this, getPageName(), eventName, params);
            }
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onRefresh() {
        if (mJumpDataTableShowBean != null) {
            mView.showLoading();
            switch (mJumpDataTableShowBean.getSource()) {
                case 0:
                    getSalesPerformance();
                    break;
                case 1:
                    getLongStockCars();
                    break;
                case 2:
                    getTransactionIncome();
                    break;
            }
        }
    }

    @Override
    public void onLeftItemClick(int position) {
        if (mJumpDataTableShowBean != null) {
            // Only sources 1 and 2 open a car detail. Source 0 keeps no bean list, so taps there
            // do nothing. The null list check covers taps made before the first response arrives.
            switch (mJumpDataTableShowBean.getSource()) {
                case 1:
                    if (mLongStockCarsBeans != null && mLongStockCarsBeans.get(position) != null) {
                        JumpPageController.goCarDetail(this, String.valueOf(mLongStockCarsBeans.get(position).infoid),
                                7, 0);
                    }
                    break;
                case 2:
                    if (mTransactionIncomeBeans != null && mTransactionIncomeBeans.get(position) != null) {
                        JumpPageController.goCarDetail(this, String.valueOf(mTransactionIncomeBeans.get(position).infoid),
                                7, 0);
                    }
                    break;
            }
        }
    }

    @Override
    public int getSource() {
        return mSource;
    }

    /**
     * 请求销售业绩数据
     */
    private void getSalesPerformance() {
        CarDataModel.getSalesPerformance(getRequestTag(), mJumpDataTableShowBean.getDt(),
                new ResponseCallback<BaseWrapList<SalesPerformanceBean>>() {
                    @Override
                    public void success(BaseWrapList<SalesPerformanceBean> result) {
                        // Loading is dismissed before the null check so the spinner always stops.
                        // A null result then leaves whatever table was already shown.
                        mView.dismissLoading();
                        if (result == null) {
                            return;
                        }
                        // One width per header column, so widths and headers always have the same
                        // length.
                        int[] width = getColumnWidth(DataTableConstants.SALES_PERFORMANCE.length);
                        List<String[]> dataSource = new ArrayList<>();
                        // Null data still calls setData with an empty row list, so the header row
                        // is drawn with no body.
                        if (result.data != null) {
                            for (SalesPerformanceBean bean : result.data) {
                                dataSource.add(bean.getValueArray());
                            }
                        }
                        mView.setData(dataSource, width, DataTableConstants.SALES_PERFORMANCE, mSource);
                    }

                    @Override
                    public void failed(int type, ApiException e) {
                        mView.dismissLoading();
                        // On failure the previous table stays in place and the exception text is
                        // shown.
                        ToastUtil.show(e.toString());
                    }
                });
    }

    /**
     * 请求库存长库龄车数据
     */
    private void getLongStockCars() {
        CarDataModel.getLongStockCars(getRequestTag(), mJumpDataTableShowBean.getEnddate(),
                new ResponseCallback<BaseWrapList<LongStockCarsBean>>() {
                    @Override
                    public void success(BaseWrapList<LongStockCarsBean> result) {
                        mView.dismissLoading();
                        if (result == null) {
                            return;
                        }
                        // Stored before the rows are built and may be null. onLeftItemClick checks
                        // for null before indexing it.
                        mLongStockCarsBeans = result.data;
                        int[] width = getColumnWidth(DataTableConstants.LONG_STOCK_CARS.length);
                        List<String[]> dataSource = new ArrayList<>();
                        if (result.data != null) {
                            for (LongStockCarsBean bean : result.data) {
                                dataSource.add(bean.getValueArray());
                            }
                        }
                        mView.setData(dataSource, width, DataTableConstants.LONG_STOCK_CARS, mSource);
                    }

                    @Override
                    public void failed(int type, ApiException e) {
                        mView.dismissLoading();
                        ToastUtil.show(e.toString());
                    }
                });
    }

    /**
     * 请求过户收益数据
     */
    private void getTransactionIncome() {
        CarDataModel.getTransactionIncome(getRequestTag(), mJumpDataTableShowBean.getStartdate(),
                mJumpDataTableShowBean.getEnddate(), new ResponseCallback<BaseWrapList<TransactionIncomeBean>>() {
                    @Override
                    public void success(BaseWrapList<TransactionIncomeBean> result) {
                        mView.dismissLoading();
                        if (result == null) {
                            return;
                        }
                        // Stored for onLeftItemClick in the same way as the long-stock list, and
                        // may also be null.
                        mTransactionIncomeBeans = result.data;
                        int[] width = getColumnWidth(DataTableConstants.TRANSACTION_INCOME.length);
                        List<String[]> dataSource = new ArrayList<>();
                        if (result.data != null) {
                            for (TransactionIncomeBean bean : result.data) {
                                dataSource.add(bean.getValueArray());
                            }
                        }
                        mView.setData(dataSource, width, DataTableConstants.TRANSACTION_INCOME, mSource);
                    }

                    @Override
                    public void failed(int type, ApiException e) {
                        mView.dismissLoading();
                        ToastUtil.show(e.toString());
                    }
                });
    }

    /**
     * 根据屏幕宽度计算列宽
     *
     * @param col 列数
     */
    private int[] getColumnWidth(int col) {
        // The dp widths become px here. The width they are measured against is the screen height
        // unless the current orientation is landscape, where the screen width is used.
        int firstWidth = UIUtil.dip2px(LEFT_WIDTH);
        int normalWidth = UIUtil.dip2px(RIGHT_WIDTH);
        int width = UIUtil.getScreenHeight(this);
        int configOrientation = getResources().getConfiguration().orientation;
        if (configOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = UIUtil.getScreenWidth(this);
        }
        // The natural table width is the first column, plus col-1 normal columns, plus 2 px for
        // each of col+1 gaps.
        int realWidth = firstWidth + (col-1) * normalWidth + 2 * (col + 1);
        int[] columnWidth = new int[col];
        // Columns are only ever widened, never narrowed. When realWidth is at least the reference
        // width, the base widths are returned unchanged.
        if (realWidth < width) {
            // The leftover space is split into units: the first column gets ratio units and each
            // other column gets one unit, for col-1+ratio units in all. For example, at 2x density
            // with col 4, first is 240 and normal is 180, so realWidth is 790 and ratio is about
            // 1.33. With a 1000 px width, one is 210/4.33 ≈ 48.5, so the first column becomes 304
            // and each other column 228. The int casts truncate, which leaves the total at 998.
            float ratio = (float) firstWidth / normalWidth;
            //剩余空间折算为单位one的大小
            float one = (width - realWidth) / (col + ratio - 1);
            firstWidth += (int) (ratio * one);
            normalWidth += (int) one;
        }
        for (int i = 0; i < col; i++) {
            if (i == 0) {
                columnWidth[i] = firstWidth;
            } else {
                columnWidth[i] = normalWidth;
            }
        }
        return columnWidth;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the view's layout reacts to rotation. Column widths are recomputed only when a
        // response arrives, through getColumnWidth.
        mView.onScreenChangeView(newConfig.orientation);
    }
}
