/*
 * Loads the approval kinds and keeps one selected position. The next button is enabled only while
 * a kind is picked. Next opens the create page for that kind. When the create page returns
 * RESULT_OK, that result and its data pass on to this page's opener.
 */
package com.melrilio.autotradercloud.approval;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.approval.bean.ApprovalTypeInfo;
import com.melrilio.autotradercloud.approval.model.ApprovalModel;
import com.melrilio.autotradercloud.approval.view.ApprovalTypeView;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增审批: pick the kind of approval, then go on to fill it in. A created approval closes this
 * page with RESULT_OK for the list that opened it.
 */
public class ApprovalTypeActivity extends BaseActivity implements ApprovalTypeView.ApprovalTypeViewInterface {

    /**
     * Only a result coming back with this request code is passed on to the opener.
     */
    private static final int REQUEST_CREATE = 1001;

    private ApprovalTypeView mView;
    private List<ApprovalTypeInfo> mTypes = new ArrayList<>();
    /**
     * -1 means no kind is picked, so next does nothing.
     */
    private int mSelected = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new ApprovalTypeView(this, this);
        setContentView(mView);
        mView.showLoading();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        ApprovalModel.getApprovalTypeInfo(getRequestTag(), new ResponseCallback<List<ApprovalTypeInfo>>() {
            @Override
            public void success(List<ApprovalTypeInfo> types) {
                mView.clearStatus();
                // A null reply becomes an empty list, so the size checks below still work. Each
                // load clears the pick and disables next, since an old position may now name a
                // different kind.
                mTypes = types != null ? types : new ArrayList<ApprovalTypeInfo>();
                mSelected = -1;
                mView.setTypes(mTypes);
                mView.setBextEnable(false);
            }

            @Override
            public void failed(int code, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
            }
        });
    }

    @Override
    public void selectType(int position) {
        // A position outside the loaded list is ignored.
        if (position < 0 || position >= mTypes.size()) {
            return;
        }
        mSelected = position;
        mView.setSelectPosition(position);
        mView.setBextEnable(true);
    }

    @Override
    public void next() {
        // The range is checked again because the list may have been reloaded since the pick.
        if (ClickUtil.isMultiClick() || mSelected < 0 || mSelected >= mTypes.size()) {
            return;
        }
        JumpPageController.goCreateApproval(this, mTypes.get(mSelected));
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CREATE && resultCode == RESULT_OK) {
            // The create page's data is handed on to the opener, and this picker closes.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
