/*
 * A store search screen: a search bar above a BaseWrapListView list filled by SearchStoreAdatper.
 * It is driven by the same ISetFocusDealerInterface controller as SetFocusDealerView.
 * Pull-to-refresh is off, so the list reloads only when the keyboard search action calls the
 * controller's onRefresh. getSearchText returns the bar's current input.
 */
package com.melrilio.autotradercloud.datacenter.view;

import android.content.Context;
import android.view.View;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.datacenter.adapter.SearchStoreAdatper;
import com.melrilio.autotradercloud.widget.ATCSearchBar;
import com.melrilio.ucocr.R;

public class SearchStoreView extends BaseWrapListView {
    @FindView(R.id.search_bar)
    private ATCSearchBar mSearchBar;
    private Context mContext;
    private SetFocusDealerView.ISetFocusDealerInterface mController;

    public SearchStoreView(Context context, SetFocusDealerView.ISetFocusDealerInterface controller) {
        super(context, com.melrilio.autotradercloud.R.layout.layout_search_store, controller);
        mContext = context;
        mController = controller;
        initView();
    }

    /**
     * Reads the bar's text on each call; nothing is cached here.
     */
    public String getSearchText() {
        return mSearchBar.getInputText();
    }

    @Override
    public void initView() {
        super.initView();
        refreshView.setEnabled(false);
        // The bar's end button closes the screen through the controller's back method.
        mSearchBar.setOnEndBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
        // The keyboard search action is the only reload trigger once pull-to-refresh is disabled
        // above.
        mSearchBar.setOnImeSearchClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.onRefresh();
            }
        });
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        return new SearchStoreAdatper(mContext, mController);
    }
}
