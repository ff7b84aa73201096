/*
 * An activity base that lets a web page ask for image picking and uploading through JavaScript
 * callbacks, then sends the resulting image data back to the page. Three entry callbacks, for car,
 * normal and privacy images, set shared fields such as isCarImage, mNormalUploadType,
 * mCurrentNormalIndex and mUploagImgChannel before calling showCarUpload. That method opens either
 * the approval upload fragment or the photo picker of a lazily built UploadPicManager. Car images
 * collect in mAllPicInfos and go through the upload page; other images are uploaded straight away
 * through UpLoadImageHepler. Both paths report to mUploadFinishListener, which toggles isUplaoding
 * and drives the progress and result toasts, and uploadFinish picks the JavaScript callback to
 * invoke.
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
import com.melrilio.autotradercloud.uploadpic.CameraType;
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

/**
 * 图片上传父类
 */

public class BaseUploadActivity extends BaseActivity {

    /**
     * uploadType value for adding images; while an upload runs, add requests are dropped both in
     * the car callback and in showCarUpload.
     */
    private final static int TYPE_UPLOAD_PIC_ADD = 0;

    /**
     * uploadType value for editing all images; for car images showCarUpload opens the upload page
     * with mAllPicInfos instead of the picker, and this case passes the isUplaoding guard there.
     */
    private final static int TYPE_UPLOAD_PIC_EDIT = 1;

    /**
     * 车图编辑提示Toast
     */
    private DropDownToast mToastEdit;
    /**
     * 回到上传页进行全部重传失败的Toast
     */
    private DropDownToast mToastFail;
    /**
     * 去上传Toast，只存在一个
     */
    private DropDownToast mToastNoUpload;
    /**
     * Toast高度
     */
    private int mHeightToast;

    /**
     * Progress indicator for non-car uploads; its button cancels the running upload.
     */
    private ATCVerticalButtonsDialog mProgressDialog;

    /**
     * Created on the first picker request and reused afterwards, which is why onDestroy and
     * onActivityResult check it for null and why its builder is reconfigured on every open.
     */
    private UploadPicManager mUploadPicManager;
    /**
     * Must be assigned before initData runs and before any callback fires, because almost every
     * method reads the web view, toast anchor or content id from it.
     */
    public BaseUploadView mView;
    /**
     * Set by the upload listener's start and cleared by finish or by the progress dialog's cancel
     * button; every picker entry point checks it.
     */
    private boolean isUplaoding;
    /**
     * Pushed to the upload fragment each time showUploadPage runs, so a change only takes effect
     * the next time the page opens.
     */
    private boolean mIsProhibitFirstDel = false;//是否禁止首图删除

    /**
     * Built once by showUploadPage and reused; isShowUplaodPager reports whether it is currently
     * added.
     */
    private ApprovalUploadFragment mApprovalUploadFragment;
    /**
     * 进度框
     */
    private ProgressToast mProgressToast;
    /**
     * 当前需要上传的图片
     */
    protected ArrayList<UploadDataBean> mAllPicInfos = new ArrayList<>();
    /**
     * 0新增图片，1编辑所有图片
     */
    private int mUploadType;
    //当前所有图片数量
    private int mCountCurAllUpload;
    /**
     * 当前需要上传图片数量
     */
    private int mCountUpload;
    /**
     * 上传页提示文字
     */
    private String mPromptText;
    /**
     * Limit from the web page, kept so showUploadPage can hand it to the fragment later, for
     * example from a retry toast.
     */
    private int mMaxCount;
    /**
     * Selects car or normal handling for the progress UI, the result toasts and the JavaScript
     * callback; only showCarUpload sets it.
     */
    private boolean isCarImage;
    /**
     * 当前上传图片的类型，需要根据调起H5这边的规则
     */
    private int mUploagImgChannel = -1;
    /**
     * 0 for car requests, otherwise the page's type; 0 also enables the success toast and the
     * not-uploaded toast.
     */
    private int mNormalUploadType;
    /**
     * Index from the page, sent back with normal and privacy results so the page knows which slot
     * was filled.
     */
    private int mCurrentNormalIndex;

