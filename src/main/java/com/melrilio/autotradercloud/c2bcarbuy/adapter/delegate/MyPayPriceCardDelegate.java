/*
 * Builds one card for each bid record whose type is 1, showing the order number, status, car, bid
 * time, image and a price line made from HTML. The price line joins the bid, tender and deal
 * prices. It is measured unconstrained against a width taken from the screen, and when it is too
 * wide the deal-price segment is rebuilt with a newline in place of the spaces. Taps on the card
 * and on the operate button go to a controller, and both are ignored when that controller is
 * empty.
 */
package com.melrilio.autotradercloud.c2bcarbuy.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.c2bcarbuy.bean.MyPayPriceCarBean;
import com.melrilio.autotradercloud.c2bcarbuy.view.CarBuyPayPriceView;
import com.melrilio.ucocr.qrcode.util.CommonUtil;

import java.util.List;

public class MyPayPriceCardDelegate extends AbsAdapterDelegate<List<MyPayPriceCarBean>> {

    private final Context mContext;
    /**
     * Receives item and operate clicks; the listeners check it before each call, because it may be
     * absent.
     */
    private final CarBuyPayPriceView.CarBuyPayPriceInterface mController;
    private int mCurPriceWidth;//出价详情所能显示的最大宽度

    public MyPayPriceCardDelegate(Context context, int viewType, CarBuyPayPriceView.CarBuyPayPriceInterface controller) {
        // The superclass is built from the view type alone, so the context is kept in this class's
        // own field.
        super(viewType);
        mContext = context;
        mController = controller;
        // Example: if 120dp converts to 360px on a screen 1080px wide, the limit is 720px.
        mCurPriceWidth = UIUtil.getScreenWidth(mContext) - CommonUtil.dip2px(mContext, 120);
    }


    @Override
    public boolean isForViewType(@NonNull List<MyPayPriceCarBean> data, int position) {
        // Only rows whose bean type equals 1 are claimed; rows of other types are left to other
        // delegates.
        return data.get(position).type == 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_car_buy_pay_price, parent, false);
        return new MyPayPriceCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<MyPayPriceCarBean> data, int position, @NonNull RecyclerView.ViewHolder holder) {
        final MyPayPriceCarBean carBean = data.get(position);
        // When EmptyUtil treats the bean as empty, binding stops before any view is touched.
        if (EmptyUtil.isEmpty(carBean)) {
            return;
        }
        MyPayPriceCardViewHolder viewHolder = (MyPayPriceCardViewHolder) holder;
        viewHolder.tvOrderCode.setText("订单号: " + carBean.ordercode);
        viewHolder.tvStatus.setText(ATCEmptyUtil.isEmpty(carBean.statusname) ? "" : carBean.statusname);
        viewHolder.tvCarSourceName.setText("[" + carBean.city + "]" + carBean.cardesc);
        viewHolder.tvPayPriceTime.setText("出价时间：" + carBean.pricetime);
        StringBuilder builder = new StringBuilder();
        // Each price is cast to int, which drops the fraction, so 1999.9 is shown as 1999; only
        // the bid segment is wrapped in the orange font tag.
        builder.append("<font color='#ffa631'>出价").append((int) carBean.price).append("元</font>");
        // A tender price of zero is treated as absent, and its segment is left out.
        if (carBean.bidprice != 0) {
            builder.append("&nbsp;&nbsp;&nbsp;中标价").append((int) carBean.bidprice).append("元");
        }
        // Records where the bid price part ends so that the deal price can later be moved onto its
        // own line. The index is length, so it points just past the last character of what has been
        // appended so far.
        int cutIndex = builder.length();
        if (carBean.dealprice != 0) {
            builder.append("&nbsp;&nbsp;&nbsp;成交价").append((int) carBean.dealprice).append("元");
        }
        // The full text has to be set before getTextWidth runs, since the measurement reads the
        // TextView's current content.
        viewHolder.tvPayPriceDetails.setText(Html.fromHtml(builder.toString()));
        if (getTextWidth(viewHolder.tvPayPriceDetails) > mCurPriceWidth) {
            // The delete end is length, so the whole deal price segment is removed and the bid
            // price part stays intact in front of the re-appended text.
            builder.delete(cutIndex, builder.length());
            if (carBean.dealprice != 0) {
                // The segment is re-added only when a deal price exists, with a newline character
                // replacing the three non-breaking spaces.
                builder.append("\n成交价").append((int) carBean.dealprice).append("元");
            }
        }
        // When the text was not too wide, this sets the same string a second time.
        viewHolder.tvPayPriceDetails.setText(Html.fromHtml(builder.toString()));
        ImageLoader.display(mContext, carBean.pic, R.drawable.image_default, viewHolder.ivCarImage);
        // The operate button reads "操作" only when status is 1 and canconfirmprice is 1; status 2
        // gives the QR-code label; every other combination, such as status 1 with canconfirmprice
        // 0, hides it.
        if (carBean.status == 1 && carBean.canconfirmprice == 1) {
            viewHolder.tvOperate.setVisibility(View.VISIBLE);
            viewHolder.tvOperate.setText("操作");
        } else if (carBean.status == 2) {
            viewHolder.tvOperate.setVisibility(View.VISIBLE);
            viewHolder.tvOperate.setText("订单二维码");
        } else {
            viewHolder.tvOperate.setVisibility(View.GONE);
        }
        // A new listener is attached on each bind so that it captures the current carBean, not the
        // bean of an earlier binding of this holder.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EmptyUtil.isEmpty(mController)) {
                    return;
                }
                mController.onItemClick(carBean);
            }
        });
        viewHolder.tvOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EmptyUtil.isEmpty(mController)) {
                    return;
                }
                // The button view itself is passed along with the bean, so the controller can act
                // relative to it.
                mController.onOperateClick(viewHolder.tvOperate, carBean);
            }
        });

    }

    /**
     * An UNSPECIFIED spec with size 0 lets the TextView report its natural width, unlimited by the
     * parent; the measured width includes its padding.
     */
    private int getTextWidth(TextView textView) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(w, h);
        return textView.getMeasuredWidth();
    }

    private class MyPayPriceCardViewHolder extends RecyclerView.ViewHolder {
        private TextView tvOrderCode;
        private TextView tvStatus;
        private TextView tvOperate;
        private ImageView ivCarImage;
        private TextView tvCarSourceName;
        private TextView tvPayPriceTime;
        private TextView tvPayPriceDetails;

        public MyPayPriceCardViewHolder(View itemView) {
            super(itemView);
            tvOrderCode = itemView.findViewById(R.id.tv_order_code);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvOperate = itemView.findViewById(R.id.tv_operate);
            ivCarImage = itemView.findViewById(R.id.iv_car_image);
            tvCarSourceName = itemView.findViewById(R.id.tv_car_source_name);
            tvPayPriceTime = itemView.findViewById(R.id.tv_pay_price_time);
            tvPayPriceDetails = itemView.findViewById(R.id.tv_pay_price_details);
        }
    }
}
