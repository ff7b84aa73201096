/*
 * Keeps the local address book in step with the server and manages the per-user recent-contact and
 * search-history lists. startSyn deletes the temp database and then fires the department and
 * employee requests in parallel. Each successful request inserts its rows on a background IO
 * thread, sets its static finished flag and calls finishInsert. Only when both flags are set does
 * finishInsert close the helper, copy the temp file over the main database, delete the temp file
 * and save the sync time, which checkNeedSyn compares against a two-hour interval. The history
 * helpers load a deque, dedupe, append, drop the oldest entry when it is full, and save the deque
 * back.
 */
package com.melrilio.autotradercloud.my.model;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahnetwork.http.util.ThreadPoolFactory;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.FileUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.my.bean.Department;
import com.melrilio.autotradercloud.my.bean.Employee;
import com.melrilio.autotradercloud.my.bean.EmployeeResult;
import com.melrilio.autotradercloud.my.db.AddressBookDbHelper;
import com.melrilio.autotradercloud.my.db.DepartmentDB;
import com.melrilio.autotradercloud.my.db.EmployeeDB;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.SPUtils;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

public class AddressBookModel extends BaseModel {

    public static final int RESULT_CODE_SUCCESS = 1001;

    public static final int REQUEST_CODE_SUCCESS = 100;

    //点击选中某一个员工
    public static final String KEY_RESULT_SELECT_EMPLOYEE = "KEY_RESULT_SELECT_EMPLOYEE";

    /**
     * 120 minutes in milliseconds: 120 × 60 × 1000 = 7,200,000.
     */
    private static final long UPDATE_TIME = 120 * 60 * 1000L;

    /**
     * 通讯录显示类型
     */
    public static final int TYPE_SEARCH = 0;
    public static final int TYPE_RECENT_LINK_MAN = 1;
    public static final int TYPE_EMPLOYEE = 2;
    public static final int TYPE_DEPARTMENT = 3;
    public static final int TYPE_SPACE = 4;

    /**
     * 通讯录页面形态
     */
    public enum AddressBookPageType {
        NORMAL,
        SELECTED//选择人员返回
    }

    /**
     * Completion flags shared by the two request chains. Each is cleared when its request starts
     * and set only after its rows are inserted, so a failed request leaves its flag false and the
     * copy never runs.
     */
    private static boolean sDepartmentFinished;
    private static boolean sEmployeeFinished;

    private static final String TAG = "AddressBookModel";


    //部门接口 
    private static final String COMPANYINFRASTRUCTURE_URL = "/tradercloud/v100/membercenter/GetCompanyInfrastructure.ashx";

    /**
     * 实时获取部门
     */
    private static void getAllDepartments() {
        sDepartmentFinished = false;
        doRequest(new HttpUtil.Builder()
                        .tag(TAG)
                        .url(COMPANYINFRASTRUCTURE_URL)
                , new ResponseCallback<List<Department>>() {
                    @Override
                    public void success(final List<Department> departments) {
                        LogUtil.d(TAG, "请求部门列表成功，开始插入数据库");
                        final DepartmentDB departmentDB = new DepartmentDB(ContextProvider.getContext());
                        // The database write runs off the response callback, and the finish
                        // callback fires after the insert has returned.
                        ThreadPoolFactory.postBackgroundIORunnable(new ThreadPoolFactory.ThreadRunnable() {
                            @Override
                            public Object run() {
                                departmentDB.insert(departments);
                                return null;
                            }
                        }, new ThreadPoolFactory.ThreadCallback() {
                            @Override
                            public void onThreadFinished(Object o) {
                                LogUtil.d(TAG, "插入部门完成");
                                sDepartmentFinished = true;
                                finishInsert();
                            }
                        });
                    }

                    @Override
                    public void failed(int code, ApiException e) {
                        // On failure only a log line is written. The flag stays false, the main
                        // database and the sync time are left unchanged, and the next checkNeedSyn
                        // past the interval starts over.
                        LogUtil.e(TAG, e.toString());
                    }
                }, new TypeToken<BaseResult<List<Department>>>() {
                }.getType());
    }

    //员工列表接口
    private static final String GETMEMBERLIST_URL = "/tradercloud/v100/membercenter/getmemberlist.ashx";

    /**
     * 实时获取员工
     */
    private static void getAllEmployees() {
        sEmployeeFinished = false;
        doRequest(new HttpUtil.Builder()
                        .tag(TAG)
                        .url(GETMEMBERLIST_URL)
                , new ResponseCallback<EmployeeResult>() {
                    @Override
                    public void success(final EmployeeResult employeeResult) {
                        LogUtil.d(TAG, "请求员工列表成功，开始插入数据库");
                        ThreadPoolFactory.postBackgroundIORunnable(new ThreadPoolFactory.ThreadRunnable() {
                            @Override
                            public Object run() {
                                EmployeeDB employeeDB = new EmployeeDB(ContextProvider.getContext());
                                employeeDB.insert(employeeResult.list);
                                return null;
                            }
                        }, new ThreadPoolFactory.ThreadCallback() {
                            @Override
                            public void onThreadFinished(Object o) {
                                LogUtil.d(TAG, "插入员工完成");
                                sEmployeeFinished = true;
                                finishInsert();
                            }
                        });
                    }

                    @Override
                    public void failed(int code, ApiException e) {
                        LogUtil.e(TAG, e.toString());
                    }
                }, new TypeToken<BaseResult<EmployeeResult>>() {
                }.getType());
    }

