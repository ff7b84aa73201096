/*
 * Lists approval types by name and marks one chosen row with a check image. The owner supplies the
 * list with setmData and reports taps with setSelectedByPosition. Both trigger a full refresh, and
 * onBindViewHolder shows the mark only on the row whose position matches the stored selection.
 */
package com.melrilio.autotradercloud.approval.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.RecyclerViewAdapter;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.approval.bean.ApprovalTypeInfo;

import java.util.List;

/**
 * ApprovalTypeAdapter
 */

public class ApprovalTypeAdapter extends RecyclerViewAdapter<ApprovalTypeAdapter.ViewHolder> {

    private Context mContext;

    private List<ApprovalTypeInfo> mData;

    /**
     * -1 matches no row, so no mark shows until a position is set.
     */
    private int mSelectedPosition = -1;

    public ApprovalTypeAdapter(Context context) {
        mContext = context;
    }

    /**
     * 通过position获取item对象
     */
    @Override
    public ApprovalTypeInfo getItem(int position) {
        // Returns null before any data is set; otherwise it reads the list directly, so an
        // out-of-range position throws.
        if (mData != null) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // There are zero rows until setmData gives a non-null list.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_approval_type,
                null);
        ViewHolder holder = new ViewHolder(convertView);
        holder.mIvSelected = (ImageView) convertView.findViewById(R.id.img_approval_selected);
        holder.mTvTypeName = (TextView) convertView.findViewById(R.id.tv_approval_name);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.mTvTypeName.setText(getItem(position).getDpname());
        //置为选中状态对勾显示
        if(mSelectedPosition==position){
            holder.mIvSelected.setVisibility(View.VISIBLE);
        }else{
            holder.mIvSelected.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置数据
     */
    public void setmData(List<ApprovalTypeInfo> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * 设置点击的item的position
     */
    public void setSelectedByPosition(int position) {
        // Refreshing all rows also clears the mark from the previously selected row; for example,
        // moving the selection from 2 to 5 rebinds both rows.
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvSelected;
        private TextView mTvTypeName;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
