/*
 * Holds the place a user picked, as id and name pairs for a hot area, a province, a city and a
 * county. It converts that place to and from JSON, to a display name or title, and into city
 * parameters inside a URL. Gson handles the full JSON form in toJsonString and toBean, while
 * toSimpleJsonString and getJsonString build smaller JSONObject forms. clear resets the place
 * fields so the bean can be reused.
 */
package com.melrilio.selectcity.bean;

import android.text.TextUtils;

import com.melrilio.selectcity.module.CityModel;
import com.melrilio.selectcity.util.StringCheckUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户选择过的城市实体
 */

public class SelectCityBean implements Serializable {

    private long hotAreaId;
    private String hotAreaName;
    /**
     * Gson reads and writes these four fields under the keys pid, pname, cid and cname; the other
     * fields keep their field names.
     */
    @SerializedName("pid")
    public long PI;
    @SerializedName("pname")
    private String provinceName;
    @SerializedName("cid")
    public long CI;
    @SerializedName("cname")
    private String cityName;
    private double lat;
    private double lng;
    private long countyId;
    private String countyName;
    private int IsMunicipalities;

    @Override
    public String toString() {
        return "{HI:" + hotAreaId +
                ",HN:" + hotAreaName +
                ",PI:" + PI +
                ",PN:" + provinceName +
                ",CI:" + CI +
                ",CN:" + cityName +
                "CountId:" + countyId +
                ",CountName:" + countyName + "}";
    }

