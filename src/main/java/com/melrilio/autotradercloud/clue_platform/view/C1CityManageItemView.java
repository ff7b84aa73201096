/*
 * Renders one row of the C1 city management list: the row layout is inflated once at construction,
 * then setCardData fills the city name, clue count and price from a C1SetCityBean and wires the
 * detail button. The list controller comes in through setCardData as the generic list interface.
 * It is cached on the first bind where it has the right type, so detail clicks from every later
 * bind go to that same controller.
 */
package com.melrilio.autotradercloud.clue_platform.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrilio.ahuikit.utils.UCUIDrawableUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.clue_platform.bean.C1SetCityBean;
import com.melrilio.autotradercloud.clue_platform.model.C1Model;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

/**
 * 说明：C1城市管理列表 item View
 **/
public class C1CityManageItemView extends AbsCardView<C1SetCityBean> {

    private TextView tv_city;
    private TextView tv_status;
    private TextView tv_clue_count;
    private TextView tv_clue_price;
    private TextView tv_clue_detail;

    /**
     * Cached from the first bind whose list interface is a C1CityManageInterface and kept for the
     * life of the view. It stays null if no such interface is ever passed, and then detail clicks
     * do nothing.
     */
    private C1CityManageView.C1CityManageInterface mController;

    public C1CityManageItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_c1_city_manage, this, true);
        tv_city = findViewById(R.id.tv_city);
        tv_status = findViewById(R.id.tv_status);
        tv_clue_count = findViewById(R.id.tv_clue_count);
        tv_clue_price = findViewById(R.id.tv_clue_price);
        tv_clue_detail = findViewById(R.id.tv_clue_detail);
    }

    @Override
    public void setCardData(RecyclerView.ViewHolder holder, BaseWrapListView.WrapListInterface wli, final C1SetCityBean data) {
        if (wli instanceof C1CityManageView.C1CityManageInterface && mController == null) {
            mController = (C1CityManageView.C1CityManageInterface) wli;
        }
        if (data == null) return;

        tv_city.setText(data.cname);
        tv_status.setText(data.getStatusName());
        tv_clue_count.setText(getContext().getString(R.string.clue_count, data.leads_all));
        // The price text fills the clue_price format string with the bean price and the unit
        // returned by C1Model.getPriceUnit.
        tv_clue_price.setText(getContext().getString(R.string.clue_price, data.beanprice, C1Model.getPriceUnit()));
        //状态固定显示为暂停获取
        tv_status.setText("暂停获取");
        // The status badge always gets the red text, stroke and fill colors, whatever the bean's
        // status is.
        setColor(R.color.UCColorRed, R.color.aColorRed30, R.color.aColorRed10);
        // A new listener is set on every bind and captures the bound bean, so a recycled row
        // reports the item it currently shows.
        tv_clue_detail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick())
                    return;
                if (mController != null) {
                    mController.goClueDetailPage(data);
                }
            }
        });

    }

    /**
     * Applies the text color to the status label and gives it a rectangle background built from
     * the fill and stroke colors. Both size arguments are 0.5dp, converted to pixels.
     */
    private void setColor(int textColorResId, int strokeColorResId, int fillColorResId) {
        tv_status.setTextColor(getContext().getResources().getColor(textColorResId));
        Drawable gradientDrawable = UCUIDrawableUtil.getRectangleDrawable(
                getContext(),
                UIUtil.dip2px(0.5f),
                getContext().getResources().getColor(fillColorResId),
                UIUtil.dip2px(0.5f),
                getContext().getResources().getColor(strokeColorResId));
        tv_status.setBackground(gradientDrawable);
    }

}
