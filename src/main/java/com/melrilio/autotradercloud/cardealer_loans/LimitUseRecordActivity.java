/*
 * Shows a paged list of loan applications filtered by three tabs: loan status, a creation-time
 * range and loan user. onCreate marks the ALL entries and a "no limit" user as checked, starts the
 * first refresh, then fetches the real users asynchronously. Each tab selection writes into the
 * shared mParams and refreshes, and a refresh resets the page to 1. Load-more advances the page
 * before requesting and a failed load rolls it back. A response for page 1 replaces the list,
 * while any later page is appended.
 */
package com.melrilio.autotradercloud.cardealer_loans;

import android.os.Bundle;

import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.griditemfilter.IGridFilterItemBean;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.cardealer_loans.bean.ApplyLoanUserResult;
import com.melrilio.autotradercloud.cardealer_loans.bean.CarMortgageInfoBean;
import com.melrilio.autotradercloud.cardealer_loans.bean.LoanStatus;
import com.melrilio.autotradercloud.cardealer_loans.bean.LoanUseTimeStatus;
import com.melrilio.autotradercloud.cardealer_loans.bean.LoanUserBean;
import com.melrilio.autotradercloud.cardealer_loans.model.CarDealerLoansModel;
import com.melrilio.autotradercloud.cardealer_loans.model.params.CarMortgageInfoParams;
import com.melrilio.autotradercloud.cardealer_loans.view.LimitUseRecordView;
import com.melrilio.autotradercloud.jump.JumpPageController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 限制使用记录
 */

public class LimitUseRecordActivity extends BaseActivity implements LimitUseRecordView.LimitUseRecordInterface {

