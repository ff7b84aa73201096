/*
 * Connects a web page shown in the fragment's web view to the native photo picker and uploader.
 * The page calls one of three JavaScript callbacks registered in initData, which record the image
 * kind, channel and element index and then open either a selection dialog or the upload page.
 * Picked car images are appended to mAllPicInfos and shown in an ApprovalUploadFragment child.
 * Other images are uploaded at once through the shared UpLoadImageHepler instance.
 * mUploadFinishListener drives the isUplaoding flag, the progress toast or dialog and the result
 * toasts, and uploadFinish hands the resulting URLs back to the page.
 */
package com.melrilio.autotradercloud.base;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.widget.Button;

import com.melrilio.atclibrary.utils.ATCKeyBoardUtil;
import com.melrilio.atclibrary.utils.FileUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.Constants;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.approval.ApprovalUploadFragment;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.base.js.BaseUploadJSEvent;
import com.melrilio.autotradercloud.uploadpic.UploadFinishListener;
import com.melrilio.autotradercloud.uploadpic.UploadPicManager;
import com.melrilio.autotradercloud.uploadpic.bean.UploadDataBean;
import com.melrilio.autotradercloud.uploadpic.bean.UploadStatesBean;
import com.melrilio.autotradercloud.uploadpic.util.UploadPicUtil;
import com.melrilio.autotradercloud.widget.dialog.ATCVerticalButtonsDialog;
import com.melrilio.autotradercloud.widget.toast.DropDownToast;
import com.melrilio.autotradercloud.widget.toast.ProgressToast;
import com.melrilio.autotradercloud.widget.uploadpic.UpLoadImageHepler;

import java.util.ArrayList;
import java.util.List;

public class BaseUploadFragment extends BaseFragment {

    /**
     * Values compared with the uploadType the page sends. For car images, ADD opens the selection
     * dialog and EDIT opens the upload page directly.
     */
    private final static int TYPE_UPLOAD_PIC_ADD = 0;
    private final static int TYPE_UPLOAD_PIC_EDIT = 1;

    /**
     * Set by the subclass; it must be non-null before initData and onDestroy run, since both reach
     * its web view.
     */
    protected BaseUploadView mView;
    /**
     * Created on the first selection dialog and reused after that. Its builder is reconfigured on
     * every showSelectPhotoDialog call, so no setting carries over from a previous request.
     */
    private UploadPicManager mUploadPicManager;
    private int mUploadType;//上传界面类型 (TYPE_UPLOAD_PIC_ADD 添加，TYPE_UPLOAD_PIC_EDIT 编辑)

    private boolean isCarImage;//当前图片是车辆图还是普通图 isCarImage true = 车辆图
    private int mMaxCount;//最大上传数量

    private ProgressToast mProgressToast;//进度条

    private ATCVerticalButtonsDialog mProgressDialog;

    /**
     * Set true in start and cleared in finish or by the normal-image progress dialog's button.
     * While it is true, add requests from the page are dropped.
     */
    private boolean isUplaoding;//是否正在上传
    /**
     * Last counts reported by progress. They are kept so the progress toast can be restored when
     * the upload page closes mid-upload, and so the success toast can show the total.
     */
    private int mCountCurAllUpload;//当前共上传数量
    private int mCountUpload;//当前一批上传的新图片数量

    private DropDownToast mToastFail;//失败toast
    private DropDownToast mToastNoUpload;//没有上传的toast
    private DropDownToast mToastEdit;

    private boolean mIsProhibitFirstDel = false;//是否打开禁止每条汽车信息的第一张上传图片删除功能
    private String mPromptText;

