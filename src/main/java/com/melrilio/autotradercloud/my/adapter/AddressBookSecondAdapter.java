/*
 * Builds the second-level address book adapter from department, employee and spacer delegates,
 * with view type ids 1 to 3 and one shared controller.
 */
package com.melrilio.autotradercloud.my.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.my.adapter.delegate.AddressBookDepartmentDelegate;
import com.melrilio.autotradercloud.my.adapter.delegate.AddressBookEmployeeDelegate;
import com.melrilio.autotradercloud.my.adapter.delegate.SpaceDelegate;
import com.melrilio.autotradercloud.my.view.AddressBookSecondView;

import java.util.List;

/**
 * <p>Title:AddressBookSecondAdapter<／p>
 * <p>Description:二级通讯录页面adapter<／p>
 */
public class AddressBookSecondAdapter extends AbsWrapListAdapter<List<BaseDelegateBean>> {

    public AddressBookSecondAdapter(Context context, AddressBookSecondView.AddressBookSecondInterface controller) {
        super(context);
        // No search delegate is registered here, so ids start at 1; the department delegate still
        // matches rows by bean type 3, not by this id.
        delegatesManager.addDelegate(new AddressBookDepartmentDelegate(context, controller, 1));
        delegatesManager.addDelegate(new AddressBookEmployeeDelegate(context, controller, 2));
        delegatesManager.addDelegate(new SpaceDelegate(context, 3));
    }

}
