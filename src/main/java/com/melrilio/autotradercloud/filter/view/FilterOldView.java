/*
 * Shows a filter form in a list, with reset and confirm buttons and a back action on the top bar,
 * and reports each action to a FilterInterface controller. It also wraps the layout's right panel
 * in a DrawerLayoutManager. The constructor only inflates the layout. initView(JSONArray) or
 * initView() must run before the other methods can work: initData is ignored until the adapter
 * exists, while notifyDataSetChanged has no such guard. Both buttons first move focus to a
 * placeholder view and then call the controller.
 */
package com.melrilio.autotradercloud.filter.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;
import android.widget.FrameLayout;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.filter.FilterInterface;
import com.melrilio.autotradercloud.filter.adapter.FilterAdapter;

import org.json.JSONArray;

@Deprecated
public class FilterOldView extends BaseView {
    @FindView(R.id.home)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.sliding_layout_right)
    private FrameLayout mRightLayout;
    @FindView(R.id.btn_filter_reset)
    private TextView mBtnFilterReset;
    @FindView(R.id.tv_focus)
    private View mTvFocus;
    @FindView(R.id.btn_filter_ensure)
    private TextView mBtnFilterEnsure;
    @FindView(R.id.refresh_layout)
    private AHRefreshLayout mRefreshLayout;
    @FindView(R.id.topbar)
    private TopBar mTopBar;

    private DrawerLayoutManager mDrawerLayoutManager;
    private FilterInterface mController;
    private FilterAdapter mAdapter;
    private JSONArray mJSONForm;

    public FilterOldView(Context context, FilterInterface controller) {
        super(context, R.layout.activity_filter);
        mController = controller;
    }

    /**
     * The form is stored first so that initRecyclerView can hand it to the adapter it creates.
     */
    public void initView(JSONArray jsonForm) {
        mJSONForm = jsonForm;
        initView();
    }

    /**
     * Requesting focus on the placeholder view takes focus from whichever view held it before the
     * controller acts.
     */
    public void clearFocus() {
        mTvFocus.requestFocus();
    }

    @Override
    public void initView() {
        initTopBar();
        initRecyclerView();
        initDrawerLayout();

        // Unlike the back action, this call has no null check, so the controller must be non-null
        // when a button is tapped.
        mBtnFilterEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFocus();
                mController.sure();
            }
        });

        mBtnFilterReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFocus();
                mController.reset();
            }
        });
    }

    private void initTopBar() {
        mTopBar.addLeftFunction(R.drawable.navbar_return_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
    }

    private void initRecyclerView() {
        // The refresh layout is disabled and serves only to host the adapter.
        mRefreshLayout.setEnabled(false);
        mAdapter = new FilterAdapter(mContext, mController);
        mRefreshLayout.setAdapter(mAdapter);
        // The form is null when initView() was called directly, and the list then stays empty
        // until initData.
        if (mJSONForm != null) {
            mAdapter.setItems(mJSONForm);
        }
    }

    public void initData(JSONArray jsonForm) {
        // Before initView the adapter is null, so the call is dropped and the form is not stored
        // either.
        if (mAdapter != null) {
            mJSONForm = jsonForm;
            mAdapter.setItems(mJSONForm);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initDrawerLayout() {
        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mRightLayout);
    }

    /**
     * Must run after initView, because mAdapter is created only there.
     */
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns null until initView has run initDrawerLayout.
     */
    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerLayoutManager;
    }
}
