/*
 * Sends car-listing requests to re-list a car, fetch its inventory info and update it. Each is one
 * static call that fills an HttpUtil.Builder and hands it to the inherited doRequest, together
 * with the caller's callback and a Gson type for the reply. The calls share nothing except the
 * three endpoint constants, so they can be made in any order.
 */
package com.melrilio.autotradercloud.market.model;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.market.bean.InventoryBean;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.util.HostHelp;
import com.google.gson.reflect.TypeToken;

public class AgainSendCarModel extends BaseModel {

    private static final String UPDATE_CAR_URL = HostHelp.HOST_APP_API + "/czg/v14/car/updatecar.ashx";
    private static final String GET_INVENTORY_INFO = HostHelp.HOST_APP_API + "/czg/v14/car/GetInventoryInfo.ashx";
    private static final String SET_UPDATE_CAR = HostHelp.HOST_APP_API + "/czg/v1/car/updatecar.ashx";


    /**
     * 车源重新上架
     *
     * @param tag
     * @param carId
     * @param salePrice
     * @param vinCode
     * @param salePic
     * @param vinPic
     * @param callback
     */
    public static void anewPutaway(String tag, long carId, String salePrice, String vinCode,
                                   String salePic, String vinPic, ResponseCallback callback) {
        // The recharge flag is worked out from the user's permission at the moment of the call, as
        // "1" or "0". carId + "" turns the long into decimal text, so 12345 is sent as "12345".
        // The response type is the raw BaseResult, so no data body is typed.
        doRequest(new HttpUtil.Builder()
                        .tag(tag)
                        .url(UPDATE_CAR_URL)
                        .param("hasrechargeauth", UserPermissionsManage.hasPermission(1000007) ? "1" : "0")
                        .param("carid", carId + "")
                        .param("price", salePrice)
                        .param("vincode", vinCode)
                        .param("sourcepic", salePic)
                        .param("vinpic", vinPic)
                        .method(HttpUtil.Method.POST),
                callback,
                new TypeToken<BaseResult>() {
                }.getType());
    }

    /**
     * Takes the id already as text and sets no HTTP method, so the builder's default is used; the
     * reply is typed as BaseResult<InventoryBean>.
     */
    public static void getInventoryInfo(String tag, String carId, ResponseCallback<InventoryBean> callback) {
        doRequest(new HttpUtil.Builder()
                        .tag(tag)
                        .url(GET_INVENTORY_INFO)
                        .param("carid", carId),
                callback,
                new TypeToken<BaseResult<InventoryBean>>() {
                }.getType());
    }

    /**
     * Posts only the recharge flag and the car id, to the v1 updatecar path rather than the v14
     * one that anewPutaway uses.
     */
    public static void updateCar(String tag, long carId, ResponseCallback callback) {
        doRequest(new HttpUtil.Builder()
                        .tag(tag)
                        .url(SET_UPDATE_CAR)
                        .param("hasrechargeauth", UserPermissionsManage.hasPermission(1000007) ? "1" : "0")
                        .param("carid", carId + "")
                        .method(HttpUtil.Method.POST),
                callback,
                new TypeToken<BaseResult>() {
                }.getType());
    }

}
