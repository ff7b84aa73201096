/*
 * Lets the user appeal a VIN code by uploading one photo and submitting it together with the code
 * taken from the intent. An upload fragment placed in the view's image container handles the
 * photo, and its state callback enables the submit button. Submitting sends the code and the
 * uploaded image URL, then opens the result screen with the outcome.
 */
package com.melrilio.autotradercloud.carmanage;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;

import com.calbedor.ahanalytics.utils.CommonUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.carmanage.bean.JumpVINCodeRelieveBean;
import com.melrilio.autotradercloud.carmanage.constant.CarConstants;
import com.melrilio.autotradercloud.carmanage.model.CarModel;
import com.melrilio.autotradercloud.carmanage.view.VINCodeRelieveView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.uploadpic.UploadPictureFragment;
import com.melrilio.autotradercloud.uploadpic.UploadStateListener;
import com.melrilio.autotradercloud.uploadpic.bean.UploadDataBean;
import com.google.gson.JsonObject;

import java.util.List;

public class VINCodeRelieveActivity extends BaseActivity implements VINCodeRelieveView.VINCodeRelieveListener {

    private VINCodeRelieveView mView;
    private UploadPictureFragment mUploadPictureFragment;
    private String vinCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new VINCodeRelieveView(this, this);
        setContentView(mView);
        initUploadView();
        if (getIntentData() != null && getIntentData() instanceof JumpVINCodeRelieveBean) {
            vinCode = ((JumpVINCodeRelieveBean) getIntentData()).getVincode();
            mView.setVINCode(vinCode);
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    /**
     * 提交申诉
     */
    @Override
    public void onSubmit() {

        // Only the first item is checked, and it must have status 4. Any other status, or no item
        // at all, shows the upload prompt.
        List<UploadDataBean> imgPathDatas = mUploadPictureFragment.getImgPathDatas();
        if (imgPathDatas == null || imgPathDatas.isEmpty() || imgPathDatas.get(0).getmUploadStatue() != 4) {
            ToastUtil.show("请上传照片");
            return;
        }
        String picName = imgPathDatas.get(0).getmImgUrl();
        mView.showLoading();
        CarModel.addQuotePriceVincodeAppeal(getRequestTag(), vinCode, picName, new ResponseCallback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject) {
                mView.dismissLoading();
                // A null body only hides the loader; no result screen opens.
                if (jsonObject == null) return;
                boolean relieved = jsonObject.get("flag").getAsInt() == 1;
                // When relieved, this screen closes before the result screen opens. Otherwise it
                // stays underneath, so going back returns to the form for another try.
                if (relieved) finish();
                JumpPageController.goVINCodeRelieveResultActivity(VINCodeRelieveActivity.this, relieved);
            }

            @Override
            public void failed(int errCode, ApiException e) {
                mView.dismissLoading();
                // A network or API error is shown as a failed appeal, and this screen stays open.
                JumpPageController.goVINCodeRelieveResultActivity(VINCodeRelieveActivity.this, false);
            }
        });

    }

    /**
     * 查看示例
     */
    @Override
    public void viewDemo() {
        if (ClickUtil.isMultiClick()) return;
        JumpPageController.goOrdinaryWebActivity(this, CarConstants.H5_URL_RELIEVE_VIN, "");
    }

    private void initUploadView() {
        mUploadPictureFragment = new UploadPictureFragment(new GridLayoutManager(this, 3));
        int screenWidth = CommonUtil.getScreenWidth(this);
        // Three columns, each a third of the screen wide and 4:3 in shape: on a 1080 px screen the
        // items are 360 × 270.
        int width = screenWidth / 3;
        int height = width * 3 / 4;
        mUploadPictureFragment.setItemWandH(width, height);
        // Only one photo is allowed, which matches onSubmit reading just the first item.
        mUploadPictureFragment.setmMaxCount(1);
        mUploadPictureFragment.setIsInitiativeUpload(true);
        mUploadPictureFragment.setmUploadStateListener(new UploadStateListener() {
            @Override
            public void state(int state) {
                // 307: 上传完成
                mView.setSubmitBTEnable(state == 307);
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(mView.getImageFLId(), mUploadPictureFragment);
        transaction.commit();
    }

}
