/*
 * Wraps the new CPL HTTP calls and keeps the two agreement flags in UserConfigUtil.
 * getShowProtocolReadStatus reads the agreement status, stores whether the dealer is a new CPL
 * dealer and whether there is a letter, then forwards the result. addProtocolRecord posts agree or
 * refuse, and getWorkbenchWarn fetches the dealer warning as a ProtocolRecordBean. isConsentNewCPL
 * reads back the flag that getShowProtocolReadStatus stored.
 */
package com.melrilio.autotradercloud.newcpl;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.google.gson.reflect.TypeToken;

/**
 * Description : 升级后的 CPL 相关协议
 */

public class NewCPLModel extends BaseModel {
    //协议返回状态信息
    private static String GET_SHOW_PROTEOCOL_READ_STATUS = HostHelp.HOST_DEALERCLOUD_API +
            "/tradercloud/v1920/gdcsprs.ashx";

    //增加协议阅读记录
    private static String ADD_PROTOCOL_RECORD = HostHelp.HOST_DEALERCLOUD_API +
            "/cpl/carshowprotocol/AddCarShowProtocolRecord.ashx";

    //获取CPL信息
    private static String GET_WORKBENCH_WARN = HostHelp.HOST_APICPL + "/private/v2/workbench/warn";

    /**
     * 获取协议状态
     */
    public static void getShowProtocolReadStatus(String tag, final ResponseCallback<ShowProtocolReadStatusBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag).url(GET_SHOW_PROTEOCOL_READ_STATUS);
        doRequest(builder, new ResponseCallback<ShowProtocolReadStatusBean>() {
            @Override
            public void success(ShowProtocolReadStatusBean dataBean) {
                // A null body leaves the stored flags unchanged but is still passed on to the
                // caller as null.
                if (dataBean != null) {
                    //是否是新的CPL经销商
                    if (dataBean.getValue() == 0 || dataBean.getValue() == 1) {
                        UserConfigUtil.saveNewCPLDealerSate(true);
                    } else {
                        UserConfigUtil.saveNewCPLDealerSate(false);
                    }
                    // The letter flag is saved as true only for a positive letter count. Zero or a
                    // negative count saves false.
                    UserConfigUtil.saveCXLMLetter(dataBean.getLetter() > 0);
                }
                // The flags are saved before the caller is notified, so the callback can already
                // read the updated state.
                if (callback != null) {
                    callback.success(dataBean);
                }
            }

            @Override
            public void failed(int stateCode, ApiException exception) {
                if (callback != null) {
                    callback.failed(stateCode, exception);
                }
            }
        }, new TypeToken<BaseResult<ShowProtocolReadStatusBean>>() {
        }.getType());
    }

    /**
     * 提交新CPL授权
     *
     * @param isConsent 是否同意，1：同意，0：不同意
     */
    public static void addProtocolRecord(String tag, int isConsent, ResponseCallback callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // This request is a POST, and isagree carries the choice as text, either "1" or "0".
        builder.tag(tag).method(HttpUtil.Method.POST).url(ADD_PROTOCOL_RECORD)
                .param("isagree", String.valueOf(isConsent));
        doRequest(builder, callback, new TypeToken<BaseResult>() {
        }.getType());
    }

    /**
     * 获取提醒信息
     */
    public static void getWorkbenchWarn(String tag, final ResponseCallback<ProtocolRecordBean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag).url(GET_WORKBENCH_WARN);
        // The callback receives the result without any local caching or flag updates.
        doRequest(builder, callback, new TypeToken<BaseResult<ProtocolRecordBean>>() {
        }.getType());
    }

    /**
     * 获取是否同意了CPL新协议
     */
    public static boolean isConsentNewCPL() {
        // This returns the value last saved by getShowProtocolReadStatus, which is stored under
        // the new-CPL-dealer flag.
        return UserConfigUtil.getNewCPLDealerSate();
    }
}
