/*
 * Shows HotAreaBean entries as RecyclerView cells titled by getHN, with no cap on the row count.
 * setData replaces the contents, and each bound row forwards taps on its root to the registered
 * listener with the bean bound at that moment. It mirrors CityRecordAdapter and reuses its item
 * layout and view ids.
 */
package com.melrilio.selectcity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.selectcity.R;
import com.melrilio.selectcity.bean.HotAreaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 描述：热门城市的适配器
 * <p>
 */

public class HotAreaAdapter extends RecyclerView.Adapter<HotAreaAdapter.ViewHolder> {


    private OnItemClickListener mOnItemClickListener;
    /**
     * Public and mutable; direct changes skip notifyDataSetChanged, so the grid is not redrawn.
     */
    public List<HotAreaBean> mDatas = new ArrayList<>();

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(HotAreaBean selectCityBean);
    }

    public HotAreaAdapter() {
    }

    public void setData(List<HotAreaBean> list) {
        // A null list is ignored and keeps the old rows; an empty list clears them.
        if (list != null) {
            mDatas.clear();
            mDatas.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Every item is shown, unlike CityRecordAdapter, which stops at three.
        return mDatas.size();
    }

    public HotAreaBean getItem(int position) {
        // Throws rather than returning null when the position is past the end.
        return mDatas.get(position);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the root's XML layout parameters are dropped.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cityselect_hotarean_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HotAreaBean info = getItem(position);
        if (info != null) {
            holder.mTitle.setText(info.getHN());
            // Rebinding the listener on each bind keeps a recycled holder tied to its current
            // bean.
            holder.mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looked up at tap time, so a listener that is set or replaced later takes
                    // effect.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(info);
                    }
                }
            });
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mRoot;
        private TextView mTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            mRoot = (LinearLayout) itemView.findViewById(R.id.layout_root);
            mTitle = (TextView) itemView.findViewById(R.id.text_item_title);
        }
    }
}
