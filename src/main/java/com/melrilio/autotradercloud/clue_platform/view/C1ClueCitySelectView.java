/*
 * Screen view for choosing a clue city; apart from binding its layout, it only forwards the top
 * bar's back button to a listener.
 */
package com.melrilio.autotradercloud.clue_platform.view;

import android.content.Context;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;

public class C1ClueCitySelectView extends BaseView {
    @FindView(R.id.atc_top_bar)
    private TopBar mTopBar;

    private C1ClueCitySelectViewListener mListener;

    public C1ClueCitySelectView(Context context, C1ClueCitySelectViewListener listener) {
        super(context, R.layout.activity_c1_clue_city_select);
        mListener = listener;
        // Called after mListener is assigned so that the back handler set up in initView can reach
        // it.
        initView();
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the back button does nothing.
                if (mListener != null) {
                    mListener.onBack();
                }
            }
        });
    }

    public interface C1ClueCitySelectViewListener {
        void onBack();
    }
}
