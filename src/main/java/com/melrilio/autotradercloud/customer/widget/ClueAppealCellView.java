/*
 * Renders one AppealClueBean as a white, padded list row by inflating a layout into itself and
 * caching its text views. setData fills those views and builds the customer, car and extra-info
 * lines as HTML strings. The parts of each line are joined by a light gray separator, and
 * Html.fromHtml renders the non-breaking spaces and the font color. Empty parts are left out, and
 * the customer and extra-info lines are not rewritten when all of their fields are empty.
 */
package com.melrilio.autotradercloud.customer.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.customer.bean.AppealClueBean;

/**
 * 描述：申诉列表cell
 */

public class ClueAppealCellView extends RelativeLayout {
    private Context mContext;
    private TextView tvGoldBeanCount;
    private TextView tvCustomerInfo;
    private TextView tvCarName;
    private TextView tvOtherInfo;
    private TextView tvEndTag;

    public ClueAppealCellView(Context context) {
        this(context, null);
    }

    public ClueAppealCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chain ends in initView, so the child views exist as soon as the row is
     * built.
     */
    public ClueAppealCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * This four-argument constructor is available only from API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ClueAppealCellView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    private void initView() {
        int padding = UIUtil.dip2px(15);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.WHITE);
        // Inflating with this view as root attaches the layout's children directly to it, which is
        // why the findViewById calls below can find them.
        LayoutInflater.from(mContext).inflate(R.layout.item_customer_clue_appeal, this);
        tvGoldBeanCount = (TextView) findViewById(R.id.tv_gold_bean_count);
        tvCustomerInfo = (TextView) findViewById(R.id.tv_customer_info);
        tvCarName = (TextView) findViewById(R.id.tv_car_name);
        tvOtherInfo = (TextView) findViewById(R.id.tv_other_info);
        tvEndTag = (TextView) findViewById(R.id.tv_end_tag);
    }

    public void setData(AppealClueBean bean) {
        if (bean == null) {
            return;
        }
        //客户信息
        StringBuilder sb = new StringBuilder();
        // The customer line is rebuilt only when a name or a phone is present, and otherwise the
        // view keeps its earlier text. For customer A, phone 138 and pname X the line reads A, a
        // space, 138, then the gray separator and X.
        if (!EmptyUtil.isEmpty(bean.customer) || !EmptyUtil.isEmpty(bean.phone)) {
            if (!EmptyUtil.isEmpty(bean.customer)) {
                sb.append(bean.customer);
                sb.append("&nbsp;");
            }
            sb.append(bean.phone);
            if (!EmptyUtil.isEmpty(bean.pname)) {
                if (sb.length() > 0) {
                    sb.append("<font color='#EEEEEE'>&nbsp;|&nbsp;</font>");
                }
                sb.append(bean.pname);
            }
            // Text is parsed as HTML so the &nbsp; and font tags render; field values are inserted
            // unescaped.
            tvCustomerInfo.setText(Html.fromHtml(sb.toString()));
        }

        //支付金豆
        tvGoldBeanCount.setText(mContext.getString(R.string._golden_bean, NumberUtils.formatUnitNumber(String.valueOf(bean.paidmoney), false, true, 2)));

        //车辆名称和价格
        StringBuilder sb2 = new StringBuilder();
        if (!EmptyUtil.isEmpty(bean.carname)) {
            sb2.append(bean.carname);
        }
        // The separator is added only after a car name, so a row with no car name shows just the
        // price in the _wan format.
        if (sb2.length() > 0) {
            sb2.append("<font color='#EEEEEE'>&nbsp;|&nbsp;</font>");
        }
        sb2.append(mContext.getString(R.string._wan, NumberUtils.formatUnitNumber(String.valueOf(bean.price), false, true, 2)));
        tvCarName.setText(Html.fromHtml(sb2.toString()));

        //其他信息
        if (!EmptyUtil.isEmpty(bean.createtime) || !EmptyUtil.isEmpty(bean.fromtypename)) {
            StringBuilder sb3 = new StringBuilder();
            if (!EmptyUtil.isEmpty(bean.createtime)) {
                sb3.append(bean.createtime);
            }
            if (!EmptyUtil.isEmpty(bean.fromtypename)) {
                if (sb3.length() > 0) {
                    sb3.append("<font color='#EEEEEE'>&nbsp;|&nbsp;</font>");
                }
                sb3.append(bean.fromtypename);
            }
            tvOtherInfo.setText(Html.fromHtml(sb3.toString()));
        }

        //bottom label
        tvEndTag.setText(bean.cluetypename);
    }
}
