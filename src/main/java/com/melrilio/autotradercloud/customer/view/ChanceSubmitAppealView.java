/*
 * Builds the clue appeal form: the chosen clue, a required appeal reason, a required description
 * box inside a scroll view, and a submit button. The view does no validation of its own. Every
 * edit to the description calls updateBtnState on the controller, and the submit button stays
 * disabled until setSubmitBtnEnable(true) is called from outside. Reason taps, submit and back go
 * to the ChanceAppealSubmitInterface controller, and the drawer manager built in initView is
 * exposed through getDrawerLayoutManager.
 */
package com.melrilio.autotradercloud.customer.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.base.griditemfilter.FilterItemGridAdapter;
import com.melrilio.autotradercloud.customer.bean.AppealClueBean;
import com.melrilio.autotradercloud.customer.bean.params.PostChanceAppealParams;
import com.melrilio.autotradercloud.customer.widget.ClueAppealCellView;
import com.melrilio.autotradercloud.widget.multilineedittext.ATCMultilineEditText;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

public class ChanceSubmitAppealView extends BaseView {

    @FindView(R.id.topbar)
    private TopBar       mTopBar;
    @FindView(R.id.tv_appeal_title)
    private TextView     mTvReasonTitle; //申诉原因
    @FindView(R.id.tv_appeal_reason)
    private TextView     mTvAppealReason; //申诉原因
    @FindView(R.id.amet_describe)
    private ATCMultilineEditText mAmetDescribe; //申诉描述
    @FindView(R.id.tv_submit)
    private TextView     mTvSubmit;
    @FindView(R.id.sv_root)
    private ScrollView   mSvRoot;
    @FindView(R.id.cac_item)
    private ClueAppealCellView mClueAppealCell; //线索信息
    @FindView(R.id.fl_pictures)
    private FrameLayout  mFlFragment;

    @FindView(R.id.drawerLayout)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.sliding_layout_right)
    private FrameLayout  mRightLayout; //drawerLayout右侧

    private ChanceAppealSubmitInterface mController;

    private DrawerLayoutManager mDrawerLayoutManager; //辅助管理类
    /**
     * Created when the object is built, so this field is never null.
     */
    private MultiSection        mReasonTypes = new MultiSection(); //申诉类型
    public final  int           MAX_CONTENT_COUNT = 100;
    private FilterItemGridAdapter mReasonAdapter;


    public ChanceSubmitAppealView(Context context, ChanceAppealSubmitInterface controller) {
        super(context, R.layout.activity_chance_submit_appeal);
        this.mController = controller;
        // initView runs after mController is set. Each handler it installs reads mController again
        // when its event fires and returns early if it is null.
        initView();
    }

    @Override
    public void initView() {
        initTopBar();

        //辅助管理类
        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mRightLayout);

        //申诉原因
        mTvReasonTitle.setText(StringUtils.toNecessary(mTvReasonTitle.getText().toString()));

        //申诉描述/问题描述
        SpannableString spannableString = StringUtils.toNecessary(mContext.getString(R.string.question_describe));
        mAmetDescribe.getTitleView().setText(spannableString);

        //提交按钮
        setSubmitBtnEnable(false);

        mTvAppealReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.onAppealReasonSelect();
            }
        });

        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.onSubmit();
            }
        });

        //multilineEdittext
        mAmetDescribe.setParentScrollview(mSvRoot);
        mAmetDescribe.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //更新按钮状态
                if (s != null && mController != null) {
                    mController.updateBtnState();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initTopBar() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.onBack();
            }
        });
    }


    public void setSubmitBtnEnable(boolean isEnabled) {
        mTvSubmit.setEnabled(isEnabled);
    }

    public void setViewData(AppealClueBean data) {
        // Passes the whole clue bean to the cell view to display.
        mClueAppealCell.setData(data);
    }

    public String getDescribeContent() {
        // Returns the editor's current text as a String, with no trimming here.
        return mAmetDescribe.getText().toString();
    }

    public void setAppealReasonText(String appealReason) {
        // A null reason leaves the previous text and color as they are; otherwise the text is
        // shown in aColorGray1.
        if (appealReason != null) {
            mTvAppealReason.setText(appealReason);
            mTvAppealReason.setTextColor(ContextCompat.getColor(mContext, R.color.aColorGray1));
        }
    }


    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerLayoutManager;
    }

    public interface ChanceAppealSubmitInterface {
        PostChanceAppealParams getAppealParams();

        void onBack();

        void onSubmit();

        /**
         * 申诉原因选择
         */
        void onAppealReasonSelect();

        /**
         * 校验内容是否限制
         */
        void updateBtnState();

    }


}
