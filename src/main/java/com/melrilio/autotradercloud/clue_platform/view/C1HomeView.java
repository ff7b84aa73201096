/*
 * Builds and drives a home screen with a back bar, five number tiles, a two-tab filter bar,
 * pull-to-refresh, a hint bar, a bottom action button and a three-line chart. Taps, tab selections
 * and refreshes are handed to the C1HomeInterface controller. The controller pushes results back
 * through the public setters: setHomeData, setUsableGoldBeans, updateChartData and the others.
 * initView must run before those setters, because it reads the price unit mUnit that later number
 * formatting and chart entries use. Three legend text views toggle the visibility of the chart's
 * datasets by index, so they depend on the order in which setChartDataSet builds them.
 */
package com.melrilio.autotradercloud.clue_platform.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.UCButton;
import com.melrilio.ahuikit.mpchart.charts.LineChart;
import com.melrilio.ahuikit.mpchart.components.XAxis;
import com.melrilio.ahuikit.mpchart.components.YAxis;
import com.melrilio.ahuikit.mpchart.data.Entry;
import com.melrilio.ahuikit.mpchart.data.LineData;
import com.melrilio.ahuikit.mpchart.data.LineDataSet;
import com.melrilio.ahuikit.mpchart.formatter.ValueFormatter;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.clue_platform.bean.C1HomeBean;
import com.melrilio.autotradercloud.clue_platform.bean.C1HomeCharEntry;
import com.melrilio.autotradercloud.clue_platform.model.C1Model;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.widget.ATCHintBarView;
import com.melrilio.autotradercloud.widget.HomeGirdItemView;
import com.melrilio.autotradercloud.widget.gridpager.ATCSwipeRefreshLayout;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabItem;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * C1主页
 */
public class C1HomeView extends BaseView implements View.OnClickListener {

    //筛选的城市
    protected static final int FILTER_CITY = 0;
    //筛选日期
    protected static final int FILTER_TIME = 1;
    //X轴默认点数
    public static final int X_AXIS_COUNT = 7;
    //Y轴默认点数
    public static final int Y_AXIS_COUNT = 5;

    /**
     * Target of the actions this view forwards. The back, refresh, tab, grid and hint-bar handlers
     * return early when it is null.
     */
    private C1HomeInterface mController;
    @FindView(R.id.top_tip)
    private ATCHintBarView mHintBar;
    @FindView(R.id.hg_account_balance)
    private HomeGirdItemView mHgAccountBalance;
    @FindView(R.id.hg_c1_total_consume)
    private HomeGirdItemView mHgC1TotalConsume;
    @FindView(R.id.hg_c1_average_price)
    private HomeGirdItemView mHgC1AveragePrice;
    @FindView(R.id.hg_c1_city_count)
    private HomeGirdItemView mHgC1CityCount;
    @FindView(R.id.hg_c1_total_count)
    private HomeGirdItemView mHgC1TotalCount;
    @FindView(R.id.tv_chart_title)
    private TextView mTvChartTitle;
    @FindView(R.id.tv_legend_1)
    private TextView mTvLegend1;
    @FindView(R.id.tv_legend_2)
    private TextView mTvLegend2;
    @FindView(R.id.tv_legend_3)
    private TextView mTvLegend3;
    @FindView(R.id.lc_chart)
    private LineChart mLcChart;
    @FindView(R.id.tv_price_axis_unit)
    private TextView mTvPriceAxisUnit;
    @FindView(R.id.stl_refresh)
    private ATCSwipeRefreshLayout mRefreshView;
    @FindView(R.id.stfb_bottom_tab)
    private ATCTabFilterBar mTabFilter;
    @FindView(R.id.btn_bottom)
    private UCButton mBtnBottom;
    @FindView(R.id.ttb_title_bar)
    private TopBar mTopBar;
    //配置项
    private String mUnit;

    /**
     * Only stores the controller. Widget setup and the read of mUnit happen in initView.
     */
    public C1HomeView(Context context, C1HomeInterface controller) {
        super(context, R.layout.activity_c1home);
        this.mController = controller;
    }

    @Override
    public void initView() {
        // Must come before initChart, since initRightYAxis writes mUnit into the axis unit label;
        // formatDateUnit and updateChartData also read it later.
        mUnit = C1Model.getPriceUnit();
        initTopBar();
        initGridView();
        initFilterTabBar();
        initRefreshView();
        initChart();
        initHintBar();
    }


