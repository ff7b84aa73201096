/*
 * Adapter for a RecyclerView of key/value options, where tapping a row toggles its key in a
 * checked map, either exclusively or as one of several choices. Each holder keeps its bound item
 * and position. The click listener updates mCheckedMap, redraws every row, and then reports the
 * tap to an optional ItemClickListener. Rows are drawn from the map, so highlighting follows it
 * whether taps changed it or setmCheckedMap replaced it. When the control type is 7, a tap never
 * toggles the last row.
 */
package com.melrilio.autotradercloud.widget.dialog.publishcar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.widget.dialog.publishcar.bean.InputSelecterTypeBean;
import com.melrilio.autotradercloud.widget.dialog.publishcar.bean.InputShowComponentBean;
import com.melrilio.selectcity.bean.CityBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InputSelecterAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private boolean isMultipleChoice = false;
    private List<InputSelecterTypeBean.InputSelecterItemBean> mList;
    /**
     * Maps each checked item's key to its value; items that share a key share one checked state.
     */
    private Map<String, String> mCheckedMap = new HashMap<>();
    @InputShowComponentBean.InputComponentType
    private int mControlType;
    private CityBean mCustomerCityBean;

    public InputSelecterAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attach set to false, the view still gets the parent's layout params, whose height
        // is then set to wrap-content.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_filter_grid, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);
        return new InputSelecterAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((InputSelecterAdapterHolder) holder).bindData(getItem(position), position);
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    public InputSelecterTypeBean.InputSelecterItemBean getItem(int position) {
        // Returns null past the end of the list or when no list is set.
        if (mList != null && mList.size() > position) {
            return mList.get(position);
        }
        return null;
    }

    /**
     * Also clears every check; the caller must still notify the adapter to redraw.
     */
    public void setList(List<InputSelecterTypeBean.InputSelecterItemBean> list) {
        this.mList = list;
        mCheckedMap.clear();
    }

    class InputSelecterAdapterHolder extends RecyclerView.ViewHolder {
        public TextView mTitleTV;
        public ImageView mCheckIv;
        public InputSelecterTypeBean.InputSelecterItemBean itemBean;
        /**
         * Set in bindData and used by the click listener to recognise the last row.
         */
        private int mPosition;

        public InputSelecterAdapterHolder(View itemView) {
            super(itemView);
            mTitleTV = (TextView) itemView.findViewById(R.id.tv_item_grid_text);
            mTitleTV.setPadding(0, UIUtil.dip2px(10.0f), 0, UIUtil.dip2px(10.0f));
            mCheckIv = (ImageView) itemView.findViewById(R.id.iv_item_grid_check);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read before any change, so the listener gets true when the tap checked the
                    // item. For the untoggled last row of type 7, it still gets the opposite of
                    // the current state.
                    boolean isContainsKey = mCheckedMap.containsKey(itemBean.getKey());

                    // 多选类型的最后一项不切换选中状态
                    if (mControlType != 7 || mPosition != getItemCount() - 1) {
                        if (isContainsKey) {
                            mCheckedMap.remove(itemBean.getKey());
                        } else {
                            // In single-choice mode, other checks are dropped, so tapping B after
                            // A leaves only B.
                            if (!isMultipleChoice()) {
                                mCheckedMap.clear();
                            }
                            mCheckedMap.put(itemBean.getKey(), itemBean.getValue());
                        }
                        // Redraws every row because a single-choice tap can uncheck a row other
                        // than this one.
                        notifyDataSetChanged();
                    }

                    if (mItemClickListener != null) {
                        mItemClickListener.itemClick(!isContainsKey, itemBean);
                    }
                }
            });
        }

        /**
         * A null item, returned only for an out-of-range position, leaves the row as it was last
         * bound.
         */
        public void bindData(InputSelecterTypeBean.InputSelecterItemBean itemBean, int position) {
            this.itemBean = itemBean;
            this.mPosition = position;
            if (itemBean != null) {
                mTitleTV.setText(itemBean.getKey());

                if (mCheckedMap.containsKey(itemBean.getKey())) {
                    //如果是多选page的可选0个字段
                    if (mControlType == 7 && position == getItemCount() - 1) {
                        // The checked last row of type 7 shows its key through a formatted string
                        // instead of the bare key.
                        mTitleTV.setText(mContext.getString(R.string.has_select, itemBean.getKey()));
                    }
                    mTitleTV.setTextColor(mContext.getResources().getColor(R.color.ColorBlue));
                    itemView.setBackgroundColor(mContext.getResources().getColor(R.color.ColorBlueTagBg2));
                    mCheckIv.setVisibility(View.VISIBLE);
                } else {
                    mTitleTV.setTextColor(mContext.getResources().getColor(R.color.ColorGray1));
                    itemView.setBackgroundColor(mContext.getResources().getColor(R.color.ColorBackground));
                    mCheckIv.setVisibility(View.GONE);
                }
            }
        }
    }

    public boolean isMultipleChoice() {
        return isMultipleChoice;
    }

    public void setMultipleChoice(boolean multipleChoice) {
        isMultipleChoice = multipleChoice;
    }

    /**
     * Keeps the passed map itself, so later taps write into the caller's map; nothing is redrawn.
     */
    public void setmCheckedMap(Map<String, String> mCheckedMap) {
        this.mCheckedMap = mCheckedMap;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, String> getmCheckedMap() {
        return mCheckedMap;
    }

    public void setControlType(@InputShowComponentBean.InputComponentType int controlType) {
        this.mControlType = controlType;
    }

    public void setCustomerCityBean(CityBean customerCityBean) {
        this.mCustomerCityBean = customerCityBean;
    }

    private ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * isChecked is true when the tap added the item's key.
     */
    public interface ItemClickListener {
        void itemClick(boolean isChecked, InputSelecterTypeBean.InputSelecterItemBean itemBean);
    }
}