    /**
     * 部门员工插入完成回调，
     */
    private static void finishInsert() {
        // Both chains call this. Whichever finishes first sees the other flag still false and
        // returns, so the copy is left to the second.
        if (sDepartmentFinished && sEmployeeFinished) {
            // 同步完成，覆盖DB，更新同步时间
            AddressBookDbHelper.getInstance(null).close();
            FileUtil.copyFile(new File(AddressBookDbHelper.TEMP_FILE), AddressBookDbHelper.getDbFile());
            FileUtil.delete(new File(AddressBookDbHelper.TEMP_FILE));
            // The time is saved only here, so a sync that did not complete is retried on the next
            // check.
            SPUtils.saveABUpdateTime(System.currentTimeMillis());

            LogUtil.d(TAG, "通讯录数据库同步完成");
        }
    }

    /**
     * 检查是否需要同步（2小时一次）
     */
    public static void checkNeedSyn() {

        long now = System.currentTimeMillis(); //毫秒
        long lastUpdate = SPUtils.getABUpdateTime();

        // The comparison is strictly greater. With lastUpdate at 1,000,000 ms, a check at
        // 8,200,000 ms does not sync (difference 7,200,000), but a check at 8,200,001 ms does.
        if (now - lastUpdate > UPDATE_TIME) {
            startSyn();
        }
    }

    /**
     * 同步数据库：关闭并删除临时库，再请求部门和员工数据写入临时库
     */
    public static void startSyn() {
        // Nothing is synced without a logged-in user.
        if (!UserModel.isLogin()) {
            return;
        }

        // Closing the helper and removing the temp file means the new inserts don't add to rows
        // left there by an earlier attempt.
        AddressBookDbHelper.getInstance(null).close();
        FileUtil.delete(new File(AddressBookDbHelper.TEMP_FILE));

        // The two requests are not ordered; finishInsert waits for both, whichever returns first.
        getAllDepartments();
        getAllEmployees();
    }

    //=================================================保存最近联系人到本地===========================================================

    /**
     * 获取最近联系人
     */
    public static LinkedBlockingDeque<Employee> getRecentLinkManList() {
        return UserConfigUtil.getLinkManList();
    }

    /**
     * 保存最近联系人
     */
    public static void addRecentLinkMan(Employee employee) {
        if (employee == null) {
            return;
        }
        LinkedBlockingDeque<Employee> linkManList = UserConfigUtil.getLinkManList();

        // Removes every cached entry with the same memberid, so picking an existing contact moves
        // it to the tail instead of duplicating it.
        Iterator<Employee> iterator = linkManList.iterator();
        while (iterator.hasNext()) {
            Employee cacheEmp = iterator.next();
            if (cacheEmp.memberid == employee.memberid) {
                iterator.remove();
            }
        }
        // offer appends at the tail and returns false only when the deque is at capacity. In that
        // case the head, which is the oldest entry, is dropped to make room.
        boolean linkManAdd = linkManList.offer(employee);
        if (!linkManAdd) {
            linkManList.poll();
            linkManList.offer(employee);
        }
        UserConfigUtil.addLinkManList(linkManList);
    }

    /**
     * 清空最近联系人
     */
    public static void clearRecentLinkMan() {
        UserConfigUtil.clearLinkedManList();
    }

    //=================================================保存当前用户通讯录搜索历史===========================================================

    /**
     * 获取通讯录搜索历史
     */
    public static LinkedBlockingDeque<String> getAddressBookSearchHistory() {
        return UserConfigUtil.getAddressBookSearchHistory();
    }

    /**
     * 保存搜索历史
     */
    public static void addAddressBookSearchHistory(String text) {
        // Empty text is never recorded.
        if (ATCEmptyUtil.isEmpty(text)) {
            return;
        }
        LinkedBlockingDeque<String> searchList = UserConfigUtil.getAddressBookSearchHistory();

        // Drops the first equal entry, so a repeated search moves to the tail instead of appearing
        // twice.
        searchList.remove(text);

        // This is the same bounded append as the recent contacts: the oldest search is dropped
        // when the deque is full.
        boolean linkManAdd = searchList.offer(text);
        if (!linkManAdd) {
            searchList.poll();
            searchList.offer(text);
        }
        UserConfigUtil.addAddressBookSearchRecord(searchList);
    }

    /**
     * 清空搜索历史
     */
    public static void clearAddressBookSearchHistory() {
        UserConfigUtil.delAddressBookSearchRecords();
    }

}
