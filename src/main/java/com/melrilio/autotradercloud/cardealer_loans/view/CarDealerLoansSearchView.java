/*
 * Drives a search screen whose list shows either use records or car mortgage info, chosen once by
 * the controller's getCurrentShowType when the adapter is built. The search bar comes from the
 * shared search layout. Clearing its text asks the controller to reload history, the keyboard
 * search action calls onRefresh, and the end button calls back. Row taps are forwarded with their
 * data and position, and the controller reads or sets the query through getInputText and
 * setInputText.
 */
package com.melrilio.autotradercloud.cardealer_loans.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.cardealer_loans.adapter.CarMortgageInfoSearchAdapter;
import com.melrilio.autotradercloud.cardealer_loans.adapter.LimitUseRecordAdapter;
import com.melrilio.autotradercloud.widget.ATCSearchBar;
import com.melrilio.autotradercloud.widget.adpater.controller.SearchInterface;
import com.melrilio.ucocr.R;

public class CarDealerLoansSearchView extends BaseWrapListView {

    private final CarDealerLoansSearchInterface mController;

    @FindView(R.id.search_bar)
    private ATCSearchBar mSearchBar;

    public CarDealerLoansSearchView(Context context, CarDealerLoansSearchInterface controller) {
        // Uses the app's shared search layout, so R here is the app's resource class, not the
        // imported com.melrilio.ucocr.R.
        super(context, com.melrilio.autotradercloud.R.layout.activity_search_base, controller);
        mController = controller;
    }

    @Override
    public void initView() {
        super.initView();
        // Runs after super.initView so the base setup is done before the search bar is configured.
        initSearchBar();
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        // The empty-list text is the use-record message whichever adapter is active.
        final String text = mContext.getString(com.melrilio.autotradercloud.R.string.empty_use_record);
        getRefreshView().setEmptyText(text);
        getRefreshView().setOnItemClickListener(new AHRefreshLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                if (mController != null) {
                    mController.onItemClick(data, position);
                }
            }
        });
    }

    private class TextChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fires on every edit but only acts when the text becomes empty, for example after
            // deleting the last character; typing a query triggers nothing until the keyboard
            // search action.
            if (null != mController && ATCEmptyUtil.isEmpty(s)) {
                mController.loadHistoryRecord();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private void initSearchBar() {
        mSearchBar.setHintText(mContext.getString(com.melrilio.autotradercloud.R.string.car_dealer_search_hint));
        mSearchBar.setOnEndBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.back();
                }
            }
        });

        mSearchBar.addTextChangedListener(new TextChangeListener());

        mSearchBar.setOnImeSearchClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The controller runs the search and can read the query through getInputText.
                mController.onRefresh();
            }
        });
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        if (mController != null) {
            // Show type 1 selects the use-record adapter and any other value selects the search
            // adapter; with no controller, no adapter is created and null is returned.
            if (mController.getCurrentShowType() == 1) {
                //使用记录
                return new LimitUseRecordAdapter(mContext, mController);
            } else {
                //筛选的条件
                return new CarMortgageInfoSearchAdapter(mContext, mController);
            }
        }
        return null;
    }


    public String getInputText() {
        if (null == mSearchBar) {
            return null;
        }
        return mSearchBar.getInputText();
    }

    public void setInputText(String text) {
        if (null == mSearchBar) {
            return;
        }
        mSearchBar.setInputText(text);
    }

    /**
     * Adds screen callbacks to SearchInterface, from which the loadHistoryRecord and onRefresh
     * calls used here are inherited.
     */
    public interface CarDealerLoansSearchInterface extends SearchInterface {
        void back();

        void onItemClick(Object data, int position);

        int getCurrentShowType();
    }

}
