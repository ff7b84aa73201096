/*
 * Searches loan records by ID card or by order number and customer name, with mType set from the
 * jump bean. onRefresh checks and trims the input, saves it to that type's history, puts it in the
 * matching params field, and loads page 1 through LoansApplyRecordsActivity.requestRecords. When
 * the box is empty the list shows history instead, as a head row and one flow row. The flow row
 * reads its words from mHistoryList, which loadHistoryRecord fills from the model's history.
 */
package com.melrilio.autotradercloud.customer_loans;

import android.os.Bundle;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.customer_loans.bean.GetLoanRecordParams;
import com.melrilio.autotradercloud.customer_loans.bean.JumpLoanRecordSearchBean;
import com.melrilio.autotradercloud.customer_loans.bean.LoanRecordBean;
import com.melrilio.autotradercloud.customer_loans.listener.ItemClickListener;
import com.melrilio.autotradercloud.customer_loans.model.CustomerLoansModel;
import com.melrilio.autotradercloud.customer_loans.view.LoanSearchView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.widget.adpater.delegate.DelegateType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 借款申请记录搜索: by ID card number (type 1) or by order number / customer name (type 2); each type
 * keeps its own search history.
 */
public class LoansSearchActivity extends BaseActivity implements LoanSearchView.LoanSearchInterface, ItemClickListener {

    private LoanSearchView mView;
    /**
     * Defaults to the order-number and name search when the intent carries no
     * JumpLoanRecordSearchBean.
     */
    private int mType = CustomerLoansModel.TYPE_SEARCH_ORDERNO_NAME;
    private GetLoanRecordParams mParams = new GetLoanRecordParams();
    /**
     * Copy of the current type's history used by the flow row, which reads it through
     * getHistoryList; loadHistoryRecord refills it.
     */
    private List<String> mHistoryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntentData() instanceof JumpLoanRecordSearchBean) {
            mType = ((JumpLoanRecordSearchBean) getIntentData()).getType();
        }
        mView = new LoanSearchView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        // The ID-card type also calls setIDCheck on the view, beyond a different hint.
        if (mType == CustomerLoansModel.TYPE_SEARCH_ID_CARD) {
            mView.setHintText("请输入身份证号");
            mView.setIDCheck();
        } else {
            mView.setHintText(getString(R.string.input_orderid_customer_name));
        }
        loadHistoryRecord();
    }

    @Override
    public void back() {
        // Closes with a fade animation instead of the default slide.
        finishNoAnim();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    @Override
    public void onRefresh() {
        String input = mView.getInputText();
        // Empty or blank input stops the refresh spinner, shows a toast, and sends no request.
        if (ATCEmptyUtil.isEmpty(input) || ATCEmptyUtil.isEmpty(input.trim())) {
            mView.clearStatus();
            ToastUtil.show("请填写要搜索的信息");
            return;
        }
        input = input.trim();
        // Puts the trimmed text back in the box, so "  abc " shows as "abc".
        mView.setInputText(input);
        if (mType == CustomerLoansModel.TYPE_SEARCH_ID_CARD) {
            CustomerLoansModel.addCardIDHistory(input);
            // Only one of idcard and keyword is set, and the other is cleared, so a request never
            // carries both.
            mParams.idcard = input;
            mParams.keyword = null;
        } else {
            CustomerLoansModel.addKeyWordsHistory(input);
            mParams.keyword = input;
            mParams.idcard = null;
        }
        // Every new search starts again from page 1.
        mParams.pageindex = 1;
        requestRecords();
    }

    @Override
    public void onLoadMore() {
        mParams.pageindex++;
        requestRecords();
    }

    private void requestRecords() {
        // Reuses the records page's fetch, so page merging and failure rollback work the same way
        // here.
        LoansApplyRecordsActivity.requestRecords(getRequestTag(), mParams, mView);
    }

    @Override
    public void loadHistoryRecord() {
        BaseWrapList<LoanRecordBean> wrapList = new BaseWrapList<>();
        wrapList.data = new ArrayList<>();
        // Each type has its own history in the model, so the two types never mix.
        LinkedBlockingDeque<String> history = mType == CustomerLoansModel.TYPE_SEARCH_ID_CARD
                ? CustomerLoansModel.getCarIDHistory() : CustomerLoansModel.getKeyWordsHistory();
        mHistoryList.clear();
        // With no history the list gets an empty data list, which clears any results shown before.
        if (!ATCEmptyUtil.isEmpty(history)) {
            // a head row, then the entries (newest first) in one flow row
            wrapList.data.add(new LoanRecordBean(DelegateType.TYPE_HISTORY_HEAD));
            // Walks the deque from its tail to its head.
            Iterator<String> iterator = history.descendingIterator();
            while (iterator.hasNext()) {
                mHistoryList.add(iterator.next());
            }
            wrapList.data.add(new LoanRecordBean(DelegateType.TYPE_HISTORY_ITEM_FLOW));
            // totalcount is 2, one head and one flow row, not the number of history words.
            wrapList.totalcount = wrapList.data.size();
        }
        mView.setDataSource(wrapList);
        // History is one page, so load-more is turned off.
        mView.setHashMore(false);
        mView.notifyDataSetChanged();
    }

    @Override
    public void clearHistoryRecord() {
        if (mType == CustomerLoansModel.TYPE_SEARCH_ID_CARD) {
            CustomerLoansModel.clearCardIDHistory();
        } else {
            CustomerLoansModel.clearKeyWordsHistory();
        }
        // Reloads afterwards, so the empty history replaces the history rows on screen.
        loadHistoryRecord();
    }

    @Override
    public void setInputText(String key) {
        mView.setInputText(key);
    }

    @Override
    public void itemClick(BaseDelegateBean baseBean) {
        // Other bean types are ignored here.
        if (baseBean instanceof LoanRecordBean) {
            onItemClick((LoanRecordBean) baseBean);
        }
    }

    @Override
    public List<String> getHistoryList() {
        return mHistoryList;
    }

    @Override
    public void onItemClick(LoanRecordBean record) {
        if (record == null || ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goLoansOrderDetail(this, record.sourcetype, record.foid, record.idcard);
    }
}
