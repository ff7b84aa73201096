/*
 * Provides an upload screen whose middle is an empty frame that the host fills, locating it by the
 * id from getContentViewId. The upload button and the dismiss text forward their taps through
 * ApprovalUploadViewInterface, and each forward is skipped when the interface is null. initView is
 * empty, so the button label, its enabled state and the hint all come from the host's calls.
 */
package com.melrilio.autotradercloud.approval.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;

/**
 * 审批上传或多个类型基类
 */
public class ApprovalUploadView extends BaseView {
    private ApprovalUploadViewInterface mApprovalUploadViewInterface;
    
    @FindView(R.id.layout_approval_upload_content)
    private FrameLayout mLayoutContent;
    /**
     * The click values bind to the private onUploadClick and onDismissClick methods below.
     */
    @FindView(value = R.id.btn_approval_upload_upload, click = "onUploadClick")
    private Button mBtnUpload;
    @FindView(value = R.id.tv_approval_upload_dismiss, click = "onDismissClick")
    private TextView mTvDismiss;
    @FindView(R.id.tv_approval_upload_hint)
    private TextView mHintTV;
    
    @FindView(R.id.topbar)
    private TopBar mTopBar;
    
    public ApprovalUploadView(LayoutInflater layoutInflater, ViewGroup container, final ApprovalUploadViewInterface approvalUploadViewInterface) {
        super(layoutInflater, container, R.layout.fragment_approval_upload);
        this.mApprovalUploadViewInterface = approvalUploadViewInterface;
        initView();
    }

    @Override
    public void initView() {
        
    }
    
    private void onUploadClick(final View view) {
        if (mApprovalUploadViewInterface != null) {
            // The method name is spelled as the interface declares it.
            mApprovalUploadViewInterface.uploaad();
        }
        
    }
    
    private void onDismissClick(final View view) {
        if (mApprovalUploadViewInterface != null) {
            mApprovalUploadViewInterface.dismissView();
        }
    }
    
    public int getContentViewId() {
        if (mLayoutContent != null) {
            return mLayoutContent.getId();
        }
        
        // A 0 here means the frame was not bound, so the caller has no container to place content
        // into.
        return 0;
    }
    
    /**
     * 设置上传按钮文字
     *
     * @param string the new BtnUploadText
     */
    public void setBtnUploadText(final String string) {
        // There is no null check, unlike setHint, so this expects the button to be bound already.
        mBtnUpload.setText(string);
        
    }
    
    /**
     * Description:设置上传按钮文字
     *
     * @param resId the new BtnUploadText
     */
    public void setBtnUploadText(final int resId) {
        mBtnUpload.setText(resId);
    }
    
    /**
     * 是否可点击上传
     */
    public void setBtnUploadEnabled(boolean enabled) {
        mBtnUpload.setEnabled(enabled);
    }
    
    /**
     * 提示语
     */
    public void setHint(String hintStr) {
        if (mHintTV != null) {
            // A null hint falls back to the publishcar_photo_hint string, while an empty string is
            // shown as it is.
            if (hintStr != null) {
                mHintTV.setText(hintStr);
            } else {
                mHintTV.setText(mContext.getString(R.string.publishcar_photo_hint));
            }
        }
    }
    
    /**
     * The Interface ApprovalUploadViewInterface.
     */
    public interface ApprovalUploadViewInterface {
        
        /**
         * 上传
         */
        void uploaad();

        /**
         * 退出
         */
        void dismissView();
    }
    
}
