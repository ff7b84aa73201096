/*
 * A followed-stores list screen built on BaseWrapListView, using SetFocusDealerAdatper and an
 * ISetFocusDealerInterface controller that handles back, follow and unfollow actions. When the
 * refresh view is set up, it gets row dividers, no pull-to-refresh, and an empty-state image and
 * message. showSpaceLine lets the controller switch the dividers on or off later.
 */
package com.melrilio.autotradercloud.datacenter.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.datacenter.adapter.SetFocusDealerAdatper;
import com.melrilio.autotradercloud.datacenter.bean.SearchDealerBean;

public class SetFocusDealerView extends BaseWrapListView {

    private ISetFocusDealerInterface mController;

    @FindView(R.id.topbar)
    private TopBar mTopBar;

    public SetFocusDealerView(Context context, ISetFocusDealerInterface controller) {
        super(context, R.layout.activity_setfocusdealer, controller);
        mController = controller;
        initView();
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        // These settings are applied after the base class has set up the refresh view with the
        // adapter.
        refreshView.addItemDecoration(mContext, true, true);
        refreshView.setEnabled(false);
        refreshView.setEmptyImage(R.drawable.icon_chance_empty);
        // The empty-state text reads "You have not followed any stores yet".
        refreshView.setEmptyText("您还没有关注的店铺");
    }

    @Override
    public void initView() {
        super.initView();

        mTopBar.clearLeftContent();
        mTopBar.addLeftFunction(R.drawable.nav_arrow_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated quick taps are ignored, so back is delivered once per burst of taps.
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                if (mController != null) {
                    mController.back();
                }
            }
        });
    }

    /**
     * Each call adds or removes the divider decoration on the refresh view.
     */
    public void showSpaceLine(boolean visable) {
        if (visable) {
            refreshView.addItemDecoration(mContext, true, true);
        } else {
            refreshView.removeItemDecoration();
        }
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        return new SetFocusDealerAdatper(mContext, mController);
    }

    public interface ISetFocusDealerInterface extends BaseWrapListView.WrapListInterface {
        void back();

        void addStoreFocusAtOnce();

        /**
         * Follow and unfollow both pass the row's view holder along with its dealer bean.
         */
        void onFocus(RecyclerView.ViewHolder viewHolder, SearchDealerBean dealerBean);

        //取消关注
        void onCancelFocus(RecyclerView.ViewHolder viewHolder, SearchDealerBean searchDealerBean);
    }
}
