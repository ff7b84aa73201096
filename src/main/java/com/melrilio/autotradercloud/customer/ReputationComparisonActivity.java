/*
 * Shows a table comparing review scores of several car series. The intent bean supplies the series
 * ids, CustomerModel fetches one score bean per series, and the success callback pivots that list
 * into rows of category by series. The rows and fixed column widths then go to
 * ReputationComparisonView, which calls back through onBack to close the screen.
 */
package com.melrilio.autotradercloud.customer;

import android.os.Bundle;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.customer.bean.JumpReputationComparisonBean;
import com.melrilio.autotradercloud.customer.bean.ReputationComparisonBean;
import com.melrilio.autotradercloud.customer.bean.ReputationComparisonResultBean;
import com.melrilio.autotradercloud.customer.model.CustomerModel;
import com.melrilio.autotradercloud.customer.view.ReputationComparisonView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 口碑对比
 */
public class ReputationComparisonActivity extends BaseActivity implements ReputationComparisonView.HedgingRatioComparisonViewListener {
    private ReputationComparisonView mView;//UI界面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new ReputationComparisonView(this, this);
        setContentView(mView.getRootView());
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Without a JumpReputationComparisonBean there are no series ids to query, so the screen
        // closes instead of staying empty.
        if (getIntentData() == null || !(getIntentData() instanceof JumpReputationComparisonBean)) {
            finish();
            return;
        }
        JumpReputationComparisonBean bean = (JumpReputationComparisonBean) getIntentData();
        if (bean == null) {
            return;
        }
        getReputationComparisonList(bean.getSeriesIds());
    }

    /**
     * 获取口碑比列表数据
     *
     * @param seriesIds
     */
    public void getReputationComparisonList(String seriesIds) {
        // Loading is dismissed in both the success and the failure callback, so every request path
        // pairs with this call.
        mView.showLoading();
        CustomerModel.getReputationComparisonList(getRequestTag(), seriesIds, new ResponseCallback<ReputationComparisonResultBean>() {
            @Override
            public void success(ReputationComparisonResultBean data) {
                mView.dismissLoading();
                // An empty result returns after hiding the loading, and the table is never set.
                if (data == null || ATCEmptyUtil.isEmpty(data.list)) return;
                //口碑评分类别 车型名称:0  综合评分:1 空间:2   动力:3   操控:4   油耗:5   舒适性:6  外观:7  内饰:8  性价比:9
                String[] types = new String[]{"", "综合", "空间", "动力", "操控",
                        "油耗", "舒适性", "外观", "内饰", "性价比"};
                List<String[]> dataList = new ArrayList();
                // Row i holds category i for every series. Column 0 is the label and column
                // position+1 is the series at that list position, so getValue(i) must follow the
                // same 0 to 9 order as the types array.
                for (int i = 0; i < types.length; i++) {
                    String[] array = new String[data.list.size() + 1];
                    if (i == 0) {
                        array[0] = "";
                    } else {
                        array[0] = types[i];
                    }
                    // max stays -1 when no series has a non-null score above the starting "0", and
                    // then no cell gets marked.
                    int max = -1;//最高分项
                    String maxValue = "0";
                    for (int position = 0; position < data.list.size(); position++) {
                        ReputationComparisonBean comparisonBean = data.list.get(position);
                        if (comparisonBean != null) {
                            int index = position + 1;
                            //根据评分类别获取该项评分
                            String value = comparisonBean.getValue(i);
                            //口碑分列表评分 取最高分,车型名称行不需要标记最高分
                            if (i > 0) {
                                // Scores are compared as strings, and only a strictly greater
                                // value replaces the current best, so ties keep the first series.
                                // For "4.2", "4.6", "4.6" the mark lands on column 2.
                                if (value != null && maxValue.compareTo(value) < 0) {
                                    maxValue = value;
                                    max = index;
                                }
                            }
                            // A null bean leaves its cell null.
                            array[index] = value;
                        }
                    }
                    //标记最高分
                    if (i > 0 && max > -1) {
                        // A trailing asterisk marks the best cell, so "4.6" becomes "4.6*". Row 0
                        // holds series names and is never marked.
                        array[max] = array[max] + "*";
                    }
                    dataList.add(array);
                }
                // Every column, the label column included, gets the same 94dp width, so three
                // series give four equal widths.
                int singleWidth = UIUtil.dip2px(94);
                int[] columnWidth = new int[data.list.size() + 1];
                for (int j = 0; j < columnWidth.length; j++) {
                    columnWidth[j] = singleWidth;
                }
                // Row 0, the series names under an empty corner cell, becomes the header and is
                // removed so that only score rows remain in the body.
                String[] headers = dataList.get(0);
                dataList.remove(0);
                mView.setData(dataList, columnWidth, headers);//初始化表格数据
            }

            @Override
            public void failed(int code, ApiException exception) {
                mView.dismissLoading();
                // Failures show the exception text in a toast and leave the table unset.
                ToastUtil.show(exception.toString());
            }
        });
    }

    @Override
    public void onBack() {
        finish();
    }

}
