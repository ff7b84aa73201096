/*
 * Reuses the waiting-to-bind video cell for one tile in the video picker and adds a tap on its
 * selection indicator that reports the bound video to a listener set by the parent card.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.car_video.view.WaitingBindVideosCellView;

public class VWinSelectVideoItemCellView extends WaitingBindVideosCellView {

    private VWinSelectVideoCheckListener mListener;

    public VWinSelectVideoItemCellView(Context context) {
        super(context);
    }

    @Override
    public void setCardData(RecyclerView.ViewHolder holder, BaseWrapListView.WrapListInterface controller, CarVideoBean data) {
        super.setCardData(holder, controller, data);

        final CarVideoBean bean = data;
        // The bean is captured for each bind, so a tap reports the video bound at that moment;
        // with no listener set, the tap does nothing.
        ivSelectedStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.click(bean);
            }
        });
    }

    public void setListener(VWinSelectVideoCheckListener listener) {
        this.mListener = listener;
    }

    public interface VWinSelectVideoCheckListener {
        void click(CarVideoBean videoBean);
    }
}
