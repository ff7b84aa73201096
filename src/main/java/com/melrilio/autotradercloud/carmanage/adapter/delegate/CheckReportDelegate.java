/*
 * Shows one SettingItem row per check report category, with its name and group count as the key
 * and a normal or abnormal summary as the value. Taps are passed to the controller only when that
 * controller reports the report as editable. isForViewType claims every row, and
 * onCreateViewHolder inflates item_check_report, whose root onBindViewHolder casts to SettingItem
 * before filling it.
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
import com.melrilio.autotradercloud.carmanage.bean.CheckReportCategories;
import com.melrilio.autotradercloud.carmanage.view.CxlmCheckReportView;
import com.melrilio.autotradercloud.widget.SettingItem;

import java.util.List;

public class CheckReportDelegate extends AbsAdapterDelegate<List<CheckReportCategories>> {

    private final CxlmCheckReportView.CxlmCheckReportInterface mController;

    public CheckReportDelegate(Context context, CxlmCheckReportView.CxlmCheckReportInterface presenter, int viewType) {
        super(context, viewType);
        this.mController = presenter;
    }

    @Override
    public boolean isForViewType(@NonNull List<CheckReportCategories> items, int position) {
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_check_report, parent, false);
        return new CheckReportViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull List<CheckReportCategories> items, final int position, @NonNull RecyclerView.ViewHolder holder) {
        // Positions beyond the list and null entries are skipped, leaving the recycled view as it
        // was.
        if (position >= items.size()) {
            return;
        }
        final CheckReportCategories checkReportCategories = items.get(position);
        if (checkReportCategories == null) {
            return;
        }
        SettingItem settingItem = (SettingItem) ((CheckReportViewHolder) holder).itemView;
        // The _item format string is given the category name and groups.size(), so groups must be
        // non-null here.
        String key = String.format(mContext.getString(R.string._item), checkReportCategories.categoricalname, checkReportCategories.groups.size());
        settingItem.setKey(key);
        // An empty errorInfoList shows the normal text in green. Otherwise the abnormality text is
        // formatted with the error count in red, so three errors pass 3 into that string.
        if (ATCEmptyUtil.isEmpty(checkReportCategories.errorInfoList)) {
            settingItem.setValue(mContext.getString(R.string.normal));
            settingItem.setmTextValueColor(mContext.getResources().getColor(R.color.ColorGreenTag2));
        } else {
            settingItem.setValue(mContext.getString(R.string.abnormality, checkReportCategories.errorInfoList.size()));
            settingItem.setmTextValueColor(mContext.getResources().getColor(R.color.ColorRedTag));
        }

        // isEditable is asked twice: once to show the arrow and once to decide whether to attach
        // the click listener. When it returns false, no listener is set on this bind.
        settingItem.setShowArrow(mController.isEditable());
        if(mController.isEditable()) {
            settingItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.onItemClick(checkReportCategories);
                }
            });
        }
    }

    private class CheckReportViewHolder extends RecyclerView.ViewHolder {

        CheckReportViewHolder(View itemView) {
            super(itemView);
        }
    }
}
