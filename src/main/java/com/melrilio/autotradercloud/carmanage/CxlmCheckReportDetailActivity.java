/*
 * Edits the error items of one inspection report category. Startup takes the category from jump
 * parameter 0, lists its groups with a header row at each change of groupid, and attaches the
 * existing error for each option by optionid. Tapping a group opens a single-choice drawer of its
 * condition items: picking the default item clears that group's error, and any other item creates
 * one. onFinish rebuilds the category's errorInfoList from the groups and returns RESULT_OK.
 */
package com.melrilio.autotradercloud.carmanage;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.carmanage.bean.CheckReportCategories;
import com.melrilio.autotradercloud.carmanage.bean.CheckReportErrorInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.CheckReportGroup;
import com.melrilio.autotradercloud.carmanage.bean.CheckReportItem;
import com.melrilio.autotradercloud.carmanage.view.CheckReportDetailView;
import com.melrilio.autotradercloud.util.SlidingBoxUtils;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.melrilio.autotradercloud.widget.slidingbox.SlidingBoxAdapter;

import java.util.ArrayList;
import java.util.List;

public class CxlmCheckReportDetailActivity extends BaseActivity implements CheckReportDetailView.CheckReportDetailViewInterface {

    private CheckReportDetailView mView;
    private CheckReportCategories mCheckReportCategories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseJumpBean baseJumpBean = getIntentData();
        if (baseJumpBean != null) {
            mCheckReportCategories = (CheckReportCategories) baseJumpBean.getParam(0);
        }
        mView = new CheckReportDetailView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        if (mCheckReportCategories != null) {
            mView.setTitle(mCheckReportCategories.categoricalname);
            handleData(mCheckReportCategories);
        }
    }

    private void handleData(@NonNull CheckReportCategories mCheckReportCategories) {
        // 将bean分组展示
        List<CheckReportGroup> mCheckReportGroups = mCheckReportCategories.groups;
        if (ATCEmptyUtil.isEmpty(mCheckReportGroups)) return;
        List<BaseDelegateBean> mBaseDelegateBeans = new ArrayList<>();//添加组名
        for (int i = 0; i < mCheckReportGroups.size(); i++) {
            // 1: 组标题, 2: 组内条目
            if (i == 0 || mCheckReportGroups.get(i).groupid != mCheckReportGroups.get(i - 1).groupid) {
                mBaseDelegateBeans.add(new BaseDelegateBean(1, mCheckReportGroups.get(i)));
            }
            mBaseDelegateBeans.add(new BaseDelegateBean(2, mCheckReportGroups.get(i)));
            CheckReportGroup mCheckReportGroup = mCheckReportGroups.get(i);
            // Reset before matching so that stale errors from an earlier pass do not remain; if
            // several errors share the optionid, the last one wins.
            mCheckReportGroup.errorInfo = null;
            for (CheckReportErrorInfoBean mErrorInfo : mCheckReportCategories.errorInfoList) {
                if (mCheckReportGroup.optionid == mErrorInfo.optionid) {
                    mCheckReportGroup.errorInfo = mErrorInfo;
                }
            }
        }
        mView.setDataSource(mBaseDelegateBeans);
    }


    @Override
    public void back() {
        onBackPressedSupport();
    }


    @Override
    public void onItemClick(CheckReportGroup mCheckReportGroup) {
        if (ClickUtil.isMultiClick()) return;
        List<CheckReportItem> details = mCheckReportGroup.detaillist;
        MultiSection multiSection = new MultiSection();
        for (CheckReportItem item : details) {
            MultiItem multiItem = new MultiItem(item.itemname, "", "", item);
            multiSection.addItem(multiItem);
            // Because && binds tighter than ||, an item is pre-checked either when the group has
            // no error and the item is the default, or when the group's error names this item.
            if (mCheckReportGroup.errorInfo == null && item.isdefault == 1 || mCheckReportGroup.errorInfo != null && mCheckReportGroup.errorInfo.itemid == item.itemid) {
                multiItem.setChecked();
            }
        }
        SlidingBoxUtils.showSingleSelector(mView.getDrawerLayoutManager(), "选择状况", multiSection, new SlidingBoxAdapter.Listener() {
            @Override
            public void back() {
                mView.getDrawerLayoutManager().close();
            }

            @Override
            public void onCheckFinished(List<MultiItem> items) {
                // The drawer is closed first; with an empty selection nothing else changes.
                back();
                if (!ATCEmptyUtil.isEmpty(items)) {
                    CheckReportItem checkReportItem = (CheckReportItem) items.get(0).item;
                    // Choosing the default condition means "no problem", so the group stops
                    // carrying an error.
                    if (checkReportItem.isdefault == 1) {
                        mCheckReportGroup.errorInfo = null;
                    } else {
                        mCheckReportGroup.errorInfo = new CheckReportErrorInfoBean(
                                mCheckReportGroup.optionid,
                                mCheckReportGroup.optionname,
                                checkReportItem.itemid,
                                checkReportItem.itemname,
                                mCheckReportGroup.groupid);
                    }
                    mView.notifyDataSetChange();
                }
            }
        });
    }


    @Override
    public void onFinish() {
        if (ClickUtil.isMultiClick()) return;
        //赋值
        List<CheckReportErrorInfoBean> mErrorInfoList = mCheckReportCategories.errorInfoList;
        // The list is cleared and rebuilt from the groups, so errors whose optionid matched no
        // group are dropped.
        mErrorInfoList.clear();
        List<CheckReportGroup> groups = mCheckReportCategories.groups;
        if (!ATCEmptyUtil.isEmpty(groups))
            for (CheckReportGroup group : groups) {
                if (group.errorInfo != null) {
                    mErrorInfoList.add(group.errorInfo);
                }
            }
        // The report screen refreshes its list when it receives this result.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
