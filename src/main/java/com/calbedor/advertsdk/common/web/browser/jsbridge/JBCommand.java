/*
 * Carries one message of the JS bridge protocol in one of two shapes: a call (method name,
 * arguments, callback id) or a reply (return callback id and data). It converts each message to
 * and from a JSONObject. The JSON constructor reads incoming messages, the two field constructors
 * build outgoing ones, and toJSONObject or toString produce the JSON text.
 */
package com.calbedor.advertsdk.common.web.browser.jsbridge;

import com.calbedor.advertsdk.common.util.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现JB协议的类
 */
public class JBCommand {
    private static final String COMMAND_METHOD_NAME = "methodName";
    private static final String COMMAND_METHOD_ARGS = "methodArgs";
    private static final String COMMAND_CALLBACK_ID = "callbackId";
    private static final String COMMAND_RETURN_CALLBACK_ID = "returnCallbackId";
    private static final String COMMAND_RETURN_CALLBACK_DATA = "returnCallbackData";


    public String methodName;
    public Object methodArgs;
    public String callbackId;

    public String returnCallbackId;
    public Object returnCallbackData;

    /**
     * 构造方法
     *
     * @param object JSON对象
     */
    public JBCommand(JSONObject object) {
        // Because of the null fallback, a missing key leaves the field null rather than an empty
        // string, matching what the field constructors leave unset.
        methodName = object.optString(COMMAND_METHOD_NAME, null);
        methodArgs = object.opt(COMMAND_METHOD_ARGS);
        callbackId = object.optString(COMMAND_CALLBACK_ID, null);
        returnCallbackId = object.optString(COMMAND_RETURN_CALLBACK_ID, null);
        returnCallbackData = object.opt(COMMAND_RETURN_CALLBACK_DATA);
    }

    /**
     * 构造方法
     */
    public JBCommand(String methodName_, Object methodArgs_, String callbackId_) {
        methodName = methodName_;
        methodArgs = methodArgs_;
        callbackId = callbackId_;
    }

    /**
     * 构造方法
     */
    public JBCommand(String returnCallbackId_, Object returnCallbackData_) {
        returnCallbackId = returnCallbackId_;
        returnCallbackData = returnCallbackData_;
    }

    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            // In org.json, putting a null value removes the key, so a reply built with the
            // two-argument constructor serialises only returnCallbackId and returnCallbackData.
            object.put(COMMAND_METHOD_NAME, methodName);
            object.put(COMMAND_METHOD_ARGS, methodArgs);
            object.put(COMMAND_CALLBACK_ID, callbackId);
            object.put(COMMAND_RETURN_CALLBACK_ID, returnCallbackId);
            object.put(COMMAND_RETURN_CALLBACK_DATA, returnCallbackData);
        } catch (JSONException e) {
            // On failure the partly filled object is still returned.
            L.e("ad_js", null, e);
        }
        return object;
    }

    @Override
    public String toString() {
        return toJSONObject().toString();
    }
}
