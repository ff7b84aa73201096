/*
 * Provides keyword search over dealer loan records, either application records or car mortgages,
 * chosen by the type in the incoming jump bean. Before a search, the list shows a per-type history
 * kept by CarDealerLoansModel. The history is read in reverse order into mSearchHistoryList for
 * the view. A refresh validates and stores the keyword and resets paging to page 1.
 * requestListData then fetches pages through the shared mParams object, and a failed load-more
 * rolls the page index back.
 */
package com.melrilio.autotradercloud.cardealer_loans;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.cardealer_loans.bean.CarMortgageInfoBean;
import com.melrilio.autotradercloud.cardealer_loans.bean.JumpCarDealerLoansSearchBean;
import com.melrilio.autotradercloud.cardealer_loans.model.CarDealerLoansModel;
import com.melrilio.autotradercloud.cardealer_loans.model.params.CarMortgageInfoParams;
import com.melrilio.autotradercloud.cardealer_loans.view.CarDealerLoansSearchView;
import com.melrilio.autotradercloud.customer.bean.CustomerBean;
import com.melrilio.autotradercloud.jump.JumpPageController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 文件描述：融资列表搜索
 */
public class CarDealerLoansSearchActivity extends BaseActivity implements CarDealerLoansSearchView.CarDealerLoansSearchInterface {

    private static final String TAG = "CarDealerLoansSearchActivity";

    /**
     * A finish is triggered only when a screen started with this request code returns RESULT_OK.
     */
    private static final int CAR_DEALER_LOANS_SEARCH_CODE = 1018;

    public static final int TYPE_USER_RECORD = 1;
    /**
     * 车抵贷
     */
    public static final int TYPE_CAR_MORTGAGE = 2;

    private CarDealerLoansSearchView mView;

    /**
     * Holds the keyword, the page index and the car-count flag for every request from this screen.
     */
    private CarMortgageInfoParams mParams = new CarMortgageInfoParams();

    /**
     * 当前展示类型
     */
    private int mCurrentShowType = TYPE_USER_RECORD;

