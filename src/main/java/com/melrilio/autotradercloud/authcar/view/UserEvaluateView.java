/*
 * Builds the review list screen: a top bar wired to the controller's back action, and a list whose
 * adapter is created with the controller. The controller also supplies the dealer info through
 * getHeaderData.
 */
package com.melrilio.autotradercloud.authcar.view;

import android.content.Context;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.authcar.adapter.UserEvaluateAdapter;
import com.melrilio.autotradercloud.authcar.bean.UserDealerInfo;
import com.melrilio.autotradercloud.base.BaseWrapListView;

public class UserEvaluateView extends BaseWrapListView {

    @FindView(R.id.top_bar)
    private TopBar mTopBar;

    private UserEvaluateInterface mController;

    public UserEvaluateView(Context context, UserEvaluateInterface controller) {
        super(context, R.layout.activity_user_evaluate, controller);
        this.mController = controller;
    }

    @Override
    public void initView() {
        super.initView();
        // Removes item decoration, so rows get no added spacing, unlike the order list, which adds
        // a 10dp gap.
        getRefreshView().removeItemDecoration();
        // The empty text is blank, so an empty list shows no message.
        getRefreshView().setEmptyText("");

        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        // A new adapter is created on each call, unlike the order list, which returns one adapter
        // kept in a field.
        return new UserEvaluateAdapter(mContext,mController);
    }

    public interface UserEvaluateInterface extends WrapListInterface {
        UserDealerInfo getHeaderData();

        void back();
    }
}
