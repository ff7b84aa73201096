/*
 * Collects an appeal for the order carried in the launching intent and posts it to the server. The
 * data gathers in the shared mParams. initData sets orderid, the reason selector sets reasontype
 * and appealReasonType, and onSubmit adds the description and comma-joined image URL parts before
 * calling CarModel.addCustomerChanceAppeal. The reason list is fetched quietly at start; if it is
 * still missing when the user opens the selector, it is fetched again with a loading indicator.
 * The submit button is switched both by validateNecessaryParam and by the picture fragment's
 * upload callbacks, so onSubmit validates again before sending.
 */
package com.melrilio.autotradercloud.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.carmanage.model.CarModel;
import com.melrilio.autotradercloud.customer.bean.AppealClueBean;
import com.melrilio.autotradercloud.customer.bean.AppealReasonResult;
import com.melrilio.autotradercloud.customer.bean.JumpChanceAppealBean;
import com.melrilio.autotradercloud.customer.bean.params.PostChanceAppealParams;
import com.melrilio.autotradercloud.customer.model.ClueModel;
import com.melrilio.autotradercloud.customer.view.ChanceSubmitAppealView;
import com.melrilio.autotradercloud.uploadpic.UploadDataChangeListener;
import com.melrilio.autotradercloud.uploadpic.UploadFinishListener;
import com.melrilio.autotradercloud.uploadpic.UploadPictureFragment;
import com.melrilio.autotradercloud.uploadpic.bean.UploadDataBean;
import com.melrilio.autotradercloud.util.SlidingBoxUtils;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.melrilio.autotradercloud.widget.slidingbox.SlidingBoxAdapter;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 提交商机申诉
 */
public class ChanceSubmitAppealActivity extends BaseActivity implements ChanceSubmitAppealView.ChanceAppealSubmitInterface {

