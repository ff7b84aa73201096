/*
 * Shows the sellers a new clue can be assigned to. The adapter reads and sets the checked seller
 * through the controller, and the bottom button asks the controller to submit that choice. The
 * list is loaded as one page with load-more turned off.
 */
package com.melrilio.autotradercloud.customer.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.customer.adapter.NewClueAssignAdapter;
import com.melrilio.autotradercloud.customer.bean.ClueSellerBean;

/**
 * Seller list to assign a clue to: one seller is checked, then confirmed with the bottom button.
 */
public class NewClueAssignView extends BaseWrapListView {

    @FindView(R.id.topbar)
    private TopBar mTopBar;
    @FindView(R.id.tv_submit)
    private TextView mTvSubmit;

    /**
     * Shared with the adapter, which uses it to read and change the checked seller.
     */
    private NewClueAssignInterface mController;

    public NewClueAssignView(Context context, NewClueAssignInterface controller) {
        super(context, R.layout.activity_new_clue_assign, controller);
        mController = controller;
    }

    @Override
    public void initView() {
        super.initView();
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    // The view passes no seller here; the controller submits whatever
                    // getCheckedItem holds.
                    mController.submit();
                }
            }
        });
        // Turns off load-more, so only refresh fills the list.
        setHashMore(false);
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        return new NewClueAssignAdapter(mContext, mController);
    }

    /**
     * getCheckedItem and setCheckItem keep the single checked seller on the controller, which the
     * adapter and submit both use.
     */
    public interface NewClueAssignInterface extends WrapListInterface {
        ClueSellerBean getCheckedItem();

        void setCheckItem(ClueSellerBean item);

        void submit();

        void onBack();
    }
}
