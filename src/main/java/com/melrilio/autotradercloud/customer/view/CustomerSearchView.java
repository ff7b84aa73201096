/*
 * Builds the customer search screen: a search bar above one list that shows either history rows or
 * search results. The static initSearchBar wires any search page's bar to a SearchInterface.
 * Emptying the text box reloads the history, and the keyboard's search key calls onRefresh, where
 * the controller runs the search. Row taps open a customer only for result rows, because history
 * rows share the same bean type.
 */
package com.melrilio.autotradercloud.customer.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.customer.CustomerSearchActivity;
import com.melrilio.autotradercloud.customer.adapter.CustomerSearchAdapter;
import com.melrilio.autotradercloud.customer.bean.CustomerBean;
import com.melrilio.autotradercloud.customer.bean.params.CustomerListParams;
import com.melrilio.autotradercloud.widget.ATCSearchBar;
import com.melrilio.autotradercloud.widget.adpater.controller.SearchInterface;
import com.melrilio.autotradercloud.widget.adpater.delegate.DelegateType;

/**
 * Customer search: a search bar above the list of history rows or results.
 */
public class CustomerSearchView extends BaseWrapListView {

    @FindView(R.id.search_bar)
    private ATCSearchBar mSearchBar;

    /**
     * Typed as the activity itself; it is passed both to the adapter and to the shared search-bar
     * wiring.
     */
    private CustomerSearchActivity mController;

    public CustomerSearchView(Context context, CustomerSearchActivity controller) {
        super(context, R.layout.activity_customer_search, controller);
        mController = controller;
    }

    @Override
    public void initView() {
        super.initView();
        // The back listener comes from the caller, so each page decides what its end button does.
        initSearchBar(mSearchBar, mController, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
    }

    /**
     * A search page's bar: the end button goes back, an emptied box shows the search history
     * again, the keyboard's search key searches.
     */
    public static void initSearchBar(ATCSearchBar searchBar, final SearchInterface controller, View.OnClickListener back) {
        // The back listener is attached as it is; a null listener is passed on to the bar
        // unchanged.
        searchBar.setOnEndBtnClickListener(back);
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change that leaves the box empty, for example deleting the last
                // letter, clearing the box, or setInputText(""), so the history comes back with no
                // further tap.
                if (controller != null && ATCEmptyUtil.isEmpty(s)) {
                    controller.loadHistoryRecord();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchBar.setOnImeSearchClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controller != null) {
                    // No text is passed here; the controller's onRefresh reads the box itself, for
                    // example through getInputText.
                    controller.onRefresh();
                }
            }
        });
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter wrapAdapter) {
        super.iniRefreshView(wrapAdapter);
        // the history rows are beans too; only a customer's row opens its detail
        refreshView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object data) {
                // Only rows whose type is TYPE_CUSTOMER_ITEM open a detail; history head and flow
                // rows are ignored.
                if (mController != null && data instanceof CustomerBean
                        && ((CustomerBean) data).type == DelegateType.TYPE_CUSTOMER_ITEM) {
                    mController.itemClick((CustomerBean) data);
                }
            }
        });
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        return new CustomerSearchAdapter(mContext, mController);
    }

    public String getInputText() {
        // Returns null if the bar was not bound, so callers have to handle a null input.
        return mSearchBar == null ? null : mSearchBar.getInputText();
    }

    public void setInputText(String text) {
        if (mSearchBar != null) {
            mSearchBar.setInputText(text);
        }
    }

    /**
     * The search screen needs the same row actions as the list screen, through
     * BaseCustomerInterface, but without its list-type and filter methods.
     */
    public interface CustomerSearchInterface extends CustomerListView.BaseCustomerInterface {
        void back();

        void itemClick(CustomerBean customer);

        CustomerListParams getListParams();

        void goSaleCarServiceDetail();

        String getPageName();
    }
}
