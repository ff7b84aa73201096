/*
 * Follow-up entry screen with a side drawer, a two-tab switch between text and voice follow-up,
 * and a bottom bar with save-draft and submit buttons. Each user action is forwarded to the
 * FollowUpViewInterface controller, and each handler skips the call when the controller is null.
 * initView, run from the constructor, wraps the drawer in a DrawerLayoutManager, which
 * getLayoutManager hands to the caller. The tab bar and the bottom buttons are made visible only
 * when the caller invokes initBottomView.
 */
package com.melrilio.autotradercloud.customer.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.widget.bottombutton.ATCBottomButton;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

public class FollowUpView extends BaseView {

    /**
     * Ids passed to addTab; they match the order in which the tabs are added, so setCurrentShowTab
     * accepts the same values as positions.
     */
    public static final int TAB_TEXT_FOLLOW_UP = 0;
    public static final int TAB_VOICE_FOLLOW_UP = 1;
    @FindView(R.id.iv_back)
    private ImageView mIvBack;
    @FindView(R.id.drawerLayout)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.layout_right)
    private FrameLayout mFrameLayout;
    @FindView(R.id.atb_switch)
    private ATCTabFilterBar mTabFilter;
    @FindView(R.id.bottomBtn)
    private ATCBottomButton mBottomButton;
    private FollowUpViewInterface mController;
    private DrawerLayoutManager mDrawerLayoutManager;

    public FollowUpView(Context context, FollowUpViewInterface controller) {
        super(context, R.layout.activity_follow_view);
        this.mController = controller;
        // initView runs in the constructor, so the drawer manager exists as soon as construction
        // returns.
        initView();
    }

    @Override
    public void initView() {
        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mFrameLayout);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.onBack();
            }
        });

        mTabFilter.addTab("添加文字", TAB_TEXT_FOLLOW_UP, true);
        mTabFilter.addTab("添加语音", TAB_VOICE_FOLLOW_UP);
        mTabFilter.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tabLayout, Object position) {
                if (mController == null) {
                    return;
                }
                // The position object is cast to int, matching the int ids that were passed to
                // addTab.
                mController.onTabChange((int) position);
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tabLayout, Object position) {

            }
        });
    }

    public void initBottomView() {
        // Shows the tab switch and the bottom bar, then adds the save-draft and submit buttons in
        // that order.
        mTabFilter.setVisibility(View.VISIBLE);
        mBottomButton.setVisibility(View.VISIBLE);
        mBottomButton.addItem(mContext.getString(R.string.tmp_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.draftSave();
                }
            }
        });
        mBottomButton.addItem(mContext.getString(R.string.submit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.submit();
                }
            }
        });
    }

    public DrawerLayoutManager getLayoutManager() {
        return mDrawerLayoutManager;
    }

    /**
     * 设置默认显示Tab
     *
     * @param tabIndex tab位置，对应TAB_TEXT_FOLLOW_UP为文字跟进，TAB_VOICE_FOLLOW_UP为语音跟进
     */
    public void setCurrentShowTab(int tabIndex) {
        // Skips the call when the tab bar field was not bound.
        if (mTabFilter != null) {
            mTabFilter.setCurrentItem(tabIndex);
        }
    }

    public interface FollowUpViewInterface {

        void onBack();

        void onTabChange(int item);

        void draftSave();

        void submit();
    }
}
