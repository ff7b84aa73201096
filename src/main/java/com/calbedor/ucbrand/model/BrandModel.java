/*
 * Keeps two brand lists in the "usedcar_pre" preferences: recently browsed brands, stored as JSON
 * built from MBrands, and hot brands, stored as the raw server reply. getHotBrand fetches hot
 * brands over HTTP and only updates the cache. getHotBrands later reads and parses that cache,
 * falling back to a built-in default list that it also saves. All reads and writes use the same
 * preference name and keys, so the getters see only what the setters or the network callback
 * stored.
 */
package com.calbedor.ucbrand.model;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahkit.AHAPIHelper;
import com.calbedor.ahkit.BaseModel;
import com.calbedor.ahkit.bean.BaseBean;
import com.calbedor.ahkit.utils.AHJsonParse;
import com.calbedor.ahkit.utils.PreferenceHelper;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ucbrand.bean.MBrands;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandModel extends BaseModel{
    //最近浏览品牌缓存Key
    public static final String PRE_FILTER_BROWSE_BRAND = "filter_browse_brand";
    //热门品牌数据缓存
    public static final String PRE_FILTER_HOT_BRAND = "filter_hot_brand";

    /**
     * Path prefix placed between HOST and the endpoint path in GET_HOTBRAND.
     */
    private static final String SERVER_ADDRESS_PUBLIC_V37 = "/phone/v37";
    // The setting autotradercloud.host (the one the app's HostHelp reads, e.g. "http://127.0.0.1:8080")
    // points the interface at one server instead of its placeholder host.
    private static final String HOST_SETTING = System.getProperty("autotradercloud.host", "").trim();
    /**
     * A blank setting falls back to the placeholder host; otherwise trailing slashes are stripped,
     * so a value ending in "/" or "//" joins the "/phone/v37" prefix with a single slash. This is
     * evaluated once at class load, so changing the property later does not change GET_HOTBRAND.
     */
    private static final String HOST = HOST_SETTING.length() == 0 ? "https://api.usedcar.example" : HOST_SETTING.replaceAll("/+$", "");
    //获取热门品牌接口
    public static final String GET_HOTBRAND = HOST + SERVER_ADDRESS_PUBLIC_V37 + "/OfferNews/GetHotBrand.ashx";


    /**
     * Returns "[]" when nothing usable is stored, so getBrowseBrands parses an empty array instead
     * of throwing JSONException.
     */
    public static String getBrowseBrandStr(Context context) {
        String result = PreferenceHelper.readString(context, "usedcar_pre", BrandModel.PRE_FILTER_BROWSE_BRAND);
        if (TextUtils.isEmpty(result)) {
            result = "[]";
        }
        return result;
    }

    /**
     * Overwrites the whole browse list with the JSON of brandsList. getBrowseBrands reads back the
     * keys brandId, brandName and brandLogo, so the serialized field names must match them.
     */
    public static void setBrowseBrands(Context context, List<MBrands> brandsList) {
        String json = AHJsonParse.toJson(brandsList);
        PreferenceHelper.write(context, "usedcar_pre", BrandModel.PRE_FILTER_BROWSE_BRAND, json);
    }

    public static String getHotBrandStr(Context context) {
        return PreferenceHelper.readString(context, "usedcar_pre", BrandModel.PRE_FILTER_HOT_BRAND);
    }

    public static void saveHotBrand(Context context, String result) {
        PreferenceHelper.write(context, "usedcar_pre", BrandModel.PRE_FILTER_HOT_BRAND, result);
    }

    /**
     * Rebuilds one MBrands per cached element. Returns an empty list when nothing is stored and
     * null when the stored text is not a valid JSON array, so callers must handle both.
     */
    public static ArrayList<MBrands> getBrowseBrands(Context context) {
        try {
            JSONArray browseBrandsArrays = new JSONArray(getBrowseBrandStr(context));
            ArrayList<MBrands> brands = new ArrayList<MBrands>();
            for (int i = 0; i < browseBrandsArrays.length(); i++) {
                JSONObject jsonMBrands = browseBrandsArrays.optJSONObject(i);
                MBrands brand = new MBrands();
                brand.setBrandId(jsonMBrands.optInt("brandId"));
                brand.setBrandName(jsonMBrands.optString("brandName"));
                brand.setBrandLogo(jsonMBrands.optString("brandLogo"));
                brands.add(brand);
            }
            return brands;
        } catch (JSONException e) {
        }
        return null;
    }

    /**
     * If nothing is cached, uses the built-in default reply and saves it so later calls read it
     * from the cache. The result is an empty list when the text is not valid JSON, and null when
     * the JSON has no non-null "result" field.
     */
    public static ArrayList<MBrands> getHotBrands(Context context) {
        ArrayList<MBrands> brands = new ArrayList<MBrands>();
        String hotStr = getHotBrandStr(context);
        if (TextUtils.isEmpty(hotStr)) {
            // The default reply has the same shape the server returns: returncode 0 and a "result"
            // array of objects with id, name, logourl and fl. The parser never reads fl.
            hotStr = "{\"returncode\":0,\"message\":\"\",\"result\":[{\"id\":1,\"name\":\"大众\",\"logourl\":\"http://img.carlogos.example/logo/brand/100/130278291464085825.jpg\",\"fl\":\"D\"},{\"id\":15,\"name\":\"宝马\",\"logourl\":\"http://img.carlogos.example/logo/brand/100/129302240087557500.jpg\",\"fl\":\"B\"},{\"id\":33,\"name\":\"奥迪\",\"logourl\":\"http://img.carlogos.example/logo/brand/100/129472203719848750.jpg\",\"fl\":\"A\"},{\"id\":3,\"name\":\"丰田\",\"logourl\":\"http://img.carlogos.example/logo/brand/100/129302966016093750.jpg\",\"fl\":\"F\"},{\"id\":36,\"name\":\"奔驰\",\"logourl\":\"http://img.carlogos.example/logo/brand/100/129815225692590942.jpg\",\"fl\":\"B\"},{\"id\":14,\"name\":\"本田\",\"logourl\":\"http://img.carlogos.example/logo/brand/100/129302239927557500.jpg\",\"fl\":\"B\"},{\"id\":38,\"name\":\"别克\",\"logourl\":\"http://img.carlogos.example/logo/brand/100/130713021829044765.jpg\",\"fl\":\"B\"},{\"id\":8,\"name\":\"福特\",\"logourl\":\"http://img.carlogos.example/logo/brand/100/130003561762214051.jpg\",\"fl\":\"F\"},{\"id\":63,\"name\":\"日产\",\"logourl\":\"http://img.carlogos.example/logo/brand/100/129302257960370000.jpg\",\"fl\":\"R\"},{\"id\":12,\"name\":\"现代\",\"logourl\":\"http://img.carlogos.example/logo/brand/100/129743627900268975.jpg\",\"fl\":\"X\"},{\"id\":12,\"name\":\"现代\",\"logourl\":\"http://img.carlogos.example/logo/brand/100/129743627900268975.jpg\",\"fl\":\"X\"},{\"id\":12,\"name\":\"现代\",\"logourl\":\"http://img.carlogos.example/logo/brand/100/129743627900268975.jpg\",\"fl\":\"X\"}]}";
            saveHotBrand(context, "{\"returncode\":0,\"message\":\"\",\"result\":[{\"id\":1,\"name\":\"大众\",\"logourl\":\"http://img.carlogos.example/logo/brand/100/130278291464085825.jpg\",\"fl\":\"D\"},{\"id\":15,\"name\":\"宝马\",\"logourl\":\"http://img.carlogos.example/logo/brand/100/129302240087557500.jpg\",\"fl\":\"B\"},{\"id\":33,\"name\":\"奥迪\",\"logourl\":\"http://img.carlogos.example/logo/brand/100/129472203719848750.jpg\",\"fl\":\"A\"},{\"id\":3,\"name\":\"丰田\",\"logourl\":\"http://img.carlogos.example/logo/brand/100/129302966016093750.jpg\",\"fl\":\"F\"},{\"id\":36,\"name\":\"奔驰\",\"logourl\":\"http://img.carlogos.example/logo/brand/100/129815225692590942.jpg\",\"fl\":\"B\"},{\"id\":14,\"name\":\"本田\",\"logourl\":\"http://img.carlogos.example/logo/brand/100/129302239927557500.jpg\",\"fl\":\"B\"},{\"id\":38,\"name\":\"别克\",\"logourl\":\"http://img.carlogos.example/logo/brand/100/130713021829044765.jpg\",\"fl\":\"B\"},{\"id\":8,\"name\":\"福特\",\"logourl\":\"http://img.carlogos.example/logo/brand/100/130003561762214051.jpg\",\"fl\":\"F\"},{\"id\":63,\"name\":\"日产\",\"logourl\":\"http://img.carlogos.example/logo/brand/100/129302257960370000.jpg\",\"fl\":\"R\"},{\"id\":12,\"name\":\"现代\",\"logourl\":\"http://img.carlogos.example/logo/brand/100/129743627900268975.jpg\",\"fl\":\"X\"},{\"id\":12,\"name\":\"现代\",\"logourl\":\"http://img.carlogos.example/logo/brand/100/129743627900268975.jpg\",\"fl\":\"X\"},{\"id\":12,\"name\":\"现代\",\"logourl\":\"http://img.carlogos.example/logo/brand/100/129743627900268975.jpg\",\"fl\":\"X\"}]}");
        }
        try {
            JSONObject jsonObjectTake = new JSONObject(hotStr);
            brands = getHotBrands(jsonObjectTake);
        } catch (JSONException e) {
        }
        return brands;
    }

    /**
     * Maps each object in "result" to MBrands, taking id, name and logourl. Returns null when
     * jsonObject is null or "result" is missing or JSON null, and an empty list when "result" is
     * present but not an array.
     */
    private static ArrayList<MBrands> getHotBrands(JSONObject jsonObject) {
        ArrayList<MBrands> brands = null;
        if (jsonObject != null && !jsonObject.isNull("result")) {
            brands = new ArrayList<MBrands>();
            JSONArray jsonArrayHotBrands = jsonObject.optJSONArray("result");
            if (jsonArrayHotBrands != null) {
                for (int i = 0; i < jsonArrayHotBrands.length(); i++) {
                    JSONObject json_temp = jsonArrayHotBrands.optJSONObject(i);
                    MBrands brandsTmp = new MBrands();
                    brandsTmp.setBrandId(json_temp.optInt("id"));
                    brandsTmp.setBrandName(json_temp.optString("name"));
                    brandsTmp.setBrandLogo(json_temp.optString("logourl"));
                    brands.add(brandsTmp);
                }
            }
        }
        return brands;
    }

    //获取热门品牌
    public static void getHotBrand(final Context context, long pid) {
        // Nothing is returned, so callers see new data only through a later getHotBrands. The pid
        // values 100000, 200000, 300000, 400000 and -1000 are sent as "0", and any other value is
        // sent as itself: pid 110000 sends "110000", pid -1000 sends "0". AHAPIHelper.toSigndMap
        // signs the params before the GET.
        TreeMap<String, String> params = new TreeMap<String, String>();
        long provinceId = 0;
        if (pid != 100000 && pid != 200000 && pid !=300000 && pid !=400000 && pid != -1000) {
            provinceId = pid;
        }
        params.put("pid", String.valueOf(provinceId));
        request(context, "GET", GET_HOTBRAND, AHAPIHelper.toSigndMap(context, params), new OnModelRequestStringCallback() {
            @Override
            public void onSuccess(HttpRequest request, String response) {
                // The cache keeps the whole reply text, and the bean is used only to check
                // returncode. When parsing yields null, the cache is left untouched.
                BaseBean mBaseBean = AHJsonParse.fromJson(response, BaseBean.class);
                if (mBaseBean == null) {
                    return;
                }
                if (mBaseBean.returncode == 0) {
                    String hotBrandStr = getHotBrandStr(context);
                    // Writes only a non-empty reply that differs from the cached text, so an
                    // identical reply causes no write.
                    if (!TextUtils.isEmpty(response) && !response.equals(hotBrandStr)) {
                        saveHotBrand(context, response);
                    }
                }
            }

            // Failures are ignored, so the previous cache, or the default list, stays in use.
            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {

            }
        });
    }
}
