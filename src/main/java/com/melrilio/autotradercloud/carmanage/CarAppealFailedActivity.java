/*
 * Handles the appeal for a car source that failed review. initData loads the CarInfoBean from a
 * JumpCarInfoBean, or the page closes. When nopasstype is 40 or 30, the appeal also needs a VIN
 * code and one uploaded image. showSelectPic picks a picture, uploads it through UpLoadImageHepler
 * and keeps the result in mCurrentUploadBean for onSubmit. onActivityResult forwards picker
 * results to the upload manager, and onDestroy unregisters it.
 */
package com.melrilio.autotradercloud.carmanage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpCarInfoBean;
import com.melrilio.autotradercloud.carmanage.model.CarStatusOperateModel;
import com.melrilio.autotradercloud.carmanage.view.CarAppealFailedView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.uploadpic.UploadFinishListener;
import com.melrilio.autotradercloud.uploadpic.UploadPicManager;
import com.melrilio.autotradercloud.uploadpic.bean.UploadDataBean;
import com.melrilio.autotradercloud.widget.uploadpic.UpLoadImageHepler;

import java.util.List;

/**
 * 车源管理-车源管理-审核失败
 */
public class CarAppealFailedActivity extends BaseActivity implements CarAppealFailedView.CarAppealFailedViewListener {
    private UploadPicManager mUploadPicManager;
    /**
     * The one uploaded image. The upload finish callback sets it and the delete listener clears
     * it. Whether it is set decides if the picker offers delete and if the image check in onSubmit
     * passes.
     */
    private UploadDataBean mCurrentUploadBean;
    private CarInfoBean mCarInfoBean;
    private CarAppealFailedView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new CarAppealFailedView(this, this);
        setContentView(mView);
        initData();
    }

    private void initData() {
        if (getIntentData() == null || !(getIntentData() instanceof JumpCarInfoBean)) {
            finish();
            return;
        }
        mCarInfoBean = ((JumpCarInfoBean) getIntentData()).getCarInfoBean();
        mView.setData(mCarInfoBean);
    }

    @Override
    public void onBack() {
        finish();
    }

    /**
     * True only when nopasstype is 40 or 30, and false while no car is loaded. This switch makes
     * the VIN code and image required, and sends nopasstype itself as the appeal type.
     */
    private boolean isRepeatOrNingBoVincode() {
        return mCarInfoBean != null && (mCarInfoBean.nopasstype == 40 || mCarInfoBean.nopasstype == 30);
    }

    @Override
    public void onSubmit() {
        // Checks run in order: VIN (when required), reason, image (when required), then phone.
        // Each failed check stops without a request, and only the missing image shows an error,
        // which is cleared once that check passes.
        if (isRepeatOrNingBoVincode() && ATCEmptyUtil.isEmpty(mView.getVinCode())) {
            return;
        }
        if (TextUtils.isEmpty(mView.getAppealReason())) {
            return;
        }
        if (isRepeatOrNingBoVincode() && mCurrentUploadBean == null) {
            mView.showUploadError(true);
            return;
        }
        mView.showUploadError(false);
        String contact = mView.getPhoneNumber();
        if(ATCEmptyUtil.isEmpty(contact)){
            return;
        }
        String desc = mView.getAppealContent();
        // Content equal to this fixed sentence is sent as an empty description.
        desc = "该车源审核未通过，详情请联系顾问".equals(desc) ? "" : desc;
        mView.showLoading();
        // The type argument is nopasstype in the 40/30 cases and 10 otherwise; for example,
        // nopasstype 40 sends 40 and nopasstype 20 sends 10. The image URL is empty when nothing
        // was uploaded.
        CarStatusOperateModel.addQuotePriceAppeal(getRequestTag(), mCarInfoBean.infoid, desc, mView.getAppealReason(), contact,
                isRepeatOrNingBoVincode() ? mCarInfoBean.nopasstype : 10,
                0, "", mView.getVinCode(), (mCurrentUploadBean == null ? "" : mCurrentUploadBean.getmImgUrl()), new ResponseCallback() {
                    @Override
                    public void success(Object data) {
                        mView.dismissLoading();
                        ToastUtil.show("提交成功", ToastUtil.Type.SUCCESS);
                        finish();
                        LocalBroadcastManager.getInstance(CarAppealFailedActivity.this).sendBroadcast(new Intent("refresh_car_detail_action")); //刷新详情页面
                        LocalBroadcastManager.getInstance(CarAppealFailedActivity.this).sendBroadcast(new Intent("refresh_car_list_action")); //刷新列表页面
                    }

                    @Override
                    public void failed(int errorCode, ApiException error) {
                        mView.dismissLoading();
                        ToastUtil.show(TextUtils.isEmpty(error.toString()) ? "提交失败" : error.toString(), ToastUtil.Type.FAILED);
                    }
                });
    }

    @Override
    public void goRepeatCar() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // repeatcarid is turned into text with String.valueOf before the detail page opens.
        JumpPageController.goUsedCarDetails(this, String.valueOf(mCarInfoBean.repeatcarid));
    }

    @Override
    public void showSelectPic() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // The manager is created once and reused. Each call sets up its builder again, so the
        // listeners are replaced on every open.
        if (mUploadPicManager == null) {
            mUploadPicManager = new UploadPicManager.Builder().create();
        }
        mUploadPicManager.getBuilder().setContext(this);
        mUploadPicManager.getBuilder().setEdit(false);
        // Only one picture can be picked, matching the single mCurrentUploadBean.
        mUploadPicManager.getBuilder().setMaxCount(1);
        mUploadPicManager.getBuilder().setSelectPicPathListener(new UploadPicManager.SelectPicPathListener() {
            @Override
            public void result(List<UploadDataBean> list) {
                // The finish listener is set on the shared helper before the upload starts, so
                // this upload's result comes back to this page.
                UpLoadImageHepler.getInstance().setmUploadFinishListener(new UploadFinishListener() {
                    @Override
                    public void progress(int progress, int index) {

                    }

                    @Override
                    public void start() {
                        mView.showLoading();
                    }

                    @Override
                    public void finish(List<UploadDataBean> data, int errorCount) {
                        mView.dismissLoading();
                        // Only the first uploaded item is kept, and an empty result leaves any
                        // earlier image in place.
                        if (!ATCEmptyUtil.isEmpty(data)) {
                            mCurrentUploadBean = data.get(0);
                            mView.setUploadImage(mCurrentUploadBean);
                        }
                    }
                });
                UpLoadImageHepler.getInstance().upload(null, list, null);
            }

        });
        mUploadPicManager.getBuilder().setmDeletePicListener(new UploadPicManager.DeletePicListener() {
            @Override
            public void del() {
                mCurrentUploadBean = null;
                mView.clearUploadView();
            }
        });

        // Delete is offered only when an image is already uploaded.
        mUploadPicManager.getBuilder().setShowDel(mCurrentUploadBean != null);
        mUploadPicManager.showSelectPhotoDialog(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The manager exists only after showSelectPic, so picker results are forwarded only from
        // then on.
        if (mUploadPicManager != null) {
            mUploadPicManager.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the manager stays subscribed to photo results until unregistered, as BaseUploadActivity does
        if (mUploadPicManager != null)
            mUploadPicManager.unregisterEventBus();
    }
}
