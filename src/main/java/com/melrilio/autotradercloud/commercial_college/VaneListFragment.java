/*
 * One tab of a report list. It loads pages of reports for the tag named by its tab title and
 * handles refresh, load-more, item taps and banner taps coming from VaneListView. All requests
 * share mParams, whose pageindex decides whether a reply replaces or extends the list. Taps mark
 * reports as read locally, then open the detail page and log a click event.
 */
package com.melrilio.autotradercloud.commercial_college;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.commercial_college.analytics.BusinessReportAnalytics;
import com.melrilio.autotradercloud.commercial_college.analytics.VaneAnalytics;
import com.melrilio.autotradercloud.commercial_college.bean.VaneBean;
import com.melrilio.autotradercloud.commercial_college.bean.VaneListParams;
import com.melrilio.autotradercloud.commercial_college.bean.VaneListResult;
import com.melrilio.autotradercloud.commercial_college.model.VaneModel;
import com.melrilio.autotradercloud.commercial_college.view.VaneListView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.widget.slidepage.BaseSlideTabFragment;

import java.util.List;

public class VaneListFragment extends BaseSlideTabFragment implements VaneListView.VaneListInterface {
    private VaneListView mView;
    /**
     * Shared request parameters. The tag and pageindex are changed here before each request.
     */
    private VaneListParams mParams = new VaneListParams();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new VaneListView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a tab title there is no tag to filter by, so no first request is made.
        if (TextUtils.isEmpty(getTabTitle()) || mParams == null) {
            return;
        }
        // The first request uses whatever page index mParams starts with.
        mParams.tag = getTabTitle();
        requestVaneList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawing on return shows the read marks that were set before the detail page opened.
        if (isVisible()) {
            mView.notifyDataSetChanged();
        }
    }

    private void requestVaneList() {
        VaneModel.getVaneList(getRequestTag(), mParams, new ResponseCallback<VaneListResult>() {
            @Override
            public void success(VaneListResult result) {
                mView.clearStatus();
                // Page 1 replaces the list and later pages append to it. A refresh sets page 1,
                // and a load-more from there asks for page 2, which is added.
                if (mParams.pageindex == 1) {
                    mView.setDataSource(result);
                } else {
                    mView.addDataSource(result);
                }
            }

            @Override
            public void failed(int i, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
                // A failed load-more rolls pageindex back, so the next attempt asks for the same
                // page. If page 3 fails, the index returns to 2 and the next load-more asks for 3
                // again. A failed page 1 leaves the list unchanged.
                if (mParams.pageindex > 1) {
                    mView.onLoadMoreFail();
                    mParams.pageindex--;
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request. failed() undoes the increment if the load does not
        // succeed.
        mParams.pageindex++;
        requestVaneList();
    }

    @Override
    public void onRefresh() {
        // Showing the indicator is posted to the refresh view. The page index is reset to 1 at
        // once, so the reply replaces the list.
        mView.getRefreshView().post(new Runnable() {
            @Override
            public void run() {
                mView.getRefreshView().setRefreshing(true);
            }
        });
        mParams.pageindex = 1;
        requestVaneList();
    }

    @Override
    public void itemClick(VaneBean vaneBean) {
        // Rapid repeat taps are dropped.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        vaneBean.isread = 1;
        goVanDetail(vaneBean);
    }


    @Override
    public void goBusinessReportDetail() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        BusinessReportAnalytics.C_APP_CSY_WINDVANE_MANGEREPORT_BANNER(getContext(),getPageName());
        JumpPageController.goBusinessReportDetail(getContext(), 0);
    }

    @Override
    public void bannerItemClick(VaneBean vaneBean, int position) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        vaneBean.isread = 1;
        // The banner report may also appear in the list. Each list item with the same report
        // number is marked read, so the list shows it as read when redrawn.
        for (VaneBean bean : (List<VaneBean>) mView.getAdapter().getItems()) {
            if (bean.reportno.equals(vaneBean.reportno)) {
                bean.isread = 1;
            }
        }
        goVanDetail(vaneBean);
    }

    @Override
    public int getTabPosition() {
        return getTabIndex();
    }

    private void goVanDetail(VaneBean vaneBean) {
        // Opens the detail page first, then logs the click with the report number.
        JumpPageController.goVaneDetail(getContext(), vaneBean.reportno);
        VaneAnalytics.c_app_csy_windvane_reportlist(getContext(),getPageName(), vaneBean.reportno);
    }
}
