/*
 * Binds one order to a card in an order list, showing the car photo, ID, status, buyer, car name,
 * registration and mileage, deal price and a block of order details. The card inflates its own
 * layout once in the constructor and keeps the child views in fields. setCardData then fills those
 * fields for whichever OrderBean it is given. The two detail lines are built as small HTML strings
 * and rendered with Html.fromHtml, so their grey separators and line breaks come from markup
 * rather than from separate views.
 */
package com.melrilio.autotradercloud.order.view;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.order.bean.OrderBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.util.StringFormatUtils;
import com.melrilio.autotradercloud.widget.ATCTextImageView;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

public class OrderCellView extends AbsCardView<OrderBean> {

	TextView tvCustomerInfo;
	TextView tvStatus;
	ATCTextImageView tivImage;
	TextView tvCarNo;
	TextView tvCarName;
	TextView tvCarInfo;
	TextView tvPrice;
	TextView tvOtherInfo;

	/**
	 * Context saved at construction and used by setCardData for image loading and string
	 * resources. Resources elsewhere come from ContextProvider instead.
	 */
	private Context mContext;

	public OrderCellView(Context context) {
		this(context, null);
	}

	public OrderCellView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Every constructor path ends here or in the API 21 overload, and both run initView, so the
	 * child view fields are always set before setCardData is called.
	 */
	public OrderCellView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initView();
	}

	@RequiresApi(api = 21)
	public OrderCellView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		mContext = context;
		initView();
	}

	/**
	 * Overwrites every text field on each call, so a recycled card never keeps text from a
	 * previous order. The controller and view holder are not used.
	 */
	@Override public void setCardData(RecyclerView.ViewHolder viewHolder, BaseWrapListView.WrapListInterface controller, OrderBean data) {
		ImageLoader.display(mContext,data.carfirstpicurl,R.drawable.image_default,tivImage);
		tvCarNo.setText("ID:" + data.infoid);
		tvStatus.setText(data.statusname);
		// The buyer line is the name and phone joined by a space, for example "Li 13800000000",
		// placed into the buyer_ format string.
		StringBuilder customerInfo = new StringBuilder(data.name).append(" ")
                .append(data.phone);
		tvCustomerInfo.setText(mContext.getString(R.string.buyer_,customerInfo.toString()));
		tvCarName.setText(data.carname);

		StringBuilder carInfo = new StringBuilder("");

		// An empty registration date adds nothing. A date containing 1900 is treated as a
		// placeholder and shown as not yet registered. Any other date is parsed as yyyy-MM-dd
		// HH:mm:ss, reformatted to yyyy-MM-dd and put into the registered-date string.
		carInfo.append(EmptyUtil.isEmpty(data.registedate)?"":EmptyUtil.isEmpty(data.registedate) || data.registedate.contains("1900") ? "未上牌" :
				ContextProvider.getContext().getString(R.string.car_registered_date, DateFormatUtils.formatDateyyyyMMdd(DateFormatUtils.getDateyyyyMMddHHmmss(data.registedate))));
		// The separator appears only when there was a registration part. An empty date gives just
		// the mileage text, and an empty mileage gives the "mileage not filled" text.
		carInfo.append(!EmptyUtil.isEmpty(data.registedate)?"<font color='#eeeeee'>&nbsp;|&nbsp;</font>":"")
                .append(EmptyUtil.isEmpty(data.mileage) ? "未填写公里数" :
                        ContextProvider.getContext().getString(R.string.mileage_unit_1f, NumberUtils.formatUnitNumber(data.mileage+"", false, true, 2)));

		tvCarInfo.setText(Html.fromHtml(carInfo.toString()));

		// The deal price is formatted to two decimals and passed with the unit and no-value
		// strings to formatListValue, which picks the text to show.
		tvPrice.setText(StringFormatUtils.formatListValue(ContextProvider.getContext(),
				R.string.car_deal_price1, NumberUtils.formatUnitNumber(
						data.dealprice + "", false, true, 2), R.string.wan, R.string.no_write));

		// The order code and salesperson go on the first detail line. A missing salesperson leaves
		// "销售：" with nothing after it.
		StringBuilder orderInfo = new StringBuilder(mContext.getString(R.string.order_code_)).append(data.ordercode);
		orderInfo.append("<font color='#eeeeee'>&nbsp;|&nbsp;</font>").append("销售：")
				.append(EmptyUtil.isEmpty(data.sellermembername) ? "" : data.sellermembername);
		CZYDealerBean dealerBean = UserModel.getDealerInfo();
		if (null != dealerBean && dealerBean.isAllianceAndAfterPaying()) {
			//联盟且后付费才显示服务费
			orderInfo.append("<br/>");
			orderInfo.append(mContext.getString(R.string.order_pay_service_fee));
			orderInfo.append(mContext.getString(R.string._golden_bean,
					NumberUtils.formatStripZeroRoundPrice(data.commissionvm)));
			orderInfo.append("<br/>");
			orderInfo.append(mContext.getString(R.string.order_paid_service_fee));
			orderInfo.append(mContext.getString(R.string._golden_bean, NumberUtils
					.formatStripZeroRoundPrice(data.payamount)));
		}
		// Creation time always gets its own line. It is empty when createtime is empty, and
		// otherwise reformatted from yyyy-MM-dd HH:mm:ss to yyyy-MM-dd HH:mm.
		orderInfo.append("<br/>");
		orderInfo.append(mContext.getString(R.string.order_paid_create_time));
		orderInfo.append(EmptyUtil.isEmpty(data.createtime)?"":DateFormatUtils.formatDateyyyyMMddHHmm(DateFormatUtils.getDateyyyyMMddHHmmss(data.createtime)));
		//添加抢红包信息
		if (0 != data.redpackagestatus) {
			orderInfo.append("<br/>");
			orderInfo.append(mContext.getString(R.string.order_paid_hongbao_state));
			orderInfo.append(data.redpackagestatusname);
		}
		tvOtherInfo.setText(Html.fromHtml(orderInfo.toString()));
	}

	/**
	 * inflate with this as the parent attaches the layout's views to the card, so the findViewById
	 * lookups below can only succeed after this call. Padding is 15dp on all sides.
	 */
	private void initView() {
		LayoutInflater.from(mContext).inflate(R.layout.item_order_card_cell, this);
		int padding = UIUtil.dip2px(15);
		setPadding(padding,padding,padding,padding);
		setBackgroundResource(R.drawable.common_item_selector);
		tvStatus = (TextView) findViewById(R.id.tv_status);
		tvCustomerInfo = (TextView) findViewById(R.id.tv_customer_info);
		tivImage = (ATCTextImageView) findViewById(R.id.iv_image);
		tvCarNo = (TextView) findViewById(R.id.tv_car_no);
		tvCarName = (TextView) findViewById(R.id.tv_car_name);
		tvCarInfo = (TextView) findViewById(R.id.tv_car_info);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		tvOtherInfo = (TextView) findViewById(R.id.tv_other_info);
	}
}
