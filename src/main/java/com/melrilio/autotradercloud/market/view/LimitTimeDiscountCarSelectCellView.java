/*
 * Renders one selectable car row for the limit-time discount car picker. The layout is inflated
 * once in the constructor, and the row is filled from a LimitTimeDiscountSelectCarBean each time
 * the list binds it. The check icon follows the bean's isChecked flag, so a change in selection
 * only shows after the row is bound again.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.market.bean.LimitTimeDiscountSelectCarBean;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

public class LimitTimeDiscountCarSelectCellView extends AbsCardView<LimitTimeDiscountSelectCarBean> {
    private ImageView mIvSelectStatus, mIvCar;
    private TextView mTvOrder, mTvCarName, mTvCarParams, mTvPrice;

    public LimitTimeDiscountCarSelectCellView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_limit_time_discount_car_select, this, true);
        setBackgroundResource(R.drawable.public_white_selector);
        mIvSelectStatus = findViewById(R.id.iv_select_status);
        mIvCar = findViewById(R.id.iv_car);
        mTvOrder = findViewById(R.id.tv_order);
        mTvCarName = findViewById(R.id.tv_car_name);
        mTvCarParams = findViewById(R.id.tv_car_params);
        mTvPrice = findViewById(R.id.tv_price);
    }

    /**
     * Returns early on an empty bean, which leaves the row showing whatever the recycled view
     * displayed before.
     */
    @Override
    public void setCardData(RecyclerView.ViewHolder holder, BaseWrapListView.WrapListInterface controller, final LimitTimeDiscountSelectCarBean data) {
        if (EmptyUtil.isEmpty(data)) return;
        mIvSelectStatus.setImageResource(data.isChecked ? R.drawable.icon_selected_orange_circular : R.drawable.icon_car_uncheck);
        mTvOrder.setText("ID:" + data.infoid);
        ImageLoader.display(mContext, data.imgurl, R.drawable.image_default, mIvCar);
        mTvCarName.setText(ATCEmptyUtil.isEmpty(data.carname) ? "" : data.carname);
        // Builds an HTML string so the pipe separator between registration and mileage can be
        // drawn in a light grey font; Html.fromHtml then turns the markup into styled text.
        StringBuilder stringBuilder = new StringBuilder();
        // A missing registration date and the placeholder 1900-01-01 are both shown as
        // unregistered (未上牌). Any other value X is shown as X上牌.
        if (ATCEmptyUtil.isEmpty(data.registetime) || "1900-01-01".equals(data.registetime)) {
            stringBuilder.append("未上牌");
        } else {
            stringBuilder.append(data.registetime).append("上牌");
        }
        // Missing mileage shows a "mileage not filled in" note, keeping the separator so the line
        // layout stays the same either way.
        if (EmptyUtil.isEmpty(data.mileage)) {
            stringBuilder.append("<font color='#eeeeee'> | </font>未填写公里数");
        } else {
            stringBuilder.append("<font color='#eeeeee'> | </font>").append(NumberUtils.formatStripZeroRoundPrice(data.mileage)).append("万公里");
        }
        mTvCarParams.setText(Html.fromHtml(stringBuilder.toString()));
        // Mileage and price both pass through the same number formatter and are labelled in units
        // of ten thousand (万公里, 万元).
        mTvPrice.setText(String.format("%s万元", NumberUtils.formatStripZeroRoundPrice(data.price)));
    }
}
