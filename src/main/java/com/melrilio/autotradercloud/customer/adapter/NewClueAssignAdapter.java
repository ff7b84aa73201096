/*
 * Supplies a wrapping list adapter whose data is a list of ClueSellerBean entries. It shows a
 * header delegate and turns off the base adapter's own bottom footer. It registers two row
 * delegates with the numbers 2 and 1, and passes the clue-assign callback interface only to the
 * main row delegate. getItemCount adds one extra position past the base count.
 */
package com.melrilio.autotradercloud.customer.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.customer.adapter.delegate.NewClueAssignBottomDelegate;
import com.melrilio.autotradercloud.customer.adapter.delegate.NewClueAssignDelegate;
import com.melrilio.autotradercloud.customer.adapter.delegate.NewClueAssignHeaderDelegate;
import com.melrilio.autotradercloud.customer.bean.ClueSellerBean;
import com.melrilio.autotradercloud.customer.view.NewClueAssignView;

import java.util.List;

public class NewClueAssignAdapter extends AbsWrapListAdapter<List<ClueSellerBean>> {

    public NewClueAssignAdapter(Context context, NewClueAssignView.NewClueAssignInterface newClueAssignInterface) {
        super(context);
        setHeaderDelegate(new NewClueAssignHeaderDelegate<List<ClueSellerBean>>(context));
        setShowHeader(true);
        setShowBottom(false);
        // The bottom delegate receives this adapter itself, unlike the row delegate, which
        // receives the callback interface instead.
        delegatesManager.addDelegate(new NewClueAssignBottomDelegate(context, 2, this));
        delegatesManager.addDelegate(new NewClueAssignDelegate(1, context, newClueAssignInterface));
    }

    // one extra item for the bottom view
    @Override
    public int getItemCount() {
        // For example, a base count of 5 reports 6, which leaves position 5 past the base items.
        return super.getItemCount() + 1;
    }

    @Override
    public void setItems(List<ClueSellerBean> items) {
        super.setItems(items);
        // Runs after super.setItems, so the lock is set once the new items are stored, and it is
        // set again on every refill.
        setAnimationsLocked(true);
    }
}
