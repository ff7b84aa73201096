/*
 * Renders one complaint as a card in the complaint list. Every constructor ends in initView, which
 * inflates item_complaint_list into this view, sets padding and a white selector background, and
 * caches the text views. setCardData then fills those cached views from a ComplaintBean, building
 * the complainant line as HTML.
 */
package com.melrilio.autotradercloud.complaint.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.complaint.bean.ComplaintBean;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

/**
 * @Description 投诉列表  item
 */

public class ComplaintListCellView extends AbsCardView<ComplaintBean> {

        protected Context mContext;
        private TextView tvNumber;
        private TextView tvComplaintState;
        private TextView tvComplainerInfo;
        private TextView tvComplaintType;
        private TextView tvComplainContent;
        private TextView tvComplainBrand;

    public ComplaintListCellView(Context context) {
        this(context, null);
    }

    public ComplaintListCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComplaintListCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Marked for API 21 to match the platform's four-argument view constructor; it repeats the
     * setup of the three-argument form.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ComplaintListCellView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    protected void initView() {
        // Inflating with this as the root attaches the layout to the card itself, so the
        // findViewById calls below find the inflated children.
        LayoutInflater.from(mContext).inflate(R.layout.item_complaint_list, this);
        int defaultSpace = UIUtil.dip2px(15f);
        // Sets 15dp left and right, 20dp top and no bottom padding; dip2px converts each value to
        // pixels for the current density.
        setPadding(defaultSpace, UIUtil.dip2px(20f), defaultSpace, 0);
        setBackground(mContext.getResources().getDrawable(R.drawable.public_white_selector));
        tvNumber = (TextView) findViewById(R.id.tv_number);
        tvComplaintState = (TextView) findViewById(R.id.tv_complaint_state);

        tvComplainerInfo = (TextView) findViewById(R.id.tv_complainer_info);
        tvComplaintType = (TextView) findViewById(R.id.tv_complaint_type);
        tvComplainContent = (TextView) findViewById(R.id.tv_complain_content);
        tvComplainBrand = (TextView) findViewById(R.id.tv_complain_brand);
    }

    @Override
    public void setCardData(RecyclerView.ViewHolder viewHolder, BaseWrapListView.WrapListInterface listInterface, ComplaintBean data) {
        tvNumber.setText(mContext.getString(R.string.number_, data.complaint_code));
        tvComplaintState.setText(data.progress_name);
        tvComplaintType.setText(data.complaint_type_name);
        tvComplainContent.setText(data.content);
        // Series and car name are joined by one space and then inserted into the intent_series_
        // format string.
        tvComplainBrand.setText(mContext.getString(R.string.intent_series_, data.series_name + " " + data.car_name));
        StringBuilder stringBuilder = new StringBuilder();
        // Builds the info line in the order date, name, original phone. Name and phone are added
        // only when non-empty, and a light gray " | " separator goes before each one only if
        // something precedes it. So with all three present the line reads date | name | phone, and
        // with an empty date and no name it is just the phone.
        stringBuilder.append(DateFormatUtils.actDataFormatMinute(data.complaint_time));
        if (!EmptyUtil.isEmpty(data.complainant_name)) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append("<font color='#EEEEEE'> | </font>");
            }
            stringBuilder.append(data.complainant_name);
        }
        // Shows complainant_phone_ori, not complainant_phone.
        if (!EmptyUtil.isEmpty(data.complainant_phone_ori)) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append("<font color='#EEEEEE'> | </font>");
            }
            stringBuilder.append(data.complainant_phone_ori);
        }
        // Html.fromHtml turns the font tags into colored separators; the appended values are
        // parsed as HTML along with them.
        tvComplainerInfo.setText(Html.fromHtml(stringBuilder.toString()));

    }
}
