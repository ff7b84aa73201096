/*
 * Records one push-received analytics event. It starts from the common parameters, adds the
 * payload JSON read as a string map, then adds the bean's type fields and deep-link path, and
 * sends the result as a click event.
 */
package com.melrilio.autotradercloud.base.push;

import android.net.Uri;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.autotradercloud.base.push.bean.PushBean;
import com.melrilio.autotradercloud.base.push.model.PushModel;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PushAnalytics extends BaseAnalytics {

    /**
     * 接收推送记录
     */
    private static final String c_csy_push = "c_csy_push";

    /**
     * 接收推送记录
     *
     * @param jsonObject 后台推过来的数据
     */
    public static void c_csy_push(JSONObject jsonObject, PushBean pushBean, Uri uri) {
        Map<String, String> mapParams = getCommonParams();
        Map<String, String> jsonParams;
        // Null JSON, or a null parse result, leaves an empty map, so only the common and bean
        // fields are sent.
        if (jsonObject != null) {
            jsonParams = GsonUtil.fromJson(jsonObject.toString(), new TypeToken<Map<String, String>>() {
            }.getType());
        } else {
            jsonParams = null;
        }

        if (jsonParams == null) {
            jsonParams = new HashMap<>();
        } else {
            // Drops the is-push flag so it is not reported; payload keys then override common keys
            // of the same name.
            jsonParams.remove(PushModel.KEY_IS_PUSH);
        }
        mapParams.putAll(jsonParams);

        if (pushBean != null) {
            mapParams.put("t", String.valueOf(pushBean.t));
            mapParams.put("st", String.valueOf(pushBean.st));
            mapParams.put("bt", pushBean.bt);
            // uri is read only when pushBean is non-null, and must then be non-null as well.
            String path = uri.getPath();
            // Strips the leading character, so "/clue/list" becomes "clue/list"; empty paths pass
            // through unchanged.
            path = !ATCEmptyUtil.isEmpty(path) ? path.substring(1, path.length()) : path;
            mapParams.put("scheme", path);
        }

        commonClickEvent(ContextProvider.getContext(), "PushAnalytics", c_csy_push, mapParams);
    }
}
