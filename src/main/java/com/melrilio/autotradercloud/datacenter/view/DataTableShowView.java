/*
 * Shows a scrollable data table screen whose header and analytics depend on a source code that a
 * DataTableShowViewInterface controller supplies. The controller sets the header through
 * setHeaderData and fills rows through setData, which builds a fresh DataTableAdapter that also
 * calls back into the controller. It also forwards orientation changes to onScreenChangeView. The
 * top bar's title text shows while the collapsing header is fully collapsed and hides once it is
 * fully expanded.
 */
package com.melrilio.autotradercloud.datacenter.view;

import android.content.Context;
import android.content.res.Configuration;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.complextable.ComplexTableView;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.datacenter.adapter.DataTableAdapter;
import com.melrilio.autotradercloud.datacenter.bean.JumpDataTableShowBean;

import java.util.List;

public class DataTableShowView extends BaseView {

    private DataTableShowViewInterface mController;

    @FindView(R.id.topbar)
    private TopBar mTopBar;
    @FindView(R.id.complextable)
    private ComplexTableView mComplexTable;
    @FindView(R.id.iv_bottom_back)
    private ImageView mIvBottomBack;

    /**
     * Taken from the top bar in initView rather than injected, so it is null until initView runs.
     */
    private TextView mTvTitle;
    @FindView(R.id.iv_bottom_refresh)
    private ImageView mIvBottomRefresh;

    public DataTableShowView(Context context, DataTableShowViewInterface controller) {
        super(context, R.layout.activity_data_table_show);
        mController = controller;
        initView();
    }

    @Override
    public void initView() {
        mTvTitle = mTopBar.getTitleTv();
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });

        mComplexTable.setIsAutoLandScapeWidth(false);

        // 标题栏完全折叠时显示标题，展开到顶时隐藏
        mComplexTable.setOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // With a scroll range of 200, an offset of -200 shows the title and 0 hides it;
                // offsets in between keep the last state, so the title does not flicker
                // mid-scroll.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    mTvTitle.setVisibility(View.VISIBLE);
                } else if (verticalOffset == 0) {
                    mTvTitle.setVisibility(View.GONE);
                }
            }
        });


        mIvBottomBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });
    }

    public void setHeaderData(JumpDataTableShowBean bean) {
        if (bean == null) {
            return;
        }
        // Sources 0 and 2 take the title and date range from the bean, each only when non-empty.
        // Source 1 uses a fixed long-inventory title. Any other value leaves the header unchanged.
        switch (bean.getSource()) {
            case 0:
            case 2:
                if (!ATCEmptyUtil.isEmpty(bean.getTitle())) {
                    mTvTitle.setText(bean.getTitle());
                    mComplexTable.setTitle(bean.getTitle());
                }
                if (!ATCEmptyUtil.isEmpty(bean.getStartdate()) && !ATCEmptyUtil.isEmpty(bean.getEnddate())) {
                    // Dashes in both dates become slashes, and a tilde joins the two dates.
                    mComplexTable.setSecondTitle("数据时间：" + bean.getStartdate().replace("-", "/") + "~" + bean.getEnddate().replace("-", "/"));
                }
                break;
            case 1://长库龄车辆
                mTvTitle.setText("长库龄车辆");
                mComplexTable.setTitle("长库龄车辆");
                break;
        }
    }

    public void setData(List<String[]> data, int[] width, String[] titles, int leftNum) {
        // A new adapter is built on every call, so the previous one and its rows are dropped;
        // leftNum is handed to the adapter unchanged.
        DataTableAdapter adapter = new DataTableAdapter(mContext, mController);
        adapter.setData(data, width, titles, leftNum);
        mComplexTable.setAdapter(adapter);
    }

    public void onScreenChangeView(int orientation) {
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                //竖屏
                if (mController != null && mController.getSource() == 2) {
                    BenchAnalytics.C_APP_CZY_MANAGE_THREEMONTH_DEALLIST(mContext, "DataTableShowActivity", 2);
                }
                // Portrait shows the top bar and the table header and hides the bottom back icon;
                // the landscape branch does the reverse.
                mTopBar.setVisibility(View.VISIBLE);
                mComplexTable.setIsShowHeader(true);
                mIvBottomBack.setVisibility(View.GONE);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                //横屏
                if (mController != null && mController.getSource() == 2) {
                    BenchAnalytics.C_APP_CZY_MANAGE_THREEMONTH_DEALLIST(mContext, "DataTableShowActivity", 1);
                }
                mTopBar.setVisibility(View.GONE);
                mComplexTable.setIsShowHeader(false);
                mIvBottomBack.setVisibility(View.VISIBLE);
                break;
        }
    }

    public interface DataTableShowViewInterface {
        int getSource();

        void onLeftItemClick(int position);

        void onRefresh();

        void onBack();
    }
}
