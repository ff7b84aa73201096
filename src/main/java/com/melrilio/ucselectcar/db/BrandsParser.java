/*
 * Turns the JSON reply for the most-watched brands into a list of brand beans. The "result" array
 * is read item by item, and each item's id, name and logo URL are copied into a new MBrandsBean.
 */
package com.melrilio.ucselectcar.db;

import com.melrilio.ucselectcar.bean.MBrandsBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrandsParser {

    /**
     * 解析最受关注品牌
     */
    public static ArrayList<MBrandsBean> getHotBrands(JSONObject json) {
        // Stays null when "result" is missing or JSON null, so callers get null rather than an
        // empty list in that case.
        ArrayList<MBrandsBean> brands = null;
        if (!json.isNull("result")) {
            brands = new ArrayList<MBrandsBean>();
            JSONArray array = json.optJSONArray("result");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                MBrandsBean mBrandsBean = new MBrandsBean();
                // optInt gives 0 when "id" is absent, and optString gives an empty string for a
                // missing name or logo.
                mBrandsBean.setBrandId(jsonObject.optInt("id"));
                mBrandsBean.setBrandName(jsonObject.optString("name"));
                mBrandsBean.setBrandLogo(jsonObject.optString("logourl"));
                brands.add(mBrandsBean);
            }
        }
        return brands;
    }
}
