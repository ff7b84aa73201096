/*
 * Approval form screen with a tab bar above a web view. setTabFilter builds the tabs from an
 * ordered map and selects the one at the requested position on the next layout. Selecting a tab
 * stores it as currentTab, asks the controller to load that tab's page and copies the tab label
 * into the title. bindMethod registers two bridge methods: one answers with the current tab's form
 * list as a JSON array, the other reads tid and dpnid and opens the customer operation page.
 * currentTab is the state that links the tab listener to the first bridge method.
 */
package com.melrilio.autotradercloud.customer.view;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.customer.ApprovalFormActivity;
import com.melrilio.autotradercloud.customer.bean.ApprovalFormTabBean;
import com.melrilio.autotradercloud.customer.bean.CustomerBean;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabItem;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApprovalFormView extends BaseView {

    private static final String METHOD_GETCARFORMDETAILINFO = "getCarFormDetailInfo"; //库存表单详情
    private static final String METHOD_GETCUSTOMEDETAIL = "getCustomeDetail";           //获取用户详情方法
    private static final String METHOD_JUMPCUSTOMERPHASE = "jumpCustomerPhase";           //跳转用户阶段
    private final StockApprovalFormInterface mController;
    /**
     * The selected tab, shared by the tab listener, setTabFilter and the form-detail bridge
     * method.
     */
    private ATCTabLayout.Tab currentTab;
    /**
     * Set by setTabFilter and cleared by the first layout that selects currentTab, so each
     * setTabFilter call leads to one selection.
     */
    private boolean mNeedSelected;
    @FindView(R.id.topbar)
    private TopBar mTopBar;
    @FindView(R.id.filterbar)
    private ATCTabFilterBar mTabFilter;
    @FindView(R.id.webView)
    private ATCWebView mWebView;

    /**
     * Class initialization
     *
     * @param context The context of the incoming application of the view
     */
    public ApprovalFormView(Context context, StockApprovalFormInterface controller) {
        super(context, R.layout.activity_stock_approval_form);
        mController = controller;
    }

    @Override
    public void initView() {
        initTopBar();
        initTabFilter();
        initWebView();
    }

    private void initTabFilter() {
        mTabFilter.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object tabItem) {
                if (mController != null) {
                    // currentTab is updated only when a controller is present, so with a null
                    // controller the bridge keeps serving the tab stored earlier.
                    currentTab = tab;
                    if (tabItem instanceof ApprovalFormTabBean) {
                        ApprovalFormTabBean approvalFormTabBean = (ApprovalFormTabBean) tabItem;
                        mController.loadUrl(approvalFormTabBean);
                    }
                }
                // The custom view is cast to ATCTabItem without a check, so tabs here must use
                // that view type; an empty label leaves the title unchanged.
                if (tab.getCustomView() != null && !ATCEmptyUtil.isEmpty(((ATCTabItem) tab.getCustomView()).getTvText().getText())) {
                    mTopBar.setTitle(((ATCTabItem) tab.getCustomView()).getTvText().getText().toString());
                }
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object tabItem) {

            }
        });
    }

    private void initWebView() {
        mWebView.setProgressBarStyle(ATCWebView.PROGRESS_BAR_STYLE_LINE);
        mWebView.bindJavaScriptBridgeSelf();
        mWebView.bindWebChromeClientSelf();
    }

    public void bindMethod(ApprovalFormActivity.Type type, final CustomerBean customerBean) {
        // With type STOCK the handler is registered as getCarFormDetailInfo, otherwise as
        // getCustomeDetail; the handler body is the same either way.
        String METHOD_GETFORMDETAILINFO = type == ApprovalFormActivity.Type.STOCK ? METHOD_GETCARFORMDETAILINFO : METHOD_GETCUSTOMEDETAIL;
        //注册审批表单方法，统一管理
        mWebView.getJsb().bindMethod(METHOD_GETFORMDETAILINFO, new JavascriptBridge.Method() {
            @Override
            public void execute(Object param, JavascriptBridge.Callback callback) {
                // With no tab or tag stored, the method returns without calling the callback, so
                // the page gets no answer.
                if (currentTab == null || currentTab.getTag() == null) {
                    return;
                }
                try {
                    if (currentTab.getTag() instanceof ApprovalFormTabBean) {
                        ApprovalFormTabBean tabBean = (ApprovalFormTabBean) currentTab.getTag();
                        // The form list is serialized by GsonUtil and parsed back as a JSONArray;
                        // if that parse fails, the exception is printed and no answer is sent.
                        callback.execute(new JSONArray(GsonUtil.toJson(tabBean.getApprovalFormBeanList())));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //注册跳转用户阶段方法，统一管理
        mWebView.getJsb().bindMethod(METHOD_JUMPCUSTOMERPHASE, new JavascriptBridge.Method() {
            @Override
            public void execute(Object param, JavascriptBridge.Callback callback) {
                if (param == null || !(param instanceof JSONObject) || customerBean == null) {
                    return;
                }
                JSONObject jsonObject = (JSONObject) param;
                // Both ids start at 0 and are read in order, so {"tid":3} gives tid 3 and dpnid 0,
                // while a missing tid throws before dpnid is read and leaves both at 0.
                int tid = 0;
                int dpnid = 0;
                try {
                    tid = jsonObject.getInt("tid");
                    dpnid = jsonObject.getInt("dpnid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final int finalTid = tid;
                final int finalDpnid = dpnid;
                // View.post runs the jump on the UI thread; the ids are copied into final locals
                // so the Runnable can use them.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        String cdrid = String.valueOf(customerBean.cdrid);
                        JumpPageController.goCustomerOperate(mContext, finalTid, cdrid,
                                String.valueOf(finalDpnid), 0, customerBean);
                    }
                });
            }
        });
    }

    private void initTopBar() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
    }

    public void setTabFilter(LinkedHashMap<String, ApprovalFormTabBean> tabMap, int position) {
        // An empty map returns here, leaving the existing tabs and currentTab untouched.
        if (ATCEmptyUtil.isEmpty(tabMap)) {
            return;
        }
        mTabFilter.removeAllTabs();
        int count = 0;
        ATCTabLayout.Tab tab;
        for (Map.Entry<String, ApprovalFormTabBean> entry : tabMap.entrySet()) {
            tab = mTabFilter.addTab(entry.getKey(), entry.getValue());
            // count follows the map's insertion order, so position 1 over three entries picks the
            // second tab; a position outside the range leaves currentTab holding whatever it held
            // before.
            if (count == position) {
                currentTab = tab;
            }
            count++;
        }
        mNeedSelected = true;
        // Selection waits for a global layout of the filter bar; the listener is never removed,
        // and the flag makes later layouts skip it until the next setTabFilter sets it again.
        mTabFilter.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mNeedSelected && currentTab != null) {
                    currentTab.select();
                    mNeedSelected = false;
                }
            }
        });
    }


    public void loadUrl(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    public ATCWebView getWebView() {
        return mWebView;
    }


    public interface StockApprovalFormInterface {

        /**
         * 返回
         */
        void back();

        void loadUrl(ApprovalFormTabBean formTabBean);
    }
}
