/*
 * Shows a collage preview: up to six picture paths laid into a template chosen by their count, the
 * car's name and formatted price, and a line with the logged-in user's nickname and mobile. The
 * constructor runs initView itself, so the controller can call the setters right after
 * construction. Buttons and switches only forward to the listener. The listener decides what to do
 * and updates the display through setPrice or setSwitchAdviser. getPicturesView gives the
 * controller the container it saves or shares.
 */
package com.melrilio.autotradercloud.carmanage.view;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.widget.CollageTemplateView;
import com.melrilio.autotradercloud.user.bean.UserBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.StringFormatUtils;

import java.util.List;

/**
 * 拼图预览: the chosen pictures laid out as one collage with the car's name and price and the
 * adviser's contact; switches for the adviser and a fuzzy price, save and share.
 */
public class CollagePicturesView extends BaseView {

    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.ll_pictures)
    private LinearLayout mPicturesLL;
    @FindView(R.id.collage_view)
    private CollageTemplateView mCollageView;
    @FindView(R.id.tv_car_name)
    private TextView mCarNameTV;
    @FindView(R.id.tv_price)
    private TextView mPriceTV;
    @FindView(R.id.tv_adviser)
    private TextView mAdviserTV;
    @FindView(R.id.switch_adviser)
    private CompoundButton mAdviserSwitch;
    @FindView(R.id.switch_price)
    private CompoundButton mPriceSwitch;
    @FindView(R.id.iv_down)
    private ImageView mDownIV;
    @FindView(R.id.tv_share)
    private TextView mShareTV;

    /**
     * Receives every action; the switches report their new state and change nothing on screen
     * themselves.
     */
    private final CollagePicturesViewListener mListener;

    public CollagePicturesView(Context context, CollagePicturesViewListener listener) {
        super(context, R.layout.activity_collage_pictures);
        mListener = listener;
        initView();
    }

    @Override
    public void initView() {
        mTopBar.setTitle(mContext.getString(R.string.share_huabao));
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onBack();
            }
        });
        // The adviser line starts shown, and setChecked runs before the listener is attached, so
        // no onSwitchAdviser fires at creation.
        mAdviserSwitch.setChecked(true);
        mAdviserSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mListener.onSwitchAdviser(isChecked);
            }
        });
        // This switch only reports; the controller picks the price text and passes it to setPrice.
        mPriceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mListener.onSwitchPrice(isChecked);
            }
        });
        mDownIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onDownClick();
            }
        });
        mShareTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onShareClick();
            }
        });
        // The adviser text is filled once, at creation, from the stored user. With no user, the
        // layout's own text stays. With an empty mobile, the line ends after the nickname and two
        // spaces.
        UserBean user = UserModel.getUserInfo();
        if (user != null) {
            mAdviserTV.setText("销售顾问  " + user.nickname + "  " + (EmptyUtil.isEmpty(user.mobile) ? "" : user.mobile));
        }
    }

    /**
     * A null car is ignored. The price goes through setPrice, so a later price switch replaces the
     * same text.
     */
    public void setCarData(CarInfoBean car) {
        if (car == null) {
            return;
        }
        mCarNameTV.setText(car.carname);
        setPrice(StringFormatUtils.moneyFormat(car.price));
    }

    /**
     * Lays the pictures out in the collage for their count (at most six are used).
     */
    public void setPicsData(List<String> pics) {
        if (EmptyUtil.isEmpty(pics)) {
            return;
        }
        // subList is a view of the caller's list, not a copy; with eight pictures only indexes 0
        // to 5 are used and the template type is 6.
        List<String> used = pics.size() > 6 ? pics.subList(0, 6) : pics;
        mCollageView.setTemplateType(used.size());
        mCollageView.setTemplateData(used);
    }

    public void setPrice(String price) {
        mPriceTV.setText(price);
    }

    /**
     * GONE also removes the line's space from the collage layout.
     */
    public void setSwitchAdviser(boolean show) {
        mAdviserTV.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The part of the screen that is saved or shared as the collage picture.
     */
    public View getPicturesView() {
        return mPicturesLL;
    }

    public interface CollagePicturesViewListener {
        void onBack();

        void onDownClick();

        void onShareClick();

        void onSwitchAdviser(boolean isChecked);

        void onSwitchPrice(boolean isChecked);
    }
}
