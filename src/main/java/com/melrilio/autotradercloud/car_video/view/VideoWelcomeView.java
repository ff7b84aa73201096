/*
 * Shows the welcome screen for the video feature: an image loaded from a URL, a protocol checkbox,
 * a link to the protocol text and a confirm button. The checkbox enables and disables the confirm
 * button, and taps are forwarded to the VideoWelcomeInterface controller. The constructor only
 * stores the controller, so the handlers are attached only once initView is called.
 */
package com.melrilio.autotradercloud.car_video.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;

public class VideoWelcomeView extends BaseView {

    @FindView(R.id.iv_image)
    private ImageView mIvImage;

    @FindView(R.id.use_now)
    private TextView mTvConfirm;

    @FindView(R.id.cb_check_protocol)
    private CheckBox mCbProtocol;

    @FindView(R.id.tv_protocol)
    private TextView mTvProtocol;

    /**
     * Taps on confirm and on the protocol link are dropped while this is null.
     */
    private VideoWelcomeInterface mController;

    @FindView(R.id.topbar)
    private TopBar mTopBar;


    public VideoWelcomeView(Context context, VideoWelcomeInterface controller) {
        super(context, R.layout.activity_video_welcome);
        mController = controller;
    }

    @Override
    public void initView() {
        mTopBar.addLeftFunction(R.drawable.nav_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.onBack();
            }
        });

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.onConfirm();
            }

        });

        mCbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // From the first change on, the confirm button's enabled state follows the
                // checkbox. Its starting state is not set in this class.
                mTvConfirm.setEnabled(isChecked);
            }
        });

        mTvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.goProtocol();
            }
        });
    }


    public void setImageUrl(String url) {
        // A null or empty URL returns early and keeps whatever image is already showing.
        if (EmptyUtil.isEmpty(url)) {
            return;
        }
        // Any exception thrown while starting the load is printed and swallowed, so the caller
        // never sees it.
        try {
            ImageLoader.display(mContext, url, mIvImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Implemented by the screen's owner to handle close, confirm and opening the protocol.
     */
    public static interface VideoWelcomeInterface {

        void onBack();

        void onConfirm();

        void goProtocol();

    }
}
