/*
 * Draws one approval row for every position, since isForViewType always answers true. Each bind
 * fills in the type, creator, code and date text and paints a colored circle holding the creator's
 * head text. It shows a red dot or a dismissed label depending on status and unread flag, then
 * wires a tap to the controller's itemClick. Visibility and text are set on both branches of each
 * check, so a recycled holder does not keep another row's state.
 */
package com.melrilio.autotradercloud.approval.adapter.delegate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.approval.bean.ApprovalBean;
import com.melrilio.autotradercloud.approval.view.ApprovalView;
import com.melrilio.autotradercloud.my.constants.AddressBookConstants;
import com.melrilio.autotradercloud.my.util.AddressBookUtil;
import com.melrilio.autotradercloud.util.DateFormatUtils;

import java.util.List;

/**
 * 审批列表的Delegate
 */

public class ApprovalDelegate extends AbsAdapterDelegate<List<ApprovalBean>> {

    private final Context mContext;
    /**
     * May be null; the click handler checks it before every use.
     */
    private ApprovalView.ApprovalInterface mController;

    public ApprovalDelegate(Context context, int viewType, ApprovalView.ApprovalInterface controller) {
        super(viewType);
        mContext = context;
        mController = controller;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        // Inflating against the parent without attaching lets the RecyclerView add the view
        // itself, while the layout params still come from the parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_approval_cell, parent, false);
        DealerCarListViewHolder holder = new DealerCarListViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull List<ApprovalBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // The bean is final so that the click listener created below can capture it. Because every
        // bind replaces that listener, a recycled row reports the item it currently shows.
        final ApprovalBean approvalItem = items.get(position);
        final DealerCarListViewHolder cellHolder = (DealerCarListViewHolder) holder;
        cellHolder.tvType.setText(approvalItem.dpname);

        cellHolder.tvCreatorName.setText(mContext.getString(R.string.approval_creator,approvalItem.nickname));
        cellHolder.tvApprovalCode.setText(mContext.getString(R.string.approval_code,approvalItem.approvalcode));
        // inserttime is parsed and then reformatted through DateFormatUtils before display.
        cellHolder.tvInsertTime.setText(DateFormatUtils.formatDateyyyyMMdd(
                DateFormatUtils.getDateyyyyMMddHHmmss(approvalItem.inserttime)));

        dealShowHeadText(cellHolder, position, approvalItem);

        //状态为0且未读时显示红点
        if(approvalItem.approvalstatue == 0 && approvalItem.isUnread){
            cellHolder.ivRedDot.setVisibility(View.VISIBLE);
        }else{
            cellHolder.ivRedDot.setVisibility(View.GONE);
        }


        //状态为2或4时显示dismissed文案
        if(approvalItem.approvalstatue == 2 || approvalItem.approvalstatue == 4) {
            cellHolder.tvStatus.setText(R.string.dismissed);
        }else{
            cellHolder.tvStatus.setText("");
        }

        cellHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mController != null) {
                    mController.itemClick(approvalItem);
                }
            }
        });

    }

    /**
     * 处理联系人头像文字显示
     */
    private void dealShowHeadText(DealerCarListViewHolder holder, int position, ApprovalBean approvalItem) {
        if (holder == null) {
            return;
        }

        // The background color cycles through AddressBookConstants.sColorRes by position; with six
        // colors, position 7 would use index 1. The circle size is 35dp converted to pixels.
        // Neighbouring rows differ in color, but an item's color changes if its position shifts.
        Drawable drawable = UIUtil.getCircleDrawable(UIUtil.dip2px(mContext,35.0f),
                mContext.getResources().getColor(AddressBookConstants
                        .sColorRes[position % AddressBookConstants.sColorRes.length]),0,0);
        holder.flHead.setBackgroundDrawable(drawable);

        final String nickname = approvalItem.nickname ;
        // The head text is derived from the creator nickname by AddressBookUtil.
        AddressBookUtil.handleHeadText(holder.tvHead,nickname);
    }

    @Override
    public boolean isForViewType(@NonNull List<ApprovalBean> items, int position) {
        // Every item uses this delegate, so the list holds only one row type.
        return true;
    }

    /**
     * Looks up every child view once when the row is inflated, so binding avoids repeated
     * findViewById calls.
     */
    private class DealerCarListViewHolder extends RecyclerView.ViewHolder {

        TextView tvHead;
        TextView tvType;
        TextView tvCreatorName;
        TextView tvApprovalCode;
        TextView tvStatus;
        TextView tvInsertTime;

        FrameLayout flHead;
        ImageView ivRedDot;

        public DealerCarListViewHolder(View bookingView) {
            super(bookingView);
            flHead = (FrameLayout) bookingView.findViewById(R.id.fl_head);
            ivRedDot = (ImageView) bookingView.findViewById(R.id.iv_red_dot);
            tvHead = (TextView) bookingView.findViewById(R.id.tv_head);
            tvType = (TextView) bookingView.findViewById(R.id.tv_approval_type);
            tvCreatorName = (TextView) bookingView.findViewById(R.id.tv_approval_creator_name);
            tvApprovalCode = (TextView) bookingView.findViewById(R.id.tv_approval_code);
            tvStatus = (TextView) bookingView.findViewById(R.id.tv_approval_state);
            tvInsertTime = (TextView) bookingView.findViewById(R.id.tv_approval_insert_time);
        }
    }
}
