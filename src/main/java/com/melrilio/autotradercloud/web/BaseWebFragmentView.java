/*
 * Wraps the fragment_base_web layout, exposing its top bar, web view, error message text, top and
 * bottom frames and bottom button to the code that owns this view. Taps on the back arrow, close
 * icon, share icon and error message all go to one BaseWebFragmentViewInterface listener, each
 * guarded by a null check. The close and share icons are added to the top bar lazily and cached,
 * so repeated show calls never add duplicates. Bottom button colors and enabled state can be
 * applied from a JSBottomBtnBean whose colors arrive as strings.
 */
package com.melrilio.autotradercloud.web;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseUploadView;
import com.melrilio.autotradercloud.c2bcarbuy.AuctionAccountRegisterActivity;
import com.melrilio.autotradercloud.c2bcarbuy.C2bCarBuyPageActivity;
import com.melrilio.autotradercloud.web.bean.JSBottomBtnBean;
import com.melrilio.autotradercloud.widget.bottombutton.ATCBottomButton;

public class BaseWebFragmentView extends BaseUploadView {

    @FindView(R.id.fragment_content)
    private FrameLayout    mUploadContent;
    @FindView(R.id.activity_base_web_topBar)
    private TopBar         mTopBar;
    @FindView(R.id.activity_base_web_messageTV)
    private TextView       mMessageTv;
    @FindView(R.id.activity_base_web_AHWebView)
    private ATCWebView     mAHWebView;
    @FindView(R.id.activity_base_web_topLayout)
    private FrameLayout    mTopLayout;
    @FindView(R.id.atc_bottom_button)
    private ATCBottomButton mBottomButton;
    @FindView(R.id.activity_base_web_bottomLayout)
    private FrameLayout    mBottomLayout;
    /**
     * Optional receiver for all user actions here; when it is null, taps on the back, close, share
     * and error views are ignored.
     */
    private BaseWebFragmentViewInterface mBaseWebViewInterface;

    /**
     * The layout id goes to the superclass; the listener may be null.
     */
    public BaseWebFragmentView(LayoutInflater inflater, ViewGroup container, BaseWebFragmentViewInterface baseWebViewInterface){
        super(inflater, container, R.layout.fragment_base_web);
        mBaseWebViewInterface = baseWebViewInterface;
    }

