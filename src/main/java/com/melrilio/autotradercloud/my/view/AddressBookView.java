/*
 * Top-level address book screen: initView sets the top bar's left action according to the mode and
 * builds the list adapter, and setData replaces the list items. When the controller reports
 * isSelectEmployee, the usual back control is removed and a close icon that calls back takes its
 * place; otherwise the normal back listener calls back.
 */
package com.melrilio.autotradercloud.my.view;

import android.content.Context;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.my.adapter.AddressBookAdapter;
import com.melrilio.autotradercloud.my.controller.AddressBookBaseController;

import java.util.List;

/** 显示通讯录View */
public class AddressBookView extends BaseView {

    public interface AddressBookInterface extends AddressBookBaseController {

        void back();

        void goSearch();
    }

    @FindView(R.id.topbar)
    private TopBar mTopBar;

    @FindView(R.id.refresh_layout)
    private AHRefreshLayout mRefreshLayout;

    private AddressBookAdapter mAdapter;
    private final AddressBookInterface mController;

    public AddressBookView(final Context context, final AddressBookInterface controller) {
        super(context, R.layout.activity_address_book);
        this.mController = controller;
    }

    @Override
    public void initView() {
        // With a null controller no left action is wired, but the list is still set up.
        if (mController != null) {
            if (mController.isSelectEmployee()) {
                // Clears the existing left content first, so the close icon replaces the back
                // control instead of sitting beside it.
                mTopBar.clearLeftContent();
                mTopBar.addLeftFunction(R.drawable.icon_ahuikit_close, new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        mController.back();
                    }
                });
            } else {
                mTopBar.setBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (mController != null) {
                            mController.back();
                        }
                    }
                });
            }
        }
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        mAdapter = new AddressBookAdapter(mContext, mController);
        mRefreshLayout.setAdapter(mAdapter);
        mRefreshLayout.setEnabled(false);
        mAdapter.setShowBottom(false);
    }

    /**
     * Depends on initView having created mAdapter; unlike the other address book views, no empty
     * status is set here.
     */
    public void setData(final List<BaseDelegateBean> items) {
        mAdapter.setItems(items);
        mAdapter.notifyDataSetChanged();
    }
}
