/*
 * Renders a car's configuration list in a RecyclerView where position 0 is always a header showing
 * the car name and every later position maps to item position-1 of the list given to setDatas.
 * getItemViewType picks header (0), title (1) or content (2), onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder dispatches on the holder class. The inner holders read the
 * adapter's shared mDatas directly, so data rows appear only after setDatas has run.
 */
package com.melrilio.autotradercloud.valuation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.valuation.bean.SpecConfigBean;

import java.util.ArrayList;
import java.util.List;

public class CarConfigurationAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<SpecConfigBean.Item> mDatas;
    private String carName;

    public CarConfigurationAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            // An item whose value is the string "-1" is drawn as a section title. Example: with
            // items [A value "-1", B value "5"], position 1 reads A and gives 1, position 2 reads
            // B and gives 2, and a position past the list end falls back to 2.
            if (mDatas != null && mDatas.size() > position - 1 && mDatas.get(position - 1).value.equals("-1")) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_car_configuration_header, parent, false);
            return new HeaderViewHolder(itemView);
        } else if (viewType == 1) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_car_configuration_title, parent, false);
            return new TitleViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_car_configuration, parent, false);
            return new ContentViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class, not the view type, decides the binding; data holders get position-1 so
        // index 0 of mDatas follows the header.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).setCarName(carName);
        } else if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).setData(position - 1);
        } else if (holder instanceof ContentViewHolder) {
            ((ContentViewHolder) holder).setData(position - 1);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty or never-set list still shows a single header
        // row.
        if (mDatas != null) {
            return mDatas.size() + 1;
        }
        return 1;
    }

    /**
     * Copies the given items into the adapter's own list, reusing that list after the first call,
     * then redraws every row.
     */
    public void setDatas(List<SpecConfigBean.Item> datas) {
        if (mDatas != null) {
            mDatas.clear();
        } else {
            mDatas = new ArrayList<>();
        }
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Only stores the name; the header shows it at its next bind, for example the one triggered by
     * setDatas.
     */
    public void setCarName(String carName) {
        this.carName = carName;
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTV;

        public TitleViewHolder(View itemView) {
            super(itemView);
            mTitleTV = (TextView) itemView.findViewById(R.id.title_TV);
        }

        public void setData(int position) {
            // An index past the list end leaves the row's previous text in place.
            if (mDatas != null && mDatas.size() > position) {
                mTitleTV.setText(mDatas.get(position).name);
            }
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        private TextView mNameTV;
        private TextView mValueTV;

        public ContentViewHolder(View itemView) {
            super(itemView);
            mNameTV = (TextView) itemView.findViewById(R.id.name_TV);
            mValueTV = (TextView) itemView.findViewById(R.id.value_TV);
        }

        public void setData(int position) {
            if (mDatas != null && mDatas.size() > position) {
                mNameTV.setText(mDatas.get(position).name);
                mValueTV.setText(mDatas.get(position).value);
            }
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView mCarNameTv;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            mCarNameTv = (TextView) itemView.findViewById(R.id.carName_TV);
        }

        public void setCarName(String carName) {
            // A null name leaves whatever text the header view already had.
            if (carName != null) {
                mCarNameTv.setText(carName);
            }
        }

    }
}
