/*
 * Screen of the clue search: a search bar over a pull-to-refresh list whose adapter gets the
 * search activity as its controller. The bar is set up by CustomerSearchView.initSearchBar with
 * the same activity, and its back action calls the activity's onBack. Row taps reach the activity
 * only for lead rows. The activity can read and set the bar's text through this view.
 */
package com.melrilio.autotradercloud.customer.view;

import android.content.Context;
import android.view.View;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.customer.ChanceManageSearchActivity;
import com.melrilio.autotradercloud.customer.adapter.CMSearchAdapter;
import com.melrilio.autotradercloud.customer.bean.NewClueBean;

/**
 * Clue (chance manage) search: a search bar above the list of history rows or results.
 */
public class CMSearchView extends BaseWrapListView {

    @FindView(R.id.search_bar)
    private com.melrilio.autotradercloud.widget.ATCSearchBar mSearchBar;

    /**
     * The same object as the controller given to the base class; every use of it here is
     * null-checked.
     */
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
    public void iniRefreshView(AbsWrapListAdapter wrapAdapter) {
        super.iniRefreshView(wrapAdapter);
        // the history rows are beans too; only a lead's row opens its detail
        refreshView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object data) {
                if (mController != null && data instanceof NewClueBean
                        && ((NewClueBean) data).type == NewClueBean.TYPR_CAR_PIC_TXT_SHOW) {
                    mController.itemClick((NewClueBean) data);
                }
            }
        });
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        // The adapter receives the same activity as its controller.
        return new CMSearchAdapter(mContext, mController);
    }

    public String getInputText() {
        // Null when the bar was not bound, so callers must handle a null text.
        return mSearchBar == null ? null : mSearchBar.getInputText();
    }

    public void setInputText(String text) {
        if (mSearchBar != null) {
            mSearchBar.setInputText(text);
        }
    }

    /**
     * Declares nothing of its own: the search page uses the same callbacks as the clue list.
     */
    public interface CMSearchInterface extends ChanceManageView.ChanceManageInterface {
    }
}
