/*
 * Shows the results list of one promotion period through DealerPromotionResultListAdapter, with a
 * top bar whose back action calls the listener and a time label set by the caller through setTime.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.market.adapter.DealerPromotionResultListAdapter;

public class DealerPromotipnResultView extends BaseWrapListView {


    @FindView(R.id.topbar)
    private TopBar mTopBar;
    @FindView(R.id.time_TV)
    private TextView mTimeTV;

    private DealerPromotipnResultListener mListenr;

    public DealerPromotipnResultView(Context context, DealerPromotipnResultListener listener) {
        super(context, R.layout.activity_dealer_promotipn_result, listener);
        mListenr = listener;
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListenr != null) {
                    mListenr.onBack();
                }
            }
        });

        // Marks the list as having no further pages to load.
        refreshView.setHasMore(false);

    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        // This adapter receives only the context, no listener.
        return new DealerPromotionResultListAdapter(mContext);
    }

    public void setTime(String time) {
        // Prepends a fixed label to the given time text; the text is shown as passed.
        mTimeTV.setText("推广时间：" + time);
    }

    public interface DealerPromotipnResultListener extends WrapListInterface {

        void onBack();
    }



}
