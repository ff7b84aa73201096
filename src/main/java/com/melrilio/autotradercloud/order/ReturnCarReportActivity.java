/*
 * Return-car report screen. The order id passed in by the launching page is used to fetch the
 * report, LoadImageModel converts the report's picture URLs, and the view shows them as a list;
 * tapping an item opens the image viewer at that position. The response callback rebuilds
 * mSourceList and onItemClick hands it to the viewer, so positions in the view match positions in
 * the list. Without intent data no request is made and the view stays empty.
 */
package com.melrilio.autotradercloud.order;

import android.os.Bundle;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.loadImg.LoadImageModel;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.order.bean.ReturnCarPicBean;
import com.melrilio.autotradercloud.order.bean.ReturnCarReportDetailBean;
import com.melrilio.autotradercloud.order.model.OrderModel;
import com.melrilio.autotradercloud.order.view.ReturnCarReportView;

import java.util.ArrayList;
import java.util.List;

/**
 * 还车报告
 */
public class ReturnCarReportActivity extends BaseActivity implements ReturnCarReportView.ReturnCarReportInterface {

    private ReturnCarReportView mView;
    private int mOrderId;
    private List<String> mSourceList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new ReturnCarReportView(this, this);
        mView.initView();
        setContentView(mView.getRootView());

        BaseJumpBean obj = getIntentData();
        if (obj != null) {
            // Parameter 0 must be an Integer order id; any other type makes this cast throw
            // ClassCastException.
            mOrderId = (Integer) obj.getParam(0);
            requestData();
        }
    }

    private void requestData() {
        mView.showLoading();
        OrderModel.getReturnCarReport(getRequestTag(), mOrderId, new ResponseCallback<ReturnCarReportDetailBean>() {
            @Override
            public void success(ReturnCarReportDetailBean returnCarReportDetailBean) {
                mView.dismissLoading();
                // The list is cleared before refilling, so a repeated load does not duplicate
                // pictures.
                mSourceList.clear();
                if (returnCarReportDetailBean != null) {
                    List<ReturnCarPicBean> piclist = returnCarReportDetailBean.piclist;
                    if (!ATCEmptyUtil.isEmpty(piclist)) {
                        for (ReturnCarPicBean picBean : piclist) {
                            mSourceList.add(LoadImageModel.getEncryptionImgUrl(picBean.picurl));
                        }
                    }
                }
                // This runs even when the report is null or has no pictures, and the view then
                // gets an empty list.
                mView.setDataSource(mSourceList);
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                mView.dismissLoading();
                ToastUtil.show(e.toString());
            }
        });
    }

    @Override
    public void back() {
        // Back is routed through onBackPressedSupport, so it is handled the same way as the system
        // back key.
        onBackPressedSupport();
    }

    @Override
    public void onItemClick(int position) {
        if (ClickUtil.isMultiClick())
            return;
        JumpPageController.goShowImage(this, mSourceList, position);
    }
}
