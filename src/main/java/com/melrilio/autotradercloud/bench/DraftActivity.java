/*
 * Hosts three draft lists as tabs, each a fragment in layout_content that is created on first
 * selection, cached in mFragments and then switched by hide and show. DraftView reports tab
 * changes, back presses and edit toggles through DraftInterface; the edit flag is kept here, shown
 * in the top bar and passed to whichever OnModeChangeListener was last registered. Activity
 * results go to the fragment of the current tab. On recreation, fragments restored by the system
 * are removed first, because mFragments starts empty and would otherwise add second copies.
 */
package com.melrilio.autotradercloud.bench;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.approval.ApprovalDraftFragment;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.bench.bean.JumpDraftBean;
import com.melrilio.autotradercloud.bench.bean.OnModeChangeListener;
import com.melrilio.autotradercloud.bench.view.DraftView;
import com.melrilio.autotradercloud.customer.CustomerDraftFragment;
import com.melrilio.autotradercloud.customer.CustomerFollowDraftFragment;

import java.util.LinkedHashMap;

public class DraftActivity extends BaseActivity implements DraftView.DraftInterface {

    /**
     * Tab indices, also used as keys of mFragments and as tag suffixes; the restore loop in
     * onCreate relies on them running from 0 to 2.
     */
    public static final int FOLLOW_RECORD = 0;
    public static final int MY_CUSTOMER = 1;
    public static final int APPROVAL_MANAGER = 2;
    /**
     * Joined with a tab index to tag its fragment, e.g. draft_tab_2 for the approval tab.
     */
    private static final String TAG_DRAFT_TAB = "draft_tab_";

    private LinkedHashMap<Integer, BaseFragment> mFragments = new LinkedHashMap<>();
    private DraftView mView;
    /**
     * -1 until the first tab is shown; onTabChange then adds without hiding anything.
     */
    private int mCurrentTab = -1;
    private boolean isEditMode;
    private OnModeChangeListener mOnModeChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int tab = FOLLOW_RECORD; tab <= APPROVAL_MANAGER; tab++) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag(TAG_DRAFT_TAB + tab);
                if (restored != null) {
                    transaction.remove(restored);
                }
            }
            // The removals are committed before DraftView is built and a tab is selected.
            transaction.commit();
        }
        mView = new DraftView(this, this);
        mView.initView();
        setContentView(mView.getRootView());

        initData();

    }

    private void initData() {
        BaseJumpBean bean = getIntentData();
        if (bean != null && bean instanceof JumpDraftBean) {
            JumpDraftBean draftBean = (JumpDraftBean) bean;
            // Selects the tab requested by the caller through the JumpDraftBean.
            mView.setCurrentShowTab(draftBean.getTabIndex());
        }
    }

    @Override
    public void onPv() {
        BenchAnalytics.PV_APP_CSY_WORKBENCH_DRAFTS(this, getPageName());
    }

    @Override
    public void back() {
        finish();
    }

    /**
     * Keeps edit mode off in the top bar and passes isCreator as its second flag; mView is null
     * until onCreate runs.
     */
    public void showEditBtn(boolean isCreator) {
        if (null != mView) {
            mView.updateTopBar(false, isCreator);
        }
    }

    @Override
    public void onTabChange(int tabPosition) {
        // Reselecting the current tab changes nothing, so edit mode survives.
        if (mCurrentTab == tabPosition) {
            return;
        }
        // Every real switch leaves edit mode; the listener is not told about this reset.
        isEditMode = false;
        mView.updateTopBar(false, false);
        BaseFragment targetFragment = mFragments.get(tabPosition);
        if (targetFragment == null) {
            switch (tabPosition) {
                case FOLLOW_RECORD:
                    targetFragment = new CustomerFollowDraftFragment();
                    break;
                case MY_CUSTOMER:
                    targetFragment = new CustomerDraftFragment();
                    break;
                case APPROVAL_MANAGER:
                    targetFragment = new ApprovalDraftFragment();
                    break;
            }
            // Cached so later switches reuse the same instance and its state.
            mFragments.put(tabPosition, targetFragment);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // First tab: there is nothing to hide, so the fragment is just added.
        if (mCurrentTab < 0) {
            fragmentTransaction.add(R.id.layout_content, targetFragment, TAG_DRAFT_TAB + tabPosition).commit();
            mCurrentTab = tabPosition;
            return;
        }
        BaseFragment currentFragment = mFragments.get(mCurrentTab);
        // Example: the first switch from tab 0 to tab 2 hides 0 and adds 2 with tag draft_tab_2;
        // switching back hides 2 and shows 0, which is already added.
        if (targetFragment.isAdded()) {
            fragmentTransaction.hide(currentFragment).show(targetFragment).commit();
        } else {
            fragmentTransaction.hide(currentFragment).add(R.id.layout_content, targetFragment, TAG_DRAFT_TAB + tabPosition).commit();
        }
        mCurrentTab = tabPosition;
    }

    @Override
    public void editOrCancel(boolean isEdit) {
        this.isEditMode = isEdit;
        mView.updateTopBar(isEditMode, true);
        if (null != mOnModeChangeListener) {
            mOnModeChangeListener.modeChange(isEdit);
        }
    }

    public void setOnModeChangeListener(OnModeChangeListener onModeChangeListener) {
        this.mOnModeChangeListener = onModeChangeListener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Before any tab is shown mCurrentTab is -1, get returns null and nothing is forwarded.
        if (null != mFragments && null != mFragments.get(mCurrentTab)) {
            mFragments.get(mCurrentTab).onActivityResult(requestCode, resultCode, data);
        }
    }
}
