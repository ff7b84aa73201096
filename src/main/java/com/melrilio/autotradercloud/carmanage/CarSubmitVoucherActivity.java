/*
 * Runs the screen where a user submits a voucher for a reported car. The car record from the
 * launch intent seeds one shared PostCarAppealParams, which the view then fills through the
 * setters here: VIN code (typed, or scanned by OCR after a camera-permission check), contact phone
 * and appeal type. One uploaded picture is also held. Each input change re-runs
 * validateNecessaryParam to enable or disable the submit button. Submitting sends the params, and
 * on success broadcasts a refresh action that the list screen listens for, then closes.
 */
package com.melrilio.autotradercloud.carmanage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.permissions.PermissionsCheckerUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.IntentUtils;
import com.melrilio.atclibrary.utils.RegExpUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.carmanage.bean.CarTipOffsBean;
import com.melrilio.autotradercloud.carmanage.bean.JumpCarSubmitVouncherBean;
import com.melrilio.autotradercloud.carmanage.model.CarModel;
import com.melrilio.autotradercloud.carmanage.model.params.PostCarAppealParams;
import com.melrilio.autotradercloud.carmanage.view.CarSubmitVoucherView;
import com.melrilio.autotradercloud.uploadpic.UploadFinishListener;
import com.melrilio.autotradercloud.uploadpic.UploadPicManager;
import com.melrilio.autotradercloud.uploadpic.bean.UploadDataBean;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.melrilio.autotradercloud.widget.uploadpic.UpLoadImageHepler;
import com.melrilio.ucrouter.UCRouter;
import com.melrilio.ucrouter.callback.VinInfoCallback;
import com.melrilio.ucrouter.data.VinInfoBean;
import com.melrilio.ucrouter.navigator.OcrNavigator;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 提交凭证
 */
public class CarSubmitVoucherActivity extends BaseActivity implements CarSubmitVoucherView.CarSubmitVoucherInterface {

