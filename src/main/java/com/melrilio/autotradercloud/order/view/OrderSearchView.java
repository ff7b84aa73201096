/*
 * Builds the order search screen: a search bar above a list of OrderCellView cards, sharing its
 * list setup with the order list screen. Back and the IME search key go to the
 * OrderSearchInterface controller. onRefresh is inherited from WrapListInterface, and the
 * controller is expected to read the query back through getInputText. The empty state and item
 * taps behave as they do in the order list.
 */
package com.melrilio.autotradercloud.order.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;

import com.calbedor.ahkit.utils.KeyBoardUtil;
import com.melrilio.ahuikit.pull2refresh.RecyclerViewItemClickListener;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.order.bean.OrderBean;
import com.melrilio.autotradercloud.widget.ATCSearchBar;
import com.melrilio.ucocr.R;

/**
 * 工作桌面-订单搜索
 */
public class OrderSearchView extends BaseWrapListView<OrderBean, OrderCellView> {
	/**
	 * Bound using the id from com.melrilio.ucocr.R, which is the R class imported here.
	 */
	@FindView(R.id.search_bar)
	private ATCSearchBar mSearchBar;

	OrderSearchInterface mController;

	public OrderSearchView(Context context, OrderSearchInterface controller) {
		// The layout comes from the app's R, while the field bindings use com.melrilio.ucocr.R, so
		// both must hold matching ids.
		super(context, com.melrilio.autotradercloud.R.layout.activity_search_base, controller);
		mController = controller;
		initView();
	}

	@Override public void initView() {
		super.initView();
		initSearchBar();
	}

	/**
	 * Uses 12dp item spacing, the same grey 16dp "no orders" empty text and a "go create" action.
	 * Item data is cast to OrderBean when passed to itemClick.
	 */
	@Override public void iniRefreshView(AbsWrapListAdapter adapter) {
		super.iniRefreshView(adapter);
		refreshView.addItemSpace(mContext, UIUtil.dip2px(12), false, false);
		getRefreshView().getStatusLayout().setEmptyImage(com.melrilio.autotradercloud.R.drawable.icon_no_data);
		SpannableString spannableString = StringUtils.highLightText("抱歉，暂时没有订单", mContext.getResources().getColor(com.melrilio.autotradercloud.R.color.ColorGray1), 0, "抱歉，暂时没有订单".length(), null);
		spannableString = StringUtils.changePartTextSize(spannableString, 0, spannableString.length(), UIUtil.dip2px(16));
		getRefreshView().setEmptyText(spannableString, "去创建", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mController != null) {
					mController.goAddOrder();
				}
			}
		});

		getRefreshView().setOnItemClickListener(new RecyclerViewItemClickListener() {
			@Override public void onItemClick(RecyclerView.ViewHolder holder, int position, Object data) {
				mController.itemClick((OrderBean) data);
			}
		});
	}

	/**
	 * Returns null rather than throwing when the search bar was not bound.
	 */
	public String getInputText() {
		if (mSearchBar == null) {
			return null;
		}
		return mSearchBar.getInputText();
	}

	public void setInputText(String inputText) {
		if (mSearchBar == null) {
			return;
		}
		mSearchBar.setInputText(inputText);
	}

	/**
	 * The context is cast to Activity, so this view must be created with an Activity context. The
	 * search bar is made focusable before the keyboard is closed.
	 */
	public void hideKeyboard() {
		mSearchBar.setFocusable(true);
		mSearchBar.setFocusableInTouchMode(true);
		KeyBoardUtil.closeKeybord((Activity) mContext);
	}

	/**
	 * The search bar's end button acts as back. The IME search key asks the controller to refresh,
	 * which presumably reruns the query. The hint says searches take a phone number or customer
	 * name.
	 */
	private void initSearchBar() {
		mSearchBar.setOnEndBtnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				if (mController != null) {
					mController.onBack();
				}
			}
		});

		mSearchBar.setOnImeSearchClick(new View.OnClickListener() {
			@Override public void onClick(View v) {
				mController.onRefresh();
			}
		});
		mSearchBar.setHintText("手机号码/客户姓名");
	}

	public interface OrderSearchInterface extends WrapListInterface {

		void itemClick(OrderBean data);

		void onBack();

		void goAddOrder();
	}
}
