/*
 * Shows SelectCityBean titles as cells of a RecyclerView, capped at three rows. setData replaces
 * the contents, and onBindViewHolder writes each title and forwards taps on the row root to the
 * registered listener together with the bean bound at that moment. It uses the same item layout
 * and view ids as HotAreaAdapter.
 */
package com.melrilio.selectcity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.selectcity.R;
import com.melrilio.selectcity.bean.SelectCityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 描述：最近浏览的城市记录
 * <p>
 */

public class CityRecordAdapter extends RecyclerView.Adapter<CityRecordAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    /**
     * Public and mutable; a change made directly to it is not followed by notifyDataSetChanged.
     */
    public List<SelectCityBean> mDatas = new ArrayList<>();

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(SelectCityBean selectCityBean);
    }

    public CityRecordAdapter() {
    }

    public void setData(List<SelectCityBean> list) {
        // A null list is ignored, so the old rows stay and no refresh happens; an empty list
        // clears every row.
        if (list != null) {
            mDatas.clear();
            mDatas.addAll(list);
            notifyDataSetChanged();
        }

    }

    @Override
    public int getItemCount() {
        // Caps the row count at three: with five records only positions 0 to 2 are bound, and the
        // rest are held but never shown.
        return mDatas.size() <= 3 ? mDatas.size() : 3;
    }

    public SelectCityBean getItem(int position) {
        // Throws for a position past the end, so only positions below getItemCount are safe.
        return mDatas.get(position);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's XML layout parameters are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cityselect_hotarean_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SelectCityBean selectCityBean = getItem(position);
        if (selectCityBean != null) {
            holder.mTitle.setText(selectCityBean.getTitle());
            // A fresh listener is set on every bind, so a recycled holder forwards the bean it now
            // shows, not the one from its earlier use.
            holder.mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at tap time, so a listener registered after binding still receives
                    // clicks.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(selectCityBean);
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
            // Both views are looked up once per holder, and the casts require these ids to be a
            // LinearLayout and a TextView in the item layout.
            mRoot = (LinearLayout) itemView.findViewById(R.id.layout_root);
            mTitle = (TextView) itemView.findViewById(R.id.text_item_title);
        }
    }
}
