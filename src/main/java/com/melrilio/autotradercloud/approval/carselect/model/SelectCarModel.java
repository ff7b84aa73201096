/*
 * Issues the three lookups behind the car picker: all brands, the series of one brand, and the
 * cars of one series. Each call builds an HttpUtil request from a tag, a relative endpoint and at
 * most one query parameter, then passes it to doRequest together with the full generic result
 * type, so the reply can be parsed into a list of beans for the callback. The type constants label
 * which level a list row belongs to.
 */
package com.melrilio.autotradercloud.approval.carselect.model;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.autotradercloud.approval.carselect.bean.BrandBean;
import com.melrilio.autotradercloud.approval.carselect.bean.CarBean;
import com.melrilio.autotradercloud.approval.carselect.bean.SeriesBean;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SelectCarModel extends BaseModel {
    /**
     * Row type codes stored in BaseDelegateBean.type; SelectCarDelegate switches on them to pick
     * BrandBean, SeriesBean or CarBean.
     */
    public static final int BRAND_TYPE = 0;
    public static final int SERIES_TYPE = 1;
    public static final int CAR_TYPE = 2;

    private static final String BRAND_URL = "/tradercloud/v100/common/getcarbrands.ashx";
    private static final String SERIES_URL = "/tradercloud/v100/common/getcarseries.ashx";
    private static final String CAR_URL = "/tradercloud/v100/common/getcarlistbyseries.ashx";

    public static void getBrands(String tag, ResponseCallback<List<BrandBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag).url(BRAND_URL);
        // The anonymous TypeToken subclass keeps the generic argument BaseResult<List<BrandBean>>,
        // which a plain class literal would lose to erasure.
        doRequest(builder, callback, new TypeToken<BaseResult<List<BrandBean>>>() {}.getType());
    }

    public static void getSeries(String tag, int brandId, ResponseCallback<List<SeriesBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag).url(SERIES_URL)
                .param("brandid", String.valueOf(brandId));
        doRequest(builder, callback, new TypeToken<BaseResult<List<SeriesBean>>>() {}.getType());
    }

    public static void getCars(String tag, int seriesId, ResponseCallback<List<CarBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag).url(CAR_URL)
                .param("sid", String.valueOf(seriesId));
        doRequest(builder, callback, new TypeToken<BaseResult<List<CarBean>>>() {}.getType());
    }

}
