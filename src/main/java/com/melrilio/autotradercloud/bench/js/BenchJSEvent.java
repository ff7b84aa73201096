/*
 * Registers the workbench JavaScript bridge on a web view. It first applies the shared handlers
 * and the reload-end callback from BaseJSEvent, then adds "isClickRoleForHome", which answers the
 * page with two permission flags.
 */
package com.melrilio.autotradercloud.bench.js;

import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.bench.js.bean.JSIsClickBean;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BenchJSEvent {

    private static final String METHOD_ISCLICKROLEFORHOME = "isClickRoleForHome";

    public static void apply(String tag, ATCWebView atcWebView, BaseJSEvent.OnReloadEndCallback onReloadEndCallback) {
        BaseJSEvent.apply(tag, atcWebView);
        BaseJSEvent.bindReloadEnd(atcWebView, onReloadEndCallback);
        // The handler ignores its argument and replies with two objects. For example, a user
        // holding 1000001 but not 1000003 gets
        // [{"type":"warningclick","isclick":"1"},{"type":"netcarclick","isclick":"0"}].
        atcWebView.getJsb().bindMethod(METHOD_ISCLICKROLEFORHOME, new JavascriptBridge.Method() {
            @Override
            public void execute(Object arg, JavascriptBridge.Callback cb) {
                List<JSIsClickBean> list = new ArrayList<>();
                JSIsClickBean warningbean = new JSIsClickBean(JSIsClickBean.WARNINGCLICK);
                JSIsClickBean netCarbean = new JSIsClickBean(JSIsClickBean.NETCARCLICK);
                warningbean.setClick(UserPermissionsManage.hasPermission(1000001));
                netCarbean.setClick(UserPermissionsManage.hasPermission(1000003));
                list.add(warningbean);
                list.add(netCarbean);
                try {
                    // The Gson string is parsed into a JSONArray because the callback takes an
                    // org.json value; if parsing throws, the callback is never called and the page
                    // gets no reply.
                    cb.execute(new JSONArray(GsonUtil.toJson(list)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
