/*
 * Holds share content per platform key, each an AHShareBean with title, content, image url and
 * link, plus display flags and a list of platforms to offer. It is filled either by parsing a JSON
 * object in the constructor or through put and the setWeiXinConfig-style builders. AHShareDialog
 * and other callers then read fields through getTitle, getContent, getImageurl and getUrl, which
 * fall back to the default entry when a platform's value is missing or empty. checkDataComplate
 * reports whether enough data is present to share.
 */
package com.melrilio.ahshare;

import android.text.TextUtils;

import com.calbedor.ahkit.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社会化分享临时结构
 *
 */
public class AHShareData {
    public static final String DEFAULT = "default";
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String IMAGEURL = "imageurl";
    public static final String URL = "url";
    public static final String PLATFORM = "platform";
    public static final String WEIBO = "weibo";
    public static final String WEICHATFRIEND = "weichatfriend";
    public static final String WEICHATTIMELINE = "weichattimeline";
    public static final String WEICHATFAVORITE = "weichatfavorite";
    public static final String SMS = "sms";
    public static final String COPY_LINKED = "copy_linked";
    public static final String SAVE_TO_PHONE = "save_to_phone";

    //是否显示分享界面按钮
    public boolean isShowShareButton;
    //是否点击分享按钮弹出分享界面
    public boolean isShowSharePage;
    /**
     * Taken from outputtype in parse; 0 when the key is absent or the object was built without
     * JSON.
     */
    public int outputtype;

    /**
     * Maps platform keys such as default or weibo to their beans; a key maps to null when parse
     * found no object for it. Never null after either constructor.
     */
    private HashMap<String, AHShareBean> data;
    /**
     * Platform entries to offer; parse replaces it with the platform array, while setWeiXinConfig
     * and setWeiXinCircleConfig append display labels to it.
     */
    private List<String> flatforms = new ArrayList<>();

    public AHShareData() {
        this.data = new HashMap<>();
    }


    /**
     * A null object leaves both flags false, outputtype 0 and the map empty, so every getter
     * returns an empty string.
     */
    public AHShareData(JSONObject json) {
        if (json != null) {
            parse(json);
        } else {
            data = new HashMap<>();
        }
    }

    /**
     * 获取分享的平台
     *
     * @return
     */
    public List<String> getFlatforms() {
        return flatforms;
    }

    /**
     * 校验数据是否完整
     * default 校验通过即算通过，否则 weibo、weichatfriend、weichattimeline 三组都须校验通过
     *
     * @return
     */
    public boolean checkDataComplate() {
        // Entries for sms and copy_linked never affect the result.
        if (checkDataComplate(DEFAULT)) {
            return true;
        }
        if (!checkDataComplate(WEIBO)) {
            return false;
        }
        if (!checkDataComplate(WEICHATFRIEND)) {
            return false;
        }
        if (!checkDataComplate(WEICHATTIMELINE)) {
            return false;
        }
        return true;
    }

    /**
     * 校验完整性
     *
     * @param key
     * @return
     */
    private boolean checkDataComplate(String key) {
        // Complete means a bean exists and all four fields are non-empty; parse stores empty
        // strings for absent JSON keys, so those fail here.
        AHShareBean shareBean = getShareBean(key);
        if (shareBean == null) {
            return false;
        }
        if (TextUtils.isEmpty(shareBean.getTitle())) {
            return false;
        }
        if (TextUtils.isEmpty(shareBean.getContent())) {
            return false;
        }
        if (TextUtils.isEmpty(shareBean.getImageurl())) {
            return false;
        }
        return !TextUtils.isEmpty(shareBean.getUrl());
    }

    /**
     * 获取对应的platform的数据
     *
     * @param platform
     * @return
     */
    public AHShareBean getShareBean(String platform) {
        // Returns null for an empty map, for an empty or null platform, and when the key maps to
        // null.
        if (EmptyUtil.isEmpty(data) || TextUtils.isEmpty(platform)) {
            return null;
        }
        return data.get(platform);
    }

    /**
     * 获取标题，如果对应平台没有，获取default的
     *
     * @param platform
     * @return
     */
    public String getTitle(String platform) {
        // Example: a weibo bean with an empty title falls through to getTitle(default); if default
        // is missing or empty too, the DEFAULT check stops the recursion with an empty string, so
        // the result is never null.
        AHShareBean shareBean = getShareBean(platform);
        if (shareBean != null && !TextUtils.isEmpty(shareBean.getTitle())) {
            return shareBean.getTitle();
        }
        if (DEFAULT.equals(platform)) {
            return "";
        }
        return getTitle(DEFAULT);
    }

    /**
     * 获取内容
     *
     * @param platform
     * @return
     */
    public String getContent(String platform) {
        // Same fallback as getTitle: platform value, then default value, then an empty string.
        AHShareBean shareBean = getShareBean(platform);
        if (shareBean != null && !TextUtils.isEmpty(shareBean.getContent())) {
            return shareBean.getContent();
        }
        if (DEFAULT.equals(platform)) {
            return "";
        }
        return getContent(DEFAULT);
    }

