/*
 * Keeps the valuation query history in user config and requests spec configuration and new-car
 * price data from endpoints under HostHelp.HOST_DEALERCLOUD_API. History is a deque of JSON
 * strings: addSearchHistory loads it through getQueryHistory, drops an equal earlier entry, stamps
 * and appends the new query, then writes the whole deque back under the same key. The two request
 * methods build an HttpUtil request tagged by the caller and pass it to BaseModel.doRequest with a
 * Gson type for the BaseResult wrapper.
 */
package com.melrilio.autotradercloud.valuation.model;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.valuation.bean.NewCarPriceBean;
import com.melrilio.autotradercloud.valuation.bean.SpecConfigBean;
import com.melrilio.autotradercloud.valuation.bean.ValuationCarQueryBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.concurrent.LinkedBlockingDeque;

public class ValuationModel extends BaseModel {

    private static final String GET_SPEC_CONFIG = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v190/Assess/getspecconfig.ashx";
    private static final String GET_NEW_CAR_PRICE = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v190/Assess/GetNewCarSpecList.ashx";

    public static LinkedBlockingDeque<String> getQueryHistory() {
        return UserConfigUtil.getSearchHistory("key_valuation_query_history");
    }

    public static void addSearchHistory(ValuationCarQueryBean bean) {
        if (bean == null) {
            return;
        }
        LinkedBlockingDeque<String> queryHistory = ValuationModel.getQueryHistory();
        String matchedItem = null;
        // Each stored string is parsed back into a bean and compared with equals; entries that
        // fail to parse are ignored, and the last equal one found is removed, so a repeated query
        // moves to the newest end instead of appearing twice.
        for (String item : queryHistory) {
            ValuationCarQueryBean saveBean = GsonUtil.fromJson(item, new TypeToken<ValuationCarQueryBean>() {
            }.getType());
            if (saveBean != null) {
                if (saveBean.equals(bean)) {
                    matchedItem = item;
                }
            }
        }
        if (matchedItem != null) {
            queryHistory.remove(matchedItem);
        }
        bean.setQueryTime(DateFormatUtils.formatDateyyyyMMddHHmm(new Date()));
        String beanStr = GsonUtil.toJson(bean);
        // offer returns false when the deque is at capacity; polling then removes the head, the
        // oldest entry, to make room. Example: with a capacity of three and [q1,q2,q3], adding q4
        // leaves [q2,q3,q4].
        if (!queryHistory.offer(beanStr)) {
            queryHistory.poll();
            queryHistory.offer(beanStr);
        }
        UserConfigUtil.addSearchHistory(queryHistory, "key_valuation_query_history");
    }

    public static void clearSearchHistory(int type) {
        UserConfigUtil.delSearchHistory("key_valuation_query_history");
    }

    public static void getSpecConfig(String tag, int specid, final ResponseCallback<SpecConfigBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag);
        builder.url(GET_SPEC_CONFIG);
        builder.param("specid", String.valueOf(specid));
        // The anonymous TypeToken subclass keeps the generic argument that erasure would otherwise
        // lose, so the response parses into BaseResult<SpecConfigBean>.
        Type type = new TypeToken<BaseResult<SpecConfigBean>>() {
        }.getType();
        doRequest(builder, callback, type);
    }

    public static void getNewCarPriceList(String tag, int specid, int city, final ResponseCallback<NewCarPriceBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag);
        builder.url(GET_NEW_CAR_PRICE);
        builder.param("specid", String.valueOf(specid));
        builder.param("cid", String.valueOf(city));
        Type type = new TypeToken<BaseResult<NewCarPriceBean>>() {
        }.getType();
        doRequest(builder, callback, type);
    }

}