    /**
     * 相册选择图片后的返回
     */
    private UploadPicManager.SelectPicPathListener mSelectPicPathListener = new UploadPicManager.SelectPicPathListener() {
        // Car images are appended to mAllPicInfos instead of replacing it, so the page lists old
        // and new images together: 3 existing plus 2 picked gives a page of 5 and an edit toast
        // counting 2.
        @Override
        public void result(List<UploadDataBean> mUploadPhotoBeans) {
            if (mUploadPhotoBeans == null || mUploadPhotoBeans.isEmpty()) {
                return;
            }
            if (isCarImage) { //车图，先进入页面统一上传
                mAllPicInfos.addAll(mUploadPhotoBeans);
                dismissToast(mToastFail, mToastNoUpload);
                dismissProgressToast();
                //去编辑车图
                showUploadPage(mAllPicInfos);
                //toast提示
                showEditToast(mUploadPhotoBeans.size());
            } else {//非车图直接上传
                uploadNoPager(mUploadPhotoBeans);

            }

        }
    };
    /**
     * The delete option in the picker reports a null list through uploadFinish; for normal and
     * privacy requests this sends empty strings so the page clears the slot.
     */
    private UploadPicManager.DeletePicListener mDeletePicListener = new UploadPicManager.DeletePicListener() {
        @Override
        public void del() {
            uploadFinish(null);
        }
    };

    private BaseJSEvent.CarImageSelectCallback mImageSelectCallback = new BaseJSEvent.CarImageSelectCallback() {

        @Override
        public void show(int uploadType, int maxcount, String promptText, List<String> imgs) {
            if (isUplaoding && uploadType == TYPE_UPLOAD_PIC_ADD) {
                return;
            }
            // The page's URLs seed the list only when it is empty, so later calls keep the local
            // entries, including ones not yet uploaded or failed.
            if (mAllPicInfos.isEmpty()) {
                List<UploadDataBean> beans = UploadPicUtil.urlToBean(imgs);
                if (beans != null) {
                    mAllPicInfos.addAll(beans);
                }
            }
            // Clearing the channel makes getPrivacyUploadUrl return null and drops any privacy
            // channel left by an earlier request.
            mUploagImgChannel = -1;
            mNormalUploadType = 0;
            // The already-uploaded count passed on is the list size, so on a first call with
            // three images it is 3.
            showCarUpload(true, uploadType, maxcount, mAllPicInfos.size(), promptText, 0);
        }
    };

    private BaseJSEvent.NormalImageSelectCallback mNormalImageSelectCallback = new BaseJSEvent.NormalImageSelectCallback() {
        @Override
        public void show(int index, int type, int imgCount, List<String> imgs) {
            if (isUplaoding) {
                return;
            }
            mUploagImgChannel = -1;
            mNormalUploadType = type;
            mCurrentNormalIndex = index;
            // A single image is allowed; camera type 2 maps to 2, type 3 to 1 and anything else to
            // 0. imgs must not be null because its size decides whether delete is offered.
            showCarUpload(false, 0, 1, imgs.size(), null, mNormalUploadType == 2 ? 2 : (mNormalUploadType == 3 ? 1 : 0));
        }
    };

    private BaseJSEvent.NormalImageSelectCallback mPrivacyImageSelectCallback = new BaseJSEvent.NormalImageSelectCallback() {

        @Override
        public void show(int index, int type, int imgCount, List<String> imgs) {
            if (isUplaoding) {
                return;
            }
            mNormalUploadType = type;
            mCurrentNormalIndex = index;
            // The imgCount argument is reused as the channel: getPrivacyUploadUrl maps 0 and 1 to
            // upload URLs, and any other value leaves the URL null and routes results to the
            // normal callback.
            mUploagImgChannel = imgCount;
            // Camera type is 2 when the type is 2 and 1 otherwise.
            showCarUpload(false, 0, 1, imgs.size(), null, mNormalUploadType == 2 ? 2 : 1);
        }
    };