    /**
     * 搜索历史
     */
    private List<String> mSearchHistoryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a JumpCarDealerLoansSearchBean the screen stays in TYPE_USER_RECORD mode.
        BaseJumpBean baseJumpBean = getIntentData();
        if (baseJumpBean instanceof JumpCarDealerLoansSearchBean) {
            mCurrentShowType = ((JumpCarDealerLoansSearchBean) baseJumpBean).getType();
        }
        mView = new CarDealerLoansSearchView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        loadHistoryRecord();
        // Car mortgage mode asks the server to include car counts, as CarMortgageInfoActivity
        // does.
        if (mCurrentShowType == TYPE_CAR_MORTGAGE) {
            mParams.IsQueryCarCount = 1;
        }
    }

    /**
     * Replaces the default exit animation with a fade.
     */
    @Override
    public void back() {
        finishNoAnim();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    /**
     * Clears the stored history for the current type only, then rebuilds the list so it shows as
     * empty.
     */
    @Override
    public void clearHistoryRecord() {
        CarDealerLoansModel.clearSearchHistory(mCurrentShowType);
        loadHistoryRecord();
    }

    @Override
    public void setInputText(String text) {
        mView.setInputText(text);
    }

    @Override
    public void itemClick(BaseDelegateBean data) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
    }

    @Override
    public int getCurrentShowType() {
        return mCurrentShowType;
    }

    @Override
    public void onItemClick(Object parentItem, int childItemPosition) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // parentItem is the tapped row's item. Application records open the detail page; car
        // mortgage opens the car list for that application.
        if (parentItem instanceof CarMortgageInfoBean) {
            CarMortgageInfoBean carMortgageInfoBean = (CarMortgageInfoBean) parentItem;
            if (mCurrentShowType == TYPE_USER_RECORD) {
                JumpPageController.goCarDealerLoansDetail(this, String.valueOf(carMortgageInfoBean.applyid));
            } else {
                JumpPageController.goCarMortgageList(this, carMortgageInfoBean.applyid);
            }
        }
    }

    /**
     * Uses the current keyword and the next page; failed() rolls the page number back.
     */
    @Override
    public void onLoadMore() {
        mParams.pageindex++;
        requestListData();
    }

    @Override
    public void onRefresh() {
        String keyword = mView.getInputText();
        // A blank or whitespace-only keyword clears the refresh state and shows a toast asking for
        // input, with no request sent.
        if (ATCEmptyUtil.isEmpty(keyword) || ATCEmptyUtil.isEmpty(keyword.trim())) {
            mView.clearStatus();
            ToastUtil.show("请填写要搜索的信息");
            return;
        }
        // For example "  abc " becomes "abc", which is written back to the box, saved to history
        // and searched.
        keyword = keyword.trim();
        mView.setInputText(keyword);
        CarDealerLoansModel.addSearchHistory(mCurrentShowType, keyword);
        searchKey(keyword);
    }

    public void searchKey(String keyword) {
        mView.getRefreshView().addItemSpace(this, UIUtil.dip2px(5));
        // Posted so that the spinner starts after the refresh view has been laid out.
        mView.getRefreshView().post(new Runnable() {
            @Override
            public void run() {
                mView.getRefreshView().setRefreshing(true);
            }
        });
        mParams.keyword = keyword;
        // A new search always starts from the first page, so success() replaces the list instead
        // of appending.
        mParams.pageindex = 1;
        requestListData();
    }

    /**
     * Switches the list to history mode: drops the result spacing and shows an empty list when
     * there is no history.
     */
    @Override
    public void loadHistoryRecord() {
        mView.getRefreshView().removeItemDecoration();
        BaseWrapList list = new BaseWrapList<>();
        list.data = new ArrayList<>();
        // History is stored separately for each show type.
        LinkedBlockingDeque<String> searchKeys = CarDealerLoansModel.getSearchHistory(mCurrentShowType);
        mSearchHistoryList.clear();
        if (!ATCEmptyUtil.isEmpty(searchKeys)) {
            list.data.add(new CustomerBean(1));
            // Reads the deque in reverse: stored [a, b, c] gives mSearchHistoryList [c, b, a]. The
            // keys are exposed through getHistoryList and are not placed into list.data.
            Iterator<String> searchIterator = searchKeys.descendingIterator();
            String key;
            while (searchIterator.hasNext()) {
                key = searchIterator.next();
                mSearchHistoryList.add(key);
            }
            list.data.add(new CustomerBean(6));
            // With history, list.data holds just the two CustomerBean entries, so totalcount is 2.
            list.totalcount = list.data.size();
        }
        mView.getAdapter().setShowBottom(false);
        mView.setDataSource(list);
        mView.notifyDataSetChanged();
    }

    @Override
    public List<String> getHistoryList() {
        return mSearchHistoryList;
    }

    private void requestListData() {
        CarDealerLoansModel.getGetDealerLoanApplyList(getRequestTag(), mParams, new ResponseCallback<BaseWrapList<CarMortgageInfoBean>>() {
            @Override
            public void success(BaseWrapList<CarMortgageInfoBean> carMortgageInfoBeanBaseWrapList) {
                mView.clearStatus();
                // Page 1 replaces the data and later pages append.
                if (mParams.pageindex == 1) {
                    mView.setDataSource(carMortgageInfoBeanBaseWrapList);
                } else {
                    mView.addDataSource(carMortgageInfoBeanBaseWrapList);
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
                // Undoing the increment lets the next load-more retry the same page; for example
                // page 3 fails, the index returns to 2, and the next attempt asks for 3 again.
                if (mParams.pageindex > 1) {
                    mView.onLoadMoreFail();
                    mParams.pageindex--;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAR_DEALER_LOANS_SEARCH_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }

}
