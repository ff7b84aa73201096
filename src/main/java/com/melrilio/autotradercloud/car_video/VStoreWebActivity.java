/*
 * Hosts the dealer's V store page in a web view, with info and share buttons in the top bar and
 * two buttons in a bottom bar. initData builds the page URL from the host and the dealer id. The
 * overridden loadUrl adds display parameters before every load, including the reload done by
 * onBaseRefresh. Through the videoShopDetail bridge method the page reports whether the store has
 * an activity, and onClick uses that flag to send the right button to the activity list or to the
 * create page.
 */
package com.melrilio.autotradercloud.car_video;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.UCButton;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.car_video.analytics.VideoAnalytics;
import com.melrilio.autotradercloud.car_video.widget.VStoreShareActionSheet;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.H5UrlUtils;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.web.BaseWebActivity;

import org.json.JSONObject;

/**
 * Desc 小视频V店页
 */
public class VStoreWebActivity extends BaseWebActivity implements View.OnClickListener {

    private UCButton mBtnLeft;
    private UCButton mBtnRight;
    private boolean mHasActivity;
    private String mLoadUrl;
    private ImageView mIvShare;


    @Override
    public String getRefreshAction() {
        // Reloads are tied to the create-activity success action with "/success" appended to it.
        return NewVStoreActivityActivity.CREATE_V_STORE_ACTIVE_SUCCESS_ACTION + "/success";
    }

    @Override
    public void onBaseRefresh() {
        if (!EmptyUtil.isEmpty(mLoadUrl)) {
            loadUrl(mLoadUrl);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initTobBar();
        setPageTitle("我的V店");
        UserConfigUtil.setShowLiteVideoGuide(true);
        initBottomBtn();
    }

    @Override
    protected void initData() {
        super.initData();
        // The URL takes the form HOST_M_CHE168 + "/shop/v/" + dealerid + ".html". For example,
        // dealer id 123 ends in "/shop/v/123.html".
        mLoadUrl = HostHelp.HOST_M_CHE168 + "/shop/v/" + UserModel.getDealerInfo().dealerid + ".html";
        loadUrl(mLoadUrl);
    }

    @Override
    protected void loadUrl(String url) {
        // The parameters go only into the string handed to super.loadUrl. mLoadUrl keeps the bare
        // address, and the share sheet receives that bare address.
        JSUrl loadUrl = new JSUrl(url);
        loadUrl.addParams("navcolor", "161822");
        loadUrl.addParams("titlecolor", "FFFFFF");
        loadUrl.addParams("btnbackstyle", "1");
        loadUrl.addParams("pvareaid", "108680");
        super.loadUrl(loadUrl.getUrl());
    }

    @Override
    protected void initConfig() {
        super.initConfig();
        // The page calls videoShopDetail to report its state. A JSON payload makes the right
        // button visible only when the permission checked in initBottomBtn is held. The "hasAvtivity"
        // key is read exactly as spelled.
        mJsb.bindMethod("videoShopDetail", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                // Payloads that are not JSONObject are ignored, so mHasActivity stays as it was,
                // false by default.
                if (data != null && data instanceof JSONObject) {
                    if (UserPermissionsManage.hasPermission(7000107)) {
                        mBtnRight.setVisibility(View.VISIBLE);
                    }
                    JSONObject json = (JSONObject) data;
                    // A missing key gives 0, which means no activity, so the right button then
                    // opens the create page.
                    mHasActivity = json.optInt("hasAvtivity", 0) == 1;
                }
            }
        });
    }

    private void initTobBar() {
        mBaseWebView.getTopBar().addRightFunction(R.drawable.icon_white_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                showInfoWeb();
            }
        });
        // The share icon view returned by the top bar is kept in mIvShare.
        mIvShare = mBaseWebView.getTopBar().addRightFunction(R.drawable.icon_white_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                showShareDialog();
            }
        });
    }

    private void initBottomBtn() {
        // Inflated without a parent, then attached through addBottomView.
        View bottomView = LayoutInflater.from(this).inflate(R.layout.view_bottom_two_btn, null);
        mBtnLeft = bottomView.findViewById(R.id.tv_left_btn);
        mBtnLeft.setText(R.string.check_coupon);
        mBtnLeft.setOnClickListener(this);
        mBtnRight = bottomView.findViewById(R.id.tv_right_btn);
        mBtnRight.setText(R.string.active_manage);
        mBtnRight.setVisibility(View.GONE);
        mBtnRight.setOnClickListener(this);

        // Visibility follows permission 7000107. The bridge callback can show the button again
        // later, but only under the same permission.
        if (!UserPermissionsManage.hasPermission(7000107)) {
            mBtnRight.setVisibility(View.GONE);
        } else {
            mBtnRight.setVisibility(View.VISIBLE);
        }
        addBottomView(bottomView);
    }

    private void showShareDialog() {
        VideoAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_vshop_share");
        new VStoreShareActionSheet(this, mLoadUrl).show();
    }

    private void showInfoWeb() {
        JumpPageController.goOrdinaryWebActivity(this, H5UrlUtils.getH5Url(1950) + "protocol/vshop.html", null);
    }

    @Override
    public void onClick(View view) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_left_btn) {
            VideoAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_vshopcv");
            JumpPageController.goVideoCouponCheck(this, null);
        } else if (id == R.id.tv_right_btn) {
            VideoAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_vshopmanage");
            // Routes by the flag the page last reported: the activity list when an activity
            // exists, otherwise the create-activity page.
            if (mHasActivity) {
                JumpPageController.goVStoreActiveList(this);
            } else {
                JumpPageController.goNewVStoreActivityActivity(this);
            }
        }
    }
}
