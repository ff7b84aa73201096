/*
 * Activity hosting the text and voice follow-up fragments in one container and switching between
 * them by show and hide, so both keep their state while hidden. FollowUpView reports tab changes
 * and the save and submit buttons; both actions are run by the text fragment, which gets the voice
 * path and duration read from the voice fragment at that moment. Public methods give the fragments
 * the jump bean, the layout manager, the current tab and tab switching. After a restore the
 * fragments are found by tag, so the restored pair is reused instead of adding a second pair.
 */
package com.melrilio.autotradercloud.customer;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.customer.bean.JumpCustomerOperateBean;
import com.melrilio.autotradercloud.customer.view.FollowUpView;
import com.melrilio.ahuikit.DrawerLayoutManager;

/**
 * 添加跟进: hosts the text and the voice follow-up tabs; saving and submitting go through the text
 * tab, which takes the voice recorded on the other tab.
 */
public class FollowUpActivity extends BaseActivity implements FollowUpView.FollowUpViewInterface {

    private FollowUpView mView;
    /**
     * Null when the intent data is not a JumpCustomerOperateBean; the activity still opens in that
     * case.
     */
    private JumpCustomerOperateBean mJumpCustomerOperateBean;
    private TextFollowUpFragment mTextFragment;
    private VoiceFollowUpFragment mVoiceFragment;
    /**
     * Not written to savedInstanceState, so after a restore it starts again at the text tab.
     */
    private int mCurTab = FollowUpView.TAB_TEXT_FOLLOW_UP;
    private boolean mBottomViewShown;
    private static final String TAG_TEXT_FRAGMENT = "follow_up_text";
    private static final String TAG_VOICE_FRAGMENT = "follow_up_voice";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntentData() instanceof JumpCustomerOperateBean) {
            mJumpCustomerOperateBean = getIntentData();
        }
        mView = new FollowUpView(this, this);
        setContentView(mView.getRootView());
        if (savedInstanceState != null) {
            // After a restore the fragment manager has already re-added both fragments under these
            // tags; they are picked up here instead of being created again.
            mTextFragment = (TextFollowUpFragment) getSupportFragmentManager().findFragmentByTag(TAG_TEXT_FRAGMENT);
            mVoiceFragment = (VoiceFollowUpFragment) getSupportFragmentManager().findFragmentByTag(TAG_VOICE_FRAGMENT);
            // The restored pair is used only when both are found; the text tab is shown because
            // mCurTab still holds its default.
            if (mTextFragment != null && mVoiceFragment != null) {
                onTabChange(mCurTab);
                return;
            }
        }
        mTextFragment = new TextFollowUpFragment();
        mVoiceFragment = new VoiceFollowUpFragment();
        // Both fragments go into the same container with the voice one hidden, matching the text
        // tab held in mCurTab.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_follow_content, mTextFragment, TAG_TEXT_FRAGMENT)
                .add(R.id.fl_follow_content, mVoiceFragment, TAG_VOICE_FRAGMENT)
                .hide(mVoiceFragment)
                .commit();
    }

    public JumpCustomerOperateBean getJumpCustomerOperateBean() {
        return mJumpCustomerOperateBean;
    }

    /**
     * Called by the text tab once its page has loaded; the buttons are added only once.
     */
    public void initBottomView() {
        // The flag is an instance field, so the guard holds only for this activity instance.
        if (mBottomViewShown) {
            return;
        }
        mBottomViewShown = true;
        mView.initBottomView();
    }

    public DrawerLayoutManager getLayoutManager() {
        return mView.getLayoutManager();
    }

    public int getCurTab() {
        return mCurTab;
    }

    public void switchTab(int tab) {
        // The view's tab indicator is updated first, then the fragments are swapped, so a switch
        // started in code matches one made by tapping.
        mView.setCurrentShowTab(tab);
        onTabChange(tab);
    }

    public void stopPlayVoice() {
        // isAdded keeps the call away from a fragment that is not attached.
        if (mVoiceFragment != null && mVoiceFragment.isAdded()) {
            mVoiceFragment.stopPlayVoice();
        }
    }

    @Override
    public void onBack() {
        stopPlayVoice();
        finish();
    }

    @Override
    public void onTabChange(int item) {
        mCurTab = item;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (item == FollowUpView.TAB_VOICE_FOLLOW_UP) {
            transaction.show(mVoiceFragment).hide(mTextFragment);
        } else {
            transaction.show(mTextFragment).hide(mVoiceFragment);
        }
        // commitAllowingStateLoss lets a switch happen after state is saved without an exception;
        // that show or hide may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void draftSave() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // The voice path and duration are taken as they are now on the voice tab, even while the
        // text tab is shown.
        mTextFragment.tmpSave(mVoiceFragment.getVoicePath(), mVoiceFragment.getVoiceDuration());
    }

    @Override
    public void submit() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // Playback stops before the submit starts, so no clip keeps playing once it is sent.
        stopPlayVoice();
        mTextFragment.submit(mVoiceFragment.getVoicePath(), mVoiceFragment.getVoiceDuration());
    }
}
