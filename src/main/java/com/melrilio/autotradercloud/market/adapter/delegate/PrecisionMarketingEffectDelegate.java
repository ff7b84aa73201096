/*
 * Binds one row per precision-marketing record for the effect table, showing date, city name,
 * clicks and valid clicks from the same bean type the consume table uses. It claims rows only when
 * the listener's current view type equals its own, and its ViewHolder fills four cached text views
 * in setData. Unlike the consume delegate, it calls the two-argument base constructor.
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

public class PrecisionMarketingEffectDelegate extends AbsAdapterDelegate<List<PrecisionMarketingConsumeBean>> {

    private PrecisionMarketingConsumeView.PrecisionMarketingConsumeListener mListener;

    public PrecisionMarketingEffectDelegate(Context context,int adapterDelegate, PrecisionMarketingConsumeView.PrecisionMarketingConsumeListener listener) {
        super(context, adapterDelegate);
        mListener = listener;
    }

    @Override
    public boolean isForViewType(@NonNull List<PrecisionMarketingConsumeBean> items, int position) {
        // Every position gets the same answer, so the listener's view type switches the whole list
        // to this layout at once.
        return mViewType == mListener.getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_precision_marketing_effect, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<PrecisionMarketingConsumeBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // Holders of any other class are skipped instead of cast.
        if (holder != null && holder instanceof ViewHolder) {
            ((ViewHolder) holder).setData(items.get(position));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mDateTV;
        private TextView mCityTV;
        private TextView mClickTV;
        private TextView mEffectiveTV;

        public ViewHolder(View itemView) {
            super(itemView);
            mDateTV = (TextView) itemView.findViewById(R.id.date_TV);
            mCityTV = (TextView) itemView.findViewById(R.id.city_TV);
            mClickTV = (TextView) itemView.findViewById(R.id.click_TV);
            mEffectiveTV = (TextView) itemView.findViewById(R.id.effective_TV);
        }

        public void setData(PrecisionMarketingConsumeBean bean){
            if(bean != null){
                // The date is parsed, reformatted and has its dashes turned into dots. When the
                // result is empty the field is set blank, so a reused row drops the old date.
                String data = DateFormatUtils.formatDateyyyyMMdd(DateFormatUtils.getDateyyyyMMdd(bean.getBegindt()));
                if(!TextUtils.isEmpty(data)) {
                    mDateTV.setText(data.replace("-", "."));
                }else{
                    mDateTV.setText("");
                }
                // A city name that ATCEmptyUtil judges empty shows as blank.
                mCityTV.setText(ATCEmptyUtil.isEmpty(bean.getCname()) ? "" : bean.getCname());
                // Concatenation with an empty string hands setText text, never an int it would
                // treat as a resource id.
                mClickTV.setText(bean.getClick() + "");
                mEffectiveTV.setText(bean.getValidclick() + "");
            }
        }
    }

}