    /**
     * Built with this activity as both context and callback, so the view's actions come back
     * through the CarSubmitVoucherInterface methods below.
     */
    private CarSubmitVoucherView mView;
    /**
     * Stays null when the intent carries no JumpCarSubmitVouncherBean; mParams then keeps its
     * defaults and the view gets no car data.
     */
    private CarTipOffsBean mCarInfoBean;
    /**
     * One instance for the screen's whole life, changed in place by the setters and read by the
     * view through getAppealParams; vinpic is only filled in at submit time.
     */
    private PostCarAppealParams mParams = new PostCarAppealParams();
    /**
     * Created on the first picture selection and reused after that; onActivityResult and onDestroy
     * touch it only once it exists.
     */
    private UploadPicManager mUploadPicManager;
    /**
     * Holds the one uploaded picture; validation requires it to be non-null, and it also decides
     * whether the picker offers delete.
     */
    private UploadDataBean mCurrentUploadBean;// 当前图片


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before initData, which calls mView.setViewData.
        mView = new CarSubmitVoucherView(this, this);
        setContentView(mView);
        initData();
    }

    private void initData() {
        BaseJumpBean intentData = getIntentData();
        // Only this bean type carries the car record; any other intent data leaves the form empty.
        if (intentData != null && intentData instanceof JumpCarSubmitVouncherBean) {
            mCarInfoBean = ((JumpCarSubmitVouncherBean) intentData).getCarInfoBean();
            if (mCarInfoBean != null) {
                mParams.infoid = mCarInfoBean.infoid;
                mParams.auditresults = "";
                mParams.appealreason = mCarInfoBean.reason;
                mParams.carname = mCarInfoBean.carname;
                // The default type is 60, so until setAppealType changes it only the picture is
                // checked; the VIN rules apply only to type 50.
                mParams.appealtype = 60;
                mView.setViewData(mCarInfoBean);
            }
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onScanClick() {
        goVinScan();
    }

    @Override
    public void onSubmit() {
        // Drops rapid repeat taps so one tap sends one request.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // Re-checks here as well as through the button state, so a stale button cannot send
        // incomplete params.
        if (!validateNecessaryParam()) {
            return;
        }
        // Copies the uploaded picture's URL into the params, using an empty string when there is
        // no picture.
        mParams.vinpic = mCurrentUploadBean == null ? "" : mCurrentUploadBean.getmImgUrl();
        mView.showLoading();
        CarModel.addQuotePriceAppeal(getRequestTag(), mParams, new ResponseCallback<JsonObject>() {
            @Override
            public void success(JsonObject result) {
                mView.dismissLoading();
                // Success means a "success" field equal to 1; any other value only hides the
                // loader and shows no message.
                if (result != null && result.get("success").getAsInt() == 1) {
                    mView.dismissLoading();
                    ToastUtil.show("提交成功", ToastUtil.Type.SUCCESS);
                    // This action string matches the receiver CarTipOffsListActivity registers,
                    // which reloads its list.
                    LocalBroadcastManager.getInstance(CarSubmitVoucherActivity.this).sendBroadcast(new Intent("refresh_car_tip_offs_action"));
                    onBack();
                }
            }

            @Override
            public void failed(int code, ApiException apiException) {
                mView.dismissLoading();
                // Shows the exception text, or the fixed failure text when that text is empty.
                ToastUtil.show(TextUtils.isEmpty(apiException.toString()) ?
                        "提交失败" : apiException.toString(), ToastUtil.Type.SUCCESS);

            }
        });
    }

    @Override
    public PostCarAppealParams getAppealParams() {
        return mParams;
    }

    @Override
    public void setPhoneNumber(String phone) {
        mParams.contactphone = phone;
    }

    @Override
    public void setVinCode(String vinCode) {
        // VIN and type affect validation, so they refresh the button; setPhoneNumber does not
        // because the phone is never checked.
        mParams.vincode = vinCode;
        updateBtnState();
    }

    @Override
    public void setAppealType(String type) {
        // Integer.parseInt throws NumberFormatException if the view passes a non-numeric type.
        mParams.appealtype = Integer.parseInt(type);
        updateBtnState();
    }

    @Override
    public void updateBtnState() {
        // validateNecessaryParam also shows or hides the VIN error, so each call here updates that
        // error display too.
        mView.setSubmitBtnEnable(validateNecessaryParam());
    }

    @Override
    public void callPhone(final String servicePhone) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // Asks for confirmation before dialling; cancel does nothing.
        DialogUtils.showConfirm(this, getString(R.string.is_call_phone_number, servicePhone), new IConfirmCallback() {
            @Override
            public void sure() {
                IntentUtils.callPhone(CarSubmitVoucherActivity.this, servicePhone);
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void showSelectPic() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        if (mUploadPicManager == null) {
            mUploadPicManager = new UploadPicManager.Builder().create();
        }
        // The builder is set up again on every open so the delete option reflects the current
        // picture; max count 1 keeps a single image.
        mUploadPicManager.getBuilder().setContext(this)
                .setEdit(false)
                .setMaxCount(1)
                .setShowDel(mCurrentUploadBean != null)
                .setSelectPicPathListener(new UploadPicManager.SelectPicPathListener() {
                    @Override
                    public void result(List<UploadDataBean> imagePaths) {
                        // The upload helper is a shared instance, so this listener is set just
                        // before upload so that completion reaches this screen.
                        UpLoadImageHepler.getInstance().setmUploadFinishListener(new UploadFinishListener() {
                            @Override
                            public void start() {
                                mView.showLoading();
                            }

                            @Override
                            public void progress(int curCount, int allCount) {

                            }

                            @Override
                            public void finish(List<UploadDataBean> result, int allCount) {
                                mView.dismissLoading();
                                if (!ATCEmptyUtil.isEmpty(result)) {
                                    // Only the first uploaded item is kept; an empty result keeps
                                    // any earlier picture but still refreshes the button.
                                    mCurrentUploadBean = result.get(0);
                                    mView.setUploadImage(mCurrentUploadBean);
                                }
                                updateBtnState();
                            }
                        });
                        UpLoadImageHepler.getInstance().upload(null, imagePaths, null);

                    }
                }).setmDeletePicListener(new UploadPicManager.DeletePicListener() {
            @Override
            public void del() {
                // Removing the picture fails validation, so the button is disabled again.
                mCurrentUploadBean = null;
                mView.clearUploadView();
                updateBtnState();
            }
        });
        mUploadPicManager.showSelectPhotoDialog(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mUploadPicManager != null) {
            // Passes camera and gallery results on to the picker, which started those activities.
            mUploadPicManager.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * 扫码
     */
    private void goVinScan() {
        // The OCR scanner needs the camera, so it only opens after permission is granted.
        PermissionsCheckerUtil.requestCameraPermission(this, new PermissionsCheckerUtil.PermissionsCheckerUtilInterface() {
            @Override
            public void onGranted() {
                UCRouter.getRouter().create(OcrNavigator.class).toSimpleVinScanPage()
                        .startActivityForResult(CarSubmitVoucherActivity.this, new VinInfoCallback() {
                            @Override
                            public void onResponse(@NonNull VinInfoBean vinInfoBean) {
                                // The scanned VIN goes into the view's field, not directly into
                                // mParams.
                                mView.setVinCode(vinInfoBean.vincode);
                            }
                        })
                        .withTransition(R.anim.abc_slide_in_bottom, R.anim.layout_no_move);
            }

            @Override
            public void onDenied(String permission) {
                ToastUtil.show(R.string.permission_refuse);
            }
        });
    }

    /**
     * 校验必要参数
     */
    private boolean validateNecessaryParam() {
        // Rules: a picture is always required; when the type is 50 the VIN must also pass
        // RegExpUtil.validateVINCode.
        if (mParams == null) {
            return false;
        }
        boolean enable = true;
        // With type 50, a 16-character VIN fails but the error stays hidden (still typing), while
        // a 17-character VIN that fails the pattern shows the error; both return false.
        if (mParams.appealtype == 50 && !RegExpUtil.validateVINCode(mParams.vincode)) {
            if (EmptyUtil.isEmpty(mParams.vincode) || mParams.vincode.length() < 17) {
                mView.getVinCodeView().setErrorVisible(false);
            } else {
                mView.getVinCodeView().setErrorVisible(true);
            }
            enable = false;
        }
        // The picture check comes last, so the VIN error display is updated even when no picture
        // exists.
        return mCurrentUploadBean != null && enable;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the manager stays subscribed to photo results until unregistered, as BaseUploadActivity does
        if (mUploadPicManager != null)
            mUploadPicManager.unregisterEventBus();
    }
}
