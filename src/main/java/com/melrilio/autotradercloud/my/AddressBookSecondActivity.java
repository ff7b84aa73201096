/*
 * Shows one level of a department tree from the local databases: its sub-departments, then a
 * separator row, then its employees. The user can move down into a sub-department or back up a
 * level. onCreate reads the page type and the starting department from the jump bean. getShowData
 * then queries DepartmentDB and EmployeeDB on an IO thread, and wrapShowData flattens the results
 * into typed rows. The rows reach the view on the main thread together with the animation to play.
 * In NORMAL mode a tapped employee can be called. In SELECTED mode the employee goes back to the
 * caller as JSON with result code 1001, and a 1001 result from a child page is passed up the same
 * way.
 */
package com.melrilio.autotradercloud.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.IntentUtils;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.my.bean.Department;
import com.melrilio.autotradercloud.my.bean.Employee;
import com.melrilio.autotradercloud.my.bean.JumpAddressBookBean;
import com.melrilio.autotradercloud.my.db.DepartmentDB;
import com.melrilio.autotradercloud.my.db.EmployeeDB;
import com.melrilio.autotradercloud.my.model.AddressBookModel;
import com.melrilio.autotradercloud.my.view.AddressBookSecondView;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AddressBookSecondActivity extends BaseActivity implements AddressBookSecondView.AddressBookSecondInterface {

    private static final String TAG = "AddressBookSecondActivity";
    private AddressBookSecondView mView;
    private JumpAddressBookBean mJumpBean;
    private AddressBookModel.AddressBookPageType mType;

    /**
     * Defaults to NORMAL so a page opened without a JumpAddressBookBean behaves as the calling
     * page.
     */
    public AddressBookSecondActivity() {
        mType = AddressBookModel.AddressBookPageType.NORMAL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseJumpBean jumpBean = getIntentData();
        // The instanceof test also rejects null intent data. In that case mJumpBean stays null and
        // the first load is skipped.
        if (jumpBean instanceof JumpAddressBookBean) {
            mJumpBean = (JumpAddressBookBean) jumpBean;
            mType = mJumpBean.getType();
        }

        // The view must exist before the first load, because results are only delivered while
        // mView is set.
        mView = new AddressBookSecondView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        if (mJumpBean != null) {
            // The first level opens with no animation; later levels use PUSH for going down and
            // POP for going up.
            getShowData(mJumpBean.getDepartment(), AddressBookSecondView.AnimType.NONE);
        }
    }

    /**
     * Sub-departments are looked up by department.deptcode as parent code, and employees by
     * department.deptid, so both fields must be filled in. subscribeOn(io) runs the database reads
     * off the main thread, and observeOn(mainThread) hands the rows to the view. The department
     * itself is passed to setData with the rows, so the view knows which level it is showing.
     */
    private void getShowData(final Department department, final AddressBookSecondView.AnimType animType) {
        Observable.create(new ObservableOnSubscribe<List<BaseDelegateBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BaseDelegateBean>> e) throws Exception {
                DepartmentDB departmentDB = new DepartmentDB(AddressBookSecondActivity.this);
                List<Department> departments = departmentDB.queryDepartmentsByParentCode(department.deptcode);

                EmployeeDB employeeDB = new EmployeeDB(AddressBookSecondActivity.this);
                List<Employee> employees = employeeDB.queryEmployeesById(department.deptid);

                List<BaseDelegateBean> showList = wrapShowData(departments, employees);
                e.onNext(showList);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<List<BaseDelegateBean>>() {
                    @Override
                    public void accept(List<BaseDelegateBean> baseDelegateBeans) throws Exception {
                        if (mView != null) {
                            mView.setData(department, baseDelegateBeans, animType);
                            LogUtil.d(TAG, "view:" + baseDelegateBeans.size() + Thread.currentThread().getName());
                        }
                    }
                });
    }

    /**
     * Row types are 3 for a department, 4 for the separator and 2 for an employee. For example, 2
     * departments and 3 employees give the types [3,3,4,2,2,2]. When both lists are empty only the
     * separator is left, so size is 1 and the list is cleared: the view gets an empty list rather
     * than a lone separator.
     */
    private List<BaseDelegateBean> wrapShowData(List<Department> departments, List<Employee> employees) {
        List<BaseDelegateBean> showList = new ArrayList<>();
        if (!ATCEmptyUtil.isEmpty(departments)) {
            for (Department department : departments) {
                showList.add(new BaseDelegateBean(3, department));
            }
        }
        showList.add(new BaseDelegateBean(4));
        if (!ATCEmptyUtil.isEmpty(employees)) {
            for (Employee employee : employees) {
                showList.add(new BaseDelegateBean(2, employee));
            }
        }
        if (showList.size() == 1) {
            showList.clear();
        }
        return showList;
    }

    @Override
    public void goSearch(View v) {
        // The current mode is passed on so the search page also either calls or selects.
        JumpPageController.goSearchAddressBook(this, mType);
    }

    @Override
    public void setInputText(String keyWord) {

    }

    /**
     * 返回键
     */
    @Override
    public void back() {
        this.finish();
    }

    @Override
    public void pop(Department department) {
        if (department != null) {
            getShowData(department, AddressBookSecondView.AnimType.POP);
        }
    }

    @Override
    public void itemClick(BaseDelegateBean baseDelegateBean) {
    }

    @Override
    public void onDepartmentClick(Department department) {
        if (department != null) {
            getShowData(department, AddressBookSecondView.AnimType.PUSH);
        }
    }

    @Override
    public void onEmployeeClick(final Employee employee) {
        // Calling mode: the user confirms before the number is dialled.
        if (mType == AddressBookModel.AddressBookPageType.NORMAL) {//打电话页面
            String msg = getString(R.string.is_call_phone_number, employee.mobile);
            DialogUtils.showConfirm(this, msg, new IConfirmCallback() {
                @Override
                public void sure() {
                    // Sets the static refresh flag on AddressBookActivity and records the employee
                    // as a recent contact before dialling, so the list page can reload its
                    // recents.
                    AddressBookActivity.needRefresh = true;
                    AddressBookModel.addRecentLinkMan(employee);
                    IntentUtils.callPhone(AddressBookSecondActivity.this, employee.mobile);
                }

                @Override
                public void cancel() {

                }
            });
        } else {//返回数据
            // Reuses the launching intent as the result. Any extras it already held go back to the
            // caller along with the employee JSON.
            Intent data = getIntent();
            data.putExtra("KEY_RESULT_SELECT_EMPLOYEE", GsonUtil.toJson(employee));
            setResult(1001, data);//返回时ResultCode为1001
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a page started from here returns 1001, this page forwards the same data and closes.
        // The selection then climbs back through every page in the chain to the first caller.
        if (resultCode == 1001) {
            setResult(1001, data);
            finish();
        }
    }

    @Override
    public void loadHistoryRecord() {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void clearHistoryRecord() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public String getKeyWord() {
        return null;
    }

    @Override
    public List<String> getHistoryList() {
        return null;
    }

    @Override
    public boolean isSelectEmployee() {//判断是否为返回数据到外部
        // True only in SELECTED mode, where a tapped employee is returned instead of called.
        return mType == AddressBookModel.AddressBookPageType.SELECTED;
    }
}
