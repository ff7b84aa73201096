/*
 * Renders a dealer's bidding records as RecyclerView rows. onCreateViewHolder inflates one row
 * layout, onBindViewHolder passes the bean at the position to the holder, and bindData fills in
 * the promotion period, bid, discount, ranking, bid time and a status badge chosen by the bean's
 * ad status. The listener given at construction receives the bean when its see-effect link is
 * tapped, and that link is made visible only for status 13. The shared yyyyMMdd formatter turns
 * the integer display begin and end times into Date objects before they are shown.
 */
package com.melrilio.autotradercloud.market.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.market.bean.DealerAdvertResultBean;
import com.melrilio.autotradercloud.market.view.DealerPromotionListView;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.util.StringFormatUtils;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Decription
 * 经销商
 * 竞价列表
 */
public class DealerPromotionListDelegate extends AbsAdapterDelegate<List<DealerAdvertResultBean>> {
    /**
     * Static, so one parser is shared by every delegate and holder; it reads the digits of an
     * eight-digit integer as year, month and day.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINESE);
    /**
     * May be null; the click handler checks it before calling onSeeEffect.
     */
    private DealerPromotionListView.DealerPromotionListViewListener mListener;

    public DealerPromotionListDelegate(Context context, int viewType, DealerPromotionListView.DealerPromotionListViewListener listener) {
        super(context, viewType);
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bidding_result, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<DealerAdvertResultBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        ((ViewHolder) holder).bindData(items.get(position));
    }

    @Override
    public boolean isForViewType(@NonNull List<DealerAdvertResultBean> items, int position) {
        // Always true, so this delegate renders every row of the list it is registered with.
        return true;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mPromoteTimeTV, mBidTV, mDiscountTV, mDiscountPriceTV, mRankingTV, mBiddingTimeTV, mSeeEffectTV;
        private LinearLayout mStatusLL;
        private TextView mBiddingStatusTV, mPromoteStatusTV;

        public ViewHolder(View itemView) {
            super(itemView);
            mPromoteTimeTV = itemView.findViewById(R.id.promote_time_TV);
            mBidTV = itemView.findViewById(R.id.bid_TV);
            mDiscountTV = itemView.findViewById(R.id.discount_TV);
            mDiscountPriceTV = itemView.findViewById(R.id.discount_price_TV);
            mRankingTV = itemView.findViewById(R.id.ranking_TV);
            mBiddingTimeTV = itemView.findViewById(R.id.bidding_time_TV);
            mSeeEffectTV = itemView.findViewById(R.id.see_effect_TV);
            mStatusLL = itemView.findViewById(R.id.status_LL);
            mBiddingStatusTV = itemView.findViewById(R.id.bidding_status_TV);
            mPromoteStatusTV = itemView.findViewById(R.id.promote_status_TV);
        }

        /**
         * A null bean is skipped, so the row keeps whatever it showed from its previous bind.
         */
        public void bindData(final DealerAdvertResultBean bean) {
            if (bean != null) {
                // Both ends go through getDate, so a value that fails to parse reaches
                // formatDateyyyyMMdd as null.
                mPromoteTimeTV.setText("推广时间：" + DateFormatUtils.formatDateyyyyMMdd(getDate(bean.getDisplaybegintime())) + "~" + DateFormatUtils.formatDateyyyyMMdd(getDate(bean.getDisplayendtime())));
                mBidTV.setText("出价（个/金豆）：" + NumberUtils.formatPrice(bean.getVmprice()));

                // The discount and discounted price appear only for the won-bid statuses 11, 12
                // and 13, and are hidden for every other status.
                if (bean.getAdstatus() == 11 || bean.getAdstatus() == 12 || bean.getAdstatus() == 13) {
                    mDiscountTV.setVisibility(View.VISIBLE);
                    mDiscountPriceTV.setVisibility(View.VISIBLE);
                    // The discount is multiplied by ten for the 折 notation, e.g. 0.85 becomes 8.5
                    // and the text reads 折扣：8.5折; NumberFormat applies the default locale's
                    // decimals.
                    mDiscountTV.setText("折扣：" + NumberFormat.getInstance().format(bean.getDiscount() * 10) + "折");
                    mDiscountPriceTV.setText("折扣价（个/金豆）：" + StringFormatUtils.moneyFormat(bean.getVmamount()));
                } else {
                    mDiscountTV.setVisibility(View.GONE);
                    mDiscountPriceTV.setVisibility(View.GONE);
                }
                mRankingTV.setText("竞价排名：" + bean.getOrdernum());
                // The creation date goes through getDateyyyyMMddHHmmss rather than getDate, and is
                // then shortened to year, month and day.
                mBiddingTimeTV.setText("竞价时间：" + DateFormatUtils.formatDateyyyyMMdd(DateFormatUtils.getDateyyyyMMddHHmmss(bean.getCreatedate())));
                // Hidden first so that only status 13 turns it back on; otherwise a reused row
                // from a status-13 item would keep showing it.
                mSeeEffectTV.setVisibility(View.GONE);
                // Status 0 shows 竞价中 and status 2 shows 竞价失败, both with the promotion label
                // hidden; 11, 12 and 13 all show 竞价成功 with 待展示, 展示中 or 已推广 as the label. The
                // background is red for 0, 11 and 12 and grey for 2 and 13, and any other status
                // leaves these views unchanged.
                if (bean.getAdstatus() == 0) {
                    mBiddingStatusTV.setText("竞价中");
                    mPromoteStatusTV.setVisibility(View.GONE);
                    mStatusLL.setBackgroundResource(R.drawable.bidding_red_round);
                } else if (bean.getAdstatus() == 2) {
                    mBiddingStatusTV.setText("竞价失败");
                    mPromoteStatusTV.setVisibility(View.GONE);
                    mStatusLL.setBackgroundResource(R.drawable.bidding_gray_round);
                } else if (bean.getAdstatus() == 11) {
                    mBiddingStatusTV.setText("竞价成功");
                    mPromoteStatusTV.setText("待展示");
                    mPromoteStatusTV.setVisibility(View.VISIBLE);
                    mStatusLL.setBackgroundResource(R.drawable.bidding_red_round);
                } else if (bean.getAdstatus() == 12) {
                    mBiddingStatusTV.setText("竞价成功");
                    mPromoteStatusTV.setText("展示中");
                    mPromoteStatusTV.setVisibility(View.VISIBLE);
                    mStatusLL.setBackgroundResource(R.drawable.bidding_red_round);
                } else if (bean.getAdstatus() == 13) {
                    mBiddingStatusTV.setText("竞价成功");
                    mPromoteStatusTV.setText("已推广");
                    mPromoteStatusTV.setVisibility(View.VISIBLE);
                    mStatusLL.setBackgroundResource(R.drawable.bidding_gray_round);
                    mSeeEffectTV.setVisibility(View.VISIBLE);
                }

                // Set on every bind, even while the link is hidden, and it captures this bean so a
                // tap reports the row's current item.
                mSeeEffectTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null)
                            mListener.onSeeEffect(bean);
                    }
                });
            }
        }

        /**
         * Parses the int's decimal digits with the shared formatter; on ParseException it prints
         * the stack trace and returns null instead of throwing.
         */
        private Date getDate(int time) {
            Date date = null;
            try {
                date = dateFormat.parse((String.valueOf(time)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return date;
        }
    }
}
