/*
 * List row for one product consumption record. Each of the three constructors calls initView to
 * inflate the row and cache four text views. setCardData fills those views from a
 * ProduCtconsumptionDetailsBean, including a signed quantity followed by its unit.
 */
package com.melrilio.autotradercloud.wallet.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.wallet.bean.ProduCtconsumptionDetailsBean;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

public class ProduCtconsumptionDetailsItemView extends AbsCardView<ProduCtconsumptionDetailsBean> {
    private TextView mTitleTV;
    private TextView mNameTV;
    private TextView mTimeTV;
    private TextView mCountTV;

    public ProduCtconsumptionDetailsItemView(Context context) {
        super(context);
        initView();
    }

    public ProduCtconsumptionDetailsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProduCtconsumptionDetailsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_produ_ctconsumption_details, this);
        mTitleTV = (TextView) findViewById(R.id.title_TV);
        mNameTV = (TextView) findViewById(R.id.name_TV);
        mTimeTV = (TextView) findViewById(R.id.time_TV);
        mCountTV = (TextView) findViewById(R.id.count_TV);
    }

    @Override
    public void setCardData(RecyclerView.ViewHolder cellHolder, BaseWrapListView.WrapListInterface wrapListInterface, ProduCtconsumptionDetailsBean data) {
        // A null bean leaves the row's previous text in place.
        if (data != null) {
            mTitleTV.setText(data.getDetail());
            mNameTV.setText(data.getBuyer());
            mTimeTV.setText(data.getCreatetime());
            // Type 1 adds "-", type 5 adds "+", and any other type adds no sign. consum_num and
            // unit follow, so type 1 with 3 and unit "次" shows "-3次".
            StringBuilder str = new StringBuilder();
            if (data.getType() == 1) {
                str.append("-");
            } else if (data.getType() == 5) {
                str.append("+");
            }
            str.append(data.consum_num).append(data.unit);
            mCountTV.setText(str.toString());
        }
    }
}
