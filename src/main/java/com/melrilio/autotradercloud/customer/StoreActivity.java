/*
 * Hosts a store web page in a BaseWebActivity and adds native top-bar actions around it. initData
 * picks a page URL from the intent's tab and the dealer id. The page then calls the bridged
 * shopShareDetail method with share data, which decides whether the share button appears and may
 * start a guide bubble over the more button. The more button opens a two-item menu whose first
 * item opens the template list for a result. A successful result reloads the main page and sets
 * mTemplateSuccess, so the next shopShareDetail call shows a success dialog; other bridge methods
 * open a map app or dial a number.
 */
package com.melrilio.autotradercloud.customer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.alert.AHAlertDialog;
import com.melrilio.ahuikit.popmenu.PopMenuLayout;
import com.melrilio.ahuikit.popmenu.PopTopWindow;
import com.melrilio.ahuikit.popwindow.BaseArrowPopWindow;
import com.melrilio.ahuikit.popwindow.UCArrowPopWindow;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.IntentUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.customer.analytics.StoreAnalytics;
import com.melrilio.autotradercloud.customer.bean.JumpStoreBean;
import com.melrilio.autotradercloud.customer.bean.StoreShareBean;
import com.melrilio.autotradercloud.customer.widget.ShopShareActionSheet;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.web.BaseWebActivity;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StoreActivity extends BaseWebActivity {

    /**
     * Request code used by both launches of the template list, so onActivityResult recognises
     * either one.
     */
    private static final int TEMPLATE_DEIT_REQUEST_CODE = 101;
    private ImageView mIvShare;
    private ImageView mIvMore;
    private PopMenuLayout mPopMenu;
    private List<String> mMenuItems;
    /**
     * Tracks the menu's visibility as reported by its state listener; the more button reads it to
     * toggle the menu.
     */
    private boolean mPopMenuShown;
    private UCArrowPopWindow mArrowPopWindow;
    /**
     * Set by the shopShareDetail bridge call; the share sheet and the share analytics read from
     * it.
     */
    private StoreShareBean mStoreShareBean;
    /**
     * Set after a successful template edit and cleared the first time shopShareDetail runs
     * afterwards, so the success dialog appears once per edit.
     */
    private boolean mTemplateSuccess;

    @Override
    protected void initView() {
        super.initView();
        initTopBar();
        initPopMenu();
    }

    private void initTopBar() {
        // Without a web view or top bar no buttons are added, and mIvShare and mIvMore stay null.
        if (mBaseWebView == null || mBaseWebView.getTopBar() == null) {
            return;
        }
        mBaseWebView.getTopBar().setBottomLineVisibility(View.GONE);
        mIvShare = mBaseWebView.getTopBar().addRightFunction(R.drawable.icon_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                StoreAnalytics.PV_APP_CSY_SHOP_SHARE(StoreActivity.this, getPageName(), 0);
                showShareDialog();
            }
        });
        mIvMore = mBaseWebView.getTopBar().addRightFunction(R.drawable.icon_more_nor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                // Opening the menu closes the guide bubble that points at this button.
                hideGuide();
                // Menu items are built lazily on the first tap; their order matters because the
                // click listener dispatches by position.
                if (ATCEmptyUtil.isEmpty(mMenuItems)) {
                    mMenuItems = new ArrayList<>();
                    mMenuItems.add("修改模板");
                    mMenuItems.add("店铺点评");
                }
                if (mPopMenuShown) {
                    mBaseWebView.hidePopMenu();
                } else {
                    mPopMenu.showPopMenu(mIvMore, mMenuItems);
                }
            }
        });
        // Share stays hidden until the page reports showsharebtn equal to 1.
        mIvShare.setVisibility(View.GONE);
        mBaseWebView.getAHWebView().setWebClientListener(new ATCWebView.OnAHWebClientListener() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new page load hides share again, so a page that never calls shopShareDetail
                // shows no share button.
                mIvShare.setVisibility(View.GONE);
                hideGuide();
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the web view load every URL itself.
                return false;
            }
        });
    }

    private void initPopMenu() {
        if (mBaseWebView == null) {
            return;
        }
        mPopMenu = mBaseWebView.getPopMenu();
        mPopMenu.setPopMenuDividerMargin(UIUtil.dip2px(10));
        mPopMenu.setPopMenuWidth(UIUtil.dip2px(125));
        mPopMenu.setShowArrow(true);
        mPopMenu.setMaskViewVisible(false);
        mPopMenu.setOutsideTouchable(true);
        mPopMenu.setOnPopMenuStateChangeListner(new PopMenuLayout.OnPopMenuStateChangeListener() {
            @Override
            public void onPopMenuStateChange(boolean shown) {
                // The icon switches between its selected and normal drawables to follow the menu
                // state.
                mPopMenuShown = shown;
                mIvMore.setImageResource(mPopMenuShown ? R.drawable.icon_more_selected : R.drawable.icon_more_nor);
            }
        });
        mPopMenu.setOnPopMenuClickListener(new PopTopWindow.OnPopMenuClickListener() {
            @Override
            public void onPopMenuItemClick(View menuView, Object itemEnum, int position) {
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                switch (position) {
                    case 0:
                        // needShowGuide checks this same key through hasShowGuide and returns
                        // false when it reports it, which is how choosing the template item stops
                        // the guide.
                        UserConfigUtil.setShowGuide("key_store_template_click", true);
                        StoreAnalytics.C_APP_CSY_SHOP_SETUP_TYPE(StoreActivity.this, getPageName(), 0);
                        JumpPageController.goStoreTemplateList(StoreActivity.this, TEMPLATE_DEIT_REQUEST_CODE);
                        break;
                    case 1:
                        StoreAnalytics.C_APP_CSY_SHOP_SETUP_TYPE(StoreActivity.this, getPageName(), 1);
                        JumpPageController.goEvaluateManager(StoreActivity.this);
                        break;
                    default:
                        break;
                }
                // The menu closes after any item, including an unknown position.
                mBaseWebView.hidePopMenu();
            }
        });
    }

    @Override
    protected void onBack() {
        super.onBack();
        // The guide bubble is a separate pop window, so it is dismissed explicitly when leaving.
        hideGuide();
    }

    @Override
    protected void initConfig() {
        super.initConfig();
        mJsb.bindMethod("shopShareDetail", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                // Non-object payloads are ignored, leaving the earlier share data and the template
                // flag untouched.
                if (data == null || !(data instanceof JSONObject)) {
                    return;
                }
                mStoreShareBean = GsonUtil.buildGsonFromJson(data.toString(), new TypeToken<StoreShareBean>() {
                }.getType());
                if (mStoreShareBean != null) {
                    final int showsharebtn = mStoreShareBean.showsharebtn;
                    // Posting through the top bar queues the button change and the guide onto the
                    // UI thread.
                    mBaseWebView.getTopBar().post(new Runnable() {
                        @Override
                        public void run() {
                            //showsharebtn是否显示分享按钮(0:不显示,1:显示)
                            if (showsharebtn == 1) {
                                mIvShare.setVisibility(View.VISIBLE);
                                // The guide is only considered when the share button is shown.
                                initGuidePop();
                            } else {
                                mIvShare.setVisibility(View.GONE);
                            }
                        }
                    });

                }
                // The page reloaded by onActivityResult calls shopShareDetail after the flag was
                // set, so the flag is read here. It is cleared before posting, so a later call
                // does not show a second dialog.
                if (mTemplateSuccess) {
                    mTemplateSuccess = false;
                    mBaseWebView.getTopBar().post(new Runnable() {
                        @Override
                        public void run() {
                            showTemplateSuccessDialog();
                        }
                    });
                }
            }
        });
        mJsb.bindMethod("addrNav", new JavascriptBridge.Method() {
            @Override
            public void execute(final Object args, JavascriptBridge.Callback callback) {
                mAHWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (args == null || !(args instanceof JSONObject)) {
                            return;
                        }
                        JSONObject obj = (JSONObject) args;
                        double latitude = obj.optDouble("latitude");
                        double longitude = obj.optDouble("longtitude");
                        String address = obj.optString("addr");
                        // A zero latitude or longitude counts as having no store position and only
                        // shows a toast.
                        if (latitude == 0 || longitude == 0) {
                            ToastUtil.show(getString(R.string.no_store_position));
                            return;
                        }
                        // Builds a geo URI with a query part; latitude 31.2, longitude 121.5 and
                        // address A give "geo:31.2,121.5?q=A".
                        Uri mapUri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + address);
                        Intent it = new Intent(Intent.ACTION_VIEW, mapUri);
                        // startActivity throws when no installed app handles the geo URI, and that
                        // case becomes a toast instead of a crash.
                        try {
                            startActivity(it);
                        } catch (Exception e) {
                            ToastUtil.show(getString(R.string.are_you_have_location));
                        }
                    }
                });
            }
        });
        mJsb.bindMethod("dealerCallEvent", new JavascriptBridge.Method() {
            @Override
            public void execute(final Object args, JavascriptBridge.Callback callback) {
                if (args == null || !(args instanceof JSONObject)) {
                    return;
                }
                // The number comes from the "tel" key and is dialled through IntentUtils once the
                // post runs on the UI thread.
                mAHWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        String phone = ((JSONObject) args).optString("tel");
                        IntentUtils.callPhone(StoreActivity.this, phone);
                    }
                });
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        mBaseWebView.setTitle("我的微店");
        // Tab defaults to 0, the root store page, when the intent carries no JumpStoreBean.
        int tab = 0;
        if (getIntentData() != null && (getIntentData() instanceof JumpStoreBean)) {
            tab = ((JumpStoreBean) getIntentData()).getTab();
            // Page 1 opens the template list at once, above the store page that still loads below
            // it; its result comes back through onActivityResult.
            if (((JumpStoreBean) getIntentData()).getPage() == 1) {
                JumpPageController.goStoreTemplateList(this, TEMPLATE_DEIT_REQUEST_CODE);
            }

        }
        loadUrl(getUrl(tab));
    }

    public void hideGuide() {
        if (mArrowPopWindow != null && mArrowPopWindow.isShowing()) {
            mArrowPopWindow.dismiss();
        }
    }

    private void initGuidePop() {
        if (needShowGuide()) {
            hideGuide();//如果未隐藏会一直显示
            //当界面完成加载完成以后再执行show popwindow的代码
            mIvMore.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mIvMore.getViewTreeObserver().removeOnPreDrawListener(this);

                    // The click key is written false just before showing; only the template menu
                    // item sets it back to true.
                    UserConfigUtil.setShowGuide("key_store_template_click", false);

                    // The pop window and its dismiss listener are created once and reused on later
                    // showings.
                    if (mArrowPopWindow == null) {
                        mArrowPopWindow = new UCArrowPopWindow(StoreActivity.this);
                        mArrowPopWindow.setBubbleColor(ContextProvider.getContext().getResources().getColor(R.color.UCColorOrange));
                        mArrowPopWindow.setPopWindowActionListener(new BaseArrowPopWindow.PopWindowActionListener() {
                            @Override
                            public void onPopDismiss() {
                                // Each dismissal pushes the next possible showing three days out:
                                // 3 × 24 × 3600 × 1000 = 259,200,000 ms after now.
                                UserConfigUtil.saveString("key_store_template_auto_dismiss_time", String.valueOf(System.currentTimeMillis() + (long) 3 * 24 * 3600 * 1000));
                            }

                            @Override
                            public void onPopClickClose() {

                            }
                        });
                    }
                    mArrowPopWindow.show(mIvMore, getString(R.string.store_more_pop));
                    // Returning false cancels drawing for this one frame only; later frames draw
                    // normally.
                    return false;
                }
            });
        }
    }

    /**
     * 是否需要显示引导:未点击过修改模板,且未设置或已过自动消失时间
     *
     * @return
     */
    private boolean needShowGuide() {
        //自动消失
        String autoDismissStr = UserConfigUtil.getString("key_store_template_auto_dismiss_time");
        // When no time is stored the value stays 0, which counts as due.
        long autoDismissTime = 0;
        if (!EmptyUtil.isEmpty(autoDismissStr)) {
            autoDismissTime = Long.valueOf(autoDismissStr);
        }
        // A dismissal at time T stores T + 259,200,000, so the guide is due again only once the
        // clock passes that value.
        boolean showTime = autoDismissTime == 0 || (autoDismissTime < System.currentTimeMillis());
        //点击
        boolean showClick = UserConfigUtil.hasShowGuide("key_store_template_click");
        // A recorded template click overrides the timer, whatever it says.
        if (showClick) {
            return false;
        }
        return showTime;
    }


    private String getUrl(int pos) {
        // Every URL embeds the dealer id from UserModel.
        long dealerid = UserModel.getDealerInfo().dealerid;
        String url;
        // Tabs 1 to 4 insert their own path segment before the id, while tab 0 and any other value
        // give the root page. Dealer id 123 with tab 2 gives the host plus "/salecar/123.html".
        switch (pos) {
            case 0:
                url = HostHelp.HOST_S_CHE168 + "/" + dealerid + ".html";
                break;
            case 1:
                url = HostHelp.HOST_S_CHE168 + "/carlist/" + dealerid + ".html";
                break;
            case 2:
                url = HostHelp.HOST_S_CHE168 + "/salecar/" + dealerid + ".html";
                break;
            case 3:
                url = HostHelp.HOST_S_CHE168 + "/buycar/" + dealerid + ".html";
                break;
            case 4:
                url = HostHelp.HOST_S_CHE168 + "/wdtools/" + dealerid + ".html";
                break;
            default:
                url = HostHelp.HOST_S_CHE168 + "/" + dealerid + ".html";
                break;
        }
        return url;
    }


    private void showTemplateSuccessDialog() {
        AHAlertDialog.Build build = DialogUtils.createCenterDialog(StoreActivity.this, "", "设置模板成功", new AHAlertDialog.AHAlertDialogListener() {
            @Override
            public void onItemClickListener(int pos, String itemStr) {
                // Position 1 opens the share sheet, passing 1 as the analytics argument where the
                // top-bar button passes 0; position 2 does nothing more.
                switch (pos) {
                    case 1:
                        StoreAnalytics.PV_APP_CSY_SHOP_SHARE(StoreActivity.this, getPageName(), 1);
                        showShareDialog();
                        break;
                    case 2:
                        break;
                    default:
                        break;
                }
            }
        }, getString(R.string.i_know), "推广店铺");
        build.setTopIcon(R.drawable.icon_succeed);
        DialogUtils.showAHAlertBuilder(build);
    }

    private void showShareDialog() {
        // The sheet reads the bean stored by shopShareDetail; the top-bar share button becomes
        // visible only after that bean arrives with showsharebtn 1.
        BenchAnalytics.C_APP_CSY_SHOP_SHARE_TYPE(this, getPageName(), mStoreShareBean.shoptype);
        ShopShareActionSheet shopShareActionSheet = new ShopShareActionSheet(this, mStoreShareBean);
        shopShareActionSheet.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request code counts. Tab 0 is reloaded whatever tab
        // was first opened, and the reloaded page's shopShareDetail call then shows the success
        // dialog.
        if (Activity.RESULT_OK == resultCode && TEMPLATE_DEIT_REQUEST_CODE == requestCode) {
            mTemplateSuccess = true;
            loadUrl(getUrl(0));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the bubble so the pop window is not left showing after the activity ends.
        hideGuide();
    }
}
