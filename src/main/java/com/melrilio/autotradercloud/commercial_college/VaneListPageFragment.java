/*
 * Builds the same tag-driven tabbed report list as VaneListPageActivity, but as a fragment. It
 * requests tags once its view exists and turns each tag into a VaneListFragment tab. Those tabs
 * are managed through the child fragment manager, so they belong to this fragment rather than to
 * the activity.
 */
package com.melrilio.autotradercloud.commercial_college;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.commercial_college.analytics.VaneAnalytics;
import com.melrilio.autotradercloud.commercial_college.bean.VaneTagsResult;
import com.melrilio.autotradercloud.commercial_college.model.VaneModel;
import com.melrilio.autotradercloud.widget.slidepage.BaseSlideTabFragment;
import com.melrilio.autotradercloud.widget.slidepage.SlideListPageView;

import java.util.ArrayList;
import java.util.List;

public class VaneListPageFragment extends BaseFragment implements SlideListPageView.SlideListPageInterface {
    private SlideListPageView mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is created here. Tags are requested in onViewCreated, so mView already exists
        // when the reply arrives.
        mView = new SlideListPageView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestTags();
    }

    @Override
    public void back() {
        // When the fragment is detached there is no activity, and back does nothing.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public FragmentManager getVaneFragmentManager() {
        // The child manager keeps the tab fragments nested under this fragment's lifecycle.
        return getChildFragmentManager();
    }

    @Override
    public void onTabSelected(String tabName, BaseSlideTabFragment fragment) {
        // Logs a page view for the selected tab, with its tag name.
        VaneAnalytics.PV_APP_CSY_WINDVANE_TAGNAMES(getContext(), getPageName(), tabName);
    }

    private void requestTags() {
        VaneModel.getReportTags(getRequestTag(), new ResponseCallback<VaneTagsResult>() {

            @Override
            public void success(VaneTagsResult result) {
                // A null result leaves no tabs. A null tag list becomes empty, so the view gets an
                // empty fragment list.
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
                // A failure only shows a toast, and the tags are not requested again.
                ToastUtil.show(e.toString());
            }
        });
    }

    /**
     * Tag i becomes a VaneListFragment titled with that tag, with tab index i. A null result or
     * empty tag list gives an empty list.
     */
    public List<BaseSlideTabFragment> getVaneFragmentList(VaneTagsResult result) {
        List<BaseSlideTabFragment> vaneFragmentList = new ArrayList<>();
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