    /**
     * The back arrow does nothing itself; it only asks the controller to leave the screen.
     */
    private void initTopBar() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });
    }


    /**
     * Only the balance, city-count and total-count tiles get the shared onClick handler. The
     * consume and average-price tiles only show numbers. Both title sets switch on
     * C1Model.isAfterPayType(), matching the legend text chosen in initLegend.
     */
    private void initGridView() {
        mHgAccountBalance.setOnClickListener(this);
        mHgC1CityCount.setOnClickListener(this);
        mHgC1TotalCount.setOnClickListener(this);
        if (C1Model.isAfterPayType()) {
            mHgAccountBalance.setTitle("当前账户可用授信");
            mHgC1TotalConsume.setTitle("当前线索总消耗");
        } else {
            mHgAccountBalance.setTitle(mContext.getString(R.string.current_account_balance));
            mHgC1TotalConsume.setTitle(mContext.getString(R.string.clue_total_consume));
        }
    }

    private void initFilterTabBar() {
        // The int passed after the label is read back in onTabClick as the tab's tag, so it must
        // stay FILTER_CITY or FILTER_TIME for the switch to match.
        mTabFilter.addTab(mContext.getString(R.string.clue_get_city), FILTER_CITY, true, false);
        mTabFilter.addTab("近7日", FILTER_TIME, true, false);
        mTabFilter.setBackgroundResource(R.color.ColorWhite);
        // Only selection is acted on. Unselection is ignored because onTabClick clears the
        // selected state itself.
        mTabFilter.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {

            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object object) {
                C1HomeView.this.onTabClick(tab);
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object object) {

            }
        });
    }

    /**
     * The spinner started by the swipe stays visible until the controller calls clearStatus, which
     * sets refreshing back to false.
     */
    private void initRefreshView() {
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mController == null) {
                    return;
                }
                mController.onRefresh();
            }
        });
    }

    /**
     * Touch stays on while dragging and scaling are off, so a tap can still highlight a point and
     * open the marker view without moving the chart.
     */
    private void initChart() {
        //去掉描述信息
        mLcChart.getDescription().setEnabled(false);
        //设置支持触控手势
        mLcChart.setTouchEnabled(true);
        //设置拖拽
        mLcChart.setDragEnabled(false);
        //设置缩放
        mLcChart.setScaleEnabled(false);
        //是否绘制背景颜色。如果mLcChar.setBackgroundColor(Color.GRAY); 两处没什么区别
        mLcChart.setDrawGridBackground(false);
        // Extra padding in chart pixels around the plot; the larger top and bottom values leave
        // room above and below the lines.
        mLcChart.setExtraLeftOffset(10f);
        mLcChart.setExtraRightOffset(10f);
        mLcChart.setExtraBottomOffset(21f);
        mLcChart.setExtraTopOffset(47f);
        // 如果禁用,扩展缩放和过滤缩放独立的x和y轴
        mLcChart.setPinchZoom(true);
        //设置高亮显示弹窗
        C1HomeCharMarkerView mv = new C1HomeCharMarkerView(mContext);
        // The marker is linked to the chart so it can position its popup relative to the chart
        // when a point is highlighted.
        mv.setChartView(mLcChart);
        mLcChart.setMarker(mv);
        //图表显示无数据的提示文本
        mLcChart.setNoDataText("暂无数据");
        mLcChart.setNoDataTextColor(mContext.getResources().getColor(R.color.UCColorGray2));
        //隐藏图例
        mLcChart.getLegend().setEnabled(false);
        // The built-in legend is off, so the dataset labels given in setChartDataSet are never
        // shown; the three TextViews set up here act as the legend instead.
        initLegend();
        initXAxis();
        intLeftYAxis();
        initRightYAxis();
    }

    /**
     * Only the fixed style, level and end button are set here. The message, visibility and click
     * action come later from showHintBar and hideHintBar.
     */
    private void initHintBar() {
        mHintBar.switchShowStyle(1);
        mHintBar.setLevel(4);
        mHintBar.showEndBtn(true);
    }

    /**
     * ClickUtil.isMultiClick() drops rapid repeat taps. The tag is cast to int because addTab
     * stored FILTER_CITY or FILTER_TIME as the tab id. A tag matching neither case falls to
     * default and does nothing.
     */
    private void onTabClick(ATCTabLayout.Tab tab) {
        if (ClickUtil.isMultiClick() || mController == null) {
            return;
        }
        int tabType = (int) tab.getTag();
        ATCTabItem currentItem = (ATCTabItem) tab.getCustomView();
        // The tab is deselected at once, so it does not stay highlighted while the controller
        // opens the city or time filter.
        if (currentItem != null) {
            currentItem.setSelected(false);
        }
        switch (tabType) {
            case FILTER_CITY:
                mController.goFilterCity();
                break;
            case FILTER_TIME:
                mController.goFilterTime();
                break;
            default:
                break;
        }
    }

    /**
     * Handles only the three tiles registered in initGridView. Any other view id falls through the
     * switch without effect, as do repeat taps.
     */
    @Override
    public void onClick(View view) {
        if (ClickUtil.isMultiClick() || mController == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.hg_account_balance:
                mController.goBuyGoldBeansWebActivity();
                break;
            case R.id.hg_c1_total_count:
                mController.goC1ClueDetail();
                break;
            case R.id.hg_c1_city_count:
                mController.goC1CityMange();
                break;
        }
    }

    /**
     * 清除下拉刷新和进度条
     */
    public void clearStatus() {
        dismissLoading();
        // Ends the pull-to-refresh animation. It pairs with the dismissLoading call so one call
        // clears both indicators after a load finishes.
        mRefreshView.setRefreshing(false);
    }

    /**
     * 展示帮助栏
     */
    public void showHintBar(String message, boolean showAction) {
        // With showAction true, a tap on the bar opens the same page as the balance tile and the
        // close control shows. With false, the listener is set to null so an action left from an
        // earlier call cannot fire.
        if (mHintBar != null) {
            mHintBar.setMessage(message);
            mHintBar.setVisibility(View.VISIBLE);
            if (showAction) {
                mHintBar.setOnItemClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtil.isMultiClick()) {
                            return;
                        }
                        if (mController != null) {
                            mController.goBuyGoldBeansWebActivity();
                        }
                    }
                });
                mHintBar.setCloseVisible(true);
            } else {
                mHintBar.setCloseVisible(false);
                mHintBar.setOnItemClick(null);
            }
        }
    }

    /**
     * 隐藏帮助栏
     */
    public void hideHintBar() {
        // Only hides the bar. The message and listener stay as they are until the next
        // showHintBar.
        if (mHintBar != null) {
            mHintBar.setVisibility(View.GONE);
        }
    }

    /**
     * 设置home页数据
     */
    public void setHomeData(C1HomeBean bean) {
        //线索总数量
        mHgC1TotalCount.setNumber(NumberUtils.formatUnitNumber(String.valueOf(bean.leads_all), false, true, 0));
        //线索总消耗
        formatDateUnit(bean.cost_jindou, mHgC1TotalConsume);
        //线索均价
        formatDateUnit(bean.avg_jindou, mHgC1AveragePrice);
    }

    /**
     * Uses the same formatting as the consume and average-price tiles, so the balance also gets
     * the price unit and any magnitude suffix.
     */
    public void setUsableGoldBeans(double usableGoldBeans) {
        formatDateUnit(usableGoldBeans, mHgAccountBalance);
    }

    /**
     * The unit is reset to mUnit first, so a magnitude suffix from an earlier call does not stick.
     * When the formatted text contains 万 or 亿, its last character is moved from the number into
     * the unit. For example, formatted text "1.50万" with unit U would show the number "1.50" and
     * the unit "万U".
     */
    private void formatDateUnit(double d, HomeGirdItemView itemView) {
        String str = NumberUtils.formatUnitNumber(String.valueOf(d), true, true,
                true, 2, true);
        itemView.setUnit(mUnit);
        if (str.contains("万") || str.contains("亿")) {
            String last = str.substring(str.length() - 1);
            String front = str.substring(0, str.length() - 1);
            str = front;
            itemView.setUnit(last + mUnit);
        }
        itemView.setNumber(str);
    }

    /**
     * 设置当前收车城市数
     */
    public void setCurrentClueCityCount(int cityCount) {
        // The count is passed as an int with no unit or magnitude formatting.
        mHgC1CityCount.setNumber(cityCount);
    }

    public void setChartTitle(String str) {
        mTvChartTitle.setText(mContext.getString(R.string.c1_home_chart_title, str));
    }

    /**
     * Gives callers direct access to the filter bar; this view itself only adds the two tabs and
     * listens for selection.
     */
    public ATCTabFilterBar getTabFilter() {
        return mTabFilter;
    }

    /**
     * 更新按钮状态
     *
     * @param isStart 是否是暂停收车
     */
    public void updateBottomBtnStatus(boolean isStart) {
        if (!mBtnBottom.isShown()) {
            mBtnBottom.setVisibility(View.VISIBLE);
        }
        // This decides the final visibility: the button shows only when
        // C1Model.isAfterPayEditEnable() is true, whatever the previous line set.
        mBtnBottom.setVisibility(C1Model.isAfterPayEditEnable() ? View.VISIBLE : View.GONE);
        // Each call replaces the click listener. With isStart true the button calls stopCity;
        // otherwise it calls addC1ClueCity.
        if (isStart) {//是否是暂停收车
            mBtnBottom.setText("暂停获取");
            mBtnBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mController.stopCity();
                }
            });
        } else {
            mBtnBottom.setText("去收车");
            mBtnBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mController.addC1ClueCity();
                }
            });
        }
    }

    //更新图表数据
    public void updateChartData(BaseWrapList<C1HomeBean> bean) {
        // Requires bean.data to be non-null. With an empty list no entries are built, and both y
        // axes fall back to the smallest range that setYAxisNumber produces.
        ArrayList<C1HomeBean> data = new ArrayList<>();
        //X轴结果集
        int maxCount = bean.data.size();
        if (maxCount > X_AXIS_COUNT) {
            // Downsamples to X_AXIS_COUNT points spread evenly from the first to the last entry.
            // Example: 20 entries gives div = 19 / 6, so indices 0,3,6,10,13,16,19 are kept and the
            // last entry is always included. The j >= maxCount guard skips any step that would run
            // past the list.
            double div = (maxCount - 1) / (double) (X_AXIS_COUNT - 1);
            for (int i = 0, j = 0; i < X_AXIS_COUNT; i++, j = (int) Math.round(i * div)) {
                if (j >= maxCount) {
                    continue;
                }
                data.add(bean.data.get(j));
            }
        } else {
            data.addAll(bean.data);
        }
        // The x range runs over the point indexes, with 10% padding on each side from
        // setXAxisNumber. For seven points max is 6, giving -0.6 to 6.6, the same as the defaults
        // in initXAxis.
        setXAxisNumber(0, data.size() - 1, 1);
        ArrayList<Entry> leadsNumber = new ArrayList<>();//线索量
        ArrayList<Entry> leadsAveragePrice = new ArrayList<>();//线索平均金豆单价
        ArrayList<Entry> leadsTotalCost = new ArrayList<>();//线索累积消耗
        // The axis maxima come from getTotalNumber and getTotalGoldBean, not from the three
        // plotted fields. Starting at 0 keeps each axis top at no less than 0.
        double maxY = 0.0D;
        double maxCost = 0.0D;
        for (int i = 0; i < data.size(); i++) {
            C1HomeBean homeBean = data.get(i);
            double number = homeBean.getTotalNumber();
            double cost = homeBean.getTotalGoldBean();
            if (!(maxY > number)) {//累积线索数 值最大
                maxY = number;
            }
            if (!(maxCost > cost)) {//累积金豆消耗 值最大
                maxCost = cost;
            }
            // Entry x is the index into the downsampled list. DateAxisValueFormatter receives that
            // same list, so an axis position maps back to the right statisticsdate. Counts carry
            // the unit "条", while price and cost carry mUnit.
            leadsNumber.add(new C1HomeCharEntry(i, (float) homeBean.leads_all, "条", homeBean.statisticsdate));
            leadsAveragePrice.add(new C1HomeCharEntry(i, (float) homeBean.avg_jindou, mUnit, homeBean.statisticsdate));
            leadsTotalCost.add(new C1HomeCharEntry(i, (float) homeBean.cost_jindou, mUnit, homeBean.statisticsdate));
        }
        //累积线索数轴设置
        setYAxisNumber(maxY, 0, true);
        //金豆消耗轴设置
        setYAxisNumber(maxCost, 0, false);
        // Runs after both axis ranges are set. The right axis range is sized from maxCost only,
        // and the average-price and cost lines are both drawn against it.
        setChartDataSet(leadsNumber, leadsAveragePrice, leadsTotalCost);
        //X轴坐标格式化
        mLcChart.getXAxis().setValueFormatter(new DateAxisValueFormatter(data));
        ((LineData) mLcChart.getData()).notifyDataChanged();
        // Recomputes the chart's bounds from the new values and formatter; invalidate then redraws
        // it.
        mLcChart.notifyDataSetChanged();
        mLcChart.invalidate();
    }

    /**
     * Splits the range into Y_AXIS_COUNT - 1 = 4 steps, rounding the step up to a whole number
     * with a minimum of 1, and sets the top to step × 4. For example, maxY 10 gives div 2.5, step
     * 3 and top 12; after the 10% padding the axis spans -1.2 to 13.2. With maxY 0 the step is 1
     * and the top is 4.
     */
    private void setYAxisNumber(double maxY, double minY, boolean isLeft) {
        double div = (maxY - minY) / (Y_AXIS_COUNT - 1);
        int granularity = (int) div;
        if ((div - (int) div) > 0) {
            granularity = (int) (div + 1);
        }
        if (granularity <= 0) {//间隔最小为1
            granularity = 1;
        }
        double max = granularity * (Y_AXIS_COUNT - 1);
        if (max <= 0) {//y轴上限最小为4
            max = Y_AXIS_COUNT - 1;
        }
        if (isLeft) {
            setLeftYAxisNumber((int) minY, (int) max, granularity);
        } else {
            setRightYAxisNumber((int) minY, (int) max, granularity);
        }
    }


    /**
     * 设置标签
     */
    private void initLegend() {
        // Legend 1 toggles dataset 0, the lead-count line built first in setChartDataSet. The
        // count check makes taps before any data is loaded do nothing. When enabled, the orange
        // marker matches that line's UCColorOrange.
        mTvLegend1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLcChart.getData() != null &&
                        mLcChart.getData().getDataSetCount() > 0) {

                    LineDataSet dataSet = (LineDataSet) mLcChart.getData().getDataSetByIndex(0);
                    if (dataSet != null) {
                        if (dataSet.isVisible()) {
                            dataSet.setVisible(false);
                            mTvLegend1.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_16));
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.chart_legend_disable);
                            // setCompoundDrawables draws using the drawable's current bounds, so
                            // bounds are set to its intrinsic minimum size first; without this the
                            // icon would not show at the intended size.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mTvLegend1.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            dataSet.setVisible(true);
                            mTvLegend1.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_14));
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.chart_legend_orange);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mTvLegend1.setCompoundDrawables(drawable, null, null, null);
                        }
                    }
                    mLcChart.invalidate();
                }
            }
        });
        // Legend 2 toggles dataset 1, the average-price line. It needs at least two datasets, and
        // its brown marker matches chart_brown.
        mTvLegend2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLcChart.getData() != null &&
                        mLcChart.getData().getDataSetCount() > 1) {

                    LineDataSet dataSet = (LineDataSet) mLcChart.getData().getDataSetByIndex(1);
                    if (dataSet != null) {
                        if (dataSet.isVisible()) {
                            dataSet.setVisible(false);
                            mTvLegend2.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_16));
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.chart_legend_disable);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mTvLegend2.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            dataSet.setVisible(true);
                            mTvLegend2.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_14));
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.chart_legend_brown);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mTvLegend2.setCompoundDrawables(drawable, null, null, null);
                        }
                    }
                    mLcChart.invalidate();
                }
            }
        });
        // Legend 3 toggles dataset 2, the cost line. It needs three datasets, and its gray marker
        // matches UCColorGray2.
        mTvLegend3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLcChart.getData() != null &&
                        mLcChart.getData().getDataSetCount() > 2) {

                    LineDataSet dataSet = (LineDataSet) mLcChart.getData().getDataSetByIndex(2);
                    if (dataSet != null) {
                        if (dataSet.isVisible()) {
                            dataSet.setVisible(false);
                            mTvLegend3.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_16));
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.chart_legend_disable);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mTvLegend3.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            dataSet.setVisible(true);
                            mTvLegend3.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_14));
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.chart_legend_gray);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mTvLegend3.setCompoundDrawables(drawable, null, null, null);
                        }
                    }
                    mLcChart.invalidate();
                }
            }
        });
        // The label follows the same pay-type switch as the tile titles. The dataset's own label
        // stays "消耗金豆", but it is never displayed.
        mTvLegend3.setText(C1Model.isAfterPayType() ? "消耗额度" : "消耗金豆");
    }


    /**
     * X轴样式设置
     */
    private void initXAxis() {
        // Granularity 1 puts at most one label on each index. The fixed -0.6 to 6.6 range fits
        // seven points until setXAxisNumber resizes it from real data.
        XAxis xAxis = mLcChart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setTextColor(mContext.getResources().getColor(R.color.UCColorGray4));
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(-0.6f);
        xAxis.setAxisMaximum(6.6f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * 左侧Y轴样式设置
     */
    private void intLeftYAxis() {
        // Only the left axis draws grid lines, so the horizontal grid follows the lead-count
        // scale. Its range and step come later from setLeftYAxisNumber.
        YAxis leftAxis = mLcChart.getAxisLeft();
        leftAxis.setTextColor(mContext.getResources().getColor(R.color.UCColorGray4));
        leftAxis.setGranularityEnabled(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setGridColor(mContext.getResources().getColor(R.color.chart_line));
        leftAxis.setGranularityEnabled(true);
    }

    /**
     * 右侧Y轴样式设置
     */
    private void initRightYAxis() {
        YAxis rightAxis = mLcChart.getAxisRight();
        rightAxis.setTextColor(mContext.getResources().getColor(R.color.UCColorGray4));
        rightAxis.setGranularityEnabled(true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);
        // The right axis has no built-in unit, so this label shows mUnit for the price and cost
        // lines. It relies on initView having set mUnit first.
        mTvPriceAxisUnit.setText(mContext.getString(R.string.axis_unit, mUnit));
    }

    /**
     * 设置左侧Y轴坐标点
     *
     * @param min         最小值
     * @param max         最大值
     * @param granularity 颗粒度（分段间隔）
     */
    private void setLeftYAxisNumber(int min, int max, int granularity) {
        // Pads by 10% of max on both ends so the lines and point circles are not clipped at the
        // edges. For min 0 and max 12 the axis spans -1.2 to 13.2.
        YAxis leftAxis = mLcChart.getAxisLeft();

        leftAxis.setAxisMaximum(max + max * 0.1f);
        leftAxis.setAxisMinimum(min + max * (-0.1f));
        leftAxis.setGranularity(granularity);
    }

    /**
     * 设置右侧Y轴坐标点
     *
     * @param min         最小值
     * @param max         最大值
     * @param granularity 颗粒度（分段间隔）
     */
    private void setRightYAxisNumber(int min, int max, int granularity) {
        // Same padding rule as the left axis, applied to the axis used by the price and cost
        // lines.
        YAxis rightAxis = mLcChart.getAxisRight();

        rightAxis.setAxisMaximum(max + max * 0.1f);
        rightAxis.setAxisMinimum(min + max * (-0.1f));
        rightAxis.setGranularity(granularity);
    }

    /**
     * 设置X轴坐标点
     *
     * @param min         最小值
     * @param max         最大值
     * @param granularity 颗粒度（分段间隔）
     */
    private void setXAxisNumber(int min, int max,
                                int granularity) {
        // With min 0 the padding depends only on max. A single point gives max 0, so the range
        // collapses to 0..0.
        XAxis xAxis = mLcChart.getXAxis();

        xAxis.setAxisMinimum(min + max * (-0.1f));
        xAxis.setAxisMaximum(max + max * 0.1f);
        xAxis.setGranularity(granularity);
    }

    /**
     * 设置底部数据集
     *
     * @param leadsNumber       线索数
     * @param leadsAveragePrice 线索平均金豆单价
     * @param leadsTotalCost    线索累积消耗金豆
     */
    private void setChartDataSet(@NonNull ArrayList<Entry> leadsNumber,
                                 @NonNull ArrayList<Entry> leadsAveragePrice,
                                 @NonNull ArrayList<Entry> leadsTotalCost) {
        // After the first load, only the values are replaced. The three LineDataSet objects
        // survive, so visibility switched off through the legend stays off across refreshes.
        // Indexes 1 and 2 are read without checks because the else branch always creates all three
        // together.
        if (mLcChart.getData() != null &&
                mLcChart.getData().getDataSetCount() > 0) {
            LineDataSet mLeadsNumber = (LineDataSet) mLcChart.getData().getDataSetByIndex(0);
            LineDataSet mLeadsAveragePrice = (LineDataSet) mLcChart.getData().getDataSetByIndex(1);
            LineDataSet mLeadsTotalCost = (LineDataSet) mLcChart.getData().getDataSetByIndex(2);
            mLeadsNumber.setValues(leadsNumber);
            mLeadsAveragePrice.setValues(leadsAveragePrice);
            mLeadsTotalCost.setValues(leadsTotalCost);
            mLcChart.getData().notifyDataChanged();
            mLcChart.notifyDataSetChanged();
        } else {
            // Creation order fixes the dataset indexes 0, 1 and 2 that the legend listeners look
            // up. Only the count line uses the left axis.
            LineDataSet mLeadsNumber = createLineDataSet(leadsNumber,
                    "线索量", R.color.UCColorOrange, YAxis.AxisDependency.LEFT);
            LineDataSet mLeadsAveragePrice = createLineDataSet(leadsAveragePrice,
                    "线索均价", R.color.chart_brown, YAxis.AxisDependency.RIGHT);
            LineDataSet mLeadsTotalCost = createLineDataSet(leadsTotalCost,
                    "消耗金豆", R.color.UCColorGray2, YAxis.AxisDependency.RIGHT);

            LineData mLineData = new LineData(mLeadsNumber, mLeadsAveragePrice, mLeadsTotalCost);
            // Turns off per-point value labels; values are shown only through the marker when a
            // point is tapped.
            mLineData.setDrawValues(false);
            mLcChart.setData(mLineData);
        }
    }

    @NonNull
    private LineDataSet createLineDataSet(ArrayList<Entry> data,
                                          String label, int colorId,
                                          YAxis.AxisDependency axis) {
        // Each line is a smoothed curve. Its points are drawn as circles of radius 6 with a white
        // hole of radius 4, which leaves a colored ring. Highlight crosshair lines are off, so a
        // tap shows only the marker.
        LineDataSet set = new LineDataSet(data, label);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);//折线平滑
        set.setColor(mContext.getResources().getColor(colorId));//线条颜色
        set.setCircleColor(mContext.getResources().getColor(colorId));//实心园
        set.setCircleHoleRadius(4f);
        set.setCircleHoleColor(Color.WHITE);
        set.setLineWidth(2f);//线条宽带
        set.setCircleRadius(6f);//实心园半径
        set.setAxisDependency(axis);
        set.setDrawCircleHole(true);//绘制内部空心
        set.setDrawHighlightIndicators(false);
        return set;
    }

    /**
     * 线索时间转换
     */
    private class DateAxisValueFormatter extends ValueFormatter {
        /**
         * Holds the same list used to build the chart entries, so a float axis position maps to an
         * index in it.
         */
        private List<C1HomeBean> mData;

        public DateAxisValueFormatter(List<C1HomeBean> data) {
            this.mData = data;
        }

        @Override
        public String getFormattedValue(float value) {
            // Padded edge positions, such as -0.6, fall outside the list and get an empty label.
            // In-range values are truncated by the int cast.
            if (EmptyUtil.isEmpty(mData) || !(value < mData.size()) || !(0 <= value)) {
                return "";
            }
            // Parses statisticsdate with getDateyyyyMMdd and renders it with formatDateMMdd for
            // the axis label.
            return DateFormatUtils.formatDateMMdd(DateFormatUtils
                    .getDateyyyyMMdd(mData.get((int) value).statisticsdate));
        }
    }

    /**
     * Everything the view cannot do itself. It covers back, refresh, the two filters, three tile
     * destinations and the two bottom-button actions, and is called only from the listeners above.
     */
    public interface C1HomeInterface {
        void onBack();

        void goFilterCity();

        void goFilterTime();

        void goBuyGoldBeansWebActivity();

        void goC1ClueDetail();

        void goC1CityMange();

        void onRefresh();

        void addC1ClueCity();

        void stopCity();
    }
}
