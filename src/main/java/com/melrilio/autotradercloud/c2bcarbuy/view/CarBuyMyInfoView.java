/*
 * Fragment view for the buyer's info page. It forwards yes and no clicks to a controller and
 * offers two switches to callers: one shows or hides the info content, the other reveals the
 * register block.
 */
package com.melrilio.autotradercloud.c2bcarbuy.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;

public class CarBuyMyInfoView extends BaseView {

    @FindView(R.id.rl_register)
    private RelativeLayout mRlRegister;
    @FindView(R.id.my_info_layout_content)
    private FrameLayout mMyInfoLayoutContent;
    @FindView(R.id.tv_no)
    private TextView mTvNO;
    @FindView(R.id.tv_yes)
    private TextView mTvYes;

    private CarBuyMyInfoInterface mController;

    public CarBuyMyInfoView(LayoutInflater inflater, ViewGroup viewGroup, CarBuyMyInfoInterface controller) {
        super(inflater, viewGroup, R.layout.fragment_car_buy_my_info);
        mController = controller;
    }

    @Override
    public void initView() {
        // Listeners are attached only when EmptyUtil reports a controller at initView time;
        // otherwise yes and no do nothing.
        if (!EmptyUtil.isEmpty(mController)) {
            mTvNO.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.onNoClick();
                }
            });
            mTvYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.onYesClick();
                }
            });
        }
    }

    public void setInfoLayoutVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden content also gives up its layout space.
        mMyInfoLayoutContent.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRegisterSelectShow() {
        // Only shows the register block; nothing in this class hides it again.
        mRlRegister.setVisibility(View.VISIBLE);
    }

    public interface CarBuyMyInfoInterface {
        void onYesClick();

        void onNoClick();
    }

}
