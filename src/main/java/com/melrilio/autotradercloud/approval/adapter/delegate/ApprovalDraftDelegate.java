/*
 * Draws one draft row for every position and routes its gestures to the draft controller. A bind
 * fills in the type, creator and date and hooks the delete button, long press and tap to
 * controller callbacks. It then applies the shared view mode stored by setViewMode and restores
 * the row's checkbox from the controller's getCurrentStatus. Checkbox changes travel back through
 * ItemOnCheckedListener to addOrRemove, so the controller owns which drafts are selected while the
 * delegate only mirrors that state.
 */
package com.melrilio.autotradercloud.approval.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.melrilio.ahuikit.LeftScrollLayout;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.approval.bean.ApprovalBean;
import com.melrilio.autotradercloud.approval.view.ApprovalDraftView;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.widget.itemdelete.ItemDeleteLayout;

import java.util.List;

/**
 * 草稿箱
 */

public class ApprovalDraftDelegate extends AbsAdapterDelegate<List<ApprovalBean>> {

    private final Context mContext;
    private ApprovalDraftView.ApprovalDraftInterface mController;
    /**
     * Null until setViewMode is first called, and shared by every row.
     */
    private ItemDeleteLayout.ViewMode mViewMode;

    public ApprovalDraftDelegate(Context context, int viewType,
            ApprovalDraftView.ApprovalDraftInterface controller) {
        super(viewType);
        mContext = context;
        mController = controller;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_approval_draft_cell, parent, false);
        DealerCarListViewHolder holder = new DealerCarListViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull List<ApprovalBean> items, int position,
            @NonNull RecyclerView.ViewHolder holder) {
        final ApprovalBean approvalItem = items.get(position);
        final DealerCarListViewHolder viewHolder = (DealerCarListViewHolder) holder;
        viewHolder.tvDraftType.setText(approvalItem.dpname);

        viewHolder.tvDraftCreator.setText(mContext.getString(R.string.approval_creator,approvalItem.nickname));

        viewHolder.tvInsertTime.setText(DateFormatUtils.formatDateyyyyMMdd(
                DateFormatUtils.getDateyyyyMMddHHmmss(approvalItem.inserttime)));

        // The delete button and a long press outside edit mode both reach itemDeleteClick with the
        // holder, letting the controller act on that exact row.
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.itemDeleteClick(viewHolder, approvalItem);
                }
            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mController != null) {
                    // In edit mode a long press does nothing, yet returning true still consumes
                    // it, so no tap follows the long press.
                    if(mViewMode == ItemDeleteLayout.ViewMode.EDIT_MODE){
                        //编辑模式下不处理长按
                    }else{
                        mController.itemDeleteClick(viewHolder, approvalItem);
                    }
                }
                return true;
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mController != null) {
                    mController.itemClick(approvalItem);
                }
            }
        });


        // While no mode has been set, the layout keeps whatever mode it already has. Once a mode
        // is set, every bind applies it so that recycled rows stay in step.
        if (mViewMode != null) {
            //设置item的显示模式
            viewHolder.mItemDeleteLayout.setCurrentMode(mViewMode);
        }

        //更新选择框状态
        viewHolder.mItemDeleteLayout
                .setOnSelectedListener(new ItemOnCheckedListener(approvalItem, position));

        // The listener is replaced before the checked state is restored, so any change it reports
        // belongs to the item now bound, not to one this holder showed before. The stored state
        // comes from the controller by position.
        if (mController != null) {
            viewHolder.mItemDeleteLayout.setChecked(mController.getCurrentStatus(position));
        }

    }

    /**
     * Only stores the mode. Callers must refresh the list, as ApprovalDraftAdapter.switchMode
     * does, before the rows change.
     */
    public void setViewMode(ItemDeleteLayout.ViewMode mViewMode) {
        this.mViewMode = mViewMode;
    }


    @Override
    public boolean isForViewType(@NonNull List<ApprovalBean> items, int position) {
        return true;
    }

    private class DealerCarListViewHolder extends RecyclerView.ViewHolder {

        TextView tvDraftType;
        TextView tvDraftCreator;
        TextView tvInsertTime;
        TextView tvDelete;

        LeftScrollLayout mScrollLayout;
        ItemDeleteLayout mItemDeleteLayout;

        public DealerCarListViewHolder(View bookingView) {
            super(bookingView);
            mScrollLayout = (LeftScrollLayout) bookingView.findViewById(R.id.leftLayout);
            tvDelete = (TextView) bookingView.findViewById(R.id.tv_delete);
            tvDraftType = (TextView) bookingView.findViewById(R.id.tv_approval_draft_type);
            tvDraftCreator = (TextView) bookingView.findViewById(R.id.tv_approval_draft_creator);
            tvInsertTime = (TextView) bookingView.findViewById(R.id.tv_approval_draft_time);

            //草稿箱禁用左滑
            mScrollLayout.setScrollEnable(false);

            mItemDeleteLayout = (ItemDeleteLayout) bookingView.findViewById(R.id.itemDeleteLayout);
        }
    }

    /**
     * A new instance is created on each bind with the item it belongs to, so a toggle reports that
     * draft together with its new checked value.
     */
    private class ItemOnCheckedListener implements CompoundButton.OnCheckedChangeListener {

        private final ApprovalBean mApprovalItem;
        private int mPosition; //当前item位置

        public ItemOnCheckedListener(ApprovalBean dealerCarBean, int position) {
            mPosition = position;
            mApprovalItem = dealerCarBean;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            if (mController != null) {
                // Skipped silently when no controller is attached, so the selection is not
                // tracked.
                mController.addOrRemove(isChecked, mApprovalItem);
            }
        }
    }

}
