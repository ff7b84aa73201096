/*
 * Requests the list of sync websites for one car. It sends the dealer id, info id and the car
 * state's numeric code under the caller's tag, and lets BaseModel.doRequest parse the reply and
 * deliver it through the callback.
 */
package com.melrilio.autotradercloud.widget.dialog.syncwebsite;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.market.bean.CarSynState;
import com.melrilio.autotradercloud.widget.dialog.syncwebsite.bean.SyncWebsiteBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SyncWebsiteModel extends BaseModel {
    private static final String URL = "/tradercloud/v100/marketingmanage/getoptcarsite.ashx";

    public static void getSyncWebsites(String TAG, CarSynState carSynState, String dealerId, String infoId, ResponseCallback<List<SyncWebsiteBean>> callback) {
        final HttpUtil.Builder builder = new HttpUtil.Builder()
                .tag(TAG)
                .url(URL)
                .param("dealerid", dealerId)
                .param("infoid", infoId)
                .param("carstate", String.valueOf(carSynState.getCode()));
        // The anonymous TypeToken subclass keeps the full generic type
        // BaseResult<List<SyncWebsiteBean>> for Gson, which erasure would otherwise lose.
        doRequest(builder, callback, new TypeToken<BaseResult<List<SyncWebsiteBean>>>() {
        }.getType());
    }
}
