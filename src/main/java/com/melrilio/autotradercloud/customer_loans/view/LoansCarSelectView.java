/*
 * A car selection list shown inside a drawer layout, built on the wrap-list base view. A close
 * icon on the top bar calls the controller's onBack. When the refresh list is set up, it gets a
 * "no car" empty message and 5dp spacing between items. The controller is handed to the list
 * adapter, which is where itemClick with a JSON row and getCarListType are consumed.
 */
package com.melrilio.autotradercloud.customer_loans.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.popmenu.PopMenuLayout;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.customer_loans.adapter.LoansCarListAdapter;
import com.melrilio.autotradercloud.customer_loans.constant.CarSelectType;

import org.json.JSONObject;

public class LoansCarSelectView extends BaseWrapListView {
    @FindView(R.id.drawerLayout)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.layout_right)
    private FrameLayout mRightLayout;
    @FindView(R.id.popMenuLayout)
    private PopMenuLayout mPopMenuLayout;
    @FindView(R.id.topBar)
    private TopBar mTopBar;

    private LoansCarSelectInterface mController;

    public LoansCarSelectView(Context context, LoansCarSelectInterface controller) {
        super(context, R.layout.fragment_loans_car_select, controller);
        mController = controller;
    }

    @Override
    public void initView() {
        super.initView();
        iniTopBar();
    }

    /**
     * super must run first so that refreshView exists before the empty text and item spacing are
     * applied to it.
     */
    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        refreshView.setEmptyText(mContext.getString(R.string.no_car));
        refreshView.addItemSpace(mContext, UIUtil.dip2px(mContext, 5f));
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        return new LoansCarListAdapter(mContext, mController);
    }

    private void iniTopBar() {
        // The close icon sits on the left of the top bar and is the only exit this view wires up.
        mTopBar.addLeftFunction(R.drawable.icon_ahuikit_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });
    }


    public interface LoansCarSelectInterface extends WrapListInterface {

        /**
         * The returned value is marked with CarSelectType, so implementations should return one of
         * that annotation's values.
         */
        @CarSelectType
        int getCarListType();

        /**
         * The item arrives as a raw JSONObject, so callers read its fields by key.
         */
        void itemClick(JSONObject data);

        void onBack();
    }
}
