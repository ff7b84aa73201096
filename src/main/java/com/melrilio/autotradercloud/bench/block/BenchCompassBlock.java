/*
 * Shows the compass card on the bench page: three figures from stock_long_age, stock_turnover_rate
 * and car_page_view, plus a rotating line of KPI texts. Taps on the card or on mLookAllTV open the
 * compass home screen. The constructor picks an initial visibility from the dealer's authority or
 * a gray-release check. refreshBlockData then resets that visibility from membership status and
 * fetches data only while the block is visible. Fetched KPIs are merged into a fixed four-entry
 * default list, which the switcher's adapter cycles through.
 */
package com.melrilio.autotradercloud.bench.block;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.textviewswitcher.TextViewSwitcher;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.ahuikit.utils.UCUIViewUtils;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.adapter.BenchCompassBlockAdapter;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.bench.bean.BenchCommonDataBean;
import com.melrilio.autotradercloud.bench.model.BenchModel;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseKey;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseManage;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.user.model.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 经营罗盘(工作台数据) block
 */
public class BenchCompassBlock extends AbsBenchBlock {

    private TextView mLookAllTV;
    private TextView mLoneTimeInventoryTV;
    private TextView mDay30ConversionTV;
    private TextView mYesterdayBrowseTV;

    /**
     * Cycles through the KPI texts held by mAdapter; the adapter is reattached whenever new data
     * arrives.
     */
    private TextViewSwitcher mTextViewSwitcher;
    private BenchCompassBlockAdapter mAdapter;
    private ImageView mIconIV;

    public BenchCompassBlock(Context context) {
        super(context);

        // Dealers with the authority flag are shown at once. Others wait for the SHOW_JYB
        // gray-release check, and a failed check hides the block.
        if (UserModel.getDealerInfo().isJYBAuthority()) {
            mView.setVisibility(View.VISIBLE);
        } else {
            AppGrayReleaseManage.checkModuleSwitch(AppGrayReleaseKey.SHOW_JYB, new AppGrayReleaseManage.Callback() {

                @Override
                public void success(boolean isGrayOpen) {
                    if (isGrayOpen) {
                        mView.setVisibility(View.VISIBLE);
                    } else {
                        mView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void checkFailed() {
                    mView.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    protected View initView() {
        View viewContent = LayoutInflater.from(mContext).inflate(R.layout.view_compass, null);
        mLookAllTV = (TextView) viewContent.findViewById(2131297515);
        mLoneTimeInventoryTV = (TextView) viewContent.findViewById(R.id.loneTimeInventory_TV);
        mDay30ConversionTV = (TextView) viewContent.findViewById(R.id.day30Conversion_TV);
        mYesterdayBrowseTV = (TextView) viewContent.findViewById(R.id.yesterdayBrowse_TV);
        mTextViewSwitcher = (TextViewSwitcher) viewContent.findViewById(R.id.textViewSwitcher);
        mIconIV = (ImageView) viewContent.findViewById(R.id.icon_IV);

        LinearLayout cardLayout = (LinearLayout) viewContent.findViewById(R.id.card_layout);
        cardLayout.setBackground(
                UIUtil.getRectangleDrawable(2f, UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_21), 0, 0));
        UCUIViewUtils.addShadow(cardLayout);

        cardLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The card tap logs the entrance event with value 5, while the mLookAllTV tap logs
                // it with 4.
                JumpPageController.goCompassHome(mContext);
                //埋点 经营罗盘入口点击
                BenchAnalytics.C_APP_CZY_WORKBENCH_COMMONDATA_ENTRANCE(mContext, getClass().getSimpleName(), 5);
            }
        });

        //屏幕宽度不超过375dp时不显示图标
        if (UIUtil.getScreenWidthDip(mContext) > 375) {
            mIconIV.setVisibility(View.VISIBLE);
        } else {
            mIconIV.setVisibility(View.GONE);
        }

        mLookAllTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpPageController.goCompassHome(mContext);
                //埋点 经营罗盘入口点击
                BenchAnalytics.C_APP_CZY_WORKBENCH_COMMONDATA_ENTRANCE(mContext, getClass().getSimpleName(), 4);
            }
        });
        // The adapter is created only if it is absent. It is seeded with the default KPIs so the
        // switcher has text before any response.
        if (mAdapter == null) {
            mAdapter = new BenchCompassBlockAdapter(mContext);
        }
        //默认数据
        mAdapter.setKpi_list(getDefaultData());
        mTextViewSwitcher.setDataInterval(2);
        mTextViewSwitcher.setAdapter(mAdapter);
        return viewContent;
    }

