/*
 * Renders one member-benefit entry as a card in a list. The constructor inflates the cell layout,
 * applies padding and a selector background, and caches the text and image views. setCardData then
 * fills those views from a MemberBenefitBean each time the cell is bound. The controller is taken
 * from the list's WrapListInterface during binding, and the spend-detail tap uses it to hand the
 * bound bean back to the list's owner.
 */
package com.melrilio.autotradercloud.wallet.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.wallet.bean.MemberBenefitBean;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

public class MemberBenefitCellView extends AbsCardView<MemberBenefitBean> {

    private Context mContext;

    TextView tvNameDiscount;
    TextView tvCountBalance;
    TextView tvEndTime;
    TextView tvCreateTime;
    TextView tvSpendDetail;
    ImageView ivOverTime;

    /**
     * Assigned only in setCardData, and only when the passed interface is a
     * MemberBenefitListInterface; until then the spend-detail tap does nothing.
     */
    private MemberBenefitListView.MemberBenefitListInterface mController;

    public MemberBenefitCellView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.item_member_benefit_cell, this);

        // setPadding takes pixels, so the 15 dp horizontal and 20 dp vertical insets are passed
        // through UIUtil.dip2px first.
        int hPadding = UIUtil.dip2px(15);
        int vPadding = UIUtil.dip2px(20);
        setPadding(hPadding, vPadding, hPadding, vPadding);
        setBackgroundResource(R.drawable.common_item_selector);

        tvNameDiscount = (TextView) findViewById(R.id.tv_product_name_discount);
        tvCountBalance = (TextView) findViewById(R.id.tv_product_count_balance);
        tvEndTime = (TextView) findViewById(R.id.tv_product_end_time);
        tvCreateTime = (TextView) findViewById(R.id.tv_product_create_time);
        tvSpendDetail = (TextView) findViewById(R.id.tv_product_spend_detail);
        ivOverTime = (ImageView) findViewById(R.id.iv_product_time_state);
    }

    @Override
    public void setCardData(final RecyclerView.ViewHolder holder, BaseWrapListView.WrapListInterface wli, final MemberBenefitBean data) {
        // A non-matching interface leaves mController as it was, so a recycled cell keeps the
        // controller from an earlier bind.
        if (wli instanceof MemberBenefitListView.MemberBenefitListInterface) {
            mController = (MemberBenefitListView.MemberBenefitListInterface) wli;
        }

        // When a discount is present it follows the name after a light-tinted bar, and the result
        // goes through Html.fromHtml. For example, name A and discount B display as "A | B" with
        // only the bar coloured; an empty discount shows the name alone.
        StringBuilder nameDiscount = new StringBuilder(data.productname);
        if (!EmptyUtil.isEmpty(data.discount)) {
            nameDiscount.append("<font color='#eeeeee'>&nbsp;|&nbsp;</font> ");
            nameDiscount.append(data.discount);
        }
        tvNameDiscount.setText(Html.fromHtml(nameDiscount.toString()));
        tvCountBalance.setText(mContext.getString(R.string.product_balance_total, data.remaincount,
                data.totalcount));
        tvEndTime.setText(mContext.getString(R.string.product_end_time, data.effectendtime));
        tvCreateTime.setText(mContext.getString(R.string.product_create_time, data.createtime
        ));
        // The expired marker is visible only when isPast() returns true and is hidden otherwise,
        // so a recycled cell never keeps a stale marker.
        ivOverTime.setVisibility(!data.isPast() ? View.GONE : View.VISIBLE);

        // A new listener is attached on every bind, so a tap always refers to the bean this
        // recycled cell currently shows.
        tvSpendDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Covers binds whose interface was not a MemberBenefitListInterface.
                if (mController == null) {
                    return;
                }
                mController.goSpendDetail(data);
            }
        });
    }

}
