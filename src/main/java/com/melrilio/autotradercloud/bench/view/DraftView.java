/*
 * Draft-box screen: a top bar with a back button and an optional edit/cancel button, above a
 * three-tab filter bar. Back, tab changes and edit toggles are forwarded to a DraftInterface
 * controller. The constructor only stores the controller, initView wires the back button and the
 * tabs, and updateTopBar rebuilds the right button whenever the edit state changes.
 */
package com.melrilio.autotradercloud.bench.view;

import android.content.Context;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

public class DraftView extends BaseView{
    private final DraftInterface mController;

    @FindView(R.id.atb_draft)
    private TopBar mTopBar;

    @FindView(R.id.draft_tab_layout)
    private ATCTabFilterBar mTabFilterBar;

    public DraftView(Context context, DraftInterface draftInterface) {
        super(context, R.layout.activity_draft);
        mController = draftInterface;
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mController != null){
                    mController.back();
                }
            }
        });

        initFilterBar();
    }

    private void initFilterBar() {
        mTabFilterBar.addTab(mContext.getString(R.string.follow_record), 0);
        mTabFilterBar.addTab(mContext.getString(R.string.my_customer), 1);
        mTabFilterBar.addTab(mContext.getString(R.string.approval_manager), 2);
        // Each tab's tag is its index, 0 to 2. The tag is cast to int on selection, so tags must
        // be Integer values.
        mTabFilterBar.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object o) {
                if(mController != null){
                    mController.onTabChange((int)o);
                }
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object o) {

            }
        });
    }

    public interface DraftInterface {
        void back();

        void editOrCancel(boolean isEdit);

        void onTabChange(int tabIndex);
    }

    public void updateTopBar(boolean isEdit, boolean showRightButton) {
        // Clears the right side first so that repeated calls never stack buttons. While editing
        // the button reads cancel, otherwise it reads edit.
        mTopBar.clearRightContent();
        if(showRightButton){
            mTopBar.addRightFunction(isEdit ? mContext.getString(R.string.cancel) : mContext.getString(R.string.edit), new OnEditClickListener(isEdit));
        }
    }

    /**
     * Remembers the mode in force when the button was built and asks the controller for the
     * opposite: a button built with isEdit false shows edit, and a tap sends editOrCancel(true).
     */
    private class OnEditClickListener implements View.OnClickListener{

        private boolean isEditMode;

        public OnEditClickListener(boolean isEdit) {
            isEditMode = isEdit;
        }

        @Override
        public void onClick(View v) {
            if(mController != null){
                mController.editOrCancel(!isEditMode);
            }
        }
    }

    /**
     * The document type doubles as the tab index, 0 to 2 as added in initFilterBar.
     */
    public void setCurrentShowTab(int documentType) {
        mTabFilterBar.setCurrentItem(documentType);
    }
}
