/*
 * Shows return-car report images in a fixed three-column grid under a top bar, with
 * pull-to-refresh turned off. The adapter gets the controller as its AllImageInterface, so image
 * taps go straight to the controller. The constructor does not call initView, so the grid and
 * adapter exist only after initView has run. setDataSource and notifyDataSetChange both depend on
 * that.
 */
package com.melrilio.autotradercloud.order.view;

import android.content.Context;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout;
import com.melrilio.ahuikit.pull2refresh.GridSpacingItemDecoration;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.bench.MyGridLayoutManager;
import com.melrilio.autotradercloud.widget.viewimage.adapter.AllImageAdapter;
import com.melrilio.autotradercloud.widget.viewimage.view.AllImageView;

import java.util.List;

public class ReturnCarReportView extends BaseView {
	@FindView(R.id.top_bar)
	private TopBar mTopBar;
	@FindView(R.id.rv_return_report_image_list)
	private AHRefreshLayout mRefreshLayout;
	private final ReturnCarReportInterface mController;
	private AllImageAdapter mAdapter;

	public ReturnCarReportView(Context context, ReturnCarReportInterface controller) {
		super(context, R.layout.activity_return_car_report);
		mController = controller;
	}

	@Override
	public void initView() {
		initTopBar();
		initRefreshView();
	}

	/**
	 * Three columns, 20dp spacing, and false for the last GridSpacingItemDecoration argument. The
	 * adapter is created here, so mAdapter is null before this runs.
	 */
	private void initRefreshView() {
		mRefreshLayout.setEnabled(false);
		MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(mContext, 3);
		mRefreshLayout.setLayoutManager(gridLayoutManager);
		mRefreshLayout.addItemDecoration(new GridSpacingItemDecoration(3, UIUtil.dip2px(20),
				false));
		mAdapter = new AllImageAdapter(mContext, mController);
		mRefreshLayout.setAdapter(mAdapter);
	}

	private void initTopBar() {
		mTopBar.setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mController.back();
			}
		});
	}

	/**
	 * Replaces the adapter's items and redraws the grid. notifyDataSetChange below only redraws,
	 * for when the items are already in place.
	 */
	public void setDataSource(List<String> list) {
		mAdapter.setItems(list);
		mAdapter.notifyDataSetChanged();
	}

	public void notifyDataSetChange() {
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Redeclares the two AllImageInterface callbacks that this screen relies on.
	 */
	public interface ReturnCarReportInterface extends AllImageView.AllImageInterface {
		@Override
		void onItemClick(int position);

		@Override
		void back();
	}
}
