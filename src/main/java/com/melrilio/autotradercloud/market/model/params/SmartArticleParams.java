/*
 * Supplies the smart article list's hooks to FilterParamsNewImpl. These give the filter form from
 * FilterFormProvider, the list URL used for the result count, the status/infoid/keyword entries,
 * and the translation of a "carbrand" value into bid, sid and specid. filterItems also writes the
 * templates passed to setTemplateBeans into the "tid" item's choices. Templates take effect only
 * if setTemplateBeans runs before filterItems.
 */
package com.melrilio.autotradercloud.market.model.params;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.filter.model.FilterParamsNewImpl;
import com.melrilio.autotradercloud.market.bean.ArticleTemplateBean;
import com.melrilio.autotradercloud.market.model.SmartArticleModel;
import com.melrilio.autotradercloud.provider.FilterFormProvider;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des 智能发车参数
 */
public class SmartArticleParams extends FilterParamsNewImpl {
    public int status;
    public int infoid;
    public String keyword;
    public List<ArticleTemplateBean> mTemplateBeans;

    @Override
    protected JSONArray getFilterJSONArray() {
        return FilterFormProvider.getFilterParams("SmartArticleList", "smartarticle");
    }

    @Override
    public String getRequestListCountUrl() {
        return SmartArticleModel.GET_ARTICLE_LIST;
    }

    @Override
    protected void addOtherParams(Map<String, String> paramsMap) {
        // status and infoid are always sent, as "0" when unset; keyword may be null.
        paramsMap.put("status", String.valueOf(status));
        paramsMap.put("infoid", String.valueOf(infoid));
        paramsMap.put("keyword", keyword);
    }

    @Override
    protected boolean changeParamKeyValue(Map<String, String> params, String key, String value) {
        // Returns true only for "carbrand", after putting all three ids; every other key returns
        // false and puts nothing.
        if ("carbrand".equals(key)) {
            String bid = "";
            String sid = "";
            String specid = "";
            // The split is on a literal "|". "5|60" gives bid "5", sid "60" and specid "". A value
            // with more than three parts sends three empty strings.
            String[] valueArray = value.split("\\|");
            if (valueArray.length == 1) {
                bid = valueArray[0];
            } else if (valueArray.length == 2) {
                bid = valueArray[0];
                sid = valueArray[1];
            } else if (valueArray.length == 3) {
                bid = valueArray[0];
                sid = valueArray[1];
                specid = valueArray[2];
            }
            params.put("bid", bid);
            params.put("sid", sid);
            params.put("specid", specid);
            return true;
        }
        return false;
    }

    @Override
    protected JSONArray filterItems(JSONArray jsonArray) {
        // Stops at the first item keyed "tid" and returns the same array, mutated in place.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject != null) {
                    String key = jsonObject.optString("key");
                    if ("tid".equals(key)) {
                        //查找到创建模板列，追加集合
                        toAddRequestTemplates(jsonObject);
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return jsonArray;
    }

    private void toAddRequestTemplates(JSONObject jsonObject) {
        //在原来的基础上追加
        JSONArray items = null;
        try {
            // If the item has no "items" array, the exception is caught, items stays null and no
            // templates are added.
            items = jsonObject.getJSONArray("items");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!ATCEmptyUtil.isEmpty(mTemplateBeans) && items != null) {
            for (int i = 0; i < mTemplateBeans.size(); i++) {
                JSONObject childJsonObject = new JSONObject();
                ArticleTemplateBean templateBean = mTemplateBeans.get(i);
                try {
                    childJsonObject.put("title", templateBean.tname);
                    childJsonObject.put("value", String.valueOf(templateBean.tid));
                    // Writes template i at index i+1, replacing whatever held indexes 1 to n and
                    // leaving index 0 as it was. For example, two templates land at 1 and 2.
                    items.put(i + 1, childJsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void refreshList() {

    }

    public void setTemplateBeans(List<ArticleTemplateBean> templateBeans) {
        this.mTemplateBeans = templateBeans;
    }
}
