package com.melrilio.autotradercloud.customer.view;

import android.content.Context;
import android.view.View;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.customer.ChanceManageSearchActivity;
import com.melrilio.autotradercloud.customer.adapter.CMSearchAdapter;

/**
 * Clue (chance manage) search: a search bar above the list of history rows or results.
 */
public class CMSearchView extends BaseWrapListView {

    @FindView(R.id.search_bar)
    private com.melrilio.autotradercloud.widget.ATCSearchBar mSearchBar;

    private ChanceManageSearchActivity mController;

    public CMSearchView(Context context, ChanceManageSearchActivity controller) {
        super(context, R.layout.activity_customer_search, controller);
        mController = controller;
    }

    @Override
    public void initView() {
        super.initView();
        CustomerSearchView.initSearchBar(mSearchBar, mController, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        return new CMSearchAdapter(mContext, mController);
    }

    public String getInputText() {
        return mSearchBar == null ? null : mSearchBar.getInputText();
    }

    public void setInputText(String text) {
        if (mSearchBar != null) {
            mSearchBar.setInputText(text);
        }
    }

    public interface CMSearchInterface extends ChanceManageView.ChanceManageInterface {
    }
}
