/*
 * Parses and holds an upload token made of three colon-separated parts, keeping the first as
 * accessKey. parse decodes the third part with UrlSafeBase64 as JSON. It accepts the token only
 * when that policy has a non-empty scope and a non-zero deadline. Every rejection returns the
 * shared NULL instance instead of throwing.
 */
package com.melrilio.atcvideokit.upload;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传凭证的封装类。
 */
public final class UpToken {

    /**
     * 空的上传凭证
     */
    public static UpToken NULL = new UpToken("", "", "");

    /**
     * 上传凭证内容
     */
    public final String token;
    /**
     * 访问密钥
     */
    public final String accessKey;
    private String returnUrl = null;

    private UpToken(String returnUrl, String token, String accessKey) {
        this.returnUrl = returnUrl;
        this.token = token;
        this.accessKey = accessKey;
    }

    /**
     * 解析上传凭证。
     *
     * @param token 上传凭证内容
     * @return 上传凭证对象
     */
    public static UpToken parse(String token) {
        String[] strings;
        try {
            // A null token throws inside split, and that is caught and returns NULL.
            strings = token.split(":");
        } catch (Exception e) {
            return NULL;
        }
        if (strings.length != 3) {
            return NULL;
        }

        byte[] policyBytes = UrlSafeBase64.decode(strings[2]);
        JSONObject policy;
        try {
            policy = new JSONObject(new String(policyBytes));
        } catch (JSONException e) {
            return NULL;
        }
        if (policy.optString("scope").equals("")) {
            return NULL;
        }
        if (policy.optInt("deadline") == 0) {
            return NULL;
        }
        return new UpToken(policy.optString("returnUrl"), token, strings[0]);
    }

    @Override
    public String toString() {
        return token;
    }

    /**
     * False for NULL and for policies without returnUrl, since optString then gives an empty
     * string.
     */
    public boolean hasReturnUrl() {
        return !returnUrl.equals("");

    }

}