    private ChanceSubmitAppealView mView;
    private AppealClueBean mAppealClueBean;
    /**
     * One request object, filled step by step by initData, the reason selector and onSubmit.
     * getAppealParams hands the view this same instance, not a copy.
     */
    private PostChanceAppealParams mParams = new PostChanceAppealParams(); //提交参数
    private MultiSection mAppealReasonSection;
    /**
     * Also appended to the request tag, so the quiet first fetch and the retry fetch carry
     * different tags and the first can be cancelled by itself.
     */
    private boolean mIsFirst = true; //是否是第一次获取申诉理由（主要是第二次的时候为条件显示）
    private UploadPictureFragment mPictureFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new ChanceSubmitAppealView(this, this);
        setContentView(mView);
        initData();
    }

    private void initData() {
        // Only a JumpChanceAppealBean carries the clue. Any other or missing intent data leaves
        // the view unfilled and orderid unset, yet the reason list and the upload area are still
        // set up.
        BaseJumpBean jumpBean = getIntentData();
        if (jumpBean != null && jumpBean instanceof JumpChanceAppealBean) {
            mAppealClueBean = ((JumpChanceAppealBean) jumpBean).getAppealClueBean();
            if (mAppealClueBean != null) {
                mView.setViewData(mAppealClueBean);
                mParams.orderid = mAppealClueBean.orderid;
            }
        }
        // With mIsFirst true this fetch shows no loading and no error toast; a successful result
        // is only cached for a later tap on the reason field.
        getAppealList(getRequestTag() + mIsFirst);
        initUploadFragment();
    }

    /**
     * 初始化上传图片部分
     */
    private void initUploadFragment() {
        mPictureFragment = new UploadPictureFragment();
        mPictureFragment.setmMaxCount(10); //最多传10张
        mPictureFragment.setIsInitiativeUpload(true);
        // These upload callbacks set the submit button directly, without checking the reason or
        // the description; onSubmit covers that by calling validateNecessaryParam first.
        mPictureFragment.setUploadFinishListener(new UploadFinishListener() {
            @Override
            public void start() {
                mView.setSubmitBtnEnable(false);
            }

            @Override
            public void progress(int i, int i1) {

            }

            @Override
            public void finish(List<UploadDataBean> list, int i) {
                boolean canSubmit = mPictureFragment.getUploadState() == 307 //处于上传成功，可提交状态
                        && mPictureFragment.getImgPathSize() > 0;    //并且上传列表有图片
                mView.setSubmitBtnEnable(canSubmit);
            }
        });
        mPictureFragment.setmUploadDataChangeListener(new UploadDataChangeListener() {
            @Override
            public void onCount(int count) {
                // Any count above zero enables submit. For example, deleting the last remaining
                // picture reports count 0 and disables it.
                mView.setSubmitBtnEnable(count > 0);
            }
        });
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_pictures, mPictureFragment)
                .commit();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onSubmit() {
        // Returns early when ClickUtil reports a repeated click, before any validation or loading
        // is shown.
        if (ClickUtil.isMultiClick()) {
            return;
        }

        if (!validateNecessaryParam()) {
            return;
        }

        //必要参数
        mParams.reasondescription = mView.getDescribeContent();
        mView.showLoading();
        // Cleared first so a previous attempt's value cannot linger when the fragment has no image
        // list. Otherwise the URL parts are joined with commas: parts a and b give "a,b".
        mParams.imgurl = null;
        if (mPictureFragment.getImgPathDatas() != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < mPictureFragment.getImgPathDatas().size(); i++) {
                if (i > 0) {
                    builder.append(",");
                }
                builder.append(mPictureFragment.getImgPathDatas().get(i).getmImgUrlPart());
            }
            mParams.imgurl = builder.toString();
        }
        CarModel.addCustomerChanceAppeal(getRequestTag(), mParams, new ResponseCallback<JsonObject>() {

            @Override
            public void success(JsonObject jsonObject) {
                mView.dismissLoading();
                if (jsonObject != null) {
                    // The returned appealid decides the outcome. Only a positive id shows the
                    // confirmation; a null body or an id of 0 or less just ends the loading state
                    // with no message.
                    int appealid = jsonObject.get("appealid").getAsInt();
                    if (appealid > 0) {
                        mView.dismissLoading();

                        DialogUtils.showConfirm(ChanceSubmitAppealActivity.this, "您的商机申诉已提交，审核人员会\n尽快核实情况，给予反馈结果。", getString(R.string.i_know), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sent before the screen finishes, so any local receiver
                                // registered for this action hears that the appeal went through.
                                LocalBroadcastManager.getInstance(ChanceSubmitAppealActivity.this).sendBroadcast(new Intent("finish_chance_appeal_list_action"));
                                onBack();
                            }
                        });
                    }
                }
            }

            @Override
            public void failed(int i, ApiException e) {
                mView.dismissLoading();
                ToastUtil.show(TextUtils.isEmpty(e.toString()) ? "提交失败" : e.toString(), ToastUtil.Type.SUCCESS);
            }
        });
    }

    @Override
    public PostChanceAppealParams getAppealParams() {
        return mParams;
    }

    @Override
    public void onAppealReasonSelect() {
        // No cached section means the quiet fetch has not produced a non-empty list. Its request
        // is cancelled by its tag, mIsFirst flips to false, and the new fetch opens the selector
        // itself when it succeeds.
        if (mAppealReasonSection == null) {
            HttpUtil.cancel(getRequestTag() + mIsFirst);
            mIsFirst = false;
            getAppealList(getRequestTag() + mIsFirst);
        } else {
            showAppealReasonSelector(mAppealReasonSection);
        }
    }

    @Override
    public void updateBtnState() {
        mView.setSubmitBtnEnable(validateNecessaryParam());
    }

    /**
     * 获取申诉理由列表
     */
    private void getAppealList(String tag) {
        if (!mIsFirst) {
            mView.showLoading("正在获取数据...");
        }
        ClueModel.getAppealReasonList(tag, new ResponseCallback<AppealReasonResult>() {

            @Override
            public void success(AppealReasonResult appealReasonResult) {
                // Results that arrive while isVisible is false are dropped: the loading state is
                // left as it is and no section is cached.
                if (!isVisible) {
                    return;
                }
                mView.dismissLoading();
                if (appealReasonResult != null && appealReasonResult.list != null && appealReasonResult.list.size() > 0) {
                    // Cached so that later taps open the selector at once. Only the retry fetch,
                    // with mIsFirst false, opens it right away.
                    mAppealReasonSection = ClueModel.getAppealReasonSection(appealReasonResult.list);
                    if (!mIsFirst) {
                        if (mAppealReasonSection != null) {
                            showAppealReasonSelector(mAppealReasonSection);
                        }
                    }
                }
            }

            @Override
            public void failed(int i, ApiException e) {
                mView.dismissLoading();
                // A failure on the quiet first fetch stays silent; only the retry shows the error
                // text.
                if (!mIsFirst) {
                    ToastUtil.show(e.toString());
                }
            }
        });
    }

    /**
     * 申诉理由选择侧边弹框
     */
    private void showAppealReasonSelector(MultiSection section) {
        SlidingBoxUtils.showSingleSelector(mView.getDrawerLayoutManager(), "选择申诉理由", section, new SlidingBoxAdapter.Listener() {

            @Override
            public void back() {
                mView.getDrawerLayoutManager().close();
            }

            @Override
            public void onCheckFinished(List<MultiItem> list) {
                back();
                // This is a single selector, so only the first checked item is read.
                MultiItem item = list.get(0);
                if (!ATCEmptyUtil.isEmpty(item)) {
                    // The item value holds two parts split on a literal asterisk; the brackets
                    // stop the regex from reading * as a quantifier. For example, "3*7" gives
                    // reasontype "3" and appealReasonType "7".
                    String[] value = item.value.split("[*]");
                    mParams.reasontype = value[0];
                    mParams.appealReasonType = value[1];
                    mView.setAppealReasonText(item.title);
                    updateBtnState(); //更新按钮状态
                }
            }
        });
    }

    /**
     * Passes only when a reason type has been chosen and the description is non-empty and at most
     * 100 characters long. A 101-character description fails.
     */
    private boolean validateNecessaryParam() {
        if (mParams == null) {
            return false;
        }

        //申诉理由字数限制
        if (!EmptyUtil.isEmpty(mView.getDescribeContent()) && (mView.getDescribeContent().length() > 100)) {
            return false;
        }

        boolean canSubmit = !EmptyUtil.isEmpty(mParams.reasontype)
                && !EmptyUtil.isEmpty(mView.getDescribeContent());

        return canSubmit;
    }
}
