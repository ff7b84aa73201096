/*
 * Registers three handlers that page JavaScript can call through the web view's bridge: a bottom
 * option picker that returns the chosen value, a page-title setter, and a loading dialog that
 * reports back when its animation stops. init must run after the fragment view has its web view,
 * because each binder reads the web view once at bind time. After that, the handlers hold the web
 * view and fragment view only weakly and return early once they are gone. One static weak
 * reference to the current loading dialog is shared by every page, so each commitFloatlayer call
 * replaces the dialog left by an earlier call.
 */
package com.melrilio.autotradercloud.web;

import com.melrilio.ahuikit.alert.LoadingAnimationView;
import com.melrilio.ahuikit.loadingdialog.LoadingProgressDialog;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.web.bean.BottomOptionBean;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.itemselect.ItemSelectDialog;
import com.melrilio.autotradercloud.widget.dialog.itemselect.bean.ISelectedBean;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; all state lives in the shared loading-dialog reference and the
 * handler closures.
 */
public class BaseWeb2JSEvent {
    /**
     * Bridge method names that the page's JavaScript calls; they must match the page side exactly.
     */
    private static final String METHOD_COMMITFLOATLAYER = "commitFloatlayer";

    private static final String METHOD_SHOW_BOTTOM_OPTION = "showBottomOptionView";
    private static final String METHOD_SET_PAGE_TITLE = "setPageTitle";


    /**
     * Shared by every page that calls init, not one per web view; held weakly so a dismissed
     * dialog can be collected.
     */
    private static WeakReference<LoadingProgressDialog> sLoadingDialogRef;

    /**
     * The web view is wrapped in a weak reference once and shared by the two web-view handlers, so
     * they do not keep a closed page alive.
     */
    public static void init(BaseWebFragmentView baseWebFragmentView) {
        final ATCWebView webView = baseWebFragmentView.getWebView();
        final WeakReference<ATCWebView> reference = new WeakReference<>(webView);
        bindBottomOptionDialog(reference);
        bindSetPageTitle(baseWebFragmentView);
        bindLoadingDialog(reference);
    }

    private static void bindLoadingDialog(final WeakReference<ATCWebView> reference) {
        // Called while binding, so the web view must still be reachable at init time.
        reference.get().getJsb().bindMethod(METHOD_COMMITFLOATLAYER, new JavascriptBridge.Method() {
            @Override
            public void execute(Object params, final JavascriptBridge.Callback callback) {
                if (reference.get() == null) {
                    return;
                }
                if (params == null || !(params instanceof JSONObject)) {
                    return;
                }
                // Dismisses the dialog from any earlier call, whichever page created it, so at
                // most one loading dialog stays on screen.
                if (sLoadingDialogRef != null && sLoadingDialogRef.get() != null) {
                    sLoadingDialogRef.get().dismiss();
                }
                // A fresh dialog is built on every call, even for status "0", which then dismisses
                // it straight away.
                sLoadingDialogRef = new WeakReference<>(new LoadingProgressDialog(reference.get().getContext()));
                // When the animation stops, the dialog closes and the page callback receives
                // {"result": n}, where n is whatever value the animation view passes to
                // onAnimStop.
                sLoadingDialogRef.get().setLoadFinishListener(new LoadingAnimationView.LoadingAnimationViewListener() {
                    @Override
                    public void onAnimStop(int result) {
                        if (sLoadingDialogRef != null && sLoadingDialogRef.get() != null) {
                            sLoadingDialogRef.get().dismiss();
                        }
                        JSONObject obj = new JSONObject();
                        try {
                            obj.putOpt("result", result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.execute(obj);
                    }
                });

                JSONObject jsonObject = (JSONObject) params;
                // optString returns "" for a missing key, so a call without "status" falls to
                // default: a dialog is created but neither shown nor dismissed.
                String status = jsonObject.optString("status");
                String message = jsonObject.optString("message");
                LoadingProgressDialog progressDialog = sLoadingDialogRef.get();
                progressDialog.setMessage(message);
                // show receives 0 for status "1", 1 for status "3" and 2 for status "2"; the int
                // is the dialog's own display argument, not the status string.
                switch (status) {
                    case "0"://关闭
                        progressDialog.dismiss();
                        break;
                    case "1"://加载中
                        progressDialog.show(0);
                        break;
                    case "3"://成功
                        progressDialog.show(1);
                        break;
                    case "2"://错误
                        progressDialog.show(2);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private static void bindSetPageTitle(BaseWebFragmentView baseWebView) {
        final WeakReference<BaseWebFragmentView> weakReference = new WeakReference<>(baseWebView);
        // The fragment view is read strongly only here to reach its bridge; the handler itself
        // keeps just the weak reference.
        baseWebView.getWebView().getJsb().bindMethod(METHOD_SET_PAGE_TITLE,
                new JavascriptBridge.Method() {
                    @Override
                    public void execute(Object params, JavascriptBridge.Callback callback) {
                        if (weakReference.get() == null) {
                            return;
                        }
                        // A missing "title" key gives "", so the page can clear the title this
                        // way.
                        if (params != null && params instanceof JSONObject) {
                            final String title = ((JSONObject) params).optString("title");
                            // setTitle runs in a task posted to the web view, and the view is
                            // looked up again inside it because it may be gone by the time the
                            // task runs.
                            weakReference.get().getWebView().post(new Runnable() {
                                @Override
                                public void run() {
                                    BaseWebFragmentView view = weakReference.get();
                                    if (view != null) {
                                        view.setTitle(title);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    private static void bindBottomOptionDialog(final WeakReference<ATCWebView> reference) {
        reference.get().getJsb().bindMethod(METHOD_SHOW_BOTTOM_OPTION, new JavascriptBridge.Method() {
            @Override
            public void execute(Object params, final JavascriptBridge.Callback callback) {
                if (reference.get() == null) {
                    return;
                }
                if (params == null || !(params instanceof JSONObject)) {
                    return;
                }
                JSONObject jsonObject = (JSONObject) params;
                String title = jsonObject.optString("title");
                String btnText = jsonObject.optString("btntext");
                JSONArray arrayStr = jsonObject.optJSONArray("options");
                // optJSONArray returns null when "options" is missing or not an array; the call is ignored then.
                if (arrayStr == null) {
                    return;
                }
                // Round-trips the JSON array through its string form so Gson can build typed
                // BottomOptionBean items.
                List<BottomOptionBean> optionList = GsonUtil.fromJson(arrayStr.toString(), new TypeToken<List<BottomOptionBean>>() {
                }.getType());
                // The picker height is half the screen height, for example 960 px on a 1920 px
                // tall screen.
                DialogUtils.showItemSelect(reference.get().getContext(), title, btnText, optionList, R.drawable.slidingbox_multi_selector,
                        UIUtil.getScreenHeight(reference.get().getContext()) / 2, new ItemSelectDialog.OnSubmitListener() {
                            @Override
                            public void submit(ISelectedBean data) {
                                // Only BottomOptionBean selections are reported; any other
                                // submitted type leaves the page callback uncalled.
                                if (!(data instanceof BottomOptionBean)) {
                                    return;
                                }
                                BottomOptionBean bean = (BottomOptionBean) data;
                                JSONObject obj = new JSONObject();
                                try {
                                    // The page receives the option's value field, not its label or
                                    // index.
                                    obj.put("result", bean.value);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                callback.execute(obj);
                            }
                        });
            }
        });
    }

}
