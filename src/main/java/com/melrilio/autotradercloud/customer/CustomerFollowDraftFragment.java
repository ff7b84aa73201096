/*
 * Lists the follow-up drafts stored through UserConfigUtil.getCustomerFollow in a DraftActivity
 * tab, reopens a draft on the follow-up page, and deletes drafts one at a time or in bulk. Loading
 * runs on a background thread, and its result feeds the view and the activity's edit button. Edit
 * mode arrives through an anonymous listener that is registered on view creation and again each
 * time the tab is shown. While editing, ticked ids collect in mRemoveList. After any deletion the
 * view's remaining list is written back to storage.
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
import com.melrilio.autotradercloud.customer.bean.CustomerOperateDraftBean;
import com.melrilio.autotradercloud.customer.view.CustomerFollowDraftView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.melrilio.autotradercloud.widget.itemdelete.ItemDeleteLayout;

import java.util.LinkedList;
import java.util.List;

public class CustomerFollowDraftFragment extends BaseFragment implements
        OnModeChangeListener,
        CustomerFollowDraftView.CustomerFollowDraftInterface {
    private CustomerFollowDraftView mView;
    private DraftActivity mActivity;
    /**
     * Snapshot from the last load, used to restore the edit button when the tab reappears.
     * Deletions leave it unchanged.
     */
    private List<CustomerOperateDraftBean> mResult;
    /**
     * Ids ticked while in edit mode; emptied when the mode switches.
     */
    private LinkedList<Integer> mRemoveList = new LinkedList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // When the host is any other activity, mActivity stays null and the calls guarded by it
        // are skipped.
        if (activity instanceof DraftActivity) {
            mActivity = (DraftActivity) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new CustomerFollowDraftView(inflater, container, this);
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
        // The read from storage runs off the main thread. The callback caches the result, fills
        // the view, and shows the edit button only when drafts exist.
        ThreadPoolFactory.postBackgroundIORunnable(new ThreadPoolFactory.ThreadRunnable<List<CustomerOperateDraftBean>>() {
            @Override
            public List<CustomerOperateDraftBean> run() {
                return UserConfigUtil.getCustomerFollow();
            }
        }, new ThreadPoolFactory.ThreadCallback<List<CustomerOperateDraftBean>>() {
            @Override
            public void onThreadFinished(List<CustomerOperateDraftBean> result) {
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
        // Becoming visible registers the listener again and restores the edit button from the
        // cached list; becoming hidden drops the view out of edit mode.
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
                // Clearing here means that ticks from an earlier edit session never carry over.
                mView.switchMode(isEditMode);
                mRemoveList.clear();
            }
        });
    }

    @Override
    public void modeChange(boolean isEditMode) {
        mView.switchMode(isEditMode);
    }

    @Override
    public void addOrRemove(boolean isRemove, int cdrid) {
        if (isRemove) {
            mRemoveList.add(cdrid);
        } else {
            // The id is boxed so that the removal matches by value, not by list index.
            mRemoveList.remove(Integer.valueOf(cdrid));
        }
        mView.setDelBtnEnable(!ATCEmptyUtil.isEmpty(mRemoveList));
    }

    @Override
    public void removeItems() {
        if (!ATCEmptyUtil.isEmpty(mRemoveList)) {
            // The dialog states how many drafts are ticked; cancelling keeps the selection and the
            // mode.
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

    @Override
    public void onSwitchMode(ItemDeleteLayout.ViewMode mode) {
        mRemoveList.clear();
    }

    @Override
    public void itemClick(CustomerOperateDraftBean bean) {
        if (ClickUtil.isMultiClick() || bean == null) {
            return;
        }

        // The draft's stored type, cdrid, dpnid and customer bean reopen the follow-up page,
        // together with true and the draft itself.
        JumpPageController.goCustomerOperate(this, bean.mType, bean.mCdrid, bean.mDpnid, bean.mCustomerBean, true, bean);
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

    /**
     * The view receives either the ticked ids from removeItems or one list position from
     * itemLongClick. It then leaves edit mode and saves what remains, and the edit button is
     * hidden once the list is empty.
     */
    private void removeSuccessOpt(Integer... values) {
        if (mView != null) {
            mView.remove(values);
            mView.switchMode(false);
            UserConfigUtil.saveCustomerFollowList(mView.getCurrentData());
            if (ATCEmptyUtil.isEmpty(mView.getCurrentData()) && mActivity != null) {
                mActivity.showEditBtn(false);
            }
        }
    }

    @Override
    public boolean getCurrentStatus(int id) {
        return mRemoveList.contains(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either RESULT_OK or result code 990 triggers a reload from storage; any other code
        // leaves the list as it is.
        if (resultCode == Activity.RESULT_OK || resultCode == 990) {
            requestData();
        }
    }
}
