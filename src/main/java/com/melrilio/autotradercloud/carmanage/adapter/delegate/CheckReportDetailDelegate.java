/*
 * Renders type-2 rows of a check report detail list, each wrapping a CheckReportGroup, as
 * SettingItem rows keyed by the option name, and forwards row taps to a controller. The list mixes
 * row types, and CheckReportDetailTitleDelegate claims type 1 from the same kind of list. When the
 * group has an errorInfo, the value shows that error's item name in red. Otherwise it shows a
 * green normal text chosen by getNormalText.
 */
package com.melrilio.autotradercloud.carmanage.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.carmanage.bean.CheckReportGroup;
import com.melrilio.autotradercloud.carmanage.bean.CheckReportItem;
import com.melrilio.autotradercloud.carmanage.view.CheckReportDetailView;
import com.melrilio.autotradercloud.widget.SettingItem;

import java.util.List;

public class CheckReportDetailDelegate extends AbsAdapterDelegate<List<BaseDelegateBean<CheckReportGroup>>> {

    private final CheckReportDetailView.CheckReportDetailViewInterface mController;

    public CheckReportDetailDelegate(@NonNull Context context, CheckReportDetailView.CheckReportDetailViewInterface presenter, int viewType) {
        super(context, viewType);
        this.mController = presenter;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean<CheckReportGroup>> items, int position) {
        // Reads items.get(position) without a bounds check, so the adapter must only ask about
        // positions inside the list.
        return items.get(position).type == 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_check_report, parent, false);
        return new CheckReportViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean<CheckReportGroup>> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        if (position >= items.size()) {
            return;
        }
        BaseDelegateBean<CheckReportGroup> item = items.get(position);
        // Both the wrapper and its wrapped group must be present; otherwise the bind leaves the
        // view untouched.
        if (item == null || item.mObject == null) {
            return;
        }
        final CheckReportGroup checkReportGroup = item.mObject;
        CheckReportViewHolder checkReportViewHolder = (CheckReportViewHolder) holder;
        SettingItem settingItem = (SettingItem) checkReportViewHolder.itemView;
        settingItem.setKey(checkReportGroup.optionname);
        if (checkReportGroup.errorInfo == null) {
            settingItem.setValue(getNormalText(checkReportGroup));
            settingItem.setmTextValueColor(mContext.getResources().getColor(R.color.ColorGreenTag2));
        } else {
            settingItem.setValue(checkReportGroup.errorInfo.itemname);
            settingItem.setmTextValueColor(mContext.getResources().getColor(R.color.ColorRedTag));
        }

        // The listener captures the group itself and checks the controller at tap time, so a null
        // controller makes taps do nothing.
        settingItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mController != null) {
                    mController.onItemClick(checkReportGroup);
                }
            }
        });
    }

    /**
     * Returns the name of the first detail item whose isdefault equals 1. When there is no such
     * item, or the list is empty or null, it falls back to the normal string. For details a with
     * 0, b with 1 and c with 1, it returns b.
     */
    private String getNormalText(CheckReportGroup checkReportGroup) {
        List<CheckReportItem> items = checkReportGroup.detaillist;
        if (!ATCEmptyUtil.isEmpty(items)) {
            for (CheckReportItem checkReportItem : items) {
                if (checkReportItem.isdefault == 1) {
                    return checkReportItem.itemname;
                }
            }
        }
        return mContext.getString(R.string.normal);
    }

    private class CheckReportViewHolder extends RecyclerView.ViewHolder {

        public CheckReportViewHolder(View itemView) {
            super(itemView);
        }
    }
}
