/*
 * Hosts tabbed report lists in an activity. It asks the server for report tags on create and turns
 * each tag into a VaneListFragment tab inside SlideListPageView. It also serves as the view's
 * callback: it supplies the support fragment manager and logs page views, stay time and tab
 * selections.
 */
package com.melrilio.autotradercloud.commercial_college;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.commercial_college.analytics.VaneAnalytics;
import com.melrilio.autotradercloud.commercial_college.bean.VaneTagsResult;
import com.melrilio.autotradercloud.commercial_college.model.VaneModel;
import com.melrilio.autotradercloud.widget.slidepage.BaseSlideTabFragment;
import com.melrilio.autotradercloud.widget.slidepage.SlideListPageView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class VaneListPageActivity extends BaseActivity implements SlideListPageView.SlideListPageInterface {
    private SlideListPageView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view takes this activity as both context and callback. It is built before
        // requestTags, so setTabFragment has a view when the reply arrives.
        mView = new SlideListPageView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        requestTags();
    }

    @Override
    public void onPv() {
        VaneAnalytics.PV_APP_CSY_WORKBENCH_WIND(this,getPageName());
    }

    @Override
    public void onStayOut(long duration, long startTime) {
        // Passes the duration and start time supplied by the view straight to the stay-time event.
        VaneAnalytics.STAY_APP_CSY_WORKBENCH_WIND_TIME(this,getPageName(),duration,startTime);
    }

    @Override
    public void back() {
        finish();
    }


    @Override
    public FragmentManager getVaneFragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public void onTabSelected(String tabName, BaseSlideTabFragment fragment) {
        VaneAnalytics.PV_APP_CSY_WINDVANE_TAGNAMES(this,getPageName(),tabName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestTags() {
        VaneModel.getReportTags(getRequestTag(), new ResponseCallback<VaneTagsResult>() {

            @Override
            public void success(VaneTagsResult result) {
                // A null result leaves the page without tabs. A null tag list is replaced with an
                // empty one, so the view receives an empty fragment list.
                if (result == null) {
                    return;
                }
                if (result.taglist == null) {
                    result.taglist = new ArrayList<>();
                }
                mView.setTabFragment(getVaneFragmentList(result));
            }

            @Override
            public void failed(int i, ApiException e) {
                // A failure only shows a toast, and no retry is made.
                ToastUtil.show(e.toString());
            }
        });
    }

    /**
     * Tag i becomes a fragment titled with that tag, with index i. For example, tags ["A","B"]
     * give two fragments with indexes 0 and 1. Each title becomes the request tag inside
     * VaneListFragment.
     */
    public List<BaseSlideTabFragment> getVaneFragmentList(VaneTagsResult result) {
        List<BaseSlideTabFragment> vaneFragmentList = new ArrayList<>();
        // A null result or an empty tag list yields an empty list, never null.
        if (result == null || ATCEmptyUtil.isEmpty(result.taglist)) {
            return vaneFragmentList;
        }
        for (int i = 0; i < result.taglist.size(); i++) {
            String tabName = result.taglist.get(i);
            VaneListFragment fragment = new VaneListFragment();
            fragment.setTabTitle(tabName);
            fragment.setTabIndex(i);
            vaneFragmentList.add(fragment);
        }
        return vaneFragmentList;
    }
}