    @Override
    public void refreshBlockData(String tag) {
        // This overwrites whatever visibility the constructor chose: the block stays visible only
        // for dealers who confirmed the member protocol and are VIP.
        if (UserModel.getDealerInfo().isConfirmMemberProtocol() && UserModel.getDealerInfo().isVip()) {
            mView.setVisibility(View.VISIBLE);
        } else {
            mView.setVisibility(View.GONE);
        }

        // isVisible reads the visibility just set above, so dealers failing that check trigger no
        // request.
        if (isVisible()) {
            BenchModel.getCommonShowData(this.getClass().getSimpleName(), new ResponseCallback<BenchCommonDataBean>() {

                @Override
                public void success(BenchCommonDataBean benchCommonDataBean) {
                    refreshData(benchCommonDataBean);
                }

                // Failures are ignored, and the previous or default figures stay on screen.
                @Override
                public void failed(int errorCode, ApiException apiException) {

                }
            });
        }

    }

    private void refreshData(BenchCommonDataBean data) {
        if (data != null) {
            // The counts are shown as plain numbers through string concatenation.
            mLoneTimeInventoryTV.setText(data.stock_long_age + "");
            mYesterdayBrowseTV.setText(data.car_page_view + "");
            // The rate is scaled to a percentage before formatting; for example, 0.125 becomes
            // 12.5. A formatted "0" is shown as "0.0", and every value gets a trailing %.
            final String s = NumberUtils.formatStripZeroPrice(String.valueOf(data.stock_turnover_rate * 100f));
            mDay30ConversionTV.setText(("0".equals(s) ? "0.0" : s) + "%");

            // A fresh default list is built for each response, so KPIs the server omits keep their
            // placeholder text, and the four default ids fix the display order.
            final List<BenchCommonDataBean.Kpi> defaultKpiList = getDefaultData();
            if (data.kpi_list != null) {
                // Each server KPI overwrites the first default entry with the same id, and server
                // ids other than 3, 8, 12 and 21 are dropped. For example, a server list with ids
                // 8 and 40 updates only the second entry.
                for (BenchCommonDataBean.Kpi o : data.kpi_list) {
                    for (BenchCommonDataBean.Kpi kpi : defaultKpiList) {
                        if (o.getKpi_id() == kpi.getKpi_id()) {
                            kpi.setKpi_name(o.getKpi_name());
                            kpi.setKpi_status(o.getKpi_status());
                            kpi.setKpi_vlue(o.getKpi_vlue());
                            kpi.setKpi_title(o.getKpi_title());
                            break;
                        }
                    }
                }
            }
            mAdapter.setKpi_list(defaultKpiList);
            // The adapter is set again so the switcher picks up the merged list.
            mTextViewSwitcher.setAdapter(mAdapter);
        }
    }

    //默认数据
    private List<BenchCommonDataBean.Kpi> getDefaultData() {
        // Builds a new list on every call, so merging into it never touches a list the adapter
        // already holds.
        List<BenchCommonDataBean.Kpi> defaultKpiList = new ArrayList<>();
        defaultKpiList.add(new BenchCommonDataBean.Kpi(3, "近30日成交车辆-，表现-！"));
        defaultKpiList.add(new BenchCommonDataBean.Kpi(8, "近30日车均线索量-，表现-！"));
        defaultKpiList.add(new BenchCommonDataBean.Kpi(12, "近30日到店客户量-，表现-！"));
        defaultKpiList.add(new BenchCommonDataBean.Kpi(21, "近30日车辆收入-，表现-！"));
        return defaultKpiList;
    }

    /**
     * Returns false while mView is null, so a block with no view counts as hidden.
     */
    public boolean isVisible() {
        if (mView != null) {
            return mView.getVisibility() == View.VISIBLE;
        }
        return false;
    }
}
