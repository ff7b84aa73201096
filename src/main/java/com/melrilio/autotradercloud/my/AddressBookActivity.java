/*
 * Builds the address book's first page and hands it to AddressBookView. It reads departments,
 * recent contacts and employees on an io thread and delivers the list on the main thread. The jump
 * bean sets the mode. NORMAL dials a tapped employee after a confirm dialog; SELECTED turns the
 * employee into JSON, passes it to a JS callback and closes the page. The static needRefresh flag
 * makes onResume rebuild the list once; it is set in onCreate, after a call here, or from the
 * search page. Employees picked on the search page come back through onActivityResult with result
 * code 1001.
 */
package com.melrilio.autotradercloud.my;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.permissions.PermissionsCheckerUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.IntentUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.base.js.bean.JsEmployeeBean;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.my.analytics.MyAnalytics;
import com.melrilio.autotradercloud.my.bean.Department;
import com.melrilio.autotradercloud.my.bean.Employee;
import com.melrilio.autotradercloud.my.bean.JumpAddressBookBean;
import com.melrilio.autotradercloud.my.db.DepartmentDB;
import com.melrilio.autotradercloud.my.db.EmployeeDB;
import com.melrilio.autotradercloud.my.model.AddressBookModel;
import com.melrilio.autotradercloud.my.view.AddressBookView;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

public class AddressBookActivity extends BaseActivity implements AddressBookView.AddressBookInterface {
    private static final String TAG = "AddressBookActivity";

    private AddressBookView mView;

