/*
 * Lists approvals page by page with one shared ApprovalListParams. The title menu writes the
 * filter type and the tabs write the state, and each change reloads page 1. PageCallback, which
 * the draft list also uses, replaces or appends by page index and then calls the accept hook.
 * Without the list permission, only the permission state is shown and nothing loads. Opening an
 * approval marks it read and saves that through ApprovalModel.
 */
package com.melrilio.autotradercloud.approval;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.approval.bean.ApprovalBean;
import com.melrilio.autotradercloud.approval.constant.ApprovalConstants;
import com.melrilio.autotradercloud.approval.model.ApprovalModel;
import com.melrilio.autotradercloud.approval.model.params.ApprovalListParams;
import com.melrilio.autotradercloud.approval.view.ApprovalView;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.permissions.UserPermissionsCode;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;

/**
 * 审批列表: the approvals to handle, handled or applied for (the title menu), by state (the tabs).
 */
public class ApprovalFragment extends BaseFragment implements ApprovalView.ApprovalInterface {

    private ApprovalView mView;
    /**
     * Shared with PageCallback, which reads pageIndex and lowers it again when a load-more fails.
     */
    private ApprovalListParams mParams = new ApprovalListParams();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new ApprovalView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returns early, so no request is sent and the create button keeps its layout state.
        if (!UserPermissionsManage.hasPermission(UserPermissionsCode.APPROVAL_LIST_LOOK)) {
            mView.togglePermissionState();
            return;
        }
        mView.getCreateButton().setVisibility(
                UserPermissionsManage.hasPermission(UserPermissionsCode.APPROVAL_NEW) ? View.VISIBLE : View.GONE);
        // The first title entry ("待处理") is the starting filter; it has no state tabs.
        mParams.types = "1";
        mParams.approvalstatue = "0";
        onRefresh();
    }

    private void requestData() {
        ApprovalModel.getApprovalList(getRequestTag(), mParams, new PageCallback(mParams, mView) {
            @Override
            void accept(BaseWrapList<ApprovalBean> result) {
                // The pending count is taken from totalcount of any page, but only while the
                // filter is "1".
                if ("1".equals(mParams.types) && result != null) {
                    mView.setUnDealNumber(String.valueOf(result.totalcount));
                }
            }
        });
    }

    /**
     * Shows a page of approvals in the list: page 1 replaces it, a later page is added; a failed
     * later page is asked for again next time. accept runs after a page is shown.
     */
    static class PageCallback implements ResponseCallback<BaseWrapList<ApprovalBean>> {
        /**
         * The same params object the request used. pageIndex is read when the reply arrives, not
         * when the request was sent.
         */
        private final ApprovalListParams mPageParams;
        private final BaseWrapListView mListView;

        PageCallback(ApprovalListParams params, BaseWrapListView view) {
            mPageParams = params;
            mListView = view;
        }

        @Override
        public void success(BaseWrapList<ApprovalBean> result) {
            mListView.clearStatus();
            // Page 1 replaces the list. Page 3, for example, is appended.
            if (mPageParams.pageIndex == 1) {
                mListView.setDataSource(result);
            } else {
                mListView.addDataSource(result);
            }
            accept(result);
        }

        @Override
        public void failed(int code, ApiException e) {
            mListView.clearStatus();
            ToastUtil.show(e.toString());
            // Example: load-more from page 2 sets the index to 3. If it fails, the index goes back
            // to 2, so the next load-more asks for page 3 again. A failed page 1 leaves the list
            // as it was.
            if (mPageParams.pageIndex > 1) {
                mListView.onLoadMoreFail();
                mPageParams.pageIndex--;
            }
        }

        /**
         * Hook with no default work; subclasses add their own step after a page is shown.
         */
        void accept(BaseWrapList<ApprovalBean> result) {
        }
    }

    @Override
    public void onRefresh() {
        mParams.setPageIndex(1);
        requestData();
    }

    @Override
    public String getRefreshAction() {
        return ApprovalConstants.REFRESH_APPROVAL_LIST_ACTION;
    }

    @Override
    public void onBaseRefresh() {
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        mParams.setPageIndex(mParams.pageIndex + 1);
        requestData();
    }

    @Override
    public void onBack() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void setFilterType(String type) {
        mParams.types = type;
        // "待处理" has no state tabs, so its state is reset; the others get theirs from the tab
        // selected next.
        mParams.approvalstatue = "0";
        onRefresh();
    }

    @Override
    public void setApprovalStatue(String status) {
        mParams.approvalstatue = status;
        onRefresh();
    }

    @Override
    public void goApprovalType() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goApprovalType(this);
    }

    @Override
    public void itemClick(ApprovalBean dataBean) {
        if (ClickUtil.isMultiClick() || dataBean == null) {
            return;
        }
        // The read mark is set on the row and saved before the detail opens, and the list is
        // redrawn so the row no longer shows as unread.
        if (dataBean.isUnread) {
            dataBean.isUnread = false;
            ApprovalModel.saveReadApproval(dataBean);
            mView.notifyDataSetChanged();
        }
        JumpPageController.goApprovalDetail(this, dataBean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from any page opened here, such as the detail or the type picker, reloads
        // page 1.
        if (resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }
}
