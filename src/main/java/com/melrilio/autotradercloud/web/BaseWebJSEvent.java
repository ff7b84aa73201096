/*
 * Registers three JavaScript bridge methods on a page's web view: one sets the page title, one
 * shows a bottom item selector and sends back the chosen value, and one drives a loading dialog.
 * init must run once the BaseWebView has its web view, because that view is read at once to bind
 * the handlers. A single static weak reference tracks the current loading dialog for all pages,
 * and both showH5LoadingDialog and the loading handler dismiss whatever it holds before creating a
 * new one. Handlers hold the web view or page only through weak references and skip work once it
 * is gone.
 */
package com.melrilio.autotradercloud.web;

import android.content.Context;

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

public class BaseWebJSEvent {
    /**
     * The one loading dialog currently tracked, shared across all pages; each new dialog replaces
     * it.
     */
    private static WeakReference<LoadingProgressDialog> sLoadingDialogRef;

    private static final String METHOD_SET_PAGE_TITLE      = "setPageTitle";              //设置页面标题
    private static final String METHOD_SHOW_BOTTOM_OPTION  = "showBottomOptionView";      //显示下拉框
    private static final String METHOD_COMMITFLOATLAYER    = "commitFloatlayer";          //Loading dialog

    /**
     * The two ATCWebView handlers share one weak reference, while the title handler keeps its own
     * weak reference to the BaseWebView so it can call setTitle.
     */
    public static void init(BaseWebView baseWebView) {
        ATCWebView h5WebView = baseWebView.getWebView();
        WeakReference<ATCWebView> h5Ref = new WeakReference<ATCWebView>(h5WebView);
        bindBottomOptionDialog(h5Ref);

        bindSetPageTitle(baseWebView);

        bindLoadingDialog(h5Ref);
    }

