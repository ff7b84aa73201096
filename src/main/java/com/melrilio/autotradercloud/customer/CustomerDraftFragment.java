/*
 * Lists the customer drafts stored through UserConfigUtil in a DraftActivity tab, opens a draft
 * for editing, and deletes drafts one at a time or in bulk. Drafts are read on a background thread
 * and handed to the view, and the loaded list also decides whether the activity shows its edit
 * button. Edit mode comes from the activity through a listener that the fragment registers on view
 * creation and again whenever it is shown. While editing, the cdrids of ticked drafts collect in
 * mRemoveList. Deletion changes the view first and then saves the view's remaining list, so
 * storage follows what is on screen.
 */
package com.melrilio.autotradercloud.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahnetwork.http.util.ThreadPoolFactory;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.bench.DraftActivity;
import com.melrilio.autotradercloud.bench.bean.OnModeChangeListener;
import com.melrilio.autotradercloud.customer.bean.CustomerDraftBean;
import com.melrilio.autotradercloud.customer.view.CustomerDraftView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.melrilio.autotradercloud.widget.itemdelete.ItemDeleteLayout;

import java.util.LinkedList;
import java.util.List;

public class CustomerDraftFragment extends BaseFragment implements CustomerDraftView.CustomerDraftInterface {
    private CustomerDraftView mView;
    private DraftActivity mActivity;
    /**
     * The list as last loaded from storage. It restores the edit button when the tab is shown
     * again, and deletions do not update it.
     */
    private List<CustomerDraftBean> mResult;
    /**
     * cdrids ticked for deletion in edit mode; cleared on every mode switch.
     */
    private LinkedList<Integer> mRemoveList = new LinkedList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Under any other host mActivity stays null, and each use of mActivity below is
        // null-checked.
        if (activity instanceof DraftActivity) {
            mActivity = (DraftActivity) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new CustomerDraftView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setModeChangeListener();
        requestData();
    }

    private void requestData() {
        // Storage is read off the main thread. The callback then caches the list, gives it to the
        // view, and shows the activity's edit button only for a non-empty list.
        ThreadPoolFactory.postBackgroundIORunnable(new ThreadPoolFactory.ThreadRunnable<List<CustomerDraftBean>>() {
            @Override
            public List<CustomerDraftBean> run() {
                return UserConfigUtil.getCustomerDraft();
            }
        }, new ThreadPoolFactory.ThreadCallback<List<CustomerDraftBean>>() {
            @Override
            public void onThreadFinished(List<CustomerDraftBean> result) {
                mResult = result;
                if (mView != null) {
                    mView.setResourceData(result);
                    if (mActivity != null) {
                        mActivity.showEditBtn(!ATCEmptyUtil.isEmpty(result));
                    }
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown, the listener is registered again and the edit button is restored from the
        // cached list; when hidden, the view leaves edit mode.
        if (!hidden) {
            setModeChangeListener();
            if (mActivity != null) {
                mActivity.showEditBtn(!ATCEmptyUtil.isEmpty(mResult));
            }
        } else {
            mView.switchMode(false);
        }
    }

    private void setModeChangeListener() {
        ((DraftActivity) getActivity()).setOnModeChangeListener(new OnModeChangeListener() {
            @Override
            public void modeChange(boolean isEditMode) {
                // Any mode change discards the ticked set, so each edit session starts empty.
                mView.switchMode(isEditMode);
                mRemoveList.clear();
            }
        });
    }

    @Override
    public void itemClick(CustomerDraftBean bean) {
        if (ClickUtil.isMultiClick() || bean == null) {
            return;
        }

        // A positive formdataid opens the editor for the existing customer by cdrid; otherwise the
        // add-customer page opens. Both pass the draft bean and true.
        if (bean.formdataid > 0) {
            JumpPageController.goEditCustomer(this, bean.cdrid, true, bean);
        } else {
            JumpPageController.goAddCustomer(this, true, bean);
        }
    }

    @Override
    public void addOrRemove(boolean isRemove, int cdrid) {
        if (isRemove) {
            mRemoveList.add(cdrid);
        } else {
            // Boxed so that LinkedList.remove(Object) drops the id by value; remove(int) would
            // treat it as an index.
            mRemoveList.remove(Integer.valueOf(cdrid));
        }
        mView.setDelBtnEnable(!ATCEmptyUtil.isEmpty(mRemoveList));
    }

    @Override
    public void onSwitchMode(ItemDeleteLayout.ViewMode mode) {
        mRemoveList.clear();
    }

    @Override
    public void removeItems() {
        if (!ATCEmptyUtil.isEmpty(mRemoveList)) {
            // The confirmation text includes the ticked count; cancelling does nothing.
            DialogUtils.showConfirm(getContext(), getString(R.string.confirm_del_record, mRemoveList.size()), new IConfirmCallback() {
                @Override
                public void sure() {
                    ToastUtil.show(getString(R.string.delete_draft_success));
                    removeSuccessOpt(mRemoveList.toArray(new Integer[0]));
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    /**
     * The values go straight to the view: the ticked cdrids from removeItems, or one list position
     * from itemLongClick. Afterwards edit mode ends and the view's remaining data is saved, and
     * the edit button is hidden when nothing is left.
     */
    private void removeSuccessOpt(Integer... values) {
        if (mView != null) {
            mView.remove(values);
            mView.switchMode(false);
            UserConfigUtil.saveCustomerDraftList(mView.getCurrentData());
            if (ATCEmptyUtil.isEmpty(mView.getCurrentData()) && mActivity != null) {
                mActivity.showEditBtn(false);
            }
        }
    }

    @Override
    public void itemLongClick(int position) {
        DialogUtils.showConfirm(getContext(), getString(R.string.is_delete_draft), new IConfirmCallback() {
            @Override
            public void sure() {
                ToastUtil.show(getString(R.string.delete_draft_success));
                removeSuccessOpt(position);
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public boolean getCurrentStatus(int cdrid) {
        return mRemoveList.contains(cdrid);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from storage when the add/edit page returns its TMP_SUCCESS_CODE or RESULT_OK;
        // any other result keeps the current list.
        if (resultCode == AddEditCustomerActivity.TMP_SUCCESS_CODE || resultCode == Activity.RESULT_OK) {
            requestData();
        }
    }
}
