/*
 * Shows the detail of one evaluation. The top bar's back button returns to the controller, and the
 * evaluation's addition entries appear in a list that cannot be refreshed. initRefreshView creates
 * the adapter with the controller but does not attach it. setDataSource attaches it each time data
 * arrives, so the list has no adapter before setEvaluateInfo. The list always starts with an empty
 * placeholder item ahead of the real additions. The two bottom-layout getters expose the footer
 * containers for callers to fill.
 */
package com.melrilio.autotradercloud.customer.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout;
import com.melrilio.ahuikit.pull2refresh.StatusLayout;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.customer.adapter.EvaluateDetailsAdapter;
import com.melrilio.autotradercloud.customer.bean.AdditionBean;
import com.melrilio.autotradercloud.customer.bean.EvaluateBean;

import java.util.ArrayList;
import java.util.List;

public class EvaluateDetailView extends BaseView {
    private final EvaluateDetailsInterface mController;
    @FindView(R.id.topbar)
    private TopBar mTopBar;
    @FindView(R.id.evaluate_manager_name)
    private TextView evaluate_manager_name;
    @FindView(R.id.evaluate_manager_time)
    private TextView evaluate_manager_time;
    @FindView(R.id.evaluate_manager_status)
    private LinearLayout evaluate_manager_status;
    @FindView(R.id.evaluate_manager_total)
    private TextView evaluate_manager_total;
    @FindView(R.id.evaluate_pic_content)
    private LinearLayout evaluate_pic_content;
    @FindView(R.id.refresh_layout)
    private AHRefreshLayout mRefreshLayout;
    @FindView(R.id.evaluate_manager_official)
    private TextView evaluate_manager_official;
    @FindView(R.id.evaluate_manager_car_link)
    private TextView evaluate_manager_car_link;
    @FindView(R.id.evaluate_manager_support_count)
    private TextView evaluate_manager_support_count;
    @FindView(R.id.evaluate_manager_dealer_reply)
    private TextView evaluate_manager_dealer_reply;
    @FindView(R.id.tv_user_evaluate_content)
    private TextView tv_user_evaluate_content;
    @FindView(R.id.ll_bottom)
    private LinearLayout ll_bottom;
    @FindView(R.id.ll_bottom_operation)
    private LinearLayout ll_bottom_operation;
    @FindView(R.id.evaluate_manager_car_real)
    private TextView evaluate_manager_car_real;
    @FindView(R.id.evaluate_manager_car_real_service_attitude)
    private TextView evaluate_manager_car_real_service_attitude;
    @FindView(R.id.evaluate_manager_good)
    private ImageView evaluate_manager_good;
    /**
     * Created in initRefreshView and attached to the list only in setDataSource.
     */
    private EvaluateDetailsAdapter mAdapter;

    public EvaluateDetailView(Context context, EvaluateDetailsInterface controller) {
        super(context, R.layout.activity_evaluate_detail);
        this.mController = controller;
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
        initRefreshView();
    }

    private void initRefreshView() {
        mRefreshLayout.setEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // Auto-measure lets the list size itself to its content inside the page.
        manager.setAutoMeasureEnabled(true);
        mRefreshLayout.setLayoutManager(manager);
        mAdapter = new EvaluateDetailsAdapter(mContext, mController);
    }

    private void setDataSource(List<AdditionBean> list) {
        // Returns with nothing shown if initRefreshView has not run yet.
        if (mAdapter == null) {
            return;
        }
        // Attaches the adapter on each call. The status is forced to normal even when the only
        // item is the placeholder.
        mRefreshLayout.setAdapter(mAdapter);
        mAdapter.setItems(list);
        mRefreshLayout.setStatus(StatusLayout.Status.NORMAL);
    }

    public void setEvaluateInfo(EvaluateBean evaluateBean) {
        // A null bean leaves the list as it was.
        if (evaluateBean == null) {
            return;
        }

        // A fresh list is built, so the insert below never changes the bean's own additionlist.
        List<AdditionBean> list = new ArrayList<>();
        if (!ATCEmptyUtil.isEmpty(evaluateBean.additionlist)) {
            list.addAll(evaluateBean.additionlist);
        }
        // 首项为空的占位条目
        AdditionBean additionBean = new AdditionBean();
        // Inserting at index 0 shifts each addition by one. For example, two additions give three
        // items, and the real ones sit at positions 1 and 2.
        list.add(0, additionBean);
        setDataSource(list);
    }

    public ViewGroup getBottomOperationLayout() {
        // Writes a debug log line on every call.
        LogUtil.d("zhu", "3");
        return ll_bottom_operation;
    }

    public ViewGroup getBottomLayout() {
        return ll_bottom;
    }

    ///////////////////////////////////////////////////////////////////////////
    // callback
    ///////////////////////////////////////////////////////////////////////////
    public interface EvaluateDetailsInterface {
        void back();

        void goViewBigImage(int position, String[] pictures);

        void goViewBigImageText(EvaluateBean evaluateBean, int position);

        void goReply(EvaluateBean evaluateBean);

        void goComplain(EvaluateBean evaluateBean);

        void goCarDetail(EvaluateBean evaluateBean);

        /**
         * Exposed for the adapter, which is built with this controller.
         */
        EvaluateBean getEvaluateBean();

        ViewGroup getBottomOperationLayout();

        ViewGroup getBottomLayout();
    }
}
