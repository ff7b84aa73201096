/*
 * Shows a pull-to-refresh list of follow records under a top bar, with FollowRecordListAdapter
 * building the rows. The back button is the only screen-specific event and goes to the controller;
 * list loading callbacks come through the inherited WrapListInterface.
 */
package com.melrilio.autotradercloud.c2bcarbuy.view;

import android.content.Context;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.c2bcarbuy.adapter.FollowRecordListAdapter;

public class FollowRecordListView extends BaseWrapListView {

    @FindView(R.id.topbar)
    private TopBar mTopBar;

    private final FollowRecordListInterface mController;

    public FollowRecordListView(Context context, FollowRecordListInterface controller) {
        super(context, R.layout.activity_follow_record_list, controller);
        mController = controller;
    }

    @Override
    public void initView() {
        super.initView();
        initTopBar();
        // Runs after the base initialisation and removes the list's item decoration, so rows use
        // only the spacing of their own layout.
        getRefreshView().removeItemDecoration();
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        return new FollowRecordListAdapter(mContext);
    }

    private void initTopBar() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back clicks are ignored when no controller was given.
                if (mController != null) {
                    mController.back();
                }
            }
        });
    }

    public interface FollowRecordListInterface extends WrapListInterface {
        void back();
    }
}