    /**
     * 获取图片
     *
     * @param platform
     * @return
     */
    public String getImageurl(String platform) {
        AHShareBean shareBean = getShareBean(platform);
        if (shareBean != null && !TextUtils.isEmpty(shareBean.getImageurl())) {
            return shareBean.getImageurl();
        }
        if (DEFAULT.equals(platform)) {
            return "";
        }
        return getImageurl(DEFAULT);
    }


    /**
     * 获取链接
     *
     * @param platform
     * @return
     */
    public String getUrl(String platform) {
        AHShareBean shareBean = getShareBean(platform);
        if (shareBean != null && !TextUtils.isEmpty(shareBean.getUrl())) {
            return shareBean.getUrl();
        }
        if (DEFAULT.equals(platform)) {
            return "";
        }
        return getUrl(DEFAULT);
    }

    /**
     * 设置链接
     */
    public void setUrl(String platform, String url) {
        // Only changes an existing bean; for an unknown or null-mapped platform the url is dropped
        // and getUrl keeps falling back to default.
        AHShareBean shareBean = getShareBean(platform);
        if (shareBean != null) {
            shareBean.setUrl(url);
        }
    }


    private void parse(JSONObject json) {
        // isclicksharebutton is read as a number and showsharebutton as a string, so only a value
        // equal to 1 or "1" turns either flag on.
        if (json.optInt("isclicksharebutton") == 1) {
            isShowSharePage = true;
        }
        String str = json.optString("showsharebutton");
        if ("1".equals(str)) {
            isShowShareButton = true;
        }
        outputtype = json.optInt("outputtype", 0);
        this.data = new HashMap<>();
        // Without a default object (key absent or JSON null) parsing stops here, so other
        // platforms and the platform array are ignored and the list stays empty.
        if (json.isNull(DEFAULT)) {
            return;
        }
        //default
        this.data.put(DEFAULT, parseNext(json.optJSONObject(DEFAULT)));
        //weibo
        this.data.put(WEIBO, parseNext(json.optJSONObject(WEIBO)));
        //weichatfriend
        this.data.put(WEICHATFRIEND, parseNext(json.optJSONObject(WEICHATFRIEND)));
        //weichattimeline
        this.data.put(WEICHATTIMELINE, parseNext(json.optJSONObject(WEICHATTIMELINE)));
        //sms
        this.data.put(SMS, parseNext(json.optJSONObject(SMS)));
        //copy_linked
        this.data.put(COPY_LINKED, parseNext(json.optJSONObject(COPY_LINKED)));

        parseFlatfrom(json.optJSONArray(PLATFORM));
    }

    /**
     * A missing object yields null, which is stored under that key; a present object gets empty
     * strings for absent fields.
     */
    private AHShareBean parseNext(JSONObject platformJson) {
        if (platformJson == null) {
            return null;
        }
        AHShareBean shareBean = new AHShareBean();
        shareBean.setTitle(platformJson.optString(TITLE));
        shareBean.setContent(platformJson.optString(CONTENT));
        shareBean.setImageurl(platformJson.optString(IMAGEURL));
        shareBean.setUrl(platformJson.optString(URL));
        return shareBean;
    }


    private void parseFlatfrom(JSONArray data) {
        if (data == null) {
            return;
        }
        try {
            // Replaces any earlier list; a JSONException ends the loop and keeps the entries read
            // before it.
            flatforms = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                flatforms.add(data.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据放入对应的平台
     *
     * @param platform
     * @param shareBean
     */
    public void put(String platform, AHShareBean shareBean) {
        // Replaces any bean already stored under the key; storing null makes the getters fall back
        // to default.
        data.put(platform, shareBean);
    }

    /**
     * 设置一般分享配置
     */
    public AHShareData setGeneralConfig(String title, String content, String iconUrl, String shareLink) {
        // Writes identical beans to weichatfriend and weichattimeline and appends two labels; each
        // repeated call appends both labels again.
        setWeiXinConfig(title, content, iconUrl, shareLink);
        setWeiXinCircleConfig(title, content, iconUrl, shareLink);
        return this;
    }

    /**
     * 设置微信配置
     */
    public AHShareData setWeiXinConfig(String title, String content, String iconUrl, String shareLink) {
        AHShareBean mShareBean = new AHShareBean();
        mShareBean.setTitle(title);
        mShareBean.setContent(content);
        mShareBean.setImageurl(iconUrl);
        mShareBean.setUrl(shareLink);
        data.put(AHShareData.WEICHATFRIEND, mShareBean);
        // The label is appended on every call, so calling this twice leaves it in the list twice.
        flatforms.add("微信");
        return this;
    }

    /**
     * 设置微信朋友圈配置
     *
     * @return
     */
    public AHShareData setWeiXinCircleConfig(String title, String content, String iconUrl, String shareLink) {
        AHShareBean mShareBean = new AHShareBean();
        mShareBean.setTitle(title);
        mShareBean.setContent(content);
        mShareBean.setImageurl(iconUrl);
        mShareBean.setUrl(shareLink);
        data.put(WEICHATTIMELINE, mShareBean);
        flatforms.add("朋友圈");
        return this;
    }
}
