/*
 * Provides a customer picker on top of BaseWrapListView. It supplies a CustomerSelectAdapter built
 * with the controller and wires the search bar so its end button goes back and the keyboard search
 * action passes the typed text to search. The bottom button submits the choice. updateBottomStatus
 * enables that button only while CustomerBean.getCurrentSelected() returns a bean, so it should be
 * called after the selection changes.
 */
package com.melrilio.autotradercloud.customer.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.customer.adapter.CustomerSelectAdapter;
import com.melrilio.autotradercloud.customer.bean.CustomerBean;
import com.melrilio.autotradercloud.widget.ATCSearchBar;

public class CustomerSelectView extends BaseWrapListView {
    private final CustomerSelectInterface mController;
    @FindView(R.id.search_bar)
    private ATCSearchBar mSearchBar;
    /**
     * The click is bound to onSubmit by method name.
     */
    @FindView(value = R.id.bottomBtn, click = "onSubmit")
    private TextView mBottomBtn;

    public CustomerSelectView(Context context, CustomerSelectInterface controller) {
        super(context, R.layout.activity_customer_select, controller);
        mController = controller;
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        return new CustomerSelectAdapter(mContext, mController);
    }

    @Override
    public void initView() {
        // The base setup runs first, and the item spacing below is added afterwards.
        super.initView();
        mSearchBar.setOnEndBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.back();
                }
            }
        });

        mSearchBar.setOnImeSearchClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.search(mSearchBar.getInputText());
                }
            }
        });
        // Adds 5 dp of spacing between list items, converted to pixels.
        getRefreshView().addItemSpace(mContext, UIUtil.dip2px(5));
    }

    private void onSubmit(View view) {
        // Taps that ClickUtil treats as repeated are dropped, so a burst of taps submits once.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        if (mController != null) {
            mController.onSubmit();
        }
    }

    public void updateBottomStatus() {
        // The selection is read from CustomerBean's static current selection, not from this view's
        // own state.
        CustomerBean customerBean = CustomerBean.getCurrentSelected();
        mBottomBtn.setEnabled(customerBean != null);
    }

    public interface CustomerSelectInterface extends WrapListInterface {
        void search(String keyword);

        void back();

        void onSubmit();

        void notifyDataSetChange();

    }
}
