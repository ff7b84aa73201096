/*
 * Searches employees by name in the local database and shows search history when no search is
 * running. Each query trims the keyword, runs EmployeeDB on an io thread and delivers rows to
 * AddressBookSearchView as type 2 items on the main thread. History is stored in AddressBookModel.
 * loadHistoryRecord copies it from the tail of the deque to its head into mSearchHistoryList,
 * which the view reads through getHistoryList. In NORMAL mode a tapped employee is dialed after
 * confirmation; otherwise it goes back to the caller as JSON with result code 1001.
 */
package com.melrilio.autotradercloud.my;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.IntentUtils;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.my.bean.Department;
import com.melrilio.autotradercloud.my.bean.Employee;
import com.melrilio.autotradercloud.my.bean.JumpAddressSearchBean;
import com.melrilio.autotradercloud.my.db.EmployeeDB;
import com.melrilio.autotradercloud.my.model.AddressBookModel;
import com.melrilio.autotradercloud.my.view.AddressBookSearchView;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

public class AddressBookSearchActivity extends BaseActivity implements AddressBookSearchView.AddressBookSearchInterface {
    private final static String TAG = "AddressBookSearchActivity";

    private AddressBookSearchView mView;

    private AddressBookModel.AddressBookPageType mType = AddressBookModel.AddressBookPageType.NORMAL;
    /**
     * Filled only by loadHistoryRecord; the same list object is returned by getHistoryList.
     */
    private List<String> mSearchHistoryList = new ArrayList<>();
    private String mKeyWord;//当前搜索关键词


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseJumpBean baseJumpBean = getIntentData();
        if (baseJumpBean instanceof JumpAddressSearchBean) {
            JumpAddressSearchBean bean = (JumpAddressSearchBean) baseJumpBean;
            mType = bean.getType();
        }
        mView = new AddressBookSearchView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        setTheme(R.style.Transparent);
    }

    @Override
    public void itemClick(BaseDelegateBean baseDelegateBean) {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void cancel() {
        finishNoAnim();
        overridePendingTransition(0, 0);
    }

    /**
     * The history screen holds only a type 1 title and one type 6 row; the strings themselves go
     * into mSearchHistoryList. An empty history sends an empty list, still flagged true.
     */
    @Override
    public void loadHistoryRecord() {
        List<BaseDelegateBean> showList = new ArrayList<>();
        LinkedBlockingDeque<String> historyList = AddressBookModel.getAddressBookSearchHistory();
        mSearchHistoryList.clear();
        if (!ATCEmptyUtil.isEmpty(historyList)) {
            BaseDelegateBean titleBean = new BaseDelegateBean(1);
            showList.add(titleBean);
            Iterator<String> iterator = historyList.descendingIterator();
            while (iterator.hasNext()) {
                String history = iterator.next();
                mSearchHistoryList.add(history);
            }
            BaseDelegateBean historyBean = new BaseDelegateBean(6);
            showList.add(historyBean);
        }
        if (mView != null) {
            mView.setShowData(showList, true);
        }
    }

    @Override
    public void search(String keyword) {
        if (!ATCEmptyUtil.isEmpty(keyword)) {
            searchOperate(keyword);
        }
    }

    /**
     * A whitespace-only keyword trims to nothing, so mKeyWord keeps it unchanged. For example "
     * Li " becomes "Li" but "   " stays "   ". The io task reads mKeyWord when it runs, not when
     * it was scheduled.
     */
    private void searchOperate(String keyword) {
        //去除空字符
        String trim = keyword.trim();
        if (trim.length() > 0) {
            mKeyWord = trim;
        } else {
            mKeyWord = keyword;
        }
        Observable.create(new ObservableOnSubscribe<List<Employee>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Employee>> e) throws Exception {
                EmployeeDB employeeDB = new EmployeeDB(AddressBookSearchActivity.this);
                List<Employee> employeeList = employeeDB.queryEmployeesByName(mKeyWord);
                LogUtil.d(TAG, ATCEmptyUtil.isEmpty(employeeList) ? "0" : "" + employeeList.size());
                e.onNext(employeeList);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Consumer<List<Employee>>() {
            @Override
            public void accept(List<Employee> showList) {
                if (mView != null) {
                    mView.setShowData(wrapShowData(showList), false);
                }
            }
        });
    }

    /**
     * The search uses the trimmed keyword, but history stores the raw one, and only if it is
     * non-blank. For example "  Li" searches "Li" and stores "  Li".
     */
    @Override
    public void searchNeedAddRecord(String keyword) {
        if (!ATCEmptyUtil.isEmpty(keyword)) {
            searchOperate(keyword);
        }
        if (!ATCEmptyUtil.isEmpty(keyword.trim())) {
            AddressBookModel.addAddressBookSearchHistory(keyword);
        }

    }

    /**
     * Reloading right after clearing sends the view an empty history list.
     */
    @Override
    public void clearHistoryRecord() {
        AddressBookModel.clearAddressBookSearchHistory();
        loadHistoryRecord();
    }

    @Override
    public void setInputText(String text) {
        if(mView != null){
            mView.setSearchText(text);
        }
    }

    @Override
    public void onDepartmentClick(Department department) {

    }

    private List<BaseDelegateBean> wrapShowData(List<Employee> employeeList) {
        List<BaseDelegateBean> showList = new ArrayList<>();
        for (Employee employee : employeeList) {
            BaseDelegateBean employeeBean = new BaseDelegateBean(2, employee);
            showList.add(employeeBean);
        }
        return showList;
    }

    @Override
    public void onEmployeeClick(final Employee employee) {
        // The tapped employee's nickname goes into search history in both modes, before the mode
        // check.
        AddressBookModel.addAddressBookSearchHistory(employee.nickname);
        if (mType == AddressBookModel.AddressBookPageType.NORMAL) {
            DialogUtils.showConfirm(this, getString(R.string.is_call_phone_number, employee.mobile), new IConfirmCallback() {
                @Override
                public void sure() {
                    // Makes AddressBookActivity rebuild its list, including recent contacts, on
                    // its next onResume.
                    AddressBookActivity.needRefresh = true;
                    AddressBookModel.addRecentLinkMan(employee);
                    IntentUtils.callPhone(AddressBookSearchActivity.this, employee.mobile);
                }

                @Override
                public void cancel() {

                }
            });
        } else {
            // Reuses the launching intent as the result. AddressBookActivity's onActivityResult
            // checks for 1001 and parses KEY_RESULT_SELECT_EMPLOYEE.
            Intent intent = getIntent();
            intent.putExtra("KEY_RESULT_SELECT_EMPLOYEE", GsonUtil.toJson(employee));
            setResult(1001, intent);
            finish();
        }
    }

    @Override
    public String getKeyWord() {
        return mKeyWord;
    }

    @Override
    public boolean isSelectEmployee() {
        return mType == AddressBookModel.AddressBookPageType.SELECTED;
    }

    /**
     * Pull-to-refresh repeats the search on the current input and adds that input to history.
     */
    @Override
    public void onRefresh() {
        searchNeedAddRecord(mView.getInputText());
    }

    @Override
    public List<String> getHistoryList() {
        return mSearchHistoryList;
    }
}
