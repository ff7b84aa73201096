/*
 * Jump arguments for an address book page: the Department to show, the page type and an
 * EmployeeSelectCallback. Unlike JumpAddressSearchBean, it sets no target activity itself, so
 * whoever sends it must choose one.
 */
package com.melrilio.autotradercloud.my.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.my.model.AddressBookModel;

public class JumpAddressBookBean extends BaseJumpBean {

    private Department mDepartment;
    private AddressBookModel.AddressBookPageType mType;
    /**
     * Held by reference, so getSelectCallback returns the same object passed to setSelectCallback,
     * not a copy.
     */
    private BaseJSEvent.EmployeeSelectCallback mSelectCallback;

    public Department getDepartment() {
        return mDepartment;
    }

    public void setDepartment(Department department) {
        mDepartment = department;
    }

    public AddressBookModel.AddressBookPageType getType() {
        return mType;
    }

    public void setType(AddressBookModel.AddressBookPageType type) {
        mType = type;
    }

    public BaseJSEvent.EmployeeSelectCallback getSelectCallback() {
        return mSelectCallback;
    }

    public void setSelectCallback(BaseJSEvent.EmployeeSelectCallback selectCallback) {
        mSelectCallback = selectCallback;
    }
}