    /**
     * 上传开始、进度、结束的回调
     */
    private UploadFinishListener mUploadFinishListener = new UploadFinishListener() {
        @Override
        public void start() {
            // Counters are reset so stale progress from an earlier batch cannot reach the success
            // toast.
            mCountCurAllUpload = 0;
            mCountUpload = 0;
            // Set before the page is dismissed, so that if the dismissal reaches the listener set
            // in showUploadPage, uplaodPagerDismiss sees an upload running and shows the progress
            // UI.
            isUplaoding = true;
            dismissToast(mToastFail, mToastNoUpload);
            dismissProgressToast();
            if (!isShowUplaodPager()) {
                showProgressToast();
            } else {
                mApprovalUploadFragment.dismissView();
            }
        }

        @Override
        public void finish(List<UploadDataBean> allUploadBeans, int mTotalUploadCount) {
            dismissProgressToast();
            uploadFinish(allUploadBeans);
            isUplaoding = false;
            if (!isVisible) { //不显示Toast
                return;
            }
            if (isShowUplaodPager()) { //显示上传页，取消Toast
                return;
            }
            if (mTotalUploadCount > 0) {
                showFailToast(mTotalUploadCount);
            } else {
                if (mNormalUploadType == 0)
                    showSucToast(mCountCurAllUpload);
            }
        }

        @Override
        public void progress(int curAllCount, int uploadCount) {
            // Kept so the success toast and the progress restored after closing the page can use
            // the latest numbers.
            mCountCurAllUpload = curAllCount;
            mCountUpload = uploadCount;
            setProgress(curAllCount, uploadCount);
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUploadPicManager != null)
            mUploadPicManager.unregisterEventBus();
        UpLoadImageHepler.getInstance().cancel();
        dismissToast(mToastFail, mToastNoUpload);
        dismissProgressToast();
        // Relies on mView still being set when the activity is destroyed.
        mView.getWebView().onDestory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mUploadPicManager != null) {
            // Results only reach the manager once it exists, that is after a picker has been
            // opened.
            mUploadPicManager.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    protected void initData() {
        // Toast height of 45 dp converted to pixels for this screen.
        mHeightToast = UIUtil.dip2px(this, 45);

        // Registers the three entry callbacks on the web view; mView must already be assigned.
        BaseUploadJSEvent.apply(mView.getWebView(), mImageSelectCallback, mNormalImageSelectCallback, mPrivacyImageSelectCallback);
        BaseJSEvent.apply(getRequestTag(), mView.getLayoutManager(), mView.getWebView());
    }

    protected void showCarUpload(boolean isCarImage, int uploadType, int maxcount, int imgCount, String promptText, @CameraType int cameraType) {
        // During an upload, normal requests and car add requests return here, but a car edit
        // request goes through and reopens the upload page.
        if (isUplaoding && (!isCarImage || uploadType == TYPE_UPLOAD_PIC_ADD)) {
            return;
        }
        mUploadType = uploadType;
        this.isCarImage = isCarImage;
        mMaxCount = maxcount;
        mPromptText = promptText;
        if (isCarImage) {
            // uploadType values other than add and edit do nothing for car images.
            switch (mUploadType) {
                case TYPE_UPLOAD_PIC_EDIT://编辑所有图片
                    //去编辑车图
                    showUploadPage(mAllPicInfos);
                    break;
                case TYPE_UPLOAD_PIC_ADD://新增图片
                    showSelectPhotoDialog(mMaxCount, imgCount, false, cameraType);
                    break;
                default:
                    break;
            }
        } else {
            // Delete is offered only for an existing slot that already has an image, for example
            // index 0 with one image; index -1 never shows it. The uploaded count passed is 0
            // here.
            showSelectPhotoDialog(mMaxCount, 0, mCurrentNormalIndex > -1 && imgCount > 0, cameraType);
        }
    }


    private void showSelectPhotoDialog(int maxCount, int imgCount, boolean isShowDel, int cameraType) {
        if (isUplaoding) {
            return;
        }
        // The manager is reused, so every builder setting below is set again on each call and none
        // carries over from an earlier request.
        if (mUploadPicManager == null) {
            mUploadPicManager = new UploadPicManager.Builder().create();
        }
        if (isCarImage) { //车图需要显示拍摄引导
            mUploadPicManager.getBuilder().setPhotographGuide(true);
        } else {
            mUploadPicManager.getBuilder().setPhotographGuide(false);

        }
        mUploadPicManager.getBuilder().setContext(this);
        mUploadPicManager.getBuilder().setEdit(false);
        mUploadPicManager.getBuilder().setCarImg(isCarImage);
        mUploadPicManager.getBuilder().setMaxCount(maxCount);
        mUploadPicManager.getBuilder().setmUploadedCount(imgCount);
        mUploadPicManager.getBuilder().setSelectPicPathListener(mSelectPicPathListener);
        mUploadPicManager.getBuilder().setmDeletePicListener(mDeletePicListener);

        mUploadPicManager.getBuilder().setShowDel(isShowDel);

        mUploadPicManager.getBuilder().setCameraType(cameraType);
        mUploadPicManager.showSelectPhotoDialog(this);
    }

    /**
     * 显示上传页
     *
     * @param imgDatas 需要显示的图片
     */
    private void showUploadPage(ArrayList<UploadDataBean> imgDatas) {
        // Old toasts and progress are removed before the page covers the content.
        dismissToast(mToastFail, mToastNoUpload);
        dismissProgressToast();
        // The fragment and its dismiss listener are made once, while the settings below are pushed
        // on every call because they may have changed since.
        if (mApprovalUploadFragment == null) {
            mApprovalUploadFragment = new ApprovalUploadFragment();
            mApprovalUploadFragment.setmDismissListener(new ApprovalUploadFragment.DismissListener() {
                @Override
                public void onDismiss(final BaseFragment mAddCarBodyFragment) {
                    uplaodPagerDismiss();
                }

            });
        }
        mApprovalUploadFragment.setmIsProhibitFirstDel(mIsProhibitFirstDel);
        // The URL is null unless a privacy request left channel 0 or 1.
        mApprovalUploadFragment.setUploadUrl(getPrivacyUploadUrl());
        mApprovalUploadFragment.setmImageDatas(imgDatas);
        mApprovalUploadFragment.setmMaxCount(mMaxCount);
        mApprovalUploadFragment.setmUploadFinishListener(mUploadFinishListener);
        mApprovalUploadFragment.setmPromptText(mPromptText);
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        // The back-stack entry lets back navigation pop the page; commitAllowingStateLoss keeps
        // the commit from throwing if the activity state was already saved.
        mTransaction.addToBackStack(null);
        mTransaction.setCustomAnimations(R.anim.abc_slide_in_top, 0, 0, R.anim.abc_slide_out_top);
        mTransaction.replace(mView.getContentViewID(), mApprovalUploadFragment).commitAllowingStateLoss();//将fragment添加到页面中
        showUplaodPager();
    }

    /**
     * 不需要跳转直接上传
     *
     * @param mUploadPhotoBeans 选择的图片
     */
    private void uploadNoPager(List<UploadDataBean> mUploadPhotoBeans) {
        if (mUploadPhotoBeans == null || mUploadPhotoBeans.isEmpty())
            return;
        // The listener is set on the shared helper before each upload so its progress and finish
        // events reach this activity.
        UpLoadImageHepler.getInstance().setmUploadFinishListener(mUploadFinishListener);
        UpLoadImageHepler.getInstance().upload(getPrivacyUploadUrl(), mUploadPhotoBeans, null);
    }

    /**
     * 显示上传进度Toast
     */
    private void showProgressToast() {
        if (isCarImage) {
            // A new car progress toast is built each time, replacing the reference to any earlier
            // one.
            mProgressToast = new ProgressToast(this, mView.getToastDropView(), -1L);
            mProgressToast.show();
        } else {
            mProgressDialog = showVerticalButtonsDialog(getResources().getString(R.string.publishcar_toast_uploading_normal),
                    new ATCVerticalButtonsDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(Button btn, int position) {
                            // Clearing the flag here lets new requests through at once, before the
                            // helper reports finish.
                            isUplaoding = false;
                            UpLoadImageHepler.getInstance().cancel();
                        }
                    });
        }
    }