    /**
     * Dismisses any tracked dialog first, so at most one tracked loading dialog is on screen, then
     * shows a new one with show(0), the same call used for status "1".
     */
    public static void showH5LoadingDialog(Context context, String message) {
        // 主动唤起的h5Loading 时清除现有显示的
        if (sLoadingDialogRef != null && sLoadingDialogRef.get() != null) {
            try {
                sLoadingDialogRef.get().dismiss(); // 已经关闭的时也会再调用dismiss方法
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Tracking the new dialog lets a later call here or from the page dismiss it.
        sLoadingDialogRef = new WeakReference<>(new LoadingProgressDialog(context));
        LoadingProgressDialog dialog = sLoadingDialogRef.get();
        dialog.setMessage(message);
        dialog.show(0);
    }

/********************************************      JS绑定            ***************************************************/

    private static void bindLoadingDialog(final WeakReference<ATCWebView> h5Ref) {
        h5Ref.get().getJsb().bindMethod(METHOD_COMMITFLOATLAYER, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, final JavascriptBridge.Callback callback) {
                // Bad payloads return without calling the callback, so the page gets no reply.
                if (h5Ref.get() == null || data == null || !(data instanceof JSONObject)) {
                    return;
                }
                // Hybrid无法得知loading消失的时机，不用callback,使用Dialog消失时主动传出事件
                if (sLoadingDialogRef != null && sLoadingDialogRef.get() != null) {
                    try {
                        sLoadingDialogRef.get().dismiss(); // 已经关闭的时也会再调用dismiss方法
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The new dialog is created before status is checked, so even status "0" or an
                // unknown status dismisses the previous dialog and replaces it.
                sLoadingDialogRef = new WeakReference<>(new LoadingProgressDialog(h5Ref.get().getContext()));
                // When the animation stops, this dismisses whichever dialog is tracked at that
                // moment and replies to the page with {"result": loadFinishState}; no reply is
                // sent on any other path.
                sLoadingDialogRef.get().setLoadFinishListener(new LoadingAnimationView.LoadingAnimationViewListener() {
                    @Override
                    public void onAnimStop(int loadFinishState) {
                        if (sLoadingDialogRef != null && sLoadingDialogRef.get() != null) {
                            try {
                                sLoadingDialogRef.get().dismiss(); // 已经关闭的时也会再调用dismiss方法
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        JSONObject ret = new JSONObject();
                        try {
                            ret.putOpt("result", loadFinishState);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.execute(ret);
                    }
                });

                JSONObject jsonObject = (JSONObject) data;
                // optString yields an empty string when status is missing, which falls to the
                // default branch and leaves the new dialog unshown.
                String status = jsonObject.optString("status");
                String message = jsonObject.optString("message");
                LoadingProgressDialog loadingProgressDialog = sLoadingDialogRef.get();
                loadingProgressDialog.setMessage(message);

                // Status "2" maps to show(2) but "3" maps to show(1); the mode passed is not the
                // same as the status number.
                switch (status) {
                    case "0":
                        loadingProgressDialog.dismiss();
                        break;
                    case "1":
                        loadingProgressDialog.show(0);
                        break;
                    case "2":
                        loadingProgressDialog.show(2);
                        break;
                    case "3":
                        loadingProgressDialog.show(1);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private static void bindSetPageTitle(BaseWebView baseWebView) {
        final WeakReference<BaseWebView> baseWebViewWeakReference = new WeakReference<BaseWebView>(baseWebView);
        baseWebView.getWebView().getJsb().bindMethod(METHOD_SET_PAGE_TITLE, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                // Non-object data, or a page that is gone, is ignored; this handler never replies
                // to the page.
                if (baseWebViewWeakReference.get() == null || data == null || !(data instanceof JSONObject)) {
                    return;
                }
                JSONObject jsonObject = (JSONObject) data;
                // A missing title becomes an empty string, which then replaces the current title.
                final String title = jsonObject.optString("title");
                // Posting moves setTitle onto the web view's UI thread queue; the page is checked
                // again because it may be gone by the time the runnable runs.
                baseWebViewWeakReference.get().getWebView().post(new Runnable() {
                    @Override
                    public void run() {
                        BaseWebView view = baseWebViewWeakReference.get();
                        if (view != null) {
                            view.setTitle(title);
                        }
                    }
                });
            }
        });
    }

    private static void bindBottomOptionDialog(final WeakReference<ATCWebView> h5Ref) {
        h5Ref.get().getJsb().bindMethod(METHOD_SHOW_BOTTOM_OPTION, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, final JavascriptBridge.Callback callback) {
                if (h5Ref.get() == null || data == null || !(data instanceof JSONObject)) {
                    return;
                }
                JSONObject jsonObject = (JSONObject) data;
                String title = jsonObject.optString("title");
                String text = jsonObject.optString("btntext");
                // A missing "options" array yields null here, and then no dialog is shown.
                JSONArray optionsJson = jsonObject.optJSONArray("options");
                // The selected value is sent back only through the submit listener; this early
                // return sends nothing.
                if (optionsJson == null) {
                    return;
                }
                // Gson turns the options JSON array into BottomOptionBean items, which the dialog
                // lists.
                final List<BottomOptionBean> listOptions = GsonUtil.fromJson(optionsJson.toString(),
                        new TypeToken<List<BottomOptionBean>>() {
                        }.getType());

                // The dialog height is half the screen height, so a 1920 px tall screen gives 960.
                DialogUtils.showItemSelect(
                        h5Ref.get().getContext(),
                        title,
                        text,
                        listOptions,
                        R.drawable.slidingbox_multi_selector,
                        UIUtil.getScreenHeight(h5Ref.get().getContext()) / 2,
                        new ItemSelectDialog.OnSubmitListener() {
                            @Override
                            public void submit(ISelectedBean bean) {
                                // A submitted item that is not a BottomOptionBean produces no
                                // reply; otherwise the page receives {"result": value}.
                                if (bean instanceof BottomOptionBean) {
                                    BottomOptionBean bottomBean = (BottomOptionBean) bean;
                                    JSONObject ret = new JSONObject();
                                    try {
                                        ret.put("result", bottomBean.value);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    callback.execute(ret);
                                }
                            }
                        });
            }
        });
    }
}
