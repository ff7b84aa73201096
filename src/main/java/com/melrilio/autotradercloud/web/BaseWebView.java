/*
 * Builds the web page screen from the activity_base_web layout and exposes its parts to other
 * classes: the web view, top bar, app bar, bottom layouts, pop menu and drag layout. Helpers such
 * as the JS event binders use these getters to fill the screen. Clicks on the back button, the
 * close button and the error message are forwarded to a BaseWebViewInterface. The constructor
 * calls initView, which sets those listeners and creates the filter adapter that showPopMenu later
 * fills. The close button, the share button and the bottom tip TextView are created on first use
 * and then reused.
 */
package com.melrilio.autotradercloud.web;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahshare.AHShareData;
import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.popmenu.PopMenuLayout;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.ahuikit.viewdrag.ViewDragLayout;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseUploadView;
import com.melrilio.autotradercloud.scheme.SchemeUtil;
import com.melrilio.autotradercloud.widget.adpater.TitleFilterAdapter;
import com.melrilio.autotradercloud.widget.bottombutton.ATCBottomButton;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

public class BaseWebView extends BaseUploadView {
    @FindView(R.id.activity_base_web_topLayout)
    private FrameLayout mTopLayout;//头部View
    @FindView(R.id.activity_base_web_topBar)
    private TopBar mTopBar;
    @FindView(R.id.activity_base_web_AHWebView)
    private ATCWebView mAHWebView;
    /**
     * Both stay null until showCloseButton or showShareButton first adds them to the top bar; the
     * null checks there keep each button from being added twice.
     */
    private View mCloseView, mShareBtn;
    /**
     * Drawable for the close button, where 0 means nav_close is used; it is only read when the
     * button is first created.
     */
    private int mCloseImageId;
    @FindView(R.id.activity_base_web_drawerLayout)
    private DrawerLayout mDrawerLayout;//抽屉
    @FindView(R.id.activity_base_web_bottomLayout)
    private LinearLayout mBottomLayout;
    @FindView(R.id.activity_base_web_bottomLayout_button)
    private LinearLayout mBottomBtnsLayout;//固定底部

    @FindView(R.id.layout_right)
    private FrameLayout mFrameLayout;//侧滑菜单抽屉
    @FindView(R.id.activity_base_web_messageTV)
    private TextView mMessageTv;
    @FindView(R.id.atc_bottom_button)
    private ATCBottomButton mBottomButton;
    @FindView(R.id.fragment_content)
    private FrameLayout mUploadContent;
    @FindView(R.id.app_bar_layout)
    private AppBarLayout mAppBarLayout;
    @FindView(R.id.pml_menu)
    private PopMenuLayout mPmlMenu ;//向下抽屉
    @FindView(R.id.viewDragLayout)
    private ViewDragLayout viewDragLayout;//中部拖拽
    /**
     * Created in initPopMenu and filled by showPopMenu; it is null until initView has run.
     */
    protected TitleFilterAdapter mTitleFilterAdapter;

    /**
     * Receives back, close and error message clicks; when it is null, every listener that uses it
     * does nothing.
     */
    private BaseWebViewInterface mBaseWebViewInterface;

    /**
     * Created by addBottomTipView on the first setBottomTip call and reused after that.
     */
    private TextView mBottomTip;

    public BaseWebView(Context context, BaseWebViewInterface baseWebViewInterface) {
        super(context, R.layout.activity_base_web);
        mBaseWebViewInterface = baseWebViewInterface;
        // initView runs after super() returns, so the field initializers for mBackListener and
        // mCloseOnClick have already run when their listeners are attached.
        initView();
    }

    @Override
    public void loadUrl(String url) {

    }