    /**
     * Only the car toast shows counts; the non-car dialog has no progress display. Note the toast
     * receives the upload count first and the total second.
     */
    private void setProgress(int curAllCount, int uploadCount) {
        if (isCarImage) {
            if (mProgressToast != null && mProgressToast.isShowing()) {
                mProgressToast.setProgress(uploadCount, curAllCount);
            }
        }

    }

    /**
     * 识别当前的Toast进行消失
     */
    private void dismissProgressToast() {
        if (isCarImage) { //车图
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
     * 显示成功后的Toast
     *
     * @param mCountAllUploadCur 已成功的个数
     */
    private void showSucToast(int mCountAllUploadCur) {
        if (isCarImage) {
            // The success message is formatted with the number of images completed.
            String mMsg = String.format(getResources().getString(R.string.publishcar_toast_suc), mCountAllUploadCur);
            DropDownToast.create(this, mView.getToastDropView(), mMsg, 3000).setHeight(mHeightToast).showDown();
        } else {
            ToastUtil.show(getResources().getString(R.string.publishcar_toast_suc_normal), ToastUtil.Type.SUCCESS);
        }
    }

    /**
     * 显示失败后的toast
     *
     * @param sum 失败的个数
     */
    private void showFailToast(int sum) {
        if (isCarImage) {
            // Any earlier failure or pending toast is closed first so only one stays on screen.
            dismissToast(mToastFail, mToastNoUpload);
            mToastFail = DropDownToast.create(this, mView.getToastDropView(), "", -1L);
            mToastFail.setHeight(mHeightToast);
            mToastFail.setAction(getString(R.string.publishcar_toast_action_retry));
            mToastFail.setOnActionClickListener(new DropDownToast.OnActionClickListener() {
                @Override
                public void onClick(DropDownToast dropDownToast) {
                    // Retry reopens the upload page with every collected image.
                    if (isCarImage)
                        showUploadPage(mAllPicInfos);
                }
            });
            mToastFail.setMessage(String.format(getString(R.string.publishcar_toast_fail), sum));
            mToastFail.showDown();
        } else {
            ToastUtil.show(getResources().getString(R.string.publishcar_toast_fail_normal), ToastUtil.Type.FAILED);
        }
    }

    /**
     * 显示有些因为网络等原因失败，还没有去上传的Toast
     *
     * @param sum 失败的个数
     */
    private void showNoUploadToast(int mCountSuc, int sum) {
        if (isCarImage) {
            dismissToast(mToastNoUpload, mToastFail);
            mToastNoUpload = DropDownToast.create(this, mView.getToastDropView(), "", -1L);
            mToastNoUpload.setHeight(mHeightToast);
            mToastNoUpload.setAction(getResources().getString(R.string.publishcar_toast_unupload_go));
            mToastNoUpload.setOnActionClickListener(new DropDownToast.OnActionClickListener() {
                @Override
                public void onClick(DropDownToast dropDownToast) {
                    if (isCarImage)
                        showUploadPage(mAllPicInfos);
                }
            });
            // The second number is pending plus failed images: 3 succeeded, 1 pending and 1 failed
            // gives 3 and 2.
            mToastNoUpload.setMessage(String.format(getString(R.string.publishcar_toast_unupload), mCountSuc, sum));
            mToastNoUpload.showDown();
        }
    }

    /**
     * Null entries and toasts that are not showing are skipped, so callers can pass fields that
     * were never created.
     */
    private void dismissToast(DropDownToast... dropDownToast) {
        if (dropDownToast == null) {
            return;
        }
        for (DropDownToast toast : dropDownToast) {
            if (toast != null && toast.isShowing()) {
                toast.dismiss();
            }
        }
    }

    /**
     * 显示车图编辑去向Toast
     */
    private void showEditToast(int sum) {
        String mMsg = String.format(getResources().getString(R.string.publishcar_toast_edit), sum);
        mToastEdit = new DropDownToast(this, mView.getToastDropView(), mMsg);
        mToastEdit.setAction(getResources().getString(R.string.publishcar_toast_edit_go));
        // The edit toast lasts three seconds; its action moves the fragment to its edit view.
        mToastEdit.setmDuration(3 * 1000);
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

    private void uplaodPagerDismiss() {
        // The edit toast is cleared first so it cannot outlive the page it points to.
        dismissToast(mToastEdit);//先清除编辑Toast
        hideUplaodPager();
        // If the upload is still running, progress is restored from the fragment's count and the
        // last mCountUpload; otherwise the state toast is shown and all collected images are
        // reported.
        if (isUplaoding) {
            showProgressToast();
            setProgress(mApprovalUploadFragment.getUploadCount(), mCountUpload);
        } else {
            showToastByState();
            uploadFinish(mAllPicInfos);
        }

    }

    private void showToastByState() {
        UploadStatesBean mStatesBean = UploadPicUtil.getStates(mAllPicInfos);
        if (mStatesBean == null) {
            return;
        }
        // Pending images only produce a toast for car requests (type 0); otherwise failures, if
        // any, give the failure toast.
        if (mStatesBean.mCountNoUpload > 0 && mNormalUploadType == 0) {//还有未上传图片
            showNoUploadToast(mStatesBean.mCountSuc, mStatesBean.mCountNoUpload + mStatesBean.mCountFail);
        } else if (mStatesBean.mCountFail > 0) {//有些失败了
            showFailToast(mStatesBean.mCountFail);
        }
    }

    /**
     * Empty hook that subclasses can override to react when the upload page closes.
     */
    protected void hideUplaodPager() {
    }

    /**
     * Empty hook that subclasses can override to react when the upload page opens.
     */
    protected void showUplaodPager() {
    }

    protected boolean isShowUplaodPager() {
        // The page counts as shown while its fragment is added.
        return mApprovalUploadFragment != null && mApprovalUploadFragment.isAdded();
    }

    public ATCVerticalButtonsDialog showVerticalButtonsDialog(String content, ATCVerticalButtonsDialog.OnButtonClickListener onButtonListener) {
        // Builds and shows the dialog at once with a transparent window background; callers keep
        // the return value so they can dismiss it later.
        ATCVerticalButtonsDialog dialog = new ATCVerticalButtonsDialog(this, 0, R.style.dialogWindowAnim);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        dialog.setContent(content);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setButtonListener(onButtonListener);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public void setmIsProhibitFirstDel(boolean mIsProhibitTopDel) {
        // Read by showUploadPage, so it applies to the next opening of the page.
        this.mIsProhibitFirstDel = mIsProhibitTopDel;
    }

    /**
     * 上传成功后的回调
     *
     * @param beans 上传的图片
     */
    protected void uploadFinish(List<UploadDataBean> beans) {
        // Car requests send all URLs. Privacy channels 0 and 1 send the first image plus its local
        // file as Base64, and other requests send the first image only. A null or empty list sends
        // empty strings, while a non-empty list without URLs sends nothing.
        if (isCarImage) {
            BaseJSEvent.invokeUploadCarImageCallback(mView.getWebView(), UploadPicUtil.beanToUrls(beans));
        } else if (mUploagImgChannel == 1 || mUploagImgChannel == 0) {
            if (beans != null && !beans.isEmpty()) {
                if (UploadPicUtil.beanToUrls(beans) != null && !UploadPicUtil.beanToUrls(beans).isEmpty()) {
                    UploadDataBean bean = beans.get(0);
                    BaseJSEvent.invokePrivacyImageUploadCallback(mView.getWebView(), bean.getmImgUrl(), bean.getmImgPath(), bean.getmImgUrlPart(), mCurrentNormalIndex, mNormalUploadType, getLocalBase64(bean.getmImgPath()));
                }
            } else {
                BaseJSEvent.invokePrivacyImageUploadCallback(mView.getWebView(), "", "", "", mCurrentNormalIndex, mNormalUploadType, "");
            }

        } else {
            if (beans != null && !beans.isEmpty()) {
                if (UploadPicUtil.beanToUrls(beans) != null && !UploadPicUtil.beanToUrls(beans).isEmpty()) {
                    UploadDataBean bean = beans.get(0);
                    BaseJSEvent.invokeNormalImageUploadCallback(mView.getWebView(), bean.getmImgUrl(), bean.getmImgPath(), mCurrentNormalIndex, mNormalUploadType);
                }
            } else {
                BaseJSEvent.invokeNormalImageUploadCallback(mView.getWebView(), "", "", mCurrentNormalIndex, mNormalUploadType);
            }
        }

    }

    private String getLocalBase64(String path) {
        // The whole file is read into memory; Base64.DEFAULT wraps the output with line breaks.
        return Base64.encodeToString(FileUtil.getBytes(path), Base64.DEFAULT);
    }

    @Override
    public void onBackPressedSupport() {
        // Hardware and system back both go through onBack.
        onBack();
    }

    protected void onBack() {
        // Back first closes the upload page; only without it does it hide the keyboard and finish
        // the activity.
        if (isShowUplaodPager()) {
            mApprovalUploadFragment.dismissView();
        } else {
            ATCKeyBoardUtil.closeKeybord(mView.getRootView(), this);
            finish();
        }
    }

    protected void dismissUploadPager() {
        // Lets subclasses close the page without finishing the activity.
        if (isShowUplaodPager()) {
            mApprovalUploadFragment.dismissView();
        }
    }

    private String getPrivacyUploadUrl() {
        // Channel 0 selects the local privacy URL and 1 the transaction URL; any other channel
        // gives null.
        if (mUploagImgChannel == 0) {//本地隐私影像
            return Constants.URL_UPLOAD_PRIVACY;
        } else if (mUploagImgChannel == 1) {//交易影像
            return Constants.URL_UPLOAD_TRANSACTION_IMAGE;
        }
        return null;

    }

}
