/*
 * Shows two picture sections for one order, contract pictures and transfer and pickup slips, in
 * one of two modes chosen by the intent's type. In upload mode, each section is an
 * UploadPictureFragment that uploads on its own, and each section's listeners recompute whether
 * submit is enabled from the state of both sections. onSubmit then turns both sections' uploaded
 * parts into one OrderPicInfoBean list and posts it through OrderModel. On success it returns
 * RESULT_OK and finishes. In view mode, getOrderPicList fetches the saved pictures, splits them by
 * pictype into the two fragments, and only then attaches the fragments; onDestroy cancels any
 * upload still running.
 */
package com.melrilio.autotradercloud.order;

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
import com.melrilio.autotradercloud.order.view.ContractInformationView;
import com.melrilio.autotradercloud.uploadpic.UploadDataChangeListener;
import com.melrilio.autotradercloud.uploadpic.UploadFinishListener;
import com.melrilio.autotradercloud.uploadpic.UploadPictureFragment;
import com.melrilio.autotradercloud.uploadpic.bean.UploadDataBean;
import com.melrilio.autotradercloud.user.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class ContractInformationActivity extends BaseActivity implements ContractInformationView.ContractInformationListener {

    private ContractInformationView mView;

    private UploadPictureFragment mContractUpload;
    private UploadPictureFragment mTransferUpload;
    /**
     * Order id read from the intent bean; it stays 0 when the intent carries no
     * JumpContractInformationBean, and it is sent with both the fetch and the submit.
     */
    private int orderid;
    /**
     * Only the value 1 selects the read-only view; every other value takes the upload branch of
     * initUploadFragment.
     */
    private int type = 0;//0交车资料页，1查看资料页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new ContractInformationView(this, this);
        setContentView(mView);

        // The instanceof test already fails on null, so a missing bean leaves orderid 0 and type
        // 0, which opens the page in upload mode.
        if (getIntentData() != null && getIntentData() instanceof JumpContractInformationBean) {
            orderid = ((JumpContractInformationBean) getIntentData()).getOrderid();
            type = ((JumpContractInformationBean) getIntentData()).getType();
        }
        // This must run after type is read, because it branches on type to pick view or upload
        // mode.
        initUploadFragment();
    }


    /**
     * 初始化fragment
     */
    private void initUploadFragment() {
        mContractUpload = new UploadPictureFragment();
        mTransferUpload = new UploadPictureFragment();

        // In view mode the fragments are not attached here. They appear only after getOrderPicList
        // succeeds with non-null data, so a failed load leaves both sections empty.
        if (type == 1) { //查看合同照片
            mView.setState(false);
            mContractUpload.setIsDelete(false);
            mContractUpload.setDialogDelete(false);
            mTransferUpload.setIsDelete(false);
            mTransferUpload.setDialogDelete(false);

            getOrderPicList();
        } else {//上传合同照片
            mView.setState(true);
            mContractUpload.setUploadUrl(Constants.URL_UPLOAD_TRANSACTION_IMAGE);
            // Each section accepts up to 8 pictures in upload mode.
            mContractUpload.setmMaxCount(8);
            mContractUpload.setIsInitiativeUpload(true);
            mContractUpload.setIsMoreInstanceCoexist(true);
            mContractUpload.setUploadFinishListener(new UploadFinishListener() {
                @Override
                public void start() {
                    // Submit is disabled as soon as either section starts uploading; only a finish
                    // callback or a count change can enable it again.
                    mView.setSubmitButtonEnable(false);
                }

                @Override
                public void progress(int item, int wholeProgress) {

                }

                @Override
                public void finish(List<UploadDataBean> imageUrlList, int uploadResultStatus) {
                    // Both sections must report upload state 307 and each must hold at least one
                    // picture. For example, contract finished with 2 pictures while transfer holds
                    // 0 gives false, so submit stays off.
                    boolean isEnable = mContractUpload.getUploadState() == 307
                            && mTransferUpload.getUploadState() == 307
                            && mContractUpload.getImgPathSize() > 0 && mTransferUpload.getImgPathSize() > 0;
                    mView.setSubmitButtonEnable(isEnable);
                }
            });
            mContractUpload.setmUploadDataChangeListener(new UploadDataChangeListener() {
                @Override
                public void onCount(int imageCount) {
                    // This enables submit only when this section's count is above zero and the
                    // other section also holds pictures, until the next upload finish recomputes
                    // the full rule.
                    mView.setSubmitButtonEnable(imageCount > 0 && mTransferUpload.getImgPathSize() > 0);
                }
            });

            /**转账和提车凭条上传控件*/
            mTransferUpload.setUploadUrl(Constants.URL_UPLOAD_TRANSACTION_IMAGE);
            mTransferUpload.setmMaxCount(8);
            mTransferUpload.setIsInitiativeUpload(true);
            mTransferUpload.setIsMoreInstanceCoexist(true);
            mTransferUpload.setUploadFinishListener(new UploadFinishListener() {
                @Override
                public void start() {
                    mView.setSubmitButtonEnable(false);
                }

                @Override
                public void progress(int item, int wholeProgress) {

                }

                @Override
                public void finish(List<UploadDataBean> imageUrlList, int uploadResultStatus) {
                    boolean isEnable = mContractUpload.getUploadState() == 307
                            && mTransferUpload.getUploadState() == 307
                            && mContractUpload.getImgPathSize() > 0 && mTransferUpload.getImgPathSize() > 0;
                    mView.setSubmitButtonEnable(isEnable);
                }
            });
            mTransferUpload.setmUploadDataChangeListener(new UploadDataChangeListener() {
                @Override
                public void onCount(int imageCount) {
                    // Mirror of the contract section's count rule: this section's new count must
                    // be above zero and the contract section must already hold pictures.
                    mView.setSubmitButtonEnable(imageCount > 0 && mContractUpload.getImgPathSize() > 0);
                }
            });
            // Upload mode attaches both fragments right away in onCreate; each container gets its
            // own transaction.
            getSupportFragmentManager().beginTransaction().replace(R.id.contract_FL, mContractUpload).commit();
            getSupportFragmentManager().beginTransaction().replace(R.id.transfer_FL, mTransferUpload).commit();

        }
    }

    @Override
    public void onBack() {
        finish();
    }


    @Override
    public void onSubmit() {

        // Contract entries are added first with pictype 1, then transfer entries with pictype 5.
        // The index i passed as the third argument restarts at 0 for each section, so 2 contract
        // and 3 transfer pictures give 0,1 then 0,1,2.
        List<OrderPicInfoBean> picList = new ArrayList<>();

        //交车合同
        if (mContractUpload.getImgPathDatas() != null) {
            for (int i = 0; i < mContractUpload.getImgPathDatas().size(); i++) {
                UploadDataBean item = mContractUpload.getImgPathDatas().get(i);
                // Only the uploaded part path (getmImgUrlPart) is sent; the current user's
                // memberid fills two of the constructor arguments.
                picList.add(new OrderPicInfoBean(1, item.getmImgUrlPart(), i, UserModel.getUserInfo().memberid, 1, UserModel.getUserInfo().memberid));
            }
        }
        //转账和提车凭条
        if (mTransferUpload.getImgPathDatas() != null) {
            for (int i = 0; i < mTransferUpload.getImgPathDatas().size(); i++) {
                UploadDataBean item = mTransferUpload.getImgPathDatas().get(i);
                picList.add(new OrderPicInfoBean(5, item.getmImgUrlPart(), i, UserModel.getUserInfo().memberid, 1, UserModel.getUserInfo().memberid));
            }
        }

        mView.showLoading();
        OrderModel.uploadOrderPicInfo(getRequestTag(), orderid, picList, new ResponseCallback<Boolean>() {
            @Override
            public void success(Boolean data) {
                mView.dismissLoading();
                // A false result only dismisses loading, so the page stays open with no message.
                if (data) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void failed(int code, ApiException apiException) {
                mView.dismissLoading();
                if (apiException != null) {
                    // Failures show the exception's own text, or a fixed message when no exception
                    // is given.
                    ToastUtil.show(apiException.toString());
                } else {
                    ToastUtil.show("提交失败");
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling in onDestroy stops both sections' pending uploads once the page goes away.
        if (mContractUpload != null) {
            mContractUpload.cancelUpload();
        }

        if (mTransferUpload != null) {
            mTransferUpload.cancelUpload();
        }
    }

    /**
     * 请求订单合同照片
     */
    private void getOrderPicList() {
        // Used only in view mode. It rebuilds display-only UploadDataBean items from the server's
        // picture records.
        mView.showLoading();
        OrderModel.getOrderPicList(getRequestTag(), orderid, new ResponseCallback<ArrayList<OrderPicInfoBean>>() {
            @Override
            public void success(ArrayList<OrderPicInfoBean> data) {
                mView.dismissLoading();
                if (data != null) {
                    List<UploadDataBean> contractList = new ArrayList<>();
                    List<UploadDataBean> transferList = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        OrderPicInfoBean item = data.get(i);
                        // Records whose pictype is neither 1 nor 5 are skipped, and their order
                        // inside each section follows the server list.
                        if (item.getPictype() == 1) {
                            UploadDataBean picInfo = new UploadDataBean();
                            picInfo.setmImgUrl(LoadImageModel.getEncryptionImgUrl(item.getPicurl()));
                            contractList.add(picInfo);
                        } else if (item.getPictype() == 5) {
                            UploadDataBean picInfo = new UploadDataBean();
                            picInfo.setmImgUrl(LoadImageModel.getEncryptionImgUrl(item.getPicurl()));
                            transferList.add(picInfo);
                        }
                    }
                    // Setting the limit to the fetched count leaves no room to add pictures; for
                    // example, 3 contract records give a limit of 3, and none give 0.
                    mContractUpload.setmMaxCount(contractList.size());
                    mContractUpload.setImageInfo(contractList);

                    mTransferUpload.setmMaxCount(transferList.size());
                    mTransferUpload.setImageInfo(transferList);

                    // commitAllowingStateLoss is used because this callback can arrive after the
                    // activity's state was saved, where a plain commit would throw.
                    getSupportFragmentManager().beginTransaction().replace(R.id.contract_FL, mContractUpload).commitAllowingStateLoss();
                    getSupportFragmentManager().beginTransaction().replace(R.id.transfer_FL, mTransferUpload).commitAllowingStateLoss();
                }
            }

            @Override
            public void failed(int code, ApiException apiException) {
                mView.dismissLoading();
                if (apiException != null) {
                    ToastUtil.show(apiException.toString());
                } else {
                    ToastUtil.show("加载失败");
                }
            }
        });
    }
}
