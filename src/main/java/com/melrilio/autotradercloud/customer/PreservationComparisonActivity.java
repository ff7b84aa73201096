/*
 * Shows the value-retention comparison of the car series named in the jump bean as a table.
 * onCreate builds the view, reads the series ids from the intent bean and asks CustomerModel for
 * the list. The success callback turns that list into three things and hands them to the view: a
 * header of series names, one row per year and one fixed width per column. A failed request only
 * hides the loading state and shows the error text.
 */
package com.melrilio.autotradercloud.customer;

import android.os.Bundle;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.customer.bean.JumpPreservationComparisonBean;
import com.melrilio.autotradercloud.customer.bean.PreservationComparisonBean;
import com.melrilio.autotradercloud.customer.bean.PreservationComparisonResultBean;
import com.melrilio.autotradercloud.customer.model.CustomerModel;
import com.melrilio.autotradercloud.customer.view.PreservationComparisonView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Describe: 保值率对比
 */
public class PreservationComparisonActivity extends BaseActivity implements PreservationComparisonView.PreservationComparisonViewListener {
    private PreservationComparisonView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view must exist before the request below, which shows and hides its loading state.
        mView = new PreservationComparisonView(this, this);
        setContentView(mView.getRootView());
        if (!(getIntentData() instanceof JumpPreservationComparisonBean)) {
            finish();
            return;
        }
        getPreservationComparisonList(((JumpPreservationComparisonBean) getIntentData()).getSeriesIds());
    }

    /**
     * 获取保值率列表数据
     */
    public void getPreservationComparisonList(String seriesIds) {
        mView.showLoading();
        CustomerModel.getPreservationComparisonList(getRequestTag(), seriesIds, new ResponseCallback<PreservationComparisonResultBean>() {
            @Override
            public void success(PreservationComparisonResultBean data) {
                mView.dismissLoading();
                // Loading is dismissed before this check, so it is hidden on every path; an empty
                // or missing list leaves the table as it was.
                if (data == null || ATCEmptyUtil.isEmpty(data.list)) return;
                // one row a year, one column a series, with a leading label column
                TreeSet<Integer> years = new TreeSet<>();
                // Years from all series are merged into the TreeSet, which drops duplicates and
                // sorts them ascending, so a year that only one series has still gets its own row.
                for (PreservationComparisonBean bean : data.list) {
                    if (bean != null && bean.list != null) {
                        for (PreservationComparisonBean.PreservationBean rate : bean.list) {
                            if (rate != null) years.add(rate.year);
                        }
                    }
                }
                // Column 0 holds the year label, so series i sits in column i + 1; with two series
                // the header is "", name1, name2.
                String[] headers = new String[data.list.size() + 1];
                headers[0] = "";
                for (int i = 0; i < data.list.size(); i++) {
                    PreservationComparisonBean bean = data.list.get(i);
                    headers[i + 1] = bean == null ? "" : bean.seriesname;
                }
                List<String[]> rows = new ArrayList<>();
                for (int year : years) {
                    String[] row = new String[data.list.size() + 1];
                    row[0] = year + "年";
                    // max stays -1 when no cell of the year parses to a positive number, and the
                    // strict comparison keeps the first column on a tie. Example: "0.62", "0.70",
                    // "-" give 0.62 at column 1, then 0.70 at column 2, and "-" is skipped by the
                    // catch, so column 2 gets the mark.
                    int max = -1;
                    double maxValue = 0;
                    for (int i = 0; i < data.list.size(); i++) {
                        PreservationComparisonBean bean = data.list.get(i);
                        if (bean == null) continue;
                        String value = bean.getValue(year);
                        row[i + 1] = value;
                        try {
                            double v = Double.parseDouble(value);
                            if (v > maxValue) {
                                maxValue = v;
                                max = i + 1;
                            }
                        } catch (NumberFormatException ignored) {
                        }
                    }
                    // the year's highest rate is marked with "*"
                    if (max > 0) {
                        row[max] = row[max] + "*";
                    }
                    rows.add(row);
                }
                int[] columnWidth = new int[data.list.size() + 1];
                for (int j = 0; j < columnWidth.length; j++) {
                    // Every column, the label column too, gets the same width: 94 dp turned into
                    // pixels.
                    columnWidth[j] = UIUtil.dip2px(94);
                }
                mView.setData(rows, columnWidth, headers);
            }

            @Override
            public void failed(int code, ApiException exception) {
                mView.dismissLoading();
                ToastUtil.show(exception.toString());
            }
        });
    }

    @Override
    public void onBack() {
        finish();
    }
}
