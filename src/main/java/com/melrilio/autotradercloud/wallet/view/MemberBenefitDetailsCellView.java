/*
 * Binds one usage record of a member benefit to a list cell. Each constructor ends in initView,
 * which inflates the row layout and caches three text views. setCardData writes the record's
 * detail, a signed use count, and a buyer-and-time line into them.
 */
package com.melrilio.autotradercloud.wallet.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.wallet.bean.MemberBenefitDetailsBean;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

public class MemberBenefitDetailsCellView extends AbsCardView<MemberBenefitDetailsBean> {


    private Context mContext;
    private TextView mTvCarName;
    private TextView mTvConsumptionCount;
    private TextView mTvConsumptionTime;

    public MemberBenefitDetailsCellView(Context context) {
        this(context, null);
    }

    public MemberBenefitDetailsCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberBenefitDetailsCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MemberBenefitDetailsCellView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }


    /**
     * The one- and two-argument constructors delegate to the three-argument one, so each instance
     * runs initView exactly once.
     */
    protected void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.item_member_benefit_details, this);
        mTvCarName = (TextView) findViewById(R.id.tv_car_name);
        mTvConsumptionCount = (TextView) findViewById(R.id.tv_consumption_count);
        mTvConsumptionTime = (TextView) findViewById(R.id.tv_consumption_time);
    }

    @Override
    public void setCardData(RecyclerView.ViewHolder cellHolder, BaseWrapListView.WrapListInterface wrapListInterface, MemberBenefitDetailsBean data) {
        // A null record leaves whatever text the recycled cell showed before.
        if (data == null) {
            return;
        }

        // A null or empty detail is shown as an empty string rather than passed through.
        mTvCarName.setText(ATCEmptyUtil.isEmpty(data.detail) ? "" : data.detail);

        // Type 1 shows "-1次" and type 5 shows "+1次". Any other type writes nothing, so the view
        // keeps the count text from its previous bind.
        if (data.type == 1) {
            mTvConsumptionCount.setText("-1次");
        } else if (data.type == 5) {
            mTvConsumptionCount.setText("+1次");
        }

        // Builds the buyer, a light grey bar, then the create time. With no buyer only the time
        // shows, with no time the line ends at the bar, and with neither the text is empty.
        StringBuilder stringBuilder = new StringBuilder();
        if (!ATCEmptyUtil.isEmpty(data.buyer)) {
            stringBuilder.append(data.buyer);
            stringBuilder.append("<font color='#e9e9e9'> | </font>");
        }

        if (!ATCEmptyUtil.isEmpty(data.createtime)) {
            stringBuilder.append(data.createtime);
        }
        mTvConsumptionTime.setText(Html.fromHtml(stringBuilder.toString()));
    }
}
