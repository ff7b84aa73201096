/*
 * Reuses VideoListCellView's card as a selectable cell: the video length label is hidden and a
 * circle shows the bean's isChecked state as selected or unselected. Tapping the circle only
 * reports the bean to the WaitingBindingVideosListener controller; the icon itself is not toggled
 * here.
 */
package com.melrilio.autotradercloud.car_video.view;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;

public class WaitingBindVideosCellView extends VideoListCellView {

    private WaitingBindingCarVideosView.WaitingBindingVideosListener mController;

    public WaitingBindVideosCellView(Context context) {
        this(context, null);
    }

    public WaitingBindVideosCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaitingBindVideosCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public WaitingBindVideosCellView(Context context, AttributeSet attrs,
                                     int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public void setCardData(RecyclerView.ViewHolder holder,
                            BaseWrapListView.WrapListInterface controller, CarVideoBean videoBean) {
        super.setCardData(holder, controller, videoBean);
        // The controller is kept only when it implements WaitingBindingVideosListener; otherwise
        // the one from an earlier bind stays, and taps go to it, or nowhere if there never was
        // one.
        if (controller instanceof WaitingBindingCarVideosView.WaitingBindingVideosListener) {
            mController = (WaitingBindingCarVideosView.WaitingBindingVideosListener) controller;
        }
        tvVideoLength.setVisibility(GONE);
        ivSelectedStatus.setVisibility(VISIBLE);
        ivSelectedStatus.setImageResource(videoBean.isChecked
                ? R.drawable.icon_selected_orange_circular
                : R.drawable.icon_unselected_orange_circular);
        // The listener is replaced on every bind, so a reused cell always reports the bean it
        // currently shows.
        ivSelectedStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onSelectClick(videoBean);
                }
            }
        });
    }

}
