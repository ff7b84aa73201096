/*
 * Shows a seven-column table of clue fee deduction figures fetched from the server, and relays
 * back, help and rotation events from its view. onCreate builds the view with this activity as its
 * listener, draws the headers only, then requests the data. A successful response sets the date
 * range and refills the table with the same titles and widths, while a failed request leaves the
 * header-only table in place.
 */
package com.melrilio.autotradercloud.datacenter;

import android.content.res.Configuration;
import android.os.Bundle;

import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.datacenter.bean.CluesFeeDeductionBean;
import com.melrilio.autotradercloud.datacenter.model.CarDataModel;
import com.melrilio.autotradercloud.datacenter.view.CluesFeeDeductionView;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;

/**
 * 线索扣费数据
 */
public class CluesFeeDeductionActivity extends BaseActivity implements CluesFeeDeductionView.CluesFeeDeductionListener {
    private CluesFeeDeductionView mView;

    /**
     * Titles and columnWidths are matched by index, so both arrays must keep the same length and
     * order; each has seven entries.
     */
    private String[] titles = new String[]{"日期", "线索量", "未扣费线索", "扣费线索", "扣费金豆（个）",
            "申诉成功线索量", "申诉退回金豆（个）"};
    /**
     * Widths are given in dp and converted to pixels once, when the activity instance is built.
     */
    private int[] columnWidths = new int[]{UIUtil.dip2px(106), UIUtil.dip2px(80), UIUtil.dip2px(100),
            UIUtil.dip2px(90), UIUtil.dip2px(150), UIUtil.dip2px(110), UIUtil.dip2px(130)};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new CluesFeeDeductionView(this, this);
        setContentView(mView);
        // Null data lets the header row appear before the request returns.
        mView.setTableData(titles, columnWidths, null);
        getCluesFeeDeductionData();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onHelp() {
        DialogUtils.showTextTip(this, "", getString(R.string.clues_detail_note));
    }

    /**
     * Android calls this only for configuration changes the manifest declares as handled;
     * otherwise the activity is recreated and onCreate runs again. The view gets true only for
     * landscape.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mView.screenRotation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    private void getCluesFeeDeductionData() {
        CarDataModel.getCluesFeeDeduction(getRequestTag(), new ResponseCallback<CluesFeeDeductionBean>() {
            @Override
            public void success(CluesFeeDeductionBean cluesFeeDeductionBean) {
                // A null bean is ignored, so the current table stays as it is.
                if (cluesFeeDeductionBean != null) {
                    mView.setDate(cluesFeeDeductionBean.getStartdate(), cluesFeeDeductionBean.getEnddate());
                    mView.setTableData(titles, columnWidths, cluesFeeDeductionBean.data);
                }
            }

            @Override
            public void failed(int errCode, ApiException e) {
            }
        });
    }
}
