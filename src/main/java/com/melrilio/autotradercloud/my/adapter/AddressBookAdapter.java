/*
 * Builds the first-level address book list adapter by registering five row delegates on the
 * inherited delegate manager. All of them share one controller for callbacks except the spacer.
 * Each delegate gets its own view type id, 0 to 4, while the row a delegate draws is decided by
 * its own check of the bean.
 */
package com.melrilio.autotradercloud.my.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.my.adapter.delegate.AddressBookDepartmentDelegate;
import com.melrilio.autotradercloud.my.adapter.delegate.AddressBookEmployeeDelegate;
import com.melrilio.autotradercloud.my.adapter.delegate.RecentLinkManDelegate;
import com.melrilio.autotradercloud.my.adapter.delegate.SearchDelegate;
import com.melrilio.autotradercloud.my.adapter.delegate.SpaceDelegate;
import com.melrilio.autotradercloud.my.view.AddressBookView;

import java.util.List;

/**
 * <p>Title:AddressBookAdapter<／p>
 * <p>Description:一级通讯录页面adapter<／p>
 */
public class AddressBookAdapter extends AbsWrapListAdapter<List<BaseDelegateBean>> {

    public AddressBookAdapter(Context context, AddressBookView.AddressBookInterface controller) {
        super(context);
        // The third argument is only the view type id: the department delegate, registered here as
        // 2, still claims rows whose bean type is 3.
        delegatesManager.addDelegate(new SearchDelegate(context, controller, 0));
        delegatesManager.addDelegate(new RecentLinkManDelegate(context, controller, 1));
        delegatesManager.addDelegate(new AddressBookDepartmentDelegate(context, controller, 2));
        delegatesManager.addDelegate(new AddressBookEmployeeDelegate(context, controller, 3));
        delegatesManager.addDelegate(new SpaceDelegate(context, 4));
    }
}
