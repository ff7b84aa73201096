/*
 * Settings are given by the setters before the view is made. onViewCreated reads them once to set
 * up the child UploadPictureFragment, then puts it into the container. The child's upload events
 * go through a wrapping listener that records the progress and passes each event on to the outer
 * listener. Upload starts the child's upload and then asks the host to dismiss this page at once.
 */
package com.melrilio.autotradercloud.approval;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.autotradercloud.approval.view.ApprovalUploadView;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.uploadpic.bean.UploadDataBean;
import com.melrilio.autotradercloud.uploadpic.UploadFinishListener;
import com.melrilio.autotradercloud.uploadpic.UploadPictureFactofy;
import com.melrilio.autotradercloud.uploadpic.UploadPictureFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批图片上传页: the picture grid of an approval, shown over the page that hosts it; the upload
 * button sends the pictures, and leaving hands back to the host through the dismiss listener.
 */
public class ApprovalUploadFragment extends BaseFragment implements ApprovalUploadView.ApprovalUploadViewInterface {

    private ApprovalUploadView mView;
    private UploadPictureFragment mUploadFragment;
    private DismissListener mDismissListener;
    private UploadFinishListener mUploadFinishListener;
    private boolean mIsProhibitFirstDel;
    private String mUploadUrl;
    private ArrayList<UploadDataBean> mImageDatas;
    private int mMaxCount;
    private String mPromptText;
    /**
     * Pictures uploaded so far in the running upload.
     */
    private int mUploadCount;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = new ApprovalUploadView(inflater, container, this);
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView.setHint(mPromptText);
        mUploadFragment = UploadPictureFactofy.getApprovalUploadFragment();
        // A count of zero or less leaves the child's own limit.
        if (mMaxCount > 0) {
            mUploadFragment.setmMaxCount(mMaxCount);
        }
        mUploadFragment.setmIsProhibitFirstDel(mIsProhibitFirstDel);
        mUploadFragment.setUploadUrl(mUploadUrl);
        mUploadFragment.setUploadFinishListener(new UploadFinishListener() {
            @Override
            public void start() {
                // Reset at each new upload, so the count from an earlier upload never shows.
                mUploadCount = 0;
                if (mUploadFinishListener != null) {
                    mUploadFinishListener.start();
                }
            }

            @Override
            public void progress(int status, int progress) {
                // The progress value is stored as it comes, and getUploadCount returns the last
                // one.
                mUploadCount = progress;
                if (mUploadFinishListener != null) {
                    mUploadFinishListener.progress(status, progress);
                }
            }

            @Override
            public void finish(List<UploadDataBean> uploadResult, int status) {
                if (mUploadFinishListener != null) {
                    mUploadFinishListener.finish(uploadResult, status);
                }
            }
        });
        // With no pictures given, the child starts empty.
        if (mImageDatas != null) {
            mUploadFragment.setImageInfo(mImageDatas);
        }
        // replace rather than add, so a second onViewCreated does not stack two children in the
        // container.
        getChildFragmentManager().beginTransaction()
                .replace(mView.getContentViewId(), mUploadFragment).commitAllowingStateLoss();
    }

    @Override
    public void uploaad() {
        if (mUploadFragment != null) {
            mUploadFragment.startUpload();
        }
        dismissView();
    }

    @Override
    public void dismissView() {
        if (mDismissListener != null) {
            mDismissListener.onDismiss(this);
        }
    }

    /**
     * Opens the picture editor on the first picture.
     */
    public void gotoEditPic() {
        // Opens only when the child holds at least one picture.
        if (mUploadFragment != null && mUploadFragment.getImgPathSize() > 0) {
            mUploadFragment.gotoEdit(0);
        }
    }

    public int getUploadCount() {
        return mUploadCount;
    }

    /**
     * Read each time the page is dismissed. The upload listener is likewise read at each event.
     * The other setters only take effect if called before onViewCreated.
     */
    public void setmDismissListener(DismissListener dismissListener) {
        mDismissListener = dismissListener;
    }

    public void setmIsProhibitFirstDel(boolean isProhibitFirstDel) {
        mIsProhibitFirstDel = isProhibitFirstDel;
    }

    public void setUploadUrl(String uploadUrl) {
        mUploadUrl = uploadUrl;
    }

    public void setmImageDatas(ArrayList<UploadDataBean> imageDatas) {
        mImageDatas = imageDatas;
    }

    public void setmMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    public void setmUploadFinishListener(UploadFinishListener uploadFinishListener) {
        mUploadFinishListener = uploadFinishListener;
    }

    public void setmPromptText(String promptText) {
        mPromptText = promptText;
    }

    public interface DismissListener {
        void onDismiss(BaseFragment fragment);
    }
}
