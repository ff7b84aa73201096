/*
 * Shows a report's H5 detail page in a web view and keeps a native like button in the top bar in
 * step with it. initData builds the page URL from the report number and user ids. initView adds
 * the button hidden and shows it only once the page scrolls past a threshold. initConfig registers
 * a JavaScript bridge method through which the page either sets the button state or asks for a
 * like change. toggleLike sends that change to the server and, on success, updates the button and
 * reports the new state back to the page.
 */
package com.melrilio.autotradercloud.commercial_college;

import android.view.View;
import android.widget.ImageView;

import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.commercial_college.bean.JumpVaneDetailBean;
import com.melrilio.autotradercloud.commercial_college.constants.CCConstants;
import com.melrilio.autotradercloud.commercial_college.model.VaneModel;
import com.melrilio.autotradercloud.user.bean.UserBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.web.BaseWebActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class VaneDetailActivity extends BaseWebActivity {
    private ImageView mLikeBtn;
    /**
     * Like state the button shows. It changes only after the server confirms a toggle or when the
     * page reports the state.
     */
    private boolean mIsLike;
    /**
     * Stays null when the intent bean is not a JumpVaneDetailBean, and toggleLike then does
     * nothing.
     */
    private String mReportNO;
    /**
     * Scroll threshold in pixels, converted from 55dp when initView runs.
     */
    private int DISTANCE;

    @Override
    protected void initData() {
        super.initData();
        BaseJumpBean jumpBean = getIntentData();
        // Only a JumpVaneDetailBean carries a report number. For any other bean no URL is loaded.
        if (jumpBean instanceof JumpVaneDetailBean) {
            mReportNO = ((JumpVaneDetailBean) jumpBean).getReportNO();
            JSUrl jsUrl = new JSUrl(CCConstants.VANE_DETAIL_H5_URL);
            jsUrl.addParams("reportno", mReportNO);
            jsUrl.addParams("appid", "atc.android");
            UserBean userBean = UserModel.getUserInfo();
            // Dealer and member ids are added only when user info exists. Otherwise the URL
            // carries just the report number and app id.
            if (userBean != null) {
                jsUrl.addParams("dealerid", userBean.dealerid);
                jsUrl.addParams("memberid", userBean.memberid);
            }
            loadUrl(jsUrl.getUrl());
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initTabBar();
        DISTANCE = UIUtil.dip2px(55.0F);
        mAHWebView.setOnScrollChangedCallback(new ATCWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t) {
                // A vertical scroll of up to DISTANCE hides the button. If DISTANCE comes out as
                // 165px, t=100 hides it and t=200 shows it.
                if (DISTANCE >= t) {
                    mLikeBtn.setVisibility(View.GONE);
                } else {
                    // Checking isShown avoids calling setVisibility on every scroll event past the
                    // threshold.
                    if (!mLikeBtn.isShown()) {
                        mLikeBtn.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected void initConfig() {
        super.initConfig();
        //获取文章点赞情况回调
        mJsb.bindMethod("updateLikeBtn", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, final JavascriptBridge.Callback callback) {
                if (data != null && data instanceof JSONObject) {
                    final JSONObject jsonObject = (JSONObject) data;
                    // The work is posted to the web view so the button and the request are handled
                    // on that view's thread.
                    mAHWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            int isLike = jsonObject.optInt("islike");
                            int isAllowClick = jsonObject.optInt("isclick");
                            // isclick 0 only displays the state the page sent. Any other value
                            // asks the server to set the like state to islike. optInt gives 0 for
                            // missing keys, so an empty object shows the button as not liked.
                            if (isAllowClick == 0) {
                                updateLikeBtnStatus(isLike == 1);
                            } else {
                                toggleLike(isLike == 1);
                            }
                        }
                    });
                }
            }
        });

    }

    private void initTabBar() {
        if (mLikeBtn == null) {
            // The null check means the button is added once even if this runs again. Each click
            // requests the opposite of the current state.
            mLikeBtn = mBaseWebView.getTopBar().addRightFunction(R.drawable.like_n, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleLike(!mIsLike);
                }
            });
            mLikeBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Sets both the stored state and the icon, so toggles and page reports leave them matching.
     */
    private void updateLikeBtnStatus(boolean isLike) {
        mIsLike = isLike;
        mLikeBtn.setImageResource(mIsLike ? R.drawable.like_s : R.drawable.like_n);
    }

    private void toggleLike(final boolean isLike) {
        if (mReportNO == null) {
            return;
        }
        mView.showLoading();
        VaneModel.updateArticleLikeStatus(getRequestTag(), mReportNO, isLike, new ResponseCallback<Object>() {

            @Override
            public void success(Object o) {
                mView.dismissLoading();
                updateLikeBtnStatus(isLike);
                JSONObject object = new JSONObject();
                try {
                    // Sent back to the page as the string "1" or "0", not as a number.
                    object.put("islike", mIsLike ? "1" : "0");
                    mJsb.invoke("updateLikeBtnCallBack", object, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(int i, ApiException e) {
                // On failure the stored state and the icon stay as they were.
                mView.dismissLoading();
                ToastUtil.show(e.toString());
            }
        });
    }
}