    @Override
    public void initView() {
        mTopBar.setBackListener(mBackListener);
        mMessageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBaseWebViewInterface != null) {
                    mBaseWebViewInterface.onErrorMessageClick();
                }
            }
        });
        initPopMenu();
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
        // Id of the container that receives upload content, handed to the superclass as its
        // content container.
        return mUploadContent.getId();
    }

    @Override
    public DrawerLayoutManager getLayoutManager() {
        // getDrawerLayoutManager returns a new manager on each call instead of caching one.
        return getDrawerLayoutManager();
    }

    public void setCloseButtonImage(@IdRes int resId) {
        this.mCloseImageId = resId;
    }

    /**
     * The first call adds the icon on the left of the top bar. Later calls only make a GONE view
     * visible again, so an image set by setCloseButtonImage after that point is not applied.
     */
    public void showCloseButton() {
        if (null == mCloseView) {
            int resId = mCloseImageId != 0 ? mCloseImageId : R.drawable.nav_close;
            mCloseView = mTopBar.addLeftFunction(resId, mCloseOnClick);
        } else {
            if (mCloseView.getVisibility() == View.GONE) {
                mCloseView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the button without removing it, so showCloseButton can show the same view again.
     */
    public void dissmisCloseButton() {
        if (null != mCloseView) {
            mCloseView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first call adds a button; listeners passed on later calls are ignored.
     */
    public void showShareButton(View.OnClickListener clickListener) {
        if (null == mShareBtn) {
            mShareBtn = mTopBar.addRightFunction(R.drawable.icon_share, clickListener);
        }
    }

    public ATCWebView getAHWebView() {
        return mAHWebView;
    }

    public TopBar getTopBar() {
        return mTopBar;
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return new DrawerLayoutManager(mContext, mDrawerLayout, mFrameLayout);
    }

    public void setTitle(String title) {
        mTopBar.setTitle(title);
    }

    public void showErrorMessage(String content) {
        // A null content leaves the current text and visibility unchanged, while an empty string
        // still shows the bar.
        if (content != null) {
            mMessageTv.setText(content);
            mMessageTv.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Callbacks the host supplies; this class itself calls onBackClick, onCloseClick and
     * onErrorMessageClick.
     */
    public interface BaseWebViewInterface {


        void onBackClick();

        void onCloseClick();

        void onErrorMessageClick();

        void onShareClick(AHShareData ahShareData);

    }

    public void addTopView(View view) {
        if (view != null) {
            mTopLayout.addView(view);
        }

    }

    public void addBottomView(View view) {
        if (view != null) {
            mBottomLayout.addView(view);
        }
    }

    public AppBarLayout getAppBarLayout() {
        return mAppBarLayout;
    }

    public void addAppBarView(View view) {
        if (view != null) {
            mAppBarLayout.addView(view);
        }
    }

    public LinearLayout getBottomLayout() {
        return mBottomLayout;
    }

    public LinearLayout getBottomBtnsLayout() {
        return mBottomBtnsLayout;
    }

    public void hideErrorMessage() {
        mMessageTv.setVisibility(View.GONE);
    }


    public ATCBottomButton getBottomButton() {
        return mBottomButton;
    }

    public PopMenuLayout getPopMenu(){
        return mPmlMenu;
    }

    public ViewDragLayout getViewDragLayout() {
        return viewDragLayout;
    }

    /**
     * 初始化筛选的pop
     */
    protected void initPopMenu() {
        mPmlMenu.setAutoWidth(false);//默认全屏
        mTitleFilterAdapter = new TitleFilterAdapter();
        mPmlMenu.setAdapter(mTitleFilterAdapter);
    }

    /**
     * 筛选的pop显示，相对于顶部bar
     *
     * @param multiSection
     */
    public void showPopMenu(MultiSection multiSection) {
        // Anchors the filter menu under the top bar.
        showPopMenu(mTopBar, multiSection);
    }

    /**
     * 筛选的pop显示，相对于指定的v
     *
     * @param multiSection
     */
    public void showPopMenu(View v, MultiSection multiSection) {
        // Relies on initPopMenu having created mTitleFilterAdapter during initView.
        mTitleFilterAdapter.setData(multiSection);
        mPmlMenu.setAutoShowGravty(false);
        mPmlMenu.showPopMenu(v);
    }

    public void hidePopMenu() {
        if (mPmlMenu != null) {
            mPmlMenu.close();
        }
    }


    public View.OnClickListener mBackListener = new View.OnClickListener() {//TopBar 点击事件
        @Override
        public void onClick(View view) {
            if (mBaseWebViewInterface != null) {
                mBaseWebViewInterface.onBackClick();
            }
        }
    };

    private View.OnClickListener mCloseOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mBaseWebViewInterface != null) {
                mBaseWebViewInterface.onCloseClick();
            }
        }
    };


    /**
     * 设置webView底部的 tip；不与与webView做直接联系，完全独立，提供方法给webView调用
     */
    public void setBottomTip(String tip, final String scheme) {

        // The tip view is created even when tip is empty; in that case it is added and then
        // immediately set to GONE below.
        if (mBottomTip == null) {
            addBottomTipView();
        }

        if (!EmptyUtil.isEmpty(tip)) {
            mBottomTip.setVisibility(View.VISIBLE);
            mBottomTip.setText(tip);

            // The tap only launches the scheme when it starts with the app's scheme host; any
            // other scheme leaves the tip tappable but the tap does nothing. The right arrow marks
            // the tip as tappable.
            if (!EmptyUtil.isEmpty(scheme)) {
                mBottomTip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (scheme.startsWith(SchemeUtil.getSchemeHost(mContext))) {
                            SchemeUtil.startScheme(mContext, scheme, null);
                        }
                    }
                });
                Drawable rightIcon = mContext.getResources().getDrawable(R.drawable.arrow_orange_right);
                // setCompoundDrawables draws a drawable within its own bounds, so the bounds must
                // be set first, here to the drawable's minimum size.
                rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(),
                        rightIcon.getMinimumHeight());
                mBottomTip.setCompoundDrawables(null, null, rightIcon, null);
            } else {
                // The same TextView is reused across calls, so the listener and arrow from an
                // earlier call with a scheme are cleared here.
                mBottomTip.setOnClickListener(null);
                mBottomTip.setCompoundDrawables(null, null, null, null);
            }
        } else {
            // An empty tip only hides the view; its old text and listener remain on it.
            mBottomTip.setVisibility(View.GONE);
        }
    }


    /**
     * 添加底部提示的文案，直接添加在底部布局的最上方
     */
    private void addBottomTipView()
    {
        if (mBottomTip == null) {
            mBottomTip = new TextView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomTip.setBackgroundColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_25));
            mBottomTip.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_1));
            mBottomTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            mBottomTip.setPadding(UIUtil.dip2px(15), UIUtil.dip2px(8), UIUtil.dip2px(15), UIUtil.dip2px(8));
            // Index 0 places the tip above any views added earlier by addBottomView.
            getBottomLayout().addView(mBottomTip, 0, layoutParams);
        }
    }

}
