/*
 * Detail screen for one failed site sync, showing the site logo and error message and forwarding
 * back and restart taps to a listener that may be null. The constructor inflates
 * activity_sync_failed_detail and then calls initView, so the listeners are wired before setData
 * is used.
 */
package com.melrilio.autotradercloud.car_sync.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.UCButton;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.car_sync.bean.CarSyncStatesBean;

public class SyncFailedDetailView extends BaseView {

    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.logo_IV)
    private ImageView mLogoIV;
    @FindView(R.id.state_TV)
    private TextView mStateTV;
    @FindView(R.id.error_TV)
    private TextView mErrorTV;
    @FindView(R.id.restarSync_BT)
    private UCButton mRestarSyncBT;

    private SyncFailedDetailViewListener mListener;

    public SyncFailedDetailView(Context mContext, SyncFailedDetailViewListener listener) {
        super(mContext, R.layout.activity_sync_failed_detail);
        mListener = listener;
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

        // onRestarSync takes no argument, so the listener must already know which site to restart.
        mRestarSyncBT.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRestarSync();
                }
            }
        });
    }

    /**
     * A null bean changes nothing. getLogoImg is used as an image resource id, and mStateTV is
     * never written here, so it keeps what the layout gives it.
     */
    public void setData(CarSyncStatesBean bean) {
        if (bean != null) {
            mLogoIV.setImageResource(bean.getLogoImg());
            mErrorTV.setText(bean.getErrormsg());
        }
    }

    public interface SyncFailedDetailViewListener {
        public void onBack();

        public void onRestarSync();
    }
}
