/*
 * Jump arguments for the address book search screen that carry only the page type.
 */
package com.melrilio.autotradercloud.my.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.my.AddressBookSearchActivity;
import com.melrilio.autotradercloud.my.model.AddressBookModel;

public class JumpAddressSearchBean extends BaseJumpBean {
    private AddressBookModel.AddressBookPageType mType;

    /**
     * Fixing the target here makes every instance open AddressBookSearchActivity unless
     * setWhichActivity is called again later.
     */
    public JumpAddressSearchBean() {
        setWhichActivity(AddressBookSearchActivity.class);
    }

    public AddressBookModel.AddressBookPageType getType() {
        return mType;
    }

    public void setType(AddressBookModel.AddressBookPageType type) {
        mType = type;
    }
}
