/*
 * Shows a read-only list of 11.11 top cars in a RecyclerView through the AbsAdapterDelegate
 * contract. It inflates the same row layout as the selection list and fills it from the bean at
 * each position, but hides the selection icon. A long press hands the bean to the listener given
 * at construction. The private holder caches the child views once per inflated row.
 */
package com.melrilio.autotradercloud.market.adapter.delegate;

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
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.market.bean.Show1111CarBean;
import com.melrilio.autotradercloud.market.view.Show1111CarListView;

import java.util.List;

/***
 *
 * Description: 11.11置顶车辆列表代理
 *
 */
public class Show1111CarListDelegate extends AbsAdapterDelegate<List<Show1111CarBean>> {

    private final Context mContext;

    /**
     * Receives long presses on rows; when it is null, no long-click listener is attached.
     */
    private final Show1111CarListView.Show1111CarListViewListener mController;

    public Show1111CarListDelegate(Context context,
                                   int viewType,
                                   Show1111CarListView.Show1111CarListViewListener controller) {
        super(viewType);
        mContext = context;
        mController = controller;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View topView = LayoutInflater.from(mContext).inflate(
                R.layout.item_alliance_dealcar_select, parent, false);
        Show1111CarListViewHolder viewHolder = new Show1111CarListViewHolder(topView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull List<Show1111CarBean> items, int position,
                                 @NonNull final RecyclerView.ViewHolder viewHolder) {
        // An empty bean ends the bind early, so a recycled holder keeps the content it showed
        // before.
        final Show1111CarBean show1111CarBean = items.get(position);

        if (EmptyUtil.isEmpty(show1111CarBean)) {
            return;
        }

        Show1111CarListViewHolder dealCarListViewHolder = (Show1111CarListViewHolder)viewHolder;
        // The selection icon is hidden on every bind, so this list shows no checkbox. The icon
        // image is still set from isChecked, which would only become visible if the GONE line were
        // removed.
        dealCarListViewHolder.ivSelectStatus.setVisibility(View.GONE);
        dealCarListViewHolder.ivSelectStatus.setImageResource(show1111CarBean.isChecked ? R.drawable.icon_choose_1
                : R.drawable.icon_car_uncheck);

        ImageLoader.display(mContext, show1111CarBean.getImageUrl(), R.drawable.image_default,
                dealCarListViewHolder.ivCar);
        dealCarListViewHolder.tvCarName.setText(show1111CarBean.getCarName());
        dealCarListViewHolder.tvOrder.setText("ID:" + show1111CarBean.infoid);
        // Car params are treated as HTML markup, so tags in the value are rendered as styled text.
        dealCarListViewHolder.tvCarParams.setText(Html.fromHtml(show1111CarBean.getCarParams()));


        // Both branches set visibility, so a recycled row that showed a sales name hides it again
        // when the new bean has none; GONE removes the line's space.
        if (!ATCEmptyUtil.isEmpty(show1111CarBean.getSaleName())) {
            dealCarListViewHolder.tvSalesName.setVisibility(View.VISIBLE);
            dealCarListViewHolder.tvSalesName.setText("销售：" + show1111CarBean.getSaleName());
        } else {
            dealCarListViewHolder.tvSalesName.setVisibility(View.GONE);
        }

        if (mController != null) {
            // A listener is created per bind and captures this bind's bean, so a long press
            // reports the car the row currently shows.
            dealCarListViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mController != null) {
                        mController.onItemLongClick(show1111CarBean);
                    }
                    // Returning true consumes the long press, so the view does not also treat it
                    // as a normal click afterwards.
                    return true;
                }
            });
        }
    }

    /**
     * Matches every position, so this delegate renders the entire list under its view type.
     */
    @Override
    public boolean isForViewType(@NonNull List<Show1111CarBean> items, int position) {
        return true;
    }

    /**
     * Holds the row's child views, looked up once when the layout is inflated and reused on every
     * rebind.
     */
    private class Show1111CarListViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivSelectStatus;

        private ImageView ivCar;

        private TextView tvOrder;

        private TextView tvCarName;

        private TextView tvCarParams;

        private TextView tvSalesName;

        public Show1111CarListViewHolder(View itemView) {
            super(itemView);

            ivSelectStatus = (ImageView) itemView.findViewById(R.id.iv_select_status);
            ivCar = (ImageView) itemView.findViewById(com.melrilio.atcvideokit.R.id.iv_car);
            tvOrder = (TextView) itemView.findViewById(R.id.tv_order);
            tvCarName = (TextView) itemView.findViewById(R.id.tv_car_name);
            tvCarParams = (TextView) itemView.findViewById(R.id.tv_car_params);
            tvSalesName = (TextView) itemView.findViewById(R.id.tv_sales_name);
        }
    }
}
