/*
 * Lists the user's approval drafts page by page through ApprovalModel and the shared PageCallback.
 * The host DraftActivity reports edit mode through a listener, which is set again each time this
 * page is shown. mRemoveList holds the drafts marked in edit mode, and removeItems sends them as
 * one comma-separated id string. A single swipe delete sends dpdid and dpndid instead. After every
 * load or delete, the host's edit button is shown only while the list has items.
 */
package com.melrilio.autotradercloud.approval;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.approval.bean.ApprovalBean;
import com.melrilio.autotradercloud.approval.model.ApprovalModel;
import com.melrilio.autotradercloud.approval.model.params.ApprovalListParams;
import com.melrilio.autotradercloud.approval.view.ApprovalDraftView;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.DraftActivity;
import com.melrilio.autotradercloud.bench.bean.OnModeChangeListener;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.melrilio.autotradercloud.widget.itemdelete.ItemDeleteLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's approval drafts, kept on the server; edit mode lets several be marked and deleted
 * together.
 */
public class ApprovalDraftFragment extends BaseFragment implements ApprovalDraftView.ApprovalDraftInterface {

    private ApprovalDraftView mView;
    /**
     * Stays null when the host is not a DraftActivity. The mode listener and the edit button are
     * then skipped.
     */
    private DraftActivity mActivity;
    private ApprovalListParams mParams = new ApprovalListParams();
    /**
     * Drafts marked for deletion. The list is cleared on every mode change and after a batch
     * delete, so marks never carry over.
     */
    private List<ApprovalBean> mRemoveList = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof DraftActivity) {
            mActivity = (DraftActivity) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new ApprovalDraftView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setModeChangeListener();
        // The first page loads once the view exists.
        onRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setModeChangeListener();
            showEditBtn();
        } else {
            // A hidden page leaves edit mode, so it comes back showing the normal list.
            mView.switchMode(false);
        }
    }

    private void setModeChangeListener() {
        if (mActivity != null) {
            mActivity.setOnModeChangeListener(new OnModeChangeListener() {
                @Override
                public void modeChange(boolean isEditMode) {
                    mView.switchMode(isEditMode);
                    mRemoveList.clear();
                }
            });
        }
    }

    private void showEditBtn() {
        if (mActivity != null && mView != null) {
            mActivity.showEditBtn(!ATCEmptyUtil.isEmpty(mView.getItems()));
        }
    }

    private void requestData() {
        // PageCallback shows the page and undoes a failed load-more. accept then updates the edit
        // button for the new list.
        ApprovalModel.getApprovalList(getRequestTag(), mParams, new ApprovalFragment.PageCallback(mParams, mView) {
            @Override
            void accept(BaseWrapList<ApprovalBean> result) {
                showEditBtn();
            }
        });
    }

    @Override
    public void onRefresh() {
        mParams.setPageIndex(1);
        requestData();
    }

    @Override
    public void onLoadMore() {
        // The index goes up before the request. If the request fails, PageCallback takes it back
        // down.
        mParams.setPageIndex(mParams.pageIndex + 1);
        requestData();
    }

    @Override
    public void itemClick(ApprovalBean itemData) {
        // A repeated tap, or a row with no data, opens nothing.
        if (ClickUtil.isMultiClick() || itemData == null) {
            return;
        }
        JumpPageController.goApprovalEdit(this, itemData);
    }

    @Override
    public void back() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void removeItems() {
        // With nothing marked, no dialog is shown.
        if (ATCEmptyUtil.isEmpty(mRemoveList)) {
            return;
        }
        DialogUtils.showConfirm(getContext(), getString(R.string.confirm_del_record, mRemoveList.size()), new IConfirmCallback() {
            @Override
            public void sure() {
                // Example: drafts with dpdid 12 and 15 give "12,15". A comma goes only between
                // ids.
                StringBuilder ids = new StringBuilder();
                for (ApprovalBean bean : mRemoveList) {
                    if (ids.length() > 0) {
                        ids.append(',');
                    }
                    ids.append(bean.dpdid);
                }
                ApprovalModel.deleteApprovalList(getRequestTag(), ids.toString(), new ResponseCallback<Object>() {
                    @Override
                    public void success(Object o) {
                        ToastUtil.show(getString(R.string.delete_draft_success));
                        mRemoveList.clear();
                        mView.switchMode(false);
                        // The list changed on the server, so page 1 is loaded again rather than
                        // rows being removed one by one.
                        onRefresh();
                    }

                    @Override
                    public void failed(int code, ApiException e) {
                        ToastUtil.show(e.toString());
                    }
                });
            }

            @Override
            public void cancel() {
            }
        });
    }

    @Override
    public void itemDeleteClick(final RecyclerView.ViewHolder viewHolder, final ApprovalBean itemData) {
        DialogUtils.showConfirm(getContext(), getString(R.string.is_delete_draft), new IConfirmCallback() {
            @Override
            public void sure() {
                ApprovalModel.deleteApproval(getRequestTag(), itemData.dpdid, itemData.dpndid, new ResponseCallback<Object>() {
                    @Override
                    public void success(Object o) {
                        ToastUtil.show(getString(R.string.delete_draft_success));
                        // Only this row is removed locally, with no reload. The edit button is
                        // checked again because the list may now be empty.
                        mView.removeItem(viewHolder, itemData);
                        showEditBtn();
                    }

                    @Override
                    public void failed(int code, ApiException e) {
                        ToastUtil.show(e.toString());
                    }
                });
            }

            @Override
            public void cancel() {
            }
        });
    }

    @Override
    public void onSwitchMode(ItemDeleteLayout.ViewMode mode) {
        // Any mode switch from the view clears the marks and disables the delete button.
        mRemoveList.clear();
        mView.setDelBtnEnable(false);
    }

    @Override
    public void addOrRemove(boolean isAdd, ApprovalBean data) {
        if (isAdd) {
            // The contains check keeps each draft once, so the count in the confirm message
            // matches what is sent.
            if (!mRemoveList.contains(data)) {
                mRemoveList.add(data);
            }
        } else {
            mRemoveList.remove(data);
        }
        // The delete button is enabled only while at least one draft is marked.
        mView.setDelBtnEnable(!mRemoveList.isEmpty());
    }

    @Override
    public boolean getCurrentStatus(int position) {
        List items = mView.getItems();
        // Tells a row whether it is marked. A missing list or a position out of range gives false.
        // Matching uses ApprovalBean's equals.
        return items != null && position >= 0 && position < items.size() && mRemoveList.contains(items.get(position));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the refresh code from the edit page reloads the list.
        if (resultCode == ApprovalCreateActivity.RESULT_CODE_REFRESH) {
            onRefresh();
        }
    }
}
