/*
 * Loads the offsite recommends of one car, lists each site as a check box, and cancels the checked
 * ones in one request. mInfos and mCheckBoxes are filled together in showDetailView and must keep
 * the same length and order, since the click handler pairs them by index. Every box starts
 * checked, so cancelling without changes stops all sites. On success the listener gets the
 * unchecked entries, which are the sites still running, and the dialog closes; on failure it only
 * toasts.
 */
package com.melrilio.autotradercloud.market;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.market.bean.DisRecommendInfosBean;
import com.melrilio.autotradercloud.market.model.RecommendModel;
import com.melrilio.autotradercloud.widget.BottomShellDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 异地推广进行中: the sites a car is recommended on, each with a check box. Cancelling stops the
 * recommend on the checked sites and hands the sites left to the listener.
 */
public class OffsiteRecommendDialog extends BottomShellDialog
        implements BottomShellDialog.OnRightButtonClickListener {

    public interface OffsiteRecommendDialogInterface {
        void onOffsiteRecommendChange(List<DisRecommendInfosBean.DisRecommendInfo> responseList);
    }

    /**
     * setCarInfo must run before the dialog builds its data. The id goes into both the load and
     * the cancel requests; the name goes only into the header.
     */
    private String mInfoId;
    private String mCarName;
    private OffsiteRecommendDialogInterface mInterface;
    /**
     * Replaced whole on each successful load; a null body or list leaves it empty.
     */
    private final List<DisRecommendInfosBean.DisRecommendInfo> mInfos = new ArrayList<>();
    /**
     * Holds one box per entry of mInfos, at the same index.
     */
    private final List<CheckBox> mCheckBoxes = new ArrayList<>();

    public OffsiteRecommendDialog(@NonNull Context context) {
        super(context);
    }

    public void setCarInfo(String infoId, String carName) {
        mInfoId = infoId;
        mCarName = carName;
    }

    public void setOnOffsiteRecommendChange(OffsiteRecommendDialogInterface dialogInterface) {
        mInterface = dialogInterface;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getContext().getString(R.string.remote_recommending));
        setLeftButtonGone();
        // The listener is registered with an empty label; showDetailView sets the label and
        // visibility once the site list is known.
        setRightButton("", this);
    }

    @Override
    protected void initData() {
        super.initData();
        getDisRecommend();
    }

    private void getDisRecommend() {
        showLoading();
        RecommendModel.getDisRecommemdInfo(toString(), mInfoId, new ResponseCallback<DisRecommendInfosBean>() {
            @Override
            public void success(DisRecommendInfosBean data) {
                mInfos.clear();
                // A null body or missing list is treated as no sites rather than as a failure, so
                // no retry is offered.
                if (data != null && data.getDisrecommendinfo() != null) {
                    mInfos.addAll(data.getDisrecommendinfo());
                }
                showDetailView();
            }

            @Override
            public void failed(int code, ApiException e) {
                showLoadingFailed(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDisRecommend();
                    }
                });
            }
        });
    }

    private void showDetailView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_offsite_recommend, null);
        ((TextView) contentView.findViewById(R.id.car_name_TV)).setText(mCarName);
        LinearLayout siteLL = (LinearLayout) contentView.findViewById(R.id.site_LL);
        // Cleared before rebuilding so the indexes keep matching mInfos.
        mCheckBoxes.clear();
        for (DisRecommendInfosBean.DisRecommendInfo info : mInfos) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(info.pname + "  " + info.createtime + " 至 " + info.endtime);
            checkBox.setChecked(true);
            siteLL.addView(checkBox);
            mCheckBoxes.add(checkBox);
        }
        // With no sites there is nothing to cancel, so the button is hidden instead of shown with
        // nothing to act on.
        if (mInfos.isEmpty()) {
            setRightButtonGone();
        } else {
            setRightButton("取消推广");
            setRightButtonVisible();
        }
        addContentView(contentView);
    }

    @Override
    public void onRightButtonClick(View rightBtn) {
        // Joins the ids of the checked sites with commas. For example, with pids 3 and 7 checked
        // and 5 unchecked, this gives "3,7" and left holds the site with pid 5.
        StringBuilder pids = new StringBuilder();
        // Final so the success callback can pass it on.
        final List<DisRecommendInfosBean.DisRecommendInfo> left = new ArrayList<>();
        for (int i = 0; i < mInfos.size(); i++) {
            if (mCheckBoxes.get(i).isChecked()) {
                if (pids.length() > 0) {
                    pids.append(',');
                }
                pids.append(mInfos.get(i).pid);
            } else {
                left.add(mInfos.get(i));
            }
        }
        // With nothing checked, no request is sent; the user only gets a prompt.
        if (pids.length() == 0) {
            ToastUtil.show("请选择要取消推广的站点");
            return;
        }
        // Sends site ids with brcid 0, where the local dialog sends an empty site string and its
        // record's brcid.
        RecommendModel.disableRecommend(toString(), pids.toString(), mInfoId, 0, new ResponseCallback<JsonObject>() {
            @Override
            public void success(JsonObject result) {
                ToastUtil.show("已取消异地推广");
                if (mInterface != null) {
                    // The listener gets only the sites left, not the cancelled ones; an empty list
                    // means every site was stopped.
                    mInterface.onOffsiteRecommendChange(left);
                }
                dismiss();
            }

            @Override
            public void failed(int code, ApiException e) {
                ToastUtil.show(e == null ? "取消失败" : e.toString());
            }
        });
    }
}
