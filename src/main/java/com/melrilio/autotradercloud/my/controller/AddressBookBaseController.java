/*
 * Callback contract for address-book list rows: employee and department clicks, a selection-mode
 * flag and the current search keyword, on top of the search interface it extends.
 */
package com.melrilio.autotradercloud.my.controller;

import com.melrilio.autotradercloud.my.bean.Department;
import com.melrilio.autotradercloud.my.bean.Employee;
import com.melrilio.autotradercloud.widget.adpater.controller.SearchInterface;

public interface AddressBookBaseController extends SearchInterface {
    /**
     * 行点击回调
     *
     * @param employee 被点击的员工
     */
    void onEmployeeClick(Employee employee);

    /**
     * 判断是否选择模式
     */
    boolean isSelectEmployee();

    /**
     * 部门条目点击
     *
     * @param department 被点击item
     */
    void onDepartmentClick(Department department);

    String getKeyWord();

}