    /**
     * Car image list. It is seeded from the page's URLs once, grows with each selection, and is
     * what the upload page edits and what uploadFinish reports back.
     */
    protected ArrayList<UploadDataBean> mAllPicInfos = new ArrayList<>();//全部图片信息
    /**
     * Chooses both the camera type and the upload URL. The car and normal callbacks reset it to
     * -1; the privacy callback copies the page's imgType into it.
     */
    private int mUploagImgChannel = -1;//上传非车辆图或合同图 -1为普通图片，0 为保证金截图，1为合同图
    /**
     * Index of the page element being edited. It is echoed back to the page in every normal and
     * privacy callback, so the page can tell which slot the result belongs to.
     */
    private int mCurrentNormalIndex;//当前选的普通图片的位置
    /**
     * A value of 2 selects camera type 2. Any non-zero value suppresses the success toast and the
     * not-uploaded toast.
     */
    private int mNormalUploadType;//普通图的上传类型
    private int mHeightToast;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only non-null if a selection dialog was ever shown.
        if (mUploadPicManager != null) {
            mUploadPicManager.unregisterEventBus();
        }
        // The helper is a process-wide instance, so its upload is cancelled here to stop it from
        // calling back into a destroyed fragment.
        UpLoadImageHepler.getInstance().cancel();
        dismissToast(mToastFail, mToastNoUpload);
        dismissProgressToast();
        mView.getWebView().onDestory();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mUploadPicManager != null) {
            // Picker and camera results are forwarded only once a manager exists. Before the first
            // selection dialog they are ignored here.
            mUploadPicManager.onActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }

    protected void initData() {
        // 45dp converted to pixels once and applied to every drop-down toast.
        mHeightToast = UIUtil.dip2px(getContext(), 45);

        // The second and third callbacks share one interface. The third differs only in that it
        // keeps imgType as the upload channel.
        BaseUploadJSEvent.apply(mView.getWebView(), mImageSelectCallback,
                mNormalImageSelectCallback,
                mPrivacyImageSelectCallback
        );
        BaseJSEvent.apply(getRequestTag(), mView.getWebView());
    }

    /**
     * 展示照片上传界面
     *
     * @param isCarImage       true 为上传车辆图片，false为上传普通图片
     * @param uploadType       TYPE_UPLOAD_PIC_ADD:为添加页面，TYPE_UPLOAD_PIC_EDIT：为编辑页面
     * @param maxCount         最大上传数量
     * @param uplaodedCount    已上传数量  <p>可点击加号添加图片的界面图片数量，小于等于马克斯最大值<p/>
     *                         <p>可点击按钮进入上传图片界面界面图片数量，小于最大值。如果（按钮数量 = 最大值） 不点击按钮直接进入上传图片界面，图片数量为已上传数量<p/>
     * @param mPromptText
     */
    protected void showCarUpload(boolean isCarImage, int uploadType, int maxCount, int uplaodedCount, String mPromptText) {
        // These four fields are read again later by the progress, toast and finish handlers, so a
        // request whose dialog would be refused while an upload runs must not overwrite them.
        if (isUplaoding && (!isCarImage || uploadType == TYPE_UPLOAD_PIC_ADD)) {
            return;
        }
        // Together with the three assignments that follow, these are read later by the progress,
        // toast and finish handlers.
        mUploadType = uploadType;
        this.isCarImage = isCarImage;
        mMaxCount = maxCount;
        this.mPromptText = mPromptText;

        //为了区分是车辆图和普通图
        if (isCarImage) {
            // EDIT skips the picker and opens the upload page with the current list. Any other
            // value does nothing.
            switch (mUploadType) {
                case TYPE_UPLOAD_PIC_ADD:
                    showSelectPhotoDialog(mMaxCount, uplaodedCount, false);
                    break;
                case TYPE_UPLOAD_PIC_EDIT:
                    showUploadPage(mAllPicInfos);
                    break;
                default:
                    break;
            }
        } else {
            // Normal images always pass 0 as the uploaded count. Delete is offered only when the
            // index is not negative and the page reported at least one image. For example, index 2
            // with one URL shows delete, while index 2 with an empty list does not.
            showSelectPhotoDialog(mMaxCount, 0, mCurrentNormalIndex > -1 && uplaodedCount > 0);
        }
    }

    /**
     * 展示选择图片界面
     *
     * @param maxCount      最大数量
     * @param uplaodedCount 已上传图片数量
     * @param showDel
     */
    private void showSelectPhotoDialog(int maxCount, int uplaodedCount, boolean showDel) {
        // Checked again here because the error toasts and other paths can reach this method
        // without passing through the callbacks' guards.
        if (isUplaoding) {
            return;
        }
        if (mUploadPicManager == null) {
            mUploadPicManager = new UploadPicManager.Builder().create();
        }
        if (this.isCarImage) {
            mUploadPicManager.getBuilder().setPhotographGuide(true);
        } else {
            mUploadPicManager.getBuilder().setPhotographGuide(false);
        }
        mUploadPicManager.getBuilder().setContext(getContext());
        mUploadPicManager.getBuilder().setEdit(false);
        mUploadPicManager.getBuilder().setCarImg(isCarImage);
        mUploadPicManager.getBuilder().setMaxCount(maxCount);
        mUploadPicManager.getBuilder().setmUploadedCount(uplaodedCount);
        mUploadPicManager.getBuilder().setSelectPicPathListener(mSelectPicPathListener);
        mUploadPicManager.getBuilder().setmDeletePicListener(mDeletePicListener);
        mUploadPicManager.getBuilder().setShowDel(showDel);
        int cameraType;
        // The channel takes precedence over the upload type. Channel 1 with upload type 2 gives
        // camera type 1; channel -1 with upload type 2 gives 2; everything else gives 0.
        if (this.mUploagImgChannel == 1 || this.mUploagImgChannel == 0) {//合同图或保证金截图
            cameraType = 1;
        } else if (mNormalUploadType == 2) {
            cameraType = 2;
        } else {
            cameraType = 0;
        }
        mUploadPicManager.getBuilder().setCameraType(cameraType);
        mUploadPicManager.showSelectPhotoDialog(this);
    }

    /**
     * 删除图片listener
     */
    private UploadPicManager.DeletePicListener mDeletePicListener = new UploadPicManager.DeletePicListener() {

        @Override
        public void del() {
            // A delete in the picker is reported as an empty result. For normal and privacy
            // images, uploadFinish then sends empty strings along with the current index and type.
            uploadFinish(null);
        }
    };

    /**
     * 展示上传界面
     *
     * @param mAllPicInfos
     */
    private void showUploadPage(ArrayList<UploadDataBean> mAllPicInfos) {
        // Skipped while the host activity's isVisible flag is false. The cast requires the host to
        // be a BaseActivity, and a null activity falls through and shows the page.
        if (getActivity() != null && !((BaseActivity) getActivity()).isVisible) {
            return;
        }
        dismissToast(mToastFail, mToastNoUpload);
        dismissProgressToast();
        // Created once and reused. The dismiss listener is attached only at creation, while the
        // settings below are refreshed on every show.
        if (mApprovalUploadFragment == null) {
            mApprovalUploadFragment = new ApprovalUploadFragment();
            mApprovalUploadFragment.setmDismissListener(new ApprovalUploadFragment.DismissListener() {
                @Override
                public void onDismiss(BaseFragment baseFragment) {
                    uplaodPagerDismiss();
                }
            });
        }
        mApprovalUploadFragment.setmIsProhibitFirstDel(mIsProhibitFirstDel);
        mApprovalUploadFragment.setUploadUrl(getPrivacyUploadUrl());
        mApprovalUploadFragment.setmImageDatas(mAllPicInfos);
        mApprovalUploadFragment.setmMaxCount(mMaxCount);
        mApprovalUploadFragment.setmUploadFinishListener(mUploadFinishListener);
        mApprovalUploadFragment.setmPromptText(mPromptText);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Adding the transaction to the back stack lets a back press pop the page.
        transaction.addToBackStack(null);
        transaction.setCustomAnimations(R.anim.abc_slide_in_top, 0, 0, R.anim.abc_slide_out_top);
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state.
        transaction.replace(mView.getContentViewID(), mApprovalUploadFragment).commitAllowingStateLoss();
        showUplaodPager();
    }

    /**
     * Hook for subclasses; it is empty here and runs right after the upload page is committed.
     */
    protected void showUplaodPager() {
    }

    /**
     * Hook for subclasses; it is empty here and runs when the upload page is dismissed.
     */
    protected void hideUplaodPager() {
    }

    /**
     * Its isAdded state is what isShowUplaodPager reports.
     */
    private ApprovalUploadFragment mApprovalUploadFragment;

    /**
     * 上传图片界面一退出，界面图片列表重新刷新
     */
    private void uplaodPagerDismiss() {
        dismissToast(mToastEdit);
        hideUplaodPager();
        // If an upload is still running, the progress toast is brought back with the last reported
        // counts. Otherwise the leftover state is shown and the whole list is reported to the
        // page.
        if (isUplaoding) {
            showProgressToast();
            setProgress(mCountCurAllUpload, mCountUpload);//更新进度条
        } else {
            showToastByState();
            uploadFinish(mAllPicInfos);
        }
    }


    /**
     * 展示点击添加按钮
     */
    private BaseJSEvent.CarImageSelectCallback mImageSelectCallback = new BaseJSEvent.CarImageSelectCallback() {

        @Override
        public void show(int uploadType, int maxCount, String promptText, List<String> imgUrls) {
            // Only ADD is blocked during an upload; EDIT can still open the upload page to watch
            // progress.
            if (isUplaoding && uploadType == TYPE_UPLOAD_PIC_ADD) {
                return;
            }
            // The page's URLs seed the list only the first time. After that mAllPicInfos is the
            // source of truth and imgUrls is ignored.
            if (mAllPicInfos.isEmpty()) {
                List<UploadDataBean> uploadDataBeanList = UploadPicUtil.urlToBean(imgUrls);
                if (uploadDataBeanList != null) {
                    mAllPicInfos.addAll(uploadDataBeanList);
                }
            }
            // A car request resets the channel and the normal upload type, so it gets camera type
            // 0 and the success toast.
            mUploagImgChannel = -1;
            mNormalUploadType = 0;
            // The count is the size of the list, which already holds any URLs copied in above.
            showCarUpload(true, uploadType, maxCount, mAllPicInfos.size(), promptText);
        }
    };

    private BaseJSEvent.NormalImageSelectCallback mNormalImageSelectCallback = new BaseJSEvent.NormalImageSelectCallback() {

        @Override
        public void show(int index, int uploadType, int imgType, List<String> imgUrls) {
            if (isUplaoding) {
                return;
            }
            // Normal images always open as ADD with a limit of one and no prompt. imgUrls must be
            // non-null because its size is read. imgType is not used here.
            mUploagImgChannel = -1;//普通图
            mNormalUploadType = uploadType;
            mCurrentNormalIndex = index;
            showCarUpload(false, TYPE_UPLOAD_PIC_ADD, 1, imgUrls.size(), null);
        }
    };


    private BaseJSEvent.NormalImageSelectCallback mPrivacyImageSelectCallback = new BaseJSEvent.NormalImageSelectCallback() {

        @Override
        public void show(int index, int uploadType, int imgType, List<String> imgUrls) {
            if (isUplaoding) {
                return;
            }
            mNormalUploadType = uploadType;
            mCurrentNormalIndex = index;
            // Channels 0 and 1 select the privacy upload URL, camera type 1 and the privacy page
            // callback. Any other value follows the normal-image path.
            mUploagImgChannel = imgType;
            showCarUpload(false, TYPE_UPLOAD_PIC_ADD, 1, imgUrls.size(), null);
        }
    };

    /**
     * 上传结束监听
     */
    private UploadFinishListener mUploadFinishListener = new UploadFinishListener() {

        @Override
        public void start() {
            // Counters and the flag are set before the upload page is dismissed. When its dismiss
            // listener runs, uplaodPagerDismiss therefore sees an upload in progress and shows the
            // progress toast.
            mCountCurAllUpload = 0;
            mCountUpload = 0;
            isUplaoding = true;
            dismissToast(mToastFail, mToastNoUpload);//消除提示上传失败界面
            dismissProgressToast();
            if (isShowUplaodPager()) {//如果还在查看页面，直接收起
                mApprovalUploadFragment.dismissView();
            } else {//展示进度条
                showProgressToast();
            }
        }

        @Override
        public void finish(List<UploadDataBean> allInfos, int countFail) {
            // The page gets the result before the flag is cleared. Toasts are skipped when the
            // activity is null or not visible, and also while the upload page is open.
            dismissProgressToast();
            uploadFinish(allInfos);
            isUplaoding = false;
            if (getActivity() != null && ((BaseActivity) getActivity()).isVisible) {//如果当前界面可刷新
                if (isShowUplaodPager()) {//正在展示图片查看界面，不再弹出toast，图片查看界面已弹出
                    return;
                }
                if (countFail > 0) {//展示失败toast
                    showFailToast(countFail);
                } else {//展示成功Toast
                    // The success count is the last value reported by progress, not something
                    // taken from allInfos.
                    if (mNormalUploadType == 0) {
                        showSucToast(mCountCurAllUpload);
                    }

                }
            }
        }

        @Override
        public void progress(int countCurAllUpload, int countUpload) {
            // For normal images setProgress does nothing, because their dialog shows no count.
            mCountCurAllUpload = countCurAllUpload;
            mCountUpload = countUpload;
            setProgress(mCountCurAllUpload, mCountUpload);//更新进度条
        }

    };

    /**
     * 在没有跳到二级页面的情况下，直接上传
     *
     * @param result
     */
    private void uploadNoPager(List<UploadDataBean> result) {
        // A null or empty selection starts no upload and leaves isUplaoding unchanged.
        if (result == null || result.isEmpty()) {
            return;
        }
        // The listener is set on the shared helper each time, so the latest caller receives its
        // events.
        UpLoadImageHepler.getInstance().setmUploadFinishListener(mUploadFinishListener);
        // The URL depends on the channel and is null when the channel is neither 0 nor 1.
        UpLoadImageHepler.getInstance().upload(getPrivacyUploadUrl(), result, null);
    }

    /**
     * 展示进度条
     */
    private void showProgressToast() {
        // Car images get a drop-down progress toast. Normal images get a dialog whose button
        // clears the flag and cancels the upload.
        if (isCarImage) {
            mProgressToast = new ProgressToast(getActivity(), mView.getToastDropView(), -1);
            mProgressToast.show();
        } else {
            mProgressDialog = showVerticalButtonsDialog(getResources().getString(R.string.publishcar_toast_uploading_normal), new ATCVerticalButtonsDialog.OnButtonClickListener() {
                @Override
                public void onButtonClick(Button button, int id) {
                    isUplaoding = false;
                    UpLoadImageHepler.getInstance().cancel();
                }
            });
        }
    }

    /**
     * 更新进度条进度
     *
     * @param countCurAllUpload
     * @param countUpload
     */
    private void setProgress(int countCurAllUpload, int countUpload) {
        // The toast takes the batch count first and the running total second.
        if (isCarImage && mProgressToast != null && mProgressToast.isShowing()) {
            mProgressToast.setProgress(countUpload, countCurAllUpload);
        }
    }

    /**
     * 消失进度条
     */
    private void dismissProgressToast() {
        // The branch follows the current isCarImage, so it dismisses the widget of the kind that
        // was last requested.
        if (isCarImage) {
            if (mProgressToast != null && mProgressToast.isShowing()) {
                mProgressToast.dismiss();
            }
        } else {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * 展示上传成功
     *
     * @param mCountCurAllUpload
     */
    private void showSucToast(int mCountCurAllUpload) {
        if (isCarImage) {
            // The message is the formatted string with the total count, shown for 3000 ms.
            String message = String.format(getResources().getString(R.string.publishcar_toast_suc), mCountCurAllUpload);
            DropDownToast.create(getActivity(), mView.getToastDropView(), message, 3000).setHeight(mHeightToast).showDown();
        } else {
            ToastUtil.show(getResources().getString(R.string.publishcar_toast_suc_normal), ToastUtil.Type.SUCCESS);
        }
    }

    /**
     * 展示上传失败
     *
     * @param failCount
     */
    private void showFailToast(final int failCount) {
        if (isCarImage) {
            // Both persistent toasts are cleared first so only one is ever on screen. Retry
            // reopens the upload page with the full list.
            dismissToast(mToastFail, mToastNoUpload);
            mToastFail = DropDownToast.create(getActivity(), mView.getToastDropView(), "", -1);
            mToastFail.setHeight(mHeightToast);
            mToastFail.setAction(getString(R.string.publishcar_toast_action_retry));
            mToastFail.setOnActionClickListener(new DropDownToast.OnActionClickListener() {
                @Override
                public void onClick(DropDownToast toast) {
                    if (isCarImage) {
                        showUploadPage(mAllPicInfos);
                    }
                }
            });
            mToastFail.setMessage(String.format(getString(R.string.publishcar_toast_fail), failCount));
            mToastFail.showDown();
        } else {
            ToastUtil.show(getResources().getString(R.string.publishcar_toast_fail_normal), ToastUtil.Type.FAILED);
        }
    }

    /**
     * 展示上传未完成
     *
     * @param sucCount        上传成功数量
     * @param unUploadedCount 未上传数量
     */
    private void showNoUploadToast(int sucCount, int unUploadedCount) {
        if (isCarImage) {
            // The second count is passed in by showToastByState. Normal images get no toast here.
            dismissToast(mToastNoUpload, mToastFail);
            mToastNoUpload = DropDownToast.create(getActivity(), mView.getToastDropView(), "", -1);
            mToastNoUpload.setHeight(mHeightToast);
            mToastNoUpload.setAction(getResources().getString(R.string.publishcar_toast_unupload_go));
            mToastNoUpload.setOnActionClickListener(new DropDownToast.OnActionClickListener() {
                @Override
                public void onClick(DropDownToast toast) {
                    if (isCarImage) {
                        showUploadPage(mAllPicInfos);
                    }
                }
            });
            mToastNoUpload.setMessage(String.format(getString(R.string.publishcar_toast_unupload), sucCount, unUploadedCount));
            mToastNoUpload.showDown();
        }
    }

    /**
     * 隐藏toast
     */
    private void dismissToast(DropDownToast... toasts) {
        // Both the array and its entries may be null.
        if (toasts == null) {
            return;
        }
        for (DropDownToast toast : toasts) {
            if (toast != null && toast.isShowing()) {
                toast.dismiss();
            }
        }
    }

    /**
     * 根据图片上传状态，展示toast
     */
    private void showToastByState() {

        UploadStatesBean statesBean = UploadPicUtil.getStates(mAllPicInfos);
        if (statesBean == null) {
            return;
        }
        // The not-uploaded toast wins when the upload type is 0, and its second figure adds in the
        // failures. For example, 5 succeeded, 2 not uploaded and 1 failed shows 5 and 3. A list
        // with nothing pending or failed shows no toast.
        if (statesBean.mCountNoUpload > 0 && mNormalUploadType == 0) {
            showNoUploadToast(statesBean.mCountSuc, statesBean.mCountNoUpload + statesBean.mCountFail);
        } else if (statesBean.mCountFail > 0) {
            showFailToast(statesBean.mCountFail);
        }
    }

    /**
     * 显示编辑toast
     */
    private void showEditToast(int mCountSelect) {
        String message = String.format(getResources().getString(R.string.publishcar_toast_edit), mCountSelect);
        // Stored in a field so uplaodPagerDismiss can remove it. Its action opens edit mode in the
        // upload page.
        mToastEdit = new DropDownToast(getActivity(), mView.getToastDropView(), message);
        mToastEdit.setAction(getResources().getString(R.string.publishcar_toast_edit_go));
        mToastEdit.setmDuration(3000);
        mToastEdit.setOnActionClickListener(new DropDownToast.OnActionClickListener() {
            @Override
            public void onClick(DropDownToast toast) {
                if (mApprovalUploadFragment != null) {
                    mApprovalUploadFragment.gotoEditPic();
                }
            }
        });
        mToastEdit.showDown();
    }


    protected void uploadFinish(List<UploadDataBean> uploadDataBeans) {
        if (isCarImage) {
            // Car images report every URL in the list to the page.
            BaseJSEvent.invokeUploadCarImageCallback(mView.getWebView(), UploadPicUtil.beanToUrls(uploadDataBeans));
        } else {
            if (mUploagImgChannel == 1 || mUploagImgChannel == 0) {//合同图 或者保证金截图
                // Channels 0 and 1 report only the first item, together with its URL part and its
                // local file as Base64. An empty or null result sends empty strings.
                if (uploadDataBeans == null || uploadDataBeans.isEmpty()) {
                    BaseJSEvent.invokePrivacyImageUploadCallback(mView.getWebView(), "", "", "", mCurrentNormalIndex, mNormalUploadType, "");
                } else {
                    // If no URLs can be derived from the list, nothing is sent to the page at all.
                    if (UploadPicUtil.beanToUrls(uploadDataBeans) == null || UploadPicUtil.beanToUrls(uploadDataBeans).isEmpty()) {
                        return;
                    }
                    UploadDataBean uploadDataBean = uploadDataBeans.get(0);
                    BaseJSEvent.invokePrivacyImageUploadCallback(mView.getWebView(), uploadDataBean.getmImgUrl(), uploadDataBean.getmImgPath(), uploadDataBean.getmImgUrlPart(), mCurrentNormalIndex, mNormalUploadType, getLocalBase64(uploadDataBean.getmImgPath()));
                }
                // This return keeps privacy results from also reaching the normal callback.
                return;
            }

            if (uploadDataBeans == null || uploadDataBeans.isEmpty()) {
                BaseJSEvent.invokeNormalImageUploadCallback(mView.getWebView(), "", "", mCurrentNormalIndex, mNormalUploadType);
            } else {
                if (UploadPicUtil.beanToUrls(uploadDataBeans) == null || UploadPicUtil.beanToUrls(uploadDataBeans).isEmpty()) {
                    return;
                }
                UploadDataBean uploadDataBean = uploadDataBeans.get(0);
                BaseJSEvent.invokeNormalImageUploadCallback(mView.getWebView(), uploadDataBean.getmImgUrl(), uploadDataBean.getmImgPath(), mCurrentNormalIndex, mNormalUploadType);
            }
        }
    }

    private String getLocalBase64(String imgPath) {
        // Base64.DEFAULT wraps lines, so the string contains line breaks.
        return Base64.encodeToString(FileUtil.getBytes(imgPath), Base64.DEFAULT);
    }

    @Override
    public boolean onBackPressedSupport() {
        // onBack runs first and may finish the activity; super's result is returned either way.
        onBack();
        return super.onBackPressedSupport();
    }

    public void setmIsProhibitFirstDel(boolean mIsProhibitFirstDel) {
        this.mIsProhibitFirstDel = mIsProhibitFirstDel;
    }

    protected void onBack() {
        // An open upload page is closed first. Only without it is the keyboard closed and the
        // activity finished.
        if (isShowUplaodPager()) {
            mApprovalUploadFragment.dismissView();
        } else {
            ATCKeyBoardUtil.closeKeybord(mView.getRootView(), getActivity());
            getActivity().finish();
        }
    }

    protected boolean isShowUplaodPager() {
        return mApprovalUploadFragment != null && mApprovalUploadFragment.isAdded();
    }

    protected void dismissUploadPager() {
        if (isShowUplaodPager()) {
            mApprovalUploadFragment.dismissView();
        }
    }

    public ATCVerticalButtonsDialog showVerticalButtonsDialog(String content, ATCVerticalButtonsDialog.OnButtonClickListener listener) {
        ATCVerticalButtonsDialog dialog = new ATCVerticalButtonsDialog(getActivity(), 0, R.style.dialogWindowAnim);
        // setCancelable(false) is applied after setCanceledOnTouchOutside(true), which in
        // Android's Dialog also turns cancelable on. The final state is therefore not cancelable.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        dialog.setContent(content);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setButtonListener(listener);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * 获取上传合同和保证金图片的url
     *
     * @return
     */
    private String getPrivacyUploadUrl() {
        // Channel 0 and channel 1 each map to their own upload URL constant.
        if (mUploagImgChannel == 0) {
            return Constants.URL_UPLOAD_PRIVACY;
        } else if (mUploagImgChannel == 1) {
            return Constants.URL_UPLOAD_TRANSACTION_IMAGE;
        }
        return null;
    }


    private UploadPicManager.SelectPicPathListener mSelectPicPathListener = new UploadPicManager.SelectPicPathListener() {

        @Override
        public void result(List<UploadDataBean> result) {
            // An empty or null selection is ignored.
            if (result == null || result.isEmpty()) {
                return;
            }
            // Car selections are added to the list and opened on the upload page, with an edit
            // toast showing how many were added. Other selections are uploaded right away.
            if (isCarImage) {
                mAllPicInfos.addAll(result);
                dismissToast(mToastFail, mToastNoUpload);
                dismissProgressToast();
                showUploadPage(mAllPicInfos);
                showEditToast(result.size());
            } else {
                uploadNoPager(result);
            }
        }
    };
}
