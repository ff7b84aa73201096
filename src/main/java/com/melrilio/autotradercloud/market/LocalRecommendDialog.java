/*
 * Loads the local recommend of one car when the dialog builds its data, shows its times and used
 * days, and lets the dealer cancel it. initView leaves the right button with an empty label. Only
 * a successful load stores the record in mLocalRecommendBean, labels and shows that button, and
 * adds the detail view. A failed or empty load shows a retry that repeats the same request.
 * Cancelling sends the loaded record's own ids, then toasts, tells the listener and dismisses; a
 * failed cancel only toasts and leaves the dialog open.
 */
package com.melrilio.autotradercloud.market;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.carmanage.bean.CarMarketBean;
import com.melrilio.autotradercloud.market.bean.LocalRecommendBean;
import com.melrilio.autotradercloud.market.model.RecommendModel;
import com.melrilio.autotradercloud.widget.BottomShellDialog;

/**
 * 本地推广进行中: the local recommend of a car, when it began and ends and what is left of it, with
 * a button that cancels it.
 */
public class LocalRecommendDialog extends BottomShellDialog implements BottomShellDialog.OnRightButtonClickListener {

    public interface LocalRecommendDialogInterface {
        void onLocalRecommendCancel();
    }

    /**
     * Taken from the car passed to setCarInfoId. It must be set before the dialog builds its data,
     * since initData sends it as the car id of the load request.
     */
    private String mInfoId;
    private LocalRecommendBean mLocalRecommendBean;
    private LocalRecommendDialogInterface mInterface;

    public LocalRecommendDialog(@NonNull Context context) {
        super(context);
    }

    public void setCarInfoId(CarMarketBean carMarketBean) {
        // A null car gives a null id, which is still sent by the load.
        mInfoId = carMarketBean == null ? null : carMarketBean.getInfoId();
    }

    public void setLocalRecommendDialogInterface(LocalRecommendDialogInterface dialogInterface) {
        mInterface = dialogInterface;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getContext().getString(R.string.local_recommending));
        setLeftButtonGone();
        // Registers this dialog as the click listener with an empty label. showDetailView gives
        // the label and makes the button visible only once data has arrived.
        setRightButton("", this);
    }

    @Override
    protected void initData() {
        super.initData();
        getLocalRecommend();
    }

    private void getLocalRecommend() {
        showLoading();
        // The dialog's own toString() is the first argument of both RecommendModel calls here, so
        // every request from one dialog carries the same string.
        RecommendModel.getLocalRecommend(toString(), mInfoId, new ResponseCallback<LocalRecommendBean>() {
            @Override
            public void success(LocalRecommendBean data) {
                // An empty body is routed to failed, so the user gets the retry instead of a blank
                // detail.
                if (data == null) {
                    failed(-1, null);
                    return;
                }
                // Stored before the view is shown, so a click on the cancel button finds the
                // record that filled that view.
                mLocalRecommendBean = data;
                showDetailView(data);
            }

            @Override
            public void failed(int code, ApiException e) {
                showLoadingFailed(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getLocalRecommend();
                    }
                });
            }
        });
    }

    private void showDetailView(LocalRecommendBean data) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_local_recommend, null);
        ((TextView) contentView.findViewById(R.id.create_time_TV)).setText(data.getCreatetime());
        ((TextView) contentView.findViewById(R.id.end_time_TV)).setText(data.getEndrectime());
        ((TextView) contentView.findViewById(R.id.remain_time_TV)).setText(data.getRemaintime());
        ((TextView) contentView.findViewById(R.id.used_days_TV)).setText(data.getUsedrecdays() + "天");
        setRightButton("取消推广");
        setRightButtonVisible();
        addContentView(contentView);
    }

    @Override
    public void onRightButtonClick(View rightBtn) {
        // Until a load has succeeded there is no record to cancel, so a click does nothing.
        if (mLocalRecommendBean == null) {
            return;
        }
        // Sends an empty site string with the record's own infoid and brcid, where
        // OffsiteRecommendDialog sends site ids and 0.
        RecommendModel.disableRecommend(toString(), "", String.valueOf(mLocalRecommendBean.getInfoid()), mLocalRecommendBean.getBrcid(), new ResponseCallback<JsonObject>() {
            @Override
            public void success(JsonObject result) {
                ToastUtil.show("已取消本地推广");
                if (mInterface != null) {
                    mInterface.onLocalRecommendCancel();
                }
                // The listener is told before dismiss, so it runs while the dialog is still
                // showing.
                dismiss();
            }

            @Override
            public void failed(int code, ApiException e) {
                ToastUtil.show(e == null ? "取消失败" : e.toString());
            }
        });
    }
}
