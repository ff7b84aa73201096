/*
 * Builds the address book search adapter from three delegates: a search history header, search
 * history flow items and the employee row. All three report to the one search controller, under
 * view type ids 0 to 2.
 */
package com.melrilio.autotradercloud.my.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.my.adapter.delegate.AddressBookEmployeeDelegate;
import com.melrilio.autotradercloud.my.view.AddressBookSearchView;
import com.melrilio.autotradercloud.widget.adpater.delegate.SearchHistoryFlowItemDelegate;
import com.melrilio.autotradercloud.widget.adpater.delegate.SearchHistoryHeadDelegate;

import java.util.List;

/**
 * <p>Title:AddressBookSearchAdapter<／p>
 * <p>Description:通讯录搜索页面adapter<／p>
 */
public class AddressBookSearchAdapter extends AbsWrapListAdapter<List<BaseDelegateBean>> {

    public AddressBookSearchAdapter(Context context, AddressBookSearchView.AddressBookSearchInterface controller) {
        super(context);
        delegatesManager.addDelegate(new SearchHistoryHeadDelegate(context, 0, controller));
        delegatesManager.addDelegate(new SearchHistoryFlowItemDelegate(context, 1, controller));
        // The search controller is passed where an address book base controller is expected, so
        // its getKeyWord result drives the name highlighting in employee rows.
        delegatesManager.addDelegate(new AddressBookEmployeeDelegate(context, controller, 2));
    }

}