    /**
     * Serializes every field through Gson with the keys above, and toBean reads that text back
     * into a new bean.
     */
    public String toJsonString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Writes only the three ids, as hid, pid and cid, and leaves the names out. For example,
     * hotAreaId 0, PI 5 and CI 12 give hid 0, pid 5 and cid 12. Returns null if JSONObject throws
     * a JSONException.
     */
    public String toSimpleJsonString() {
        JSONObject object = new JSONObject();
        try {
            object.put("hid", hotAreaId);
            object.put("pid", PI);
            object.put("cid", CI);
            return object.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Joins names the same way as SearchBean: non-empty province, city and county names are
     * separated by dashes. The province is dropped when IsMunicipalities is 1.
     */
    public String getName() {
        StringBuffer sb = new StringBuffer();
        if (getIsMunicipalities() != 1) {
            if (!TextUtils.isEmpty(getPN())) {
                sb.append(getPN());
            }
        }
        if (!TextUtils.isEmpty(getCN())) {
            if (sb.length() > 0) {
                sb.append("-");
            }
            sb.append(getCN());
        }
        if (!TextUtils.isEmpty(getCountyName())) {
            if (sb.length() > 0) {
                sb.append("-");
            }
            sb.append(getCountyName());
        }
        return sb.toString();
    }

    /**
     * Gson builds the bean from JSON using the same keys as toJsonString, and malformed text makes
     * Gson throw rather than return a bean.
     */
    public static SelectCityBean toBean(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, SelectCityBean.class);
    }

    /**
     * 获取地址显示的文字
     *
     * @return
     */
    public String getTitle() {
        // Picks the most specific level that has both a non-zero id and a non-empty name, trying
        // county, city, province and hot area in turn. For example, countyId 0 with CI 12 and
        // cityName "Wuhan" returns "Wuhan" even when countyName is set.
        if (countyId != 0
                && !TextUtils.isEmpty(countyName)) {
            return countyName;
        }
        if (CI != 0
                && cityName != null
                && !"".equals(cityName)) {
            return cityName;
        }
        if (PI != 0
                && provinceName != null
                && !"".equals(provinceName)) {
            return provinceName;
        }
        if (hotAreaId != 0
                && hotAreaName != null
                && !"".equals(hotAreaName)) {
            return hotAreaName;
        }
        return "全国";
    }

    /**
     * 用户选择的城市已经是全国了
     *
     * @return boolean
     */
    public boolean isNationwide() {
        // Returns false as soon as the city, province or hot-area id passes
        // isCityOrBrandNeedValue; the county id is not checked.
        if (StringCheckUtil.isCityOrBrandNeedValue(getCI())) {
            return false;
        }
        if (StringCheckUtil.isCityOrBrandNeedValue(getPI())) {
            return false;
        }
        if (StringCheckUtil.isCityOrBrandNeedValue(getHI())) {
            return false;
        }
        return true;
    }

    /**
     * 把城市以及地区信息以json形式替换到url中的%7d处
     *
     * @param mPromotionUrl
     * @return String
     */
    public String addCityInfoToSchemeUrl(String mPromotionUrl) {
        // Only the escaped braces are lowercased, so "%7B" and "%7D" match the check and the
        // replace while the rest of the URL keeps its case. mPromotionUrl must not be null.
        String scheme = mPromotionUrl.replace("%7B", "%7b").replace("%7D", "%7d");
        // String.replace changes every "%7d" in the URL, so the extra fields are put in front of
        // each encoded closing brace and end up inside that JSON object.
        if (scheme != null && scheme.contains("%7d")) {
            // Ids that fail isCityOrBrandNeedValue are sent as the text 0.
            String cid = "0";
            String pid = "0";
            String hid = "0";
            if (StringCheckUtil.isCityOrBrandNeedValue(CI)) {
                cid = String.valueOf(CI);
            }
            if (StringCheckUtil.isCityOrBrandNeedValue(PI)) {
                pid = String.valueOf(PI);
            }
            if (StringCheckUtil.isCityOrBrandNeedValue(hotAreaId)) {
                hid = String.valueOf(hotAreaId);
            }
            String serieCaptionJson;
            // The check covers the whole URL, so one empty pair anywhere makes every replacement
            // drop the leading comma.
            if (scheme.contains("%7b%7d")){ //url中是空的{}，不加前导逗号
                // String.format writes a null name as the text null inside the quotes.
                serieCaptionJson = String.format("\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\"}",
                        CityModel.KEY_CITY, cityName,
                        CityModel.KEY_PROVINCE, provinceName,
                        CityModel.KEY_AREANAME, hotAreaName,
                        CityModel.KEY_CID, cid,
                        CityModel.KEY_PID, pid,
                        CityModel.KEY_AREAID, hid);
            }else{  //url中的json已有内容，以逗号接在后面
                serieCaptionJson = String.format(",\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\"}",
                        CityModel.KEY_CITY, cityName,
                        CityModel.KEY_PROVINCE, provinceName,
                        CityModel.KEY_AREANAME, hotAreaName,
                        CityModel.KEY_CID, cid,
                        CityModel.KEY_PID, pid,
                        CityModel.KEY_AREAID, hid);
            }
            try {
                // Percent-encodes the quotes, colons, commas and closing brace so the inserted
                // text matches the encoded URL around it. A closing brace becomes %7D in
                // uppercase, and spaces in names become +.
                String encodedJson = URLEncoder.encode(serieCaptionJson, "UTF-8");
                scheme = scheme.replace("%7d", encodedJson);
            } catch (UnsupportedEncodingException exception) {
                // Returns the URL without the city info if UTF-8 is not available.
                return scheme;
            }
        }
        return scheme;
    }

    /**
     * Resets every id and name and the municipality flag to 0 or null, but lat and lng keep their
     * values.
     */
    public void clear() {
        setHN(null);
        setHI(0);
        setPN(null);
        setPI(0);
        setCN(null);
        setCI(0);
        setCountyName(null);
        setCountyId(0);
        setIsMunicipalities(0);
    }

    public long getHI() {
        return hotAreaId;
    }

    public void setHI(long hI) {
        hotAreaId = hI;
    }

    public String getHN() {
        return hotAreaName;
    }

    public void setHN(String hN) {
        hotAreaName = hN;
    }

    public long getPI() {
        return PI;
    }

    public void setPI(long pI) {
        PI = pI;
    }

    public String getPN() {
        return provinceName;
    }

    public void setPN(String pN) {
        provinceName = pN;
    }

    public long getCI() {
        return CI;
    }

    public void setCI(long cI) {
        CI = cI;
    }

    public String getCN() {
        return cityName;
    }

    public void setCN(String cN) {
        cityName = cN;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public long getCountyId() {
        return countyId;
    }

    public void setCountyId(long countyId) {
        this.countyId = countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public int getIsMunicipalities() {
        return IsMunicipalities;
    }

    public void setIsMunicipalities(int isMunicipalities) {
        IsMunicipalities = isMunicipalities;
    }

    /**
     * Uses the same cid, cname, pid and pname keys as the Gson names, so toBean can read this text
     * back for those four fields. org.json drops a key whose value is null. On a JSONException,
     * the pairs added so far are still returned.
     */
    public String getJsonString(){
        JSONObject object = new JSONObject();
        try {
            object.put("cid", getCI());
            object.put("cname", getCN());
            object.put("pid", getPI());
            object.put("pname", getPN());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