    private AddressBookModel.AddressBookPageType mType = AddressBookModel.AddressBookPageType.NORMAL;
    /**
     * Static so AddressBookSearchActivity can set it after a call; only onResume reads and resets
     * it.
     */
    public static boolean needRefresh = false;
    private BaseJSEvent.EmployeeSelectCallback mSelectCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseJumpBean baseJumpBean = getIntentData();
        // Without a JumpAddressBookBean, mType stays NORMAL and mSelectCallback stays null.
        if (baseJumpBean instanceof JumpAddressBookBean) {
            JumpAddressBookBean jumpBean = (JumpAddressBookBean) baseJumpBean;
            if (jumpBean != null) {
                mType = jumpBean.getType();
                mSelectCallback = jumpBean.getSelectCallback();
            }
        }
        mView = new AddressBookView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        // Set here so the first onResume after creation loads the list.
        needRefresh = true;
    }

    @Override
    public void onPv() {
        BenchAnalytics.PV_APP_CSY_WORKBENCH_PHONEBOOK(this, getPageName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            getShowDataList();
        }
    }

    @Override
    public void goSearch() {
        JumpPageController.goSearchAddressBook(this, mType);
    }


    @Override
    public void back() {
        // NORMAL keeps the default back handling. Any other mode finishes without the default
        // animation and slides the page out to the bottom.
        if (mType == AddressBookModel.AddressBookPageType.NORMAL) {
            //默认返回
            super.onBackPressedSupport();
        } else {
            finishNoAnim();
            overridePendingTransition(R.anim.layout_no_move, R.anim.abc_slide_out_bottom);
        }
    }

    @Override
    public void onBackPressedSupport() {
        back();
    }

    /**
     * 组装显示数据
     */
    private void getShowDataList() {
        // needRefresh has already been cleared by onResume. So without read permission nothing
        // loads until something sets the flag again.
        boolean hasPermission = PermissionsCheckerUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (!hasPermission) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<BaseDelegateBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BaseDelegateBean>> e) throws Exception {
                //部门
                DepartmentDB departmentDB = new DepartmentDB(AddressBookActivity.this);
                List<Department> departmentList = departmentDB.queryDepartmentsByParentCode("0");
                //最近联系人
                LinkedBlockingDeque<Employee> recentList = AddressBookModel.getRecentLinkManList();
                EmployeeDB employeeDB = new EmployeeDB(AddressBookActivity.this);
                List<Employee> employeeList = employeeDB.queryEmployeesById(0);
                List<BaseDelegateBean> showList = warpData(departmentList, recentList, employeeList);
                e.onNext(showList);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<BaseDelegateBean>>() {
            @Override
            public void accept(List<BaseDelegateBean> showList) throws Exception {
                if (mView != null) {
                    mView.setData(showList);
                }
            }
        });

    }

    /**
     * 组装显示数据
     */
    private List<BaseDelegateBean> warpData(List<Department> departmentList, LinkedBlockingDeque<Employee> recentList, List<Employee> employees) {
        // Item order and view types: 0 search row first. Then 1, a recent-contacts title carrying
        // the whole deque, only when the deque is non-empty. Then one 3 per department, a 4
        // all-staff header, and one 2 per employee. Example: 2 recent contacts, 1 department and 3
        // employees give 1+1+1+1+3 = 7 items.
        List<BaseDelegateBean> delegateBeans = new ArrayList<>();
        BaseDelegateBean searchBean = new BaseDelegateBean(0);
        delegateBeans.add(searchBean);
        if (!ATCEmptyUtil.isEmpty(recentList)) {
            BaseDelegateBean recentTitleBean = new BaseDelegateBean(1, recentList);
            delegateBeans.add(recentTitleBean);
        }

        for (Department department : departmentList) {
            BaseDelegateBean departmentBean = new BaseDelegateBean(3, department);
            delegateBeans.add(departmentBean);
        }

        BaseDelegateBean allEmployeeBean = new BaseDelegateBean(4);
        delegateBeans.add(allEmployeeBean);

        for (Employee employee : employees) {
            BaseDelegateBean employeeBean = new BaseDelegateBean(2, employee);
            delegateBeans.add(employeeBean);
        }

        return delegateBeans;
    }

    @Override
    public void itemClick(BaseDelegateBean baseDelegateBean) {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDepartmentClick(Department department) {
        if (department == null) {
            return;
        }
        JumpPageController.goAddressBookSecond(this, department, mType);
    }

    @Override
    public void onEmployeeClick(final Employee employee) {
        // In NORMAL mode, confirming sets needRefresh so the recent list is rebuilt on the next
        // onResume, dials the number and records the employee as a recent contact. Other modes
        // skip the dialog and return the employee to the JS callback.
        if (mType == AddressBookModel.AddressBookPageType.NORMAL) {
            DialogUtils.showConfirm(this, getString(R.string.is_call_phone_number, employee.mobile), new IConfirmCallback() {
                @Override
                public void sure() {
                    MyAnalytics.C_APP_CSY_PHONEBOOK_DAILNUMBER(AddressBookActivity.this, getPageName());
                    needRefresh = true;
                    IntentUtils.callPhone(AddressBookActivity.this, employee.mobile);
                    AddressBookModel.addRecentLinkMan(employee);
                }

                @Override
                public void cancel() {

                }
            });
        } else {
            invokeJsCallback(employee);
        }
    }

    @Override
    public void clearHistoryRecord() {

    }

    @Override
    public void setInputText(String text) {

    }

    @Override
    public List<String> getHistoryList() {
        return null;
    }

    @Override
    public String getKeyWord() {
        return null;
    }

    @Override
    public void loadHistoryRecord() {

    }

    @Override
    public boolean isSelectEmployee() {
        return mType == AddressBookModel.AddressBookPageType.SELECTED;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the result code AddressBookSearchActivity sets when an employee is picked in
        // select mode. Its JSON under KEY_RESULT_SELECT_EMPLOYEE is parsed back into an Employee.
        if (resultCode == 1001) {
            String result = data.getStringExtra("KEY_RESULT_SELECT_EMPLOYEE");
            Employee employee = GsonUtil.fromJson(result, new TypeToken<Employee>() {
            }.getType());
            invokeJsCallback(employee);
        }
    }

    /**
     * Only memberid (as a string) and nickname go into the JSON. mSelectCallback must be non-null,
     * which needs a JumpAddressBookBean that carries one. back() then closes the page.
     */
    private void invokeJsCallback(Employee employee) {
        JsEmployeeBean bean = new JsEmployeeBean();
        bean.memberid = String.valueOf(employee.memberid);
        bean.nickname = employee.nickname;
        mSelectCallback.callback(GsonUtil.toJson(bean));
        back();
    }
}