    @Override
    public void initView() {
        // The back arrow reuses the public mBackListener field, so other code can trigger the same
        // action.
        mTopBar.setBackListener(mBackListener);

        mMessageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mBaseWebViewInterface != null){
                    mBaseWebViewInterface.onErrorMessageClick();
                }
            }
        });
    }

    @Override
    public void loadUrl(String url) {

    }

    @Override
    public ATCWebView getWebView() {
        return mAHWebView;
    }

    @Override
    public View getToastDropView() {
        return mTopBar;
    }

    @Override
    public int getContentViewID() {
        // Returns the id of the content frame, not the view, so callers can target it by id.
        return mUploadContent.getId();
    }

    @Override
    public DrawerLayoutManager getLayoutManager() {
        // A drawer manager exists only when the context is one of these two activities; any other
        // host gets null, so callers must check for null.
        if(mContext instanceof C2bCarBuyPageActivity){
            return ((C2bCarBuyPageActivity)mContext).getDrawerLayoutManager();
        }else if(mContext instanceof AuctionAccountRegisterActivity){
            return  ((AuctionAccountRegisterActivity)mContext).getDrawerLayoutManager();
        }
        return null;
    }

    public View.OnClickListener mBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mBaseWebViewInterface != null){
                mBaseWebViewInterface.onBackClick();
            }
        }
    };

    private View.OnClickListener mCloseOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mBaseWebViewInterface != null){
                mBaseWebViewInterface.onCloseClick();
            }
        }
    };

    private View mCloseView;

    public void showCloseButton(){
        // The first call adds the close icon to the left of the top bar and keeps the view; later
        // calls only re-show it if dismissCloseButton hid it.
        if (mCloseView == null) {
            mCloseView = mTopBar.addLeftFunction(R.drawable.nav_close,
                    mCloseOnClick);
        } else if (mCloseView.getVisibility() == View.GONE) {
            mCloseView.setVisibility(View.VISIBLE);
        }
    }

    public void dissmisCloseButton() {
        // Before the first showCloseButton call there is nothing to hide, so this does nothing.
        if (mCloseView != null) {
            mCloseView.setVisibility(View.GONE);
        }
    }

    private View mShareBtn;

    public void showShareButton() {
        // The share icon is added once; later calls do nothing because the cached view is never
        // cleared.
        if (mShareBtn == null) {
            mShareBtn = mTopBar.addRightFunction(R.drawable.icon_share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mBaseWebViewInterface != null){
                        mBaseWebViewInterface.onShareClick();
                    }
                }
            });
        }
    }

    public ATCWebView getAHWebView(){
        return mAHWebView;
    }

    public TopBar getTopBar() {
        return mTopBar;
    }

    public void setTitle(String title) {
        mTopBar.setTitle(title);
    }

    public void showErrorMessage(String message) {
        // A null message leaves the text and visibility unchanged; an empty string still shows the
        // message view.
        if (message != null) {
            mMessageTv.setText(message);
            mMessageTv.setVisibility(View.VISIBLE);
        }
    }

    public void addTopView(View view) {
        // Each call appends another child, so calling twice with different views stacks both.
        if (view != null) {
            mTopLayout.addView(view);
        }
    }

    public void addBottomView(View view) {
        if (view != null) {
            mBottomLayout.addView(view);
        }
    }

    public void hideErrorMessage() {
        mMessageTv.setVisibility(View.GONE);
    }

    public ATCBottomButton getBottomButton() {
        return mBottomButton;
    }

    /**
     * Styles a bottom button from JS data: the first three text-color states all use textcolor and
     * the fourth uses disabledtextcolor, each falling back to the button's current default color
     * when empty. Backgrounds use normalbackgroundcolor for the first three states, else the
     * bottom button's default for data.index, and disabledbackgroundcolor or btn_unfauce_gray for
     * the fourth.
     */
    public void setBottomBtnState(JSBottomBtnBean data, TextView btn) {
        if (btn == null || data == null) {
            return;
        }
        // Color.parseColor throws IllegalArgumentException on a malformed color string; it is
        // caught here along with Resources.NotFoundException, so bad JS colors do not reach the caller.
        try {
            // Read before setTextColor replaces the colors, so empty JS values keep the button's
            // existing default color.
            int defaultTextColor = btn.getTextColors().getDefaultColor();
            btn.setTextColor(UIUtil.createColorStateList(
                    ATCEmptyUtil.isEmpty(data.textcolor) ? defaultTextColor : Color.parseColor(data.textcolor),
                    ATCEmptyUtil.isEmpty(data.textcolor) ? defaultTextColor : Color.parseColor(data.textcolor),
                    ATCEmptyUtil.isEmpty(data.textcolor) ? defaultTextColor : Color.parseColor(data.textcolor),
                    !ATCEmptyUtil.isEmpty(data.disabledtextcolor) ? Color.parseColor(data.disabledtextcolor) :
                            defaultTextColor));
            // The fallback background depends on data.index, so buttons at different positions can
            // get different defaults.
            ColorDrawable defaultColor = new ColorDrawable(mBottomButton.getDefaultColorByIndex(data.index));
            btn.setBackgroundDrawable(UIUtil.getStateListDrawable(
                    ATCEmptyUtil.isEmpty(data.normalbackgroundcolor) ? defaultColor :
                            new ColorDrawable(Color.parseColor(data.normalbackgroundcolor)),
                    ATCEmptyUtil.isEmpty(data.normalbackgroundcolor) ? defaultColor :
                            new ColorDrawable(Color.parseColor(data.normalbackgroundcolor)),
                    !ATCEmptyUtil.isEmpty(data.normalbackgroundcolor) ? new ColorDrawable(Color.parseColor
                            (data.normalbackgroundcolor)) : defaultColor,
                    ATCEmptyUtil.isEmpty(data.disabledbackgroundcolor) ? new ColorDrawable(mContext.getResources()
                            .getColor(R.color.btn_unfauce_gray)) : new ColorDrawable(Color.parseColor(data
                            .disabledbackgroundcolor))));
        } catch (Resources.NotFoundException e) {
            // If parsing fails in the background step, the new text colors already applied stay in
            // place.
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Outside the try, so the enabled state is applied even when a color string fails to
        // parse.
        btn.setEnabled(data.enable);
    }

    /**
     * Callbacks for the top bar back, share and close icons and for taps on the error message.
     */
    public interface BaseWebFragmentViewInterface {

        void onBackClick();

        void onShareClick();

        void onCloseClick();

        void onErrorMessageClick();
    }
}
