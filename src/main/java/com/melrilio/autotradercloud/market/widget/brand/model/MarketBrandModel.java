/*
 * Requests the brand, series or spec list and turns the parsed result into sections for a
 * multi-select list. getMarketBrandList tags the request with the caller's key, adds k=showKey and
 * the fields from params.toMap(), and passes the caller's TypeToken to doRequest so the callback
 * receives a typed result. transformBrandToSection then converts each brand, series or spec group
 * into one MultiSection through the matching transform overload. Each item keeps its id as value
 * and its bean as item.
 */
package com.melrilio.autotradercloud.market.widget.brand.model;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.market.widget.brand.bean.MarketBrandList;
import com.melrilio.autotradercloud.market.widget.brand.bean.MarketSeriesList;
import com.melrilio.autotradercloud.market.widget.brand.bean.MarketSpecsList;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MarketBrandModel extends BaseModel {
    /**
     * Endpoint path for every request made by getMarketBrandList; the field is public and not
     * final, so it can be reassigned.
     */
    public static String MARKET_BRAND_LIST_URL = "/tradercloud/v100/marketingmanage/management.ashx";

    /**
     * 获取市场活动品牌
     *
     * @param key       请求key
     * @param showKey   显示区域key
     * @param params    请求参数
     * @param reference 返回数据类型
     * @param callback  请求回调
     */
    public static <T> void getMarketBrandList(String key, String showKey,
                                              AbstractBrandParams params,
                                              TypeToken<BaseResult<T>> reference,
                                              ResponseCallback<T> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // With no user info the method returns before any request is made, so the callback is not
        // invoked in that case.
        if (UserModel.getUserInfo() == null) {
            return;
        }
        builder.tag(key)//加入管理
                .url(MARKET_BRAND_LIST_URL)
                .param("k", showKey)
                .params(params.toMap());
        // reference.getType() carries the full generic type BaseResult<T>, which parsing needs
        // because T is erased at runtime.
        doRequest(builder, callback, reference.getType());
    }

    /**
     * Returns null, not an empty list, when the input is not a List or is empty by ATCEmptyUtil,
     * so callers must check for null.
     */
    public static <T> List<MultiSection> transformBrandToSection(T mDataList) {
        if (!(mDataList instanceof List) || ATCEmptyUtil.isEmpty(mDataList)) {
            return null;
        }
        List<MultiSection> multiSections = new ArrayList<>();
        List mMarketBrandSectionList = (List) mDataList;
        int size = mMarketBrandSectionList.size();
        for (int i = 0; i < size; i++) {
            Object data = mMarketBrandSectionList.get(i);
            // A section is added for every element, so an element of none of the three types still
            // yields an untitled section with no items.
            MultiSection multiSection = new MultiSection();
            if (data instanceof MarketBrandList) {
                transform((MarketBrandList) data, multiSection);
            }
            if (data instanceof MarketSeriesList) {
                transform((MarketSeriesList) data, multiSection);
            }
            if (data instanceof MarketSpecsList) {
                transform((MarketSpecsList) data, multiSection);
            }
            multiSections.add(multiSection);
        }
        return multiSections;
    }

    private static void transform(MarketBrandList data, MultiSection multiSection) {
        MarketBrandList brandList = data;
        // The letter becomes the section title; brand sections get no section value, unlike series
        // and spec sections.
        multiSection.title = brandList.letters;
        // A missing or empty brand list still leaves a titled section with no items.
        if (ATCEmptyUtil.isEmpty(brandList.brand)) return;
        for (MarketBrandList.BrandBean brandBean : brandList.brand) {
            MultiItem multiItem = new MultiItem();
            StringBuilder stringBuilder = new StringBuilder(brandBean.name);
            // The count is appended after a tab in brackets, e.g. name "J6" with carcount "26"
            // gives "J6\t(26)"; an empty count gives just the name.
            if (!ATCEmptyUtil.isEmpty(brandBean.carcount)) {
                stringBuilder.append("\t(");
                stringBuilder.append(brandBean.carcount);
                stringBuilder.append(")");
            }
            multiItem.title = stringBuilder.toString();
            // value holds the id used for selection, and item keeps the whole bean so callers can
            // read its other fields.
            multiItem.value = brandBean.bid;
            multiItem.item = brandBean;
            multiSection.addItem(multiItem);
        }

    }

    private static void transform(MarketSeriesList data, MultiSection multiSection) {
        MarketSeriesList seriesList = data;
        multiSection.title = seriesList.fctname;
        // fctid is an int, so it is converted here to fit the string section value; the same title
        // format as brands follows below.
        multiSection.value = String.valueOf(seriesList.fctid);
        if (ATCEmptyUtil.isEmpty(seriesList.series)) return;
        for (MarketSeriesList.SeriesBean seriesBean : seriesList.series) {
            MultiItem multiItem = new MultiItem();
            StringBuilder stringBuilder = new StringBuilder(seriesBean.name);
            if (!ATCEmptyUtil.isEmpty(seriesBean.carcount)) {
                stringBuilder.append("\t(");
                stringBuilder.append(seriesBean.carcount);
                stringBuilder.append(")");
            }
            multiItem.title = stringBuilder.toString();
            multiItem.value = seriesBean.serid;
            multiItem.item = seriesBean;
            multiSection.addItem(multiItem);
        }
    }

    private static void transform(MarketSpecsList data, MultiSection multiSection) {
        MarketSpecsList specsList = data;
        multiSection.title = specsList.yearname;
        // The year id becomes the section value, next to the year name as title.
        multiSection.value = specsList.yearid;
        if (ATCEmptyUtil.isEmpty(specsList.spec)) return;
        for (MarketSpecsList.SpecBean specBean : specsList.spec) {
            MultiItem multiItem = new MultiItem();
            StringBuilder stringBuilder = new StringBuilder(specBean.name);
            if (!ATCEmptyUtil.isEmpty(specBean.carcount)) {
                stringBuilder.append("\t(");
                stringBuilder.append(specBean.carcount);
                stringBuilder.append(")");
            }
            multiItem.title = stringBuilder.toString();
            multiItem.value = specBean.specid;
            multiItem.item = specBean;
            multiSection.addItem(multiItem);
        }
    }

}
