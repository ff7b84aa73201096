/*
 * Builds a type-4 card row with two tappable areas that send the user to the purchase assistant
 * screen or the purchase clue screen through the PurchaseHallInterface controller. All wiring
 * happens once per holder. onCreateViewHolder inflates the layout and gives it a white rectangle
 * background and a shadow. The ViewHolder constructor then looks up the child views, styles the
 * two text labels and attaches the click listeners. Binding does nothing, so the card looks the
 * same at every position.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.ahuikit.utils.UCUIViewUtils;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.purchase_manage.view.PurchaseHallView;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;

import java.util.List;

public class PHSCBDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {
    private final PurchaseHallView.PurchaseHallInterface mController;

    public PHSCBDelegate(int delegateKey, Context context, PurchaseHallView.PurchaseHallInterface controller) {
        super(context, delegateKey);
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        return items.get(position).type == 4;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_purchase_car_scb, parent, false);
        // The corner value passes through dip2px, so 2 is scaled to pixels for the screen density,
        // and the white color is read from resources.
        v.setBackground(UIUtil.getRectangleDrawable(UIUtil.dip2px(2.0F),
                mContext.getResources().getColor(R.color.UCColorWhite), 0, 0));
        UCUIViewUtils.addShadow(v);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
    }

    /**
     * Declared as an inner class so its constructor and listeners can reach the delegate's
     * mContext and mController.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_purchase_assistant;
        private RelativeLayout rl_purchase_clue;
        private TextView tv_see_more;
        private TextView tv_see_detail;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_see_more = itemView.findViewById(R.id.tv_see_more);
            tv_see_detail = itemView.findViewById(R.id.tv_see_detail);
            rl_purchase_clue = itemView.findViewById(R.id.rl_purchase_clue);
            rl_purchase_assistant = itemView.findViewById(R.id.rl_purchase_assistant);

            // Both labels get a rectangle drawable in the UCColor25 color, built from the value
            // 2.0F exactly as given, with no dip2px conversion.
            tv_see_more.setBackground(UIUtil.getRectangleDrawable(2.0F,
                    mContext.getResources().getColor(R.color.UCColor25), 0, 0));
            tv_see_detail.setBackground(UIUtil.getRectangleDrawable(2.0F,
                    mContext.getResources().getColor(R.color.UCColor25), 0, 0));

            rl_purchase_assistant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that ClickUtil reports as repeated are dropped before any navigation
                    // happens.
                    if (ClickUtil.isMultiClick()) {
                        return;
                    }
                    mController.goPurchaseCarAssistant();
                }
            });
            rl_purchase_clue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isMultiClick()) {
                        return;
                    }
                    // Unlike the assistant row, this path records an analytics click event tagged
                    // with the controller's page name. Because the event is sent before
                    // goPurchaseCarClue is called, it is logged even if that call throws.
                    BaseAnalytics.commonClickEvent(mContext, mController.getPageName(),
                            "c_app_czy_carcollection_optimizedcollect");
                    mController.goPurchaseCarClue();
                }
            });
        }
    }

}
