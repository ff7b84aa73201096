/*
 * Builds the personal page from fragment_my: greeting, name with an avatar circle, dealer name,
 * and a column of SettingItem rows. Most rows are bound by @FindView with a click method name, and
 * each of those private handlers forwards to the MyViewInterface controller when one is set. The
 * complaints row gets an explicit listener and is shown or hidden from the dealer info's
 * hasComplaint flag. The constructor keeps the parent's context, stores the controller, then runs
 * initView and initState in that order. The fingerprint row carries a non-clickable SwitchCompat
 * whose checked state is set from outside and reported to the controller when the row is tapped.
 */
package com.melrilio.autotradercloud.my.view;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.utils.SystemStatusBarUtil;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.my.util.AddressBookUtil;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.widget.SettingItem;

public class MyView extends BaseView {

    /**
     * Holds parent.getContext(), assigned in the constructor before initView needs it to create
     * the switch.
     */
    private Context mContext;

    @FindView(click = "onUserInfoClick", value = R.id.item_my_account_safe)
    private SettingItem mMyAccountSafe;
    @FindView(click = "onFingerPrintClick", value = R.id.item_my_fingerprint)
    private SettingItem mFingerPrintSt;
    @FindView(R.id.item_my_complaints)
    private SettingItem mComplaints;
    @FindView(click = "onContactUs", value = R.id.item_my_contact_us)
    private SettingItem mContactUsSt;
    @FindView(click = "onHelpCenter", value = R.id.item_my_help_center)
    private SettingItem mHelpCenter;
    @FindView(R.id.layout_my_titleinfo)
    private View mLayoutTitleUserInfo;
    @FindView(click = "onSettingClick", value = R.id.item_setting)
    private SettingItem mSettingSt;
    @FindView(R.id.tv_my_name)
    private TextView mTvUsername;
    @FindView(R.id.tv_my_hello)
    private TextView mTvHello;
    @FindView(R.id.tv_my_dealer_name)
    private TextView mTvDealerName;
    @FindView(R.id.fl_head)
    private FrameLayout mFlHead;
    @FindView(R.id.tv_head)
    private TextView mTvHead;
    @FindView(click = "onDealerInfoClick", value = R.id.iv_my_info)
    private ImageView mDealerInfoIv;
    @FindView(click = "onWechatSmallSecretary", value = R.id.item_my_wechat_small_secretary)
    private SettingItem mWeChatSmallSecretarySt;
    @FindView(R.id.tv_optimization_dealer)
    private TextView mOptimizationDealerTv;
    
    @FindView(click = "onVisitColleague", value = R.id.item_my_visit_colleague)
    private SettingItem mVisitColleagueSt;

    @FindView(R.id.ll_bar)
    private LinearLayout mStatusBarLayout;

    @FindView(R.id.tv_discounts_info)
    private TextView mDiscountsInfoTv;

    /**
     * Created in code rather than from the layout and added as the fingerprint row's right view;
     * null only before initView.
     */
    private SwitchCompat mFingerLoginSwitch;

    public MyViewInterface mController;

    public interface MyViewInterface {
        void wallet();

        void onBack();

        void goCarDealer();

        void goWeChatSmallSecretary();

        void goUserInfo();

        void goHelpCenter();

        void goContactUs(String phone);

        void goVisitColleague();

        void goSettingPage();

        void switchFingerLogin(boolean open);

        void goMyComplaints();
    }

    /**
     * mContext must be set before initView, which builds the switch from it; initState then sizes
     * the status-bar spacer.
     */
    public MyView(LayoutInflater inflater, ViewGroup parent, MyViewInterface controller) {
        super(inflater, parent, R.layout.fragment_my);
        mContext = parent.getContext();
        mController = controller;
        initView();
        initState();
    }

    protected void initState() {
        mStatusBarLayout.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams statusParams = (LinearLayout.LayoutParams) mStatusBarLayout.getLayoutParams();
        statusParams.height = SystemStatusBarUtil.getStatusBarHeight(mContext);
        mStatusBarLayout.setLayoutParams(statusParams);
    }

