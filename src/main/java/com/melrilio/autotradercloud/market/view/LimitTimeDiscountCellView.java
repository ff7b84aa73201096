/*
 * Renders one row of the limit-time discount list: status, activity number, start and end times,
 * car image, name, a single tag, the active price, and the original price struck through. The row
 * picks up its controller from the controller argument of setCardData. The operation icon hands
 * that controller the tapped view and this row's bean through openOperation.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.market.bean.LimitTimeDiscountCarBean;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;
import com.melrilio.autotradercloud.widget.flowlayout.FlowLayout;

public class LimitTimeDiscountCellView extends AbsCardView<LimitTimeDiscountCarBean> {

    private TextView tvStatus;
    private TextView tvActivityId;
    private TextView tvActivitTime;
    private ImageView ivCarImage;
    private TextView tvCarName;
    private FlowLayout flCarTag;
    private TextView tvPrice;
    private TextView tvPrice2;
    private ImageView ivOperation;
    /**
     * Set in setCardData only when the passed controller implements the list interface; otherwise
     * the value from an earlier bind stays.
     */
    private LimitTimeDiscountListView.LimitTimeDiscountListInterface mController;

    public LimitTimeDiscountCellView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_limit_time_discount, this, true);
        setBackgroundResource(R.drawable.public_white_selector);

        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvActivityId = (TextView) findViewById(R.id.tv_activity_id);
        tvActivitTime = (TextView) findViewById(R.id.tv_customer_info);
        ivCarImage = (ImageView) findViewById(R.id.iv_car_image);
        tvCarName = (TextView) findViewById(R.id.tv_car_name);
        flCarTag = findViewById(R.id.fl_car_tag);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvPrice2 = (TextView) findViewById(R.id.tv_price_2);
        ivOperation = findViewById(R.id.iv_operation);
        ivOperation.setVisibility(VISIBLE);
        // The second price line is always drawn struck through. It holds the bean's original
        // price, while the first line shows the active price.
        tvPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public void setCardData(RecyclerView.ViewHolder holder, BaseWrapListView.WrapListInterface controller, final LimitTimeDiscountCarBean data) {
        if (controller instanceof LimitTimeDiscountListView.LimitTimeDiscountListInterface) {
            mController = (LimitTimeDiscountListView.LimitTimeDiscountListInterface) controller;
        }
        // The controller is captured before the null check, so even a null bean updates it. A null
        // bean then leaves the previous row's content on screen.
        if (data == null) return;
        tvStatus.setText(data.status_name);
        tvActivityId.setText(mContext.getString(R.string.activity_id, data.num));
        // Start and end strings are parsed by DateFormatUtils and reformatted before being
        // inserted into the activity_time template.
        tvActivitTime.setText(mContext.getString(R.string.activity_time,
                DateFormatUtils.formatDateyyyyMMddHHmm(DateFormatUtils.getDateyyyyMMddHHmmss(data.effectstartdate)),
                DateFormatUtils.formatDateyyyyMMddHHmm(DateFormatUtils.getDateyyyyMMddHHmmss(data.effectenddate))));
        ImageLoader.display(mContext, data.imgurl, R.drawable.image_default, ivCarImage);
        tvCarName.setText(data.carname);
        FlowItem flowItem = new FlowItem();
        flowItem.setText(data.tag_name);
        flowItem.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.ColorBlue));
        flowItem.setBackgroundResource(R.drawable.bg_rounded_line_blue_blue_n);
        // Clearing first matters because rows are recycled; without it each rebind would add one
        // more tag to the flow layout.
        flCarTag.removeAllViews();
        flCarTag.addFlowTag(flowItem);
        tvPrice.setText(mContext.getString(R.string._wan, NumberUtils.formatPrice2(data.activeprice)));
        tvPrice2.setText(mContext.getString(R.string._wan, NumberUtils.formatPrice2(data.price)));
        // A new listener is set on every bind so that a tap carries this bind's bean rather than
        // the one captured when the view was last used.
        ivOperation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null)
                    return;
                mController.openOperation(v, data);
            }
        });
    }
}
