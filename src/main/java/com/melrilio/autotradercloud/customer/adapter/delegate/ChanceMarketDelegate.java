/*
 * Shows purchasable clue entries in item_chance_market rows and wires each row's "get" button to
 * the controller's buyClue. Binding builds the car title, the price in gold beans, and a line with
 * location and clue time. It then rebuilds the row's FlowLayout tags from getTags, which makes two
 * blue tags for the desired price and mileage. Each click listener holds the bean bound to that
 * row, and nothing happens on click when the controller is null.
 */
package com.melrilio.autotradercloud.customer.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.customer.bean.ChanceMarketBean;
import com.melrilio.autotradercloud.customer.view.ChanceMarketView;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;
import com.melrilio.autotradercloud.widget.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 渠道商源获客市场
 */
public class ChanceMarketDelegate extends AbsAdapterDelegate<List<ChanceMarketBean>> {

    private ChanceMarketView.ChanceMarketInterface mController;
    private Context mContext;

    public ChanceMarketDelegate(Context context, int type, ChanceMarketView.ChanceMarketInterface controller) {
        super(context, type, true);
        this.mController = controller;
        this.mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull List<ChanceMarketBean> items, int position) {
        // Always true, so every position in the list uses this row type.
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_chance_market, parent, false);
        return new ChanceMarketViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<ChanceMarketBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        ChanceMarketViewHolder chanceMarketViewHolder = (ChanceMarketViewHolder) holder;
        ChanceMarketBean bean = items.get(position);
        // A null entry leaves the reused row showing its previous content and its previous click
        // listener.
        if (bean == null) {
            return;
        }

        // Series and spec names are joined with one space.
        chanceMarketViewHolder.tvCarName.setText(bean.seriesname + " " + bean.specname);

        chanceMarketViewHolder.tvGoldBeanBalance.setText(mContext.getString(R.string._golden_bean, NumberUtils.formatStripZeroPrice(bean.clueprice + "")));

        StringBuilder carOtherInfo = new StringBuilder();
        // Each location part is followed by " / " so the clue time can come after it; a city equal
        // to the province is not repeated, for example "A / 2020-..." and not "A / A / ...".
        if (!(EmptyUtil.isEmpty(bean.provincename) && EmptyUtil.isEmpty(bean.cityname))) {
            if (!EmptyUtil.isEmpty(bean.provincename)) {
                carOtherInfo.append(bean.provincename).append(" / ");
            }

            if (!EmptyUtil.isEmpty(bean.cityname) && !bean.cityname.equals(bean.provincename)) {
                carOtherInfo.append(bean.cityname).append(" / ");
            }
        }

        if (!EmptyUtil.isEmpty(bean.cluetime)) {
            // The clue time text is parsed into a date and then reformatted through
            // DateFormatUtils before it is appended.
            carOtherInfo.append(DateFormatUtils.formatDateyyyyMMddHHmm(DateFormatUtils.getDateyyyyMMddHHmmss(bean.cluetime)));
        }
        chanceMarketViewHolder.tvCarOhterInfo.setText(carOtherInfo.toString());

        List<FlowItem> tags = getTags(bean);
        // getTags as written always returns two entries, so the GONE branch only takes effect if
        // getTags changes.
        if (!EmptyUtil.isEmpty(tags)) {
            chanceMarketViewHolder.flCarTag.setVisibility(View.VISIBLE);
            // Old tags are cleared first, because a reused row's FlowLayout still holds the tags
            // from its previous binding.
            chanceMarketViewHolder.flCarTag.removeAllViews();
            for (FlowItem flowItem : tags) {
                chanceMarketViewHolder.flCarTag.addFlowTag(flowItem);
            }
        } else {
            chanceMarketViewHolder.flCarTag.setVisibility(View.GONE);
        }

        chanceMarketViewHolder.tvGet.setOnClickListener(new ClickBtnListener(bean));
    }

    /**
     * Builds the two tags in a fixed order, price and then mileage, with the same blue text colour
     * and rounded blue background. Each numeric field is turned into text and passed through
     * NumberUtils.formatStripZeroPrice before it is inserted into its string resource.
     */
    public List<FlowItem> getTags(ChanceMarketBean bean) {
        ArrayList<FlowItem> list = new ArrayList<>();
        FlowItem item = new FlowItem();
        item.setText(mContext.getString(R.string.want_price, NumberUtils.formatStripZeroPrice(bean.carprice + "")));
        // The colour is read from ContextProvider's context rather than mContext, through
        // Resources.getColor(int).
        item.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.ColorBlue));
        item.setBackgroundResource(R.drawable.bg_rounded_line_blue_blue_n);
        list.add(item);

        FlowItem item2 = new FlowItem();
        item2.setText(mContext.getString(R.string.intention_mileage, NumberUtils.formatStripZeroPrice(bean.mileage + "")));
        item2.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.ColorBlue));
        item2.setBackgroundResource(R.drawable.bg_rounded_line_blue_blue_n);
        list.add(item2);
        return list;
    }

    private class ChanceMarketViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCarName;
        private TextView tvGoldBeanBalance;
        private TextView tvCarOhterInfo;
        private FlowLayout flCarTag;
        private TextView tvGet;

        public ChanceMarketViewHolder(View itemView) {
            super(itemView);
            tvCarName = itemView.findViewById(R.id.tv_car_name);
            tvGoldBeanBalance = itemView.findViewById(R.id.tv_gold_bean_balance);
            tvCarOhterInfo = itemView.findViewById(R.id.tv_car_other_info);
            flCarTag = itemView.findViewById(R.id.fl_car_tag);
            tvGet = itemView.findViewById(R.id.tv_i_want_get);
        }
    }

    /**
     * Captures the row's bean at bind time and passes it to buyClue on click.
     */
    private class ClickBtnListener implements View.OnClickListener {

        private ChanceMarketBean mChanceMarketBean;

        public ClickBtnListener(ChanceMarketBean bean) {
            mChanceMarketBean = bean;
        }

        @Override
        public void onClick(View view) {
            if (mController != null) {
                mController.buyClue(mChanceMarketBean);
            }
        }
    }
}
