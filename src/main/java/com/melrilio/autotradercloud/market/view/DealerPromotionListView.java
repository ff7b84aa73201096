/*
 * Lists the promotion history through DealerPromotionListAdapter. The screen has a dismissible
 * hint bar at the top, a back action, and an empty state whose button leads to placing a new
 * promotion. Every action goes to one DealerPromotionListViewListener, which is also handed to the
 * adapter.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.market.adapter.DealerPromotionListAdapter;
import com.melrilio.autotradercloud.market.bean.DealerAdvertResultBean;
import com.melrilio.autotradercloud.widget.ATCHintBarView;

public class DealerPromotionListView extends BaseWrapListView {

    @FindView(R.id.hint_v)
    private ATCHintBarView mHintBarView;
    @FindView(R.id.topbar)
    private TopBar mTopBar;

    private DealerPromotionListViewListener mListener;

    public DealerPromotionListView(Context ctx, DealerPromotionListViewListener listener) {
        super(ctx, R.layout.activity_dealer_promotipn, listener);
        mListener = listener;
        initView();
    }

    @Override
    public void initView() {
        super.initView();

        mHintBarView.setMessage("每周推广后可以查看推广产生的展现量");
        mHintBarView.setOnCloseClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the bar; no listener callback is made.
                mHintBarView.dismiss();
            }
        });

        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBack();
                }
            }
        });

        String text = "暂无商家推广历史\r\n立即投放，获得更多店铺曝光机会";
        SpannableString spannableString = StringUtils.highLightText(text, mContext.getResources().getColor(R.color.ColorGray1), 0,
                text.toString().indexOf("\r\n"), null);
        spannableString = StringUtils.changePartTextSize(spannableString, 0, text.toString().indexOf("\r\n"), UIUtil.dip2px(16));

        // Tapping the empty-state button calls onGoAdvertising when a listener is set.
        refreshView.setEmptyText(spannableString, "去投放", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onGoAdvertising();
                }
            }
        });
        // 10dp spacing between list items.
        refreshView.addItemSpace(mContext, UIUtil.dip2px(10));
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        // The listener is passed to the adapter as its callback target.
        return new DealerPromotionListAdapter(mContext, mListener);
    }

    /**
     * Extends WrapListInterface, which the superclass receives as its list listener.
     */
    public interface DealerPromotionListViewListener extends WrapListInterface {

        void onBack();
        void onGoAdvertising();
        void onSeeEffect(DealerAdvertResultBean dealerAdvertResultBean);
    }


}
