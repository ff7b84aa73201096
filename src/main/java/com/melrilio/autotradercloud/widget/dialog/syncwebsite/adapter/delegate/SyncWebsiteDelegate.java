/*
 * Binds each SyncWebsiteBean to a row with a site name, a checkbox and a status text. The bean's
 * flags and the car sync state reported by the controller decide how the row looks and whether it
 * can be tapped. onCreateViewHolder inflates the row. onBindViewHolder picks one case, then sets
 * checkbox visibility and text color through two helpers. Tapping a selectable row flips the
 * bean's selected flag and hands the bean to the controller. The bean's canSelect flag is written
 * here during binding, so it only reflects rows that have been bound.
 */
package com.melrilio.autotradercloud.widget.dialog.syncwebsite.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.market.bean.CarSynState;
import com.melrilio.autotradercloud.widget.dialog.syncwebsite.SyncWebsiteDialog;
import com.melrilio.autotradercloud.widget.dialog.syncwebsite.bean.SyncWebsiteBean;

import java.util.List;

public class SyncWebsiteDelegate extends AbsAdapterDelegate<List<SyncWebsiteBean>> {

    private final Context mContext;
    /**
     * Supplies the current car sync state during binding and is told about each tapped row.
     */
    private final SyncWebsiteDialog.SyncWebSiteInterface mController;

    public SyncWebsiteDelegate(Context context, SyncWebsiteDialog.SyncWebSiteInterface controller, int viewType) {
        super(viewType);
        mContext = context;
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<SyncWebsiteBean> demoBeen, int i) {
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sync_website, viewGroup, false);
        return new SyncWebsiteViewHolder(view);
    }

    /**
     * 网站状态---1：必须同步
     * 网站状态---2：没有账号
     * 网站状态---3：不支持上架
     * 网站状态---4：有账号
     */
    @Override
    public void onBindViewHolder(@NonNull List<SyncWebsiteBean> demoBean, int position, @NonNull RecyclerView.ViewHolder holder) {
        SyncWebsiteBean synBean = demoBean.get(position);
        SyncWebsiteViewHolder viewHolder = (SyncWebsiteViewHolder) holder;
        viewHolder.mTitleTv.setText(synBean.sitename);
        boolean isGray = false;
        boolean isShowCheckBox = false;
        // Rows are recycled, so canSelect is reset before the branches and only the operable
        // branch sets it back to true.
        synBean.canSelect = false;
        viewHolder.itemView.setOnClickListener(null);
        // Branch order matters: a required site wins over everything, then a missing account, then
        // an unsupported site (unless the car state is DOWN), then an operable site; anything left
        // shows a status message.
        if (synBean.required) {
            //必须同步
            viewHolder.mTitleTv.setText(mContext.getString(R.string.must_selected, synBean.sitename));
            viewHolder.mCheckBox.setChecked(true);
            viewHolder.mCheckBox.setEnabled(false);
            isShowCheckBox = true;
        } else {
            if (!synBean.hasAccount()) {
                viewHolder.itemView.setEnabled(false);
                viewHolder.mTitleTv.setText(synBean.sitename);
                viewHolder.mStatusTv.setText(R.string.has_no_account);
                isGray = true;
            } else if (!synBean.hasSupportOperate() && mController.getCarSynState() != CarSynState.DOWN) {
                viewHolder.mTitleTv.setText(synBean.sitename);
                viewHolder.mStatusTv.setText(R.string.not_support_operation);
                isGray = true;
            } else if (synBean.hasCanOperate()) {
                synBean.canSelect = true;
                viewHolder.itemView.setEnabled(true);
                viewHolder.mTitleTv.setText(synBean.sitename);
                viewHolder.mCheckBox.setChecked(synBean.selected);
                // Listener is set only here; rows bound by other branches have it cleared above.
                viewHolder.itemView.setOnClickListener(new ItemClickListener(synBean));
                isShowCheckBox = true;
            } else {
                viewHolder.mTitleTv.setText(synBean.sitename);
                int stringId = R.string.not_support_operation;

                switch (mController.getCarSynState()) {
                    case DELETE:
                        if (synBean.lastcarstate == CarSynState.DELETE.getCode()) {
                            stringId = R.string.the_car_has_delete;
                        }
                        break;
                    case DOWN:
                        if (synBean.lastcarstate == CarSynState.DOWN.getCode()) {
                            stringId = R.string.the_car_has_down;
                        }
                        break;
                }
                viewHolder.mStatusTv.setText(stringId);
                isGray = true;
            }
        }

        // Both helpers run on every bind, so recycled views always get their visibility and color
        // reset.
        showCheckBox(viewHolder.mCheckBox, viewHolder.mStatusTv, isShowCheckBox);
        setTextGray(isGray, viewHolder.mTitleTv, viewHolder.mStatusTv);
    }

    /**
     * Gray4 for inactive rows and Gray1 otherwise; every given view gets the same color.
     */
    private void setTextGray(boolean isGray, TextView... views) {
        for (TextView view : views) {
            view.setTextColor(isGray ? mContext.getResources().getColor(R.color.ColorGray4) : mContext.getResources().getColor(R.color.ColorGray1));
        }
    }

    /**
     * Exactly one of the checkbox and the status text is visible.
     */
    private void showCheckBox(CheckBox checkBox, TextView textView, boolean isShowBox) {
        if (isShowBox) {
            checkBox.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        }
    }

    private class SyncWebsiteViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTv, mStatusTv;
        private CheckBox mCheckBox;

        public SyncWebsiteViewHolder(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.tv_name);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.cb_checked);
            mStatusTv = (TextView) itemView.findViewById(R.id.tv_syn_status);
        }

    }

    /**
     * Keeps the bean bound when the listener was created, so a click acts on that row's data.
     */
    public class ItemClickListener implements View.OnClickListener {
        private final SyncWebsiteBean mSynBean;

        public ItemClickListener(SyncWebsiteBean synBean) {
            mSynBean = synBean;
        }

        @Override
        public void onClick(View v) {
            // Only the bean changes here; the checkbox shows the new value on the next bind.
            mSynBean.selected = !mSynBean.selected;
            if (mController != null) {
                mController.itemClick(mSynBean);
            }
        }
    }
}
