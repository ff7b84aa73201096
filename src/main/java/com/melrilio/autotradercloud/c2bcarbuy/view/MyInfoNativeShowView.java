/*
 * Shows a read-only profile: review status, dealer and contact fields, identity and bank account
 * details, and two card images that open full-screen when tapped. setViewData copies a
 * CarBuyMyInfoBean into the rows, starts the two image loads and wires the image taps. The loads
 * finish later, and their callbacks store the local file paths that the tap handlers read. The
 * auction button appears only for one status and reports to the controller, and showTypeView can
 * hide the status row with its divider.
 */
package com.melrilio.autotradercloud.c2bcarbuy.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.base.js.bean.JsImageBean;
import com.melrilio.autotradercloud.base.loadImg.LoadImageModel;
import com.melrilio.autotradercloud.c2bcarbuy.bean.CarBuyMyInfoBean;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.widget.SettingItem;

import java.util.ArrayList;
import java.util.List;

public class MyInfoNativeShowView extends BaseView {

    private MyInfoNativeShowInterface mController;
    @FindView(R.id.info_status)
    private SettingItem mInfoStatus;
    @FindView(R.id.dealer_name)
    private SettingItem mDealerName;
    @FindView(R.id.contacts_name)
    private SettingItem mContactsName;
    @FindView(R.id.contacts_phone)
    private SettingItem mContactsPhone;
    /**
     * Resolved from the ucocr module's resources rather than this app's; showTypeView hides it
     * together with the status row.
     */
    @FindView(com.melrilio.ucocr.R.id.line)
    private View mLine;
    @FindView(R.id.card_number)
    private SettingItem mCardNumber;
    @FindView(R.id.bank_card_number)
    private SettingItem mBankCardNumber;
    @FindView(R.id.account_name)
    private SettingItem mAccountName;
    @FindView(R.id.account_city)
    private SettingItem mAccountCity;
    @FindView(R.id.account_bank)
    private SettingItem mAccountBank;
    @FindView(R.id.account_branch_bank)
    private SettingItem mAccountBranchBank;
    @FindView(R.id.iv_card_positive)
    private ImageView mIvCardPositive;
    @FindView(R.id.iv_card_negative)
    private ImageView mIvCardNegative;
    @FindView(R.id.tv_auction)
    private TextView mTvAuction;
    /**
     * Local paths of the loaded card images, filled by getImage's callback; they stay null until a
     * load succeeds with a bean, and the tap handlers pass whatever value they hold at click time.
     */
    private String mCardPositiveUrl;
    private String mCardNegativeUrl;


    public MyInfoNativeShowView(LayoutInflater layoutInflater, ViewGroup viewGroup, MyInfoNativeShowInterface controller) {
        super(layoutInflater, viewGroup, R.layout.fragment_my_info_native_show);
        mController = controller;
    }

    @Override
    public void initView() {
        mTvAuction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are dropped when ATCEmptyUtil judges the controller empty.
                if (ATCEmptyUtil.isEmpty(mController)) {
                    return;
                }
                mController.onAuctionClick();
            }
        });
    }

    public void setViewData(CarBuyMyInfoBean carBuyMyInfoBean) {
        // Only dealercode 4 selects the first status text; every other value, including 0, shows
        // the second.
        if (carBuyMyInfoBean.dealercode == 4) {
            mInfoStatus.setContent("审核中");
        } else {
            mInfoStatus.setContent("审核通过");
        }
        mDealerName.setContent(carBuyMyInfoBean.businesslicence);
        mContactsName.setContent(carBuyMyInfoBean.membername);
        mContactsPhone.setContent(carBuyMyInfoBean.mobile);

        mCardNumber.setContent(carBuyMyInfoBean.idcard);
        mBankCardNumber.setContent(carBuyMyInfoBean.bankno);
        mAccountName.setContent(carBuyMyInfoBean.bankowner);
        mAccountCity.setContent(carBuyMyInfoBean.bankcname);
        mAccountBank.setContent(carBuyMyInfoBean.bankname);
        mAccountBranchBank.setContent(carBuyMyInfoBean.banksubname);

        // The tag strings must match the ones compared in getImage, which uses them to decide
        // which URL field to fill.
        getImage("mIvCardPositive", carBuyMyInfoBean.bankidcardfacepic, mIvCardPositive);
        getImage("mIvCardNegative", carBuyMyInfoBean.bankidcardbackpic, mIvCardNegative);

        // Only status 1 shows the auction button; this method never hides it, so other statuses
        // keep whatever visibility the button already had.
        if (carBuyMyInfoBean.status == 1) {
            mTvAuction.setVisibility(View.VISIBLE);
        }

        // The listeners read the URL fields when tapped, not when set, so a tap after the load
        // completes uses the loaded path.
        mIvCardPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toBigImage(mCardPositiveUrl);
            }
        });
        mIvCardNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toBigImage(mCardNegativeUrl);
            }
        });
    }


    public void showTypeView(int authenticateType) {
        // Only type 0 changes anything; other values leave both views as they are.
        if (authenticateType == 0) {
            mLine.setVisibility(View.GONE);
            mInfoStatus.setVisibility(View.GONE);
        }
    }

    private void getImage(final String tag, String imagePath, final ImageView iv) {
        // Results arrive through the callback; a failed load does nothing, leaving both the image
        // view and its URL field unchanged.
        LoadImageModel.getImageByPath(tag, imagePath, 1, new LoadImageModel.ILoadImageCallback() {
            @Override
            public void success(JsImageBean jsImageBean) {
                if (ATCEmptyUtil.isEmpty(jsImageBean)) {
                    return;
                }
                // The path is stored even when empty, but an image is displayed only for a
                // non-empty path.
                if ("mIvCardPositive".equals(tag)) {
                    mCardPositiveUrl = jsImageBean.localpath;
                } else if ("mIvCardNegative".equals(tag)) {
                    mCardNegativeUrl = jsImageBean.localpath;
                }
                if (!ATCEmptyUtil.isEmpty(jsImageBean.localpath)) {
                    ImageLoader.display(mContext, jsImageBean.localpath, iv);
                }
            }

            @Override
            public void failed() {

            }
        });
    }

    private void toBigImage(String url) {
        // Wraps the single path in a list and opens the image viewer at index 0, its only entry.
        List<String> cardImageList = new ArrayList<>();
        cardImageList.add(url);
        JumpPageController.goShowImage(mContext, cardImageList, 0);
    }

    public interface MyInfoNativeShowInterface {
        void onAuctionClick();
    }

}