    @Override
    public void initView() {
        // Made non-clickable so the switch never toggles itself; its checked state changes only
        // through setFingerPrintSwitch.
        mFingerLoginSwitch = new SwitchCompat(mContext);
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mFingerLoginSwitch.setLayoutParams(layoutParams);
        mFingerLoginSwitch.setClickable(false);
        mFingerPrintSt.addRightView(mFingerLoginSwitch);
        mFingerPrintSt.showRightView();

        mComplaints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.goMyComplaints();
                }
            }
        });
        // Without dealer info the complaints row keeps the visibility it has in the layout.
        if (UserModel.getDealerInfo() != null) {
            mComplaints.setVisibility(UserModel.getDealerInfo().hasComplaint() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Passes the row's current value text, filled by setContactUsSt, as the phone argument.
     */
    private void onContactUs(View view) {
        if (mController != null) {
            mController.goContactUs(mContactUsSt.getValue());
        }
    }

    private void onHelpCenter(View view) {
        if (mController != null) {
            mController.goHelpCenter();
        }
    }

    private void onVisitColleague(View view) {
        if (mController != null) {
            mController.goVisitColleague();
        }
    }

    private void onUserInfoClick(View view) {
        if (mController != null) {
            mController.goUserInfo();
        }
    }

    private void onDealerInfoClick(View view) {
        if (mController != null) {
            mController.goCarDealer();
        }
    }

    private void onWechatSmallSecretary(View view) {
        if (mController != null) {
            mController.goWeChatSmallSecretary();
        }
    }

    /**
     * The switch does not toggle on tap, so this sends its state as it was before the tap.
     */
    private void onFingerPrintClick(View view) {
        if (mController != null) {
            mController.switchFingerLogin(mFingerLoginSwitch.isChecked());
        }
    }

    private void onSettingClick(View view) {
        if (mController != null) {
            mController.goSettingPage();
        }
    }

    public void setFingerPrintStVisible(boolean visible) {
        if (mFingerPrintSt != null) {
            mFingerPrintSt.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setFingerPrintSwitch(boolean isCheck) {
        if (mFingerLoginSwitch != null) {
            mFingerLoginSwitch.setChecked(isCheck);
        }
    }

    /**
     * False when the switch has not been created yet.
     */
    public boolean getFingerPrintOpen() {
        return mFingerLoginSwitch != null && mFingerLoginSwitch.isChecked();
    }

    public void setOptimizationDealerTvShow(boolean visible) {
        mOptimizationDealerTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The value set here is what onContactUs later hands to goContactUs.
     */
    public void setContactUsSt(String value) {
        if (mContactUsSt == null) {
            return;
        }
        mContactUsSt.setValue(value);
    }

    public void setContactUsStTitle(String title) {
        if (mContactUsSt == null) {
            return;
        }
        mContactUsSt.setKey(title);
    }

    /**
     * Also redraws the avatar text from the name. With an empty name, the greeting's margins are
     * zeroed on its existing layout params object.
     */
    public void setUsername(String name) {
        mTvUsername.setText(name);
        showHeadIcon(name);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvHello.getLayoutParams();
        if (ATCEmptyUtil.isEmpty(name)) {
            layoutParams.setMargins(0, 0, 0, 0);
        }
    }

    public void setDealerName(String dealerName) {
        mTvDealerName.setText(dealerName);
    }

    public void setHello(String hello) {
        mTvHello.setText(hello);
    }

    public View getLayoutUserinfo() {
        return mLayoutTitleUserInfo;
    }

    public void setAuthCarDealer(boolean isAuth) {
    }

    /**
     * Draws a 35dp circle in address_book_color_3 behind the head text, then lets AddressBookUtil
     * set that text from userName.
     */
    private void showHeadIcon(String userName) {
        mFlHead.setBackgroundDrawable(UIUtil.getCircleDrawable(UIUtil.dip2px(mContext, 35), mContext.getResources().getColor(R.color.address_book_color_3), 0, 0));
        AddressBookUtil.handleHeadText(mTvHead, userName);
    }

    public void showWeChatSmallSecretary(boolean visible) {
        mWeChatSmallSecretarySt.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Guarded against a missing view, as setDiscountsInfo is; visibility and text are set
     * independently.
     */
    public void switchDiscountShow(boolean isShow) {
        if (mDiscountsInfoTv != null) {
            mDiscountsInfoTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void setDiscountsInfo(String discounts) {
        if (mDiscountsInfoTv != null) {
            mDiscountsInfoTv.setText(discounts);
        }
    }
}