    private LimitUseRecordView mView;
    /**
     * Page index starts here and is moved by onLoadMore and rolled back by failed; a refresh
     * resets it to page one.
     */
    private CarMortgageInfoParams mParams = new CarMortgageInfoParams(0);
    /**
     * User filter options. Index 0 is always the local "no limit" entry with value 0, and the
     * server's users are appended after it.
     */
    private List<LoanUserBean> mLoanUsers = new ArrayList<LoanUserBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new LimitUseRecordView(this, this);
        mView.initView();
        setContentView(mView);
        // These are enum constants, so whatever check() records lives beyond this activity;
        // re-checking ALL here gives each new screen the default filters.
        LoanStatus.ALL.check();
        LoanUseTimeStatus.ALL.check();
        LoanUserBean loanUserBean = new LoanUserBean(getString(R.string.no_limit), 0);
        loanUserBean.check();
        mLoanUsers.add(loanUserBean);
        // The first list request goes out before the users are known, and the user tab is added
        // only when loadLoanUsers succeeds.
        onRefresh();
        loadLoanUsers();
    }

    private void loadLoanUsers() {
        CarDealerLoansModel.getDealerLoanApplyLoanUsers(getRequestTag(), new ResponseCallback<ApplyLoanUserResult>() {
            @Override
            public void success(ApplyLoanUserResult data) {
                // With a null result, or on failure, the user tab is never added and only "no
                // limit" stays in mLoanUsers.
                if (data != null) {
                    mLoanUsers.addAll(data.data);
                    mView.addUsePersonTabFilter();
                }
            }

            @Override
            public void failed(int statusCode, ApiException e) {
                LogUtil.e(e.toString());
            }
        });
    }

    private void requestData() {
        CarDealerLoansModel.getGetDealerLoanApplyList(getRequestTag(), mParams, new ResponseCallback<BaseWrapList<CarMortgageInfoBean>>() {
            @Override
            public void success(BaseWrapList<CarMortgageInfoBean> carMortgageInfoBeanBaseWrapList) {
                mView.clearStatus();
                if (carMortgageInfoBeanBaseWrapList != null) {
                    // The response's own page index decides between replacing and appending, not
                    // the index that was requested.
                    if (carMortgageInfoBeanBaseWrapList.pageindex == 1) {
                        mView.setDataSource(carMortgageInfoBeanBaseWrapList);
                    } else {
                        mView.addDataSource(carMortgageInfoBeanBaseWrapList);
                    }
                } else {
                    LogUtil.e("carMortgageInfoBeanBaseWrapList is null");
                }
            }

            @Override
            public void failed(int statusCode, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
                // Only pages past the first are rolled back. If page 3 fails, the index returns to
                // 2, so the next load-more asks for page 3 again. A failed page 1 keeps index 1.
                if (mParams.pageindex > 1) {
                    mParams.pageindex--;
                    mView.onLoadMoreFail();
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request so that requestData sends the next page, and failed()
        // undoes it.
        mParams.pageindex++;
        requestData();
    }

    @Override
    public void onRefresh() {
        mView.getRootView().post(new Runnable() {
            @Override
            public void run() {
                mView.getRefreshView().setRefreshing(true);
            }
        });
        // Every refresh, including one from a filter change, restarts at page 1, so the response
        // replaces the list.
        mParams.pageindex = 1;
        requestData();
    }

    @Override
    public void back() {
        this.finish();
    }

    @Override
    public void goSearch() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goCarDealerLoansSearchList(this, 1);
    }

    @Override
    public List<LoanStatus> getUseMoneyStatus() {
        // The tab shows the items in this order; position 0 must stay ALL, the status checked in
        // onCreate.
        List<LoanStatus> list = new ArrayList<>();
        list.add(LoanStatus.ALL);
        list.add(LoanStatus.INTERVIEW_WAIT);
        list.add(LoanStatus.INTERVIEW_SUCCESS);
        list.add(LoanStatus.INTERVIEW_FAILED);
        list.add(LoanStatus.LOANS_SUCCESS);
        list.add(LoanStatus.LOANS_FAILED);
        return list;
    }

    @Override
    public List<LoanUseTimeStatus> getUseTimeStatus() {
        List<LoanUseTimeStatus> list = new ArrayList<>();
        list.add(LoanUseTimeStatus.ALL);
        list.add(LoanUseTimeStatus.ONE_WEEK_RECENTLY);
        list.add(LoanUseTimeStatus.TWO_WEEK_RECENTLY);
        list.add(LoanUseTimeStatus.ONE_MONTH_RECENTLY);
        list.add(LoanUseTimeStatus.THREE_MONTH_RECENTLy);
        list.add(LoanUseTimeStatus.HALF_YEAR_RECENTLY);
        list.add(LoanUseTimeStatus.ONE_YEAR_RECENTLY);
        return list;
    }

    @Override
    public List<LoanUserBean> getUsePersonStatus() {
        return mLoanUsers;
    }

    @Override
    public void onTabFilterItemSelect(int index, IGridFilterItemBean gridFilterItemBean) {
        // index is the tab position: 0 status, 1 time, 2 user. Each cast relies on that tab's
        // items coming from the matching getUse… list.
        switch (index) {
            case 0:
                LoanStatus loanStatus = (LoanStatus) gridFilterItemBean;
                loanStatus.check();
                mParams.Status = loanStatus.getValue();
                break;
            case 1:
                LoanUseTimeStatus loanUseTimeStatus = (LoanUseTimeStatus) gridFilterItemBean;
                loanUseTimeStatus.check();
                setDateRange();
                break;
            case 2:
                LoanUserBean loanUserBean = (LoanUserBean) gridFilterItemBean;
                loanUserBean.check();
                // Only users with value 1 set a keyword. The "no limit" entry has value 0, so
                // picking it clears the keyword to "".
                mParams.keyword = loanUserBean.getValue() == 1 ? loanUserBean.getName() : "";
                break;
        }
        onRefresh();
    }

    @Override
    public void onItemClick(CarMortgageInfoBean carMortgageInfoBean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        if (carMortgageInfoBean != null) {
            JumpPageController.goCarDealerLoansDetail(this, String.valueOf(carMortgageInfoBean.applyid));
        }
    }

    /**
     * Turns the checked time option into a date range that ends today and includes it. The start
     * is today minus the period plus one day: on the 15th, one week back gives the 8th, plus a day
     * gives the 9th, so seven days are covered.
     */
    private void setDateRange() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        String end = format.format(calendar.getTime());
        String start = "";
        switch (LoanUseTimeStatus.getChecked()) {
            // ALL, or any option not listed, sends both bounds as empty strings, which removes the
            // time filter.
            default:
                end = "";
                break;
            case ONE_WEEK_RECENTLY:
                calendar.add(Calendar.WEEK_OF_YEAR, -1);
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                start = format.format(calendar.getTime());
                break;
            case TWO_WEEK_RECENTLY:
                calendar.add(Calendar.WEEK_OF_YEAR, -2);
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                start = format.format(calendar.getTime());
                break;
            case ONE_MONTH_RECENTLY:
                calendar.add(Calendar.MONTH, -1);
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                start = format.format(calendar.getTime());
                break;
            case THREE_MONTH_RECENTLy:
                calendar.add(Calendar.MONTH, -3);
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                start = format.format(calendar.getTime());
                break;
            case HALF_YEAR_RECENTLY:
                calendar.add(Calendar.MONTH, -6);
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                start = format.format(calendar.getTime());
                break;
            case ONE_YEAR_RECENTLY:
                calendar.add(Calendar.MONTH, -12);
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                start = format.format(calendar.getTime());
                break;
        }
        mParams.CreateTimeBegin = start;
        mParams.CreateTimeEnd = end;
    }
}
