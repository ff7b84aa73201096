/*
 * Binds one row per precision-marketing consume record, showing its date, city name, average cost
 * and total cost. The row layout is used only while the listener's current view type equals this
 * delegate's own. Each ViewHolder caches its four text views and fills them in setData.
 */
package com.melrilio.autotradercloud.market.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.market.bean.PrecisionMarketingConsumeBean;
import com.melrilio.autotradercloud.market.view.PrecisionMarketingConsumeView;
import com.melrilio.autotradercloud.util.DateFormatUtils;

import java.util.List;

public class PrecisionMarketingConsumeDelegate extends AbsAdapterDelegate<List<PrecisionMarketingConsumeBean>> {

    /**
     * Supplies the view type this delegate is compared with, so it must be non-null when rows are
     * matched.
     */
    private PrecisionMarketingConsumeView.PrecisionMarketingConsumeListener mListener;

    public PrecisionMarketingConsumeDelegate(Context context,int adapterDelegate, PrecisionMarketingConsumeView.PrecisionMarketingConsumeListener listener) {
        super(context, adapterDelegate,true);
        mListener = listener;
    }

    @Override
    public boolean isForViewType(@NonNull List<PrecisionMarketingConsumeBean> items, int position) {
        // The check ignores items and position. It gives the same answer for every row, so the
        // whole list uses this layout or none of it does.
        return mViewType == mListener.getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_precision_marketing_consume, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<PrecisionMarketingConsumeBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // A holder of another class is left untouched rather than cast.
        if (holder != null && holder instanceof ViewHolder) {
            ((ViewHolder) holder).setData(items.get(position));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mDateTV;
        private TextView mCityTV;
        private TextView mMeanTV;
        private TextView mTotalTV;

        public ViewHolder(View itemView) {
            super(itemView);
            mDateTV = (TextView) itemView.findViewById(R.id.date_TV);
            mCityTV = (TextView) itemView.findViewById(R.id.city_TV);
            mMeanTV = (TextView) itemView.findViewById(R.id.mean_TV);
            mTotalTV = (TextView) itemView.findViewById(R.id.total_TV);
        }

        public void setData(PrecisionMarketingConsumeBean bean){
            if(bean != null){
                // The begin date is parsed and reformatted, then its dashes become dots, so a
                // yyyy-MM-dd result shows as yyyy.MM.dd. An empty result clears the field so a
                // recycled row shows no stale date.
                String data = DateFormatUtils.formatDateyyyyMMdd(DateFormatUtils.getDateyyyyMMdd(bean.getBegindt()));
                if(!TextUtils.isEmpty(data)) {
                    mDateTV.setText(data.replace("-", "."));
                }else{
                    mDateTV.setText("");
                }
                mCityTV.setText(ATCEmptyUtil.isEmpty(bean.getCname()) ? "" : bean.getCname());
                // Appending an empty string turns the value into text, which keeps setText from
                // reading a bare int as a string resource id.
                mMeanTV.setText(bean.getAvgcost()+"");
                mTotalTV.setText(bean.getTotalcost() + "");
            }
        }
    }

}
