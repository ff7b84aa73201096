/*
 * Reads, adds and removes the cars a dealer shows in the Double 11 activity, with one HTTP request
 * per method. Each request is built on HttpUtil.Builder and run by the inherited doRequest with a
 * Gson type for the reply. The list call needs no parameter beyond the tag, and the add and remove
 * calls each post one car id.
 */
package com.melrilio.autotradercloud.market.model;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.market.bean.Car1111AddResultBean;
import com.melrilio.autotradercloud.market.bean.Show1111CarResultBean;
import com.melrilio.autotradercloud.util.HostHelp;
import com.google.gson.reflect.TypeToken;

public class Double11Model extends BaseModel {

    private static String SHOW_1111_CAR_LIST_URL = HostHelp.HOST_TRANSACTION_API + "/V1/doubleeleven/GetDealerActivityCarList.ashx";
    private static String ADD_SHOW_1111_CAR_URL = HostHelp.HOST_TRANSACTION_API + "/V1/doubleeleven/SetCarToActivity.ashx";
    private static String DELETE_SHOW_1111_CAR_URL = HostHelp.HOST_TRANSACTION_API + "/V1/doubleeleven/RemoveActivityCar.ashx";

    /**
     * 获取双十一展示车源列表
     */
    public static void getShow1111CarList(String tag, ResponseCallback<Show1111CarResultBean> callback) {
        // No HTTP method or parameter is set, so the request carries only the tag and URL and uses
        // the builder's default method.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(SHOW_1111_CAR_LIST_URL);
        doRequest(builder, callback, new TypeToken<BaseResult<Show1111CarResultBean>>() {
        }.getType());
    }

    /**
     * 双十一页面添加车源
     *
     * @param tag
     * @param infoId
     * @param callback
     */
    public static void addShow1111Car(String tag, long infoId, ResponseCallback<Car1111AddResultBean> callback) {
        // The long id is sent as decimal text under infoid; for example, 9876543210 becomes
        // "9876543210".
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .method(HttpUtil.Method.POST)
                .url(ADD_SHOW_1111_CAR_URL)
                .param("infoid", String.valueOf(infoId));
        doRequest(builder, callback, new TypeToken<BaseResult<Car1111AddResultBean>>() {
        }.getType());
    }

    /**
     * 双十一页面删除车源
     *
     * @param tag
     * @param infoId
     * @param callback
     */
    public static void deleteShow1111Car(String tag, long infoId, ResponseCallback<Car1111AddResultBean> callback) {
        // Mirrors addShow1111Car except for the URL; both replies are typed as
        // Car1111AddResultBean.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .method(HttpUtil.Method.POST)
                .url(DELETE_SHOW_1111_CAR_URL)
                .param("infoid", String.valueOf(infoId));
        doRequest(builder, callback, new TypeToken<BaseResult<Car1111AddResultBean>>() {
        }.getType());
    }
}
