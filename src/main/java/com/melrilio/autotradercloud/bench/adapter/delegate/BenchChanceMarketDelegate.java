/*
 * Draws a customer-demand card in a horizontal bench row of wrapped ChanceMarketBean items and
 * claims wrappers whose type is 1. In the same package, the empty delegate handles type 2 and the
 * loading delegate handles type 3. Cards are sized from BenchModel's list width at a 150:186
 * ratio. Binding shows the clue date as month and day, the budget through a string resource, and
 * the series and spec names. Only the get button reports the position and bean to the controller.
 */
package com.melrilio.autotradercloud.bench.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.ahuikit.utils.UCUIViewUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.bench.block.BenchBusinessMarketBlock;
import com.melrilio.autotradercloud.bench.model.BenchModel;
import com.melrilio.autotradercloud.customer.bean.ChanceMarketBean;
import com.melrilio.autotradercloud.util.DateFormatUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Describe:
 * 有需求的客户
 */

public class BenchChanceMarketDelegate extends AbsAdapterDelegate<List<BaseDelegateBean<ChanceMarketBean>>> {

    private Context mContext;
    /**
     * Receives get-button taps; it may be null, and then taps do nothing.
     */
    private BenchBusinessMarketBlock.BenchBusinessMarketBlockInterface mController;

    public BenchChanceMarketDelegate(Context context, int itemType,
                                     BenchBusinessMarketBlock.BenchBusinessMarketBlockInterface controller) {
        super(context, itemType, true);
        mController = controller;
        mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean<ChanceMarketBean>> datas, int position) {
        // Type 1 here, 2 for the empty cell, 3 for the loading cell; the wrapper's type field
        // alone decides which delegate draws a position.
        return datas.get(position).type == 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_bench_chance_market_cell, parent, false);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.width = BenchModel.getBenchBlockListWidth(mContext);
        // Width-to-height ratio is 150:186. For example, a 300 px width gives 300 * 186 / 150 =
        // 372 px. The empty and loading cells use the same numbers so the row height stays fixed.
        layoutParams.height = BenchModel.getBenchBlockListWidth(mContext) * 186 / 150;
        view.setLayoutParams(layoutParams);
        return new ChanceMarketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean<ChanceMarketBean>> items, final int position,
                                 @NonNull RecyclerView.ViewHolder holder) {
        ChanceMarketViewHolder viewHolder = (ChanceMarketViewHolder) holder;

        final ChanceMarketBean chanceMarketBean = items.get(position).mObject;
        // A wrapper without a bean returns before any view is touched, so a reused holder keeps
        // its previous content.
        if (chanceMarketBean == null) {
            return;
        }
        // MM and dd are zero-padded, so a clue on March 7 prints as 03月07日; the formatter is built
        // anew on each bind with the default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        Date date = DateFormatUtils.getDateyyyyMMddHHmmss(chanceMarketBean.cluetime);
        viewHolder.tv_data_time.setText(simpleDateFormat.format(date));
        // carprice fills the placeholder in the bench_budget format string.
        viewHolder.tv_budget.setText(mContext.getString(R.string.bench_budget, chanceMarketBean.carprice));
        // Series and spec names are joined with a single space; string concatenation turns a null
        // field into the text "null".
        viewHolder.tv_car_name.setText(chanceMarketBean.seriesname + " " + chanceMarketBean.specname);
        // The click goes on the get button only, not the whole card, and captures the position and
        // bean from this bind.
        viewHolder.tv_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    //获取线索
                    mController.getClueNow(position, chanceMarketBean);
                }
            }
        });

        ((RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams()).leftMargin = position == 0 ? UIUtil.dip2px(10) : 0;
    }

    /**
     * Finds the four text views once per created view and adds the shadow, so binds only set
     * content.
     */
    private class ChanceMarketViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_data_time, tv_get, tv_budget, tv_car_name;

        public ChanceMarketViewHolder(View itemView) {
            super(itemView);
            tv_data_time = (TextView) itemView.findViewById(R.id.tv_data_time);
            tv_car_name = (TextView) itemView.findViewById(R.id.tv_car_name);
            tv_budget = (TextView) itemView.findViewById(R.id.tv_budget);
            tv_get = (TextView) itemView.findViewById(R.id.tv_get);
            UCUIViewUtils.addShadow(itemView);
        }
    }
}
