/*
 * Shows order invoice pictures in an UploadPictureFragment, in one of two modes chosen by the type
 * from the launching JumpContractInformationBean. When type is 1 the screen is read-only: existing
 * pictures with picture type 30 are fetched for orderid and shown without deleting. Any other type
 * lets the user upload up to 8 pictures. Submit is enabled only when images are present, and after
 * an upload only if the fragment's upload state is 307. onSubmit then posts the uploaded paths as
 * type-30 picture records and returns RESULT_OK. The fragment made in initUploadFragment is used
 * by both modes, by onSubmit and by onDestroy.
 */
package com.melrilio.autotradercloud.order;

import android.app.Activity;
import android.os.Bundle;

import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.Constants;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.loadImg.LoadImageModel;
import com.melrilio.autotradercloud.order.bean.JumpContractInformationBean;
import com.melrilio.autotradercloud.order.bean.OrderPicInfoBean;
import com.melrilio.autotradercloud.order.model.OrderModel;
import com.melrilio.autotradercloud.order.view.Upload1111OrderInvoicesView;
import com.melrilio.autotradercloud.uploadpic.UploadDataChangeListener;
import com.melrilio.autotradercloud.uploadpic.UploadFinishListener;
import com.melrilio.autotradercloud.uploadpic.UploadPictureFragment;
import com.melrilio.autotradercloud.uploadpic.bean.UploadDataBean;
import com.melrilio.autotradercloud.user.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class Upload1111OrderInvoicesActivity extends BaseActivity implements Upload1111OrderInvoicesView.ContractInformationListener {

    private Upload1111OrderInvoicesView mView;
    private int orderid;
    /**
     * Defaults to 0, so a launch without a JumpContractInformationBean opens the upload mode, with
     * orderid left at 0.
     */
    private int type = 0;
    private UploadPictureFragment mContractUpload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mView = new Upload1111OrderInvoicesView(this, this);
        setContentView(mView);
        if (getIntentData() != null && getIntentData() instanceof JumpContractInformationBean) {
            orderid = ((JumpContractInformationBean) getIntentData()).getOrderid();
            type = ((JumpContractInformationBean) getIntentData()).getType();
        }
        initUploadFragment();
    }

    private void initUploadFragment() {
        mContractUpload = new UploadPictureFragment();
        // Read-only mode: deleting is turned off in the list and in the dialog. The fragment is
        // only attached later, by getOrderPicList's success callback.
        if (type == 1) {
            mView.setState(false);
            mContractUpload.setIsDelete(false);
            mContractUpload.setDialogDelete(false);
            getOrderPicList();
        } else {
            mView.setState(true);
            mContractUpload.setUploadUrl(Constants.URL_UPLOAD_TRANSACTION_IMAGE);
            mContractUpload.setmMaxCount(8);
            mContractUpload.setIsInitiativeUpload(true);
            mContractUpload.setUploadFinishListener(new UploadFinishListener() {
                @Override
                public void progress(int progress, int total) {

                }

                @Override
                public void start() {
                    // Submit stays disabled while an upload runs, so a half-uploaded list cannot
                    // be sent.
                    mView.setSubmitButtonEnable(false);
                }

                @Override
                public void finish(List<UploadDataBean> result, int status) {
                    // Both conditions are needed: the upload state must equal 307 and at least one
                    // image path must exist.
                    boolean isSubmitEnable = mContractUpload.getUploadState() == 307 &&
                            mContractUpload.getImgPathSize() > 0;
                    mView.setSubmitButtonEnable(isSubmitEnable);
                }

            });
            mContractUpload.setmUploadDataChangeListener(new UploadDataChangeListener() {
                @Override
                public void onCount(int count) {
                    // Adding or removing pictures turns submit on for a count of 1 or more and off
                    // at 0.
                    mView.setSubmitButtonEnable(count > 0);
                }
            });
            // In upload mode the fragment is attached at once, with no data to wait for.
            getSupportFragmentManager().beginTransaction().replace(R.id.contract_FL, mContractUpload).commit();
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onSubmit() {
        // Each uploaded image becomes one record with picture type 30, its URL part, its list
        // index i and the current user's memberid in two argument positions.
        List<OrderPicInfoBean> picinfo = new ArrayList<>();
        if (mContractUpload.getImgPathDatas() != null) {
            for (int i = 0; i < mContractUpload.getImgPathDatas().size(); i++) {
                UploadDataBean uploadDataBean = (UploadDataBean) mContractUpload.getImgPathDatas().get(i);
                picinfo.add(new OrderPicInfoBean(30, uploadDataBean.getmImgUrlPart(), i, UserModel.getUserInfo().memberid,
                        1, UserModel.getUserInfo().memberid));
            }
        }
        mView.showLoading();
        OrderModel.uploadOrderPicInfo(getRequestTag(), orderid, picinfo, new ResponseCallback<Boolean>() {

            @Override
            public void success(Boolean isResult) {
                mView.dismissLoading();
                // A false result only dismisses the loading state; the screen stays open with no
                // message.
                if (isResult) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                mView.dismissLoading();
                if (e != null) {
                    ToastUtil.show(e.toString());
                } else {
                    ToastUtil.show("提交失败");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any upload still running when the screen is destroyed.
        if (mContractUpload != null) {
            mContractUpload.cancelUpload();
        }
    }

    private void getOrderPicList() {
        mView.showLoading();
        OrderModel.getOrderPicList(getRequestTag(), orderid, new ResponseCallback<ArrayList<OrderPicInfoBean>>() {

            @Override
            public void success(ArrayList<OrderPicInfoBean> orderPicInfoBeans) {
                mView.dismissLoading();
                // A null response leaves the fragment unattached, so no pictures are shown.
                if (orderPicInfoBeans != null) {
                    List<UploadDataBean> imgPathDatas = new ArrayList<>();
                    for (int i = 0; i < orderPicInfoBeans.size(); i++) {
                        OrderPicInfoBean orderPicInfoBean = orderPicInfoBeans.get(i);
                        // Only type 30, the same type onSubmit writes, is shown here.
                        if (orderPicInfoBean.getPictype() == 30) {
                            UploadDataBean uploadDataBean = new UploadDataBean();
                            uploadDataBean.setmImgUrl(LoadImageModel.getEncryptionImgUrl(orderPicInfoBean.getPicurl()));
                            imgPathDatas.add(uploadDataBean);
                        }
                    }
                    // The maximum count equals the number of loaded pictures, so 3 loaded pictures
                    // give a maximum of 3 and leave no free slot.
                    mContractUpload.setmMaxCount(imgPathDatas.size());
                    mContractUpload.setImageInfo(imgPathDatas);
                    // commitAllowingStateLoss is used because the response can arrive after the
                    // activity has saved its state, when a plain commit would throw
                    // IllegalStateException.
                    getSupportFragmentManager().beginTransaction().replace(R.id.contract_FL, mContractUpload).commitAllowingStateLoss();
                }
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                mView.dismissLoading();
                if (e != null) {
                    ToastUtil.show(e.toString());
                } else {
                    ToastUtil.show("加载失败");
                }
            }
        });
    }

}
