/*
 * A search screen for loan records, built on the wrap-list base view with a search bar on top. The
 * bar's end button sends the controller back, the keyboard search action asks it to refresh, and
 * any text change that leaves the box empty makes it load history records. The same activity acts
 * as controller and is passed as both callbacks to the record adapter. The public accessors do
 * nothing, or return null, while the search bar is absent, and setIDCheck can later restrict input
 * to 18 characters of digits and x/X.
 */
package com.melrilio.autotradercloud.customer_loans.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.EditText;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.customer_loans.LoansSearchActivity;
import com.melrilio.autotradercloud.customer_loans.adapter.LoanRecordAdapter;
import com.melrilio.autotradercloud.widget.ATCSearchBar;
import com.melrilio.autotradercloud.widget.adpater.controller.SearchInterface;
import com.melrilio.ucocr.R;

public class LoanSearchView extends BaseWrapListView {
    /**
     * The search_bar id comes from the imported R class, while the layout and string resources
     * below are taken from the autotradercloud R class by full name.
     */
    @FindView(R.id.search_bar)
    private ATCSearchBar mSearchBar;

    private LoansSearchActivity mController;

    public LoanSearchView(Context context, LoansSearchActivity controller) {
        super(context, com.melrilio.autotradercloud.R.layout.activity_loans_search_acitvity, controller);
        mController = controller;
    }

    @Override
    public void initView() {
        // The base initialisation runs first, and then initSearchBar uses mSearchBar with no null
        // check, so the bar must already be set at this point.
        super.initView();
        initSearchBar();
        initRefreshView();
    }

    private void initRefreshView() {
        getRefreshView().setEmptyText(mContext.getString(com.melrilio.autotradercloud.R.string.loan_search_empty));
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        // The controller fills both callback slots of the adapter, whereas the records view passes
        // null for the second one.
        return new LoanRecordAdapter(mContext, mController, mController);
    }

    /**
     * Returns null rather than an empty string when there is no search bar, so callers must handle
     * null.
     */
    public String getInputText() {
        if (mSearchBar == null) {
            return null;
        }
        return mSearchBar.getInputText();
    }

    public void setHintText(String hint) {
        if (mSearchBar != null) {
            mSearchBar.setHintText(hint);
        }
    }

    private void initSearchBar() {
        //取消
        mSearchBar.setOnEndBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end button acts as cancel and leaves the screen through the controller's
                // back.
                if (mController != null)
                    mController.back();
            }
        });
        mSearchBar.addTextChangedListener(new TextChangeListener());
        mSearchBar.setOnImeSearchClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No query is passed; the controller's onRefresh only starts a reload.
                mController.onRefresh();
            }
        });
    }

    public void setInputText(String text) {
        if (mSearchBar == null) {
            return;
        }
        mSearchBar.setInputText(text);
    }

    private class TextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This runs after every edit that ATCEmptyUtil reports as empty, such as deleting the
            // last character or calling setInputText with empty text, so history reloads each time
            // the box is cleared.
            if (mController != null && ATCEmptyUtil.isEmpty(s)) {
                mController.loadHistoryRecord();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Must be called after initView, because it uses mSearchBar and its edit text without null
     * checks.
     */
    public void setIDCheck() {
        EditText editText = mSearchBar.getInputEditText();
        // setFilters replaces any filters already on the edit text with this single 18-character
        // limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        editText.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                char[] numAndChar = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', 'x', 'X'};
                return numAndChar;
            }

            @Override
            public int getInputType() {
                // Reporting a number input class asks for a numeric soft keyboard, while
                // getAcceptedChars still lets 'x' and 'X' through.
                return InputType.TYPE_CLASS_NUMBER;
            }
        });
    }

    /**
     * back serves the end button and loadHistoryRecord serves the empty-text case; the keyboard
     * search action uses onRefresh.
     */
    public interface LoanSearchInterface extends SearchInterface {

        void back();

        void loadHistoryRecord();
    }
}
