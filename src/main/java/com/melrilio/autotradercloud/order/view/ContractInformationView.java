/*
 * Wraps the contract information layout and reports back and submit taps to a
 * ContractInformationListener. The activity drives it through two separate switches: setState for
 * visibility and setSubmitButtonEnable for whether the button responds.
 */
package com.melrilio.autotradercloud.order.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;

/**
 * Delivery contract photos and transfer/pickup receipts (their two upload areas are filled by the
 * activity); the submit button and contract title are shown or hidden together by setState.
 */
public class ContractInformationView extends BaseView {
	@FindView(R.id.top_bar)
	private TopBar mTopBar;
	@FindView(R.id.bt_submit)
	private Button mSubmitBT;
	@FindView(R.id.contract_title_TV)
	private TextView mContractTitleTV;
	/**
	 * Not final and never reassigned here; the click listeners read it at tap time.
	 */
	private ContractInformationListener mListener;

	public ContractInformationView(Context context, ContractInformationListener listener) {
		super(context, R.layout.activity_contract_information);
		mListener = listener;
		// initView runs in the constructor after mListener is set; the listeners still check for
		// null on each click.
		initView();
	}

	@Override
	public void initView() {
		mTopBar.setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onBack();
				}
			}
		});
		mSubmitBT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onSubmit();
				}
			}
		});
	}

	/**
	 * Enabled state and visibility are separate; a visible button can still be disabled.
	 */
	public void setSubmitButtonEnable(boolean enable) {
		mSubmitBT.setEnabled(enable);
	}

	/**
	 * true shows both views; false uses GONE, so the title and the button take no layout space
	 * instead of leaving a blank gap.
	 */
	public void setState(boolean isComplete) {
		if (isComplete) {
			mContractTitleTV.setVisibility(View.VISIBLE);
			mSubmitBT.setVisibility(View.VISIBLE);
		} else {
			mContractTitleTV.setVisibility(View.GONE);
			mSubmitBT.setVisibility(View.GONE);
		}
	}

	/**
	 * 事件接口
	 */
	public interface ContractInformationListener {

		void onBack();

		void onSubmit();
	}
}
