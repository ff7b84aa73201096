/*
 * Shows a list of car beans as selectable rows through the pull-to-refresh adapter-delegate base.
 * onCreateViewHolder inflates the row layout and caches its child views in the inner holder.
 * onBindViewHolder copies one bean's checked state, image, texts, tags and click handler into that
 * holder. Because isForViewType accepts every position, this delegate takes all items in its list.
 * A tap only passes the bean to the listener, and the row shows isChecked again the next time it
 * is bound.
 */
package com.melrilio.autotradercloud.car_video.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.car_video.bean.WaitingBindingCarsBean;
import com.melrilio.autotradercloud.car_video.view.WaitingBindingCarsSelectView;
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;
import com.melrilio.autotradercloud.widget.flowlayout.FlowLayout;

import java.util.List;

/**
 * 车辆选择适配器
 */

public class WaitingBindingCarsSelectDelegate extends AbsAdapterDelegate<List<WaitingBindingCarsBean>> {

    private final Context mContext;
    /**
     * May be null; in that case rows get no click handler at all.
     */
    private final WaitingBindingCarsSelectView.WaitingBindingCarsViewSelectListener mController;

    public WaitingBindingCarsSelectDelegate(Context context, int horizontalPadding,
                                            WaitingBindingCarsSelectView.WaitingBindingCarsViewSelectListener controller) {
        super(horizontalPadding);
        this.mContext = context;
        this.mController = controller;
    }

    /**
     * Always true, so each item is handled here whatever its content.
     */
    @Override
    public boolean isForViewType(@NonNull List<WaitingBindingCarsBean> items, int position) {
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating against the parent with attach set to false applies the parent's layout
        // params, and RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_waiting_binding_cars_select, parent, false);
        return new WaitingBindingCarsSelectViewwHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<WaitingBindingCarsBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        final WaitingBindingCarsBean dealCarBean = items.get(position);
        // A bean that EmptyUtil treats as empty returns before the holder is touched.
        if (EmptyUtil.isEmpty(dealCarBean)) {
            return;
        }
        WaitingBindingCarsSelectViewwHolder selectViewwHolder = (WaitingBindingCarsSelectViewwHolder) holder;

        // The selected state and the check icon both come from isChecked, so they always agree.
        // They are set on every bind because a recycled holder still carries the previous row's
        // state.
        selectViewwHolder.mRlContent.setSelected(dealCarBean.isChecked);
        selectViewwHolder.ivSelected.setVisibility(dealCarBean.isChecked ? View.VISIBLE : View.GONE);

        ImageLoader.display(mContext, dealCarBean.getImageUrl(), R.drawable.image_default, selectViewwHolder.ivCar);
        selectViewwHolder.tvCarName.setText(dealCarBean.getCarName());
        // The params string is parsed as HTML, so markup inside it is shown as styled text rather
        // than as raw tags.
        selectViewwHolder.tvCarParams.setText(Html.fromHtml(dealCarBean.getCarParams()));
        selectViewwHolder.tvPrice.setText(dealCarBean.getNetworkPrice());

        // 车辆标签
        if (ATCEmptyUtil.isEmpty(dealCarBean.getSelectCarTags())) {
            selectViewwHolder.tvCarTag.setVisibility(View.GONE);
        } else {
            // Vertical tag padding is 0 and horizontal padding is 3dp. removeAllViews must run
            // before the loop, or a recycled row would keep the previous car's tags and add these
            // ones after them.
            selectViewwHolder.tvCarTag.setPaddingTB(0);
            selectViewwHolder.tvCarTag.setPaddingRL(UIUtil.dip2px(3));
            selectViewwHolder.tvCarTag.setVisibility(View.VISIBLE);
            selectViewwHolder.tvCarTag.removeAllViews();
            for (FlowItem flowItem : dealCarBean.getSelectCarTags()) {
                selectViewwHolder.tvCarTag.addFlowTag(flowItem);
            }
        }



        // Each bind sets a new listener that holds this row's bean, which replaces the one left
        // from the holder's earlier position.
        if (mController != null) {
            selectViewwHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.onCheckClick(dealCarBean);
                }
            });
        }

        // Padding is 15dp on the left, right and bottom, and on the top only for the first row.
        // Position 0 gets (15, 15, 15, 15) dp and position 3 gets (15, 0, 15, 15) dp, so
        // neighbouring rows are kept 15dp apart, not 30dp.
        int horizontalPadding = UIUtil.dip2px(15);
        selectViewwHolder.itemView.setPadding(horizontalPadding,
                position == 0 ? horizontalPadding : 0, horizontalPadding, horizontalPadding);
    }

    /**
     * Looks up the row's child views once, when the holder is created, so that binding does not
     * call findViewById again.
     */
    private class WaitingBindingCarsSelectViewwHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mRlContent;
        private ImageView ivCar;
        private TextView tvCarName, tvCarParams, tvPrice;
        private ImageView ivSelected;
        private FlowLayout tvCarTag;

        public WaitingBindingCarsSelectViewwHolder(View itemView) {
            super(itemView);
            mRlContent = itemView.findViewById(R.id.rl_content);
            ivCar = itemView.findViewById(R.id.iv_car);

            tvCarName = itemView.findViewById(R.id.tv_car_name);
            tvCarParams = itemView.findViewById(R.id.tv_car_params);
            tvPrice = itemView.findViewById(R.id.tv_price);
            ivSelected = itemView.findViewById(R.id.iv_selected);
            tvCarTag = itemView.findViewById(R.id.tv_car_tag);
        }
    }
}
