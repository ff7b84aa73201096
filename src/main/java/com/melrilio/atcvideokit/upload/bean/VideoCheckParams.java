/*
 * Request fields for UploadModel.checkVideo. toMap copies them into a new HashMap under the same
 * key names, and a null field stays a null value.
 */
package com.melrilio.atcvideokit.upload.bean;

import java.util.HashMap;
import java.util.Map;

public class VideoCheckParams {
    public String mediaid;
    public String userid;
    public String token;
    public String md5;

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put("mediaid", mediaid);
        params.put("userid", userid);
        params.put("token", token);
        params.put("md5", md5);
        return params;
    }

}
