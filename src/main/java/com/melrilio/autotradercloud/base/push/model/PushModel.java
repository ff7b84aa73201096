/*
 * Registers the device for push with the server, turns an incoming push payload into an in-app
 * scheme URI, and keeps a per-user text log of push records. regDevice posts device details, and
 * only when the reply carries a non-empty deviceid does it save that id and then call regPush.
 * handlePushBean maps the payload's type t and subtype st to a path, falls back to "/launch", and
 * appends args as the param query. The record methods share one file, named by
 * PUSH_RECORD_FILE_NAME, in the directory from UserModel.getUserFile(): save appends to it, get
 * reads all of it and clear deletes it.
 */
package com.melrilio.autotradercloud.base.push.model;

import android.content.Context;
import android.text.TextUtils;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.SystemUtil;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.push.bean.PushBean;
import com.melrilio.autotradercloud.base.push.bean.PushType;
import com.melrilio.autotradercloud.base.push.bean.RegDeviceResult;
import com.melrilio.autotradercloud.scheme.SchemeUtil;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.util.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

public class PushModel extends BaseModel {

    private static final String REG_DEVICE_URL = "/tradercloud/v100/push/regdevice.ashx";
    private static final String REG_PUSH_URL = "/tradercloud/v100/push/regpush.ashx";
    private static final String TAG = "PushModel";
    public static String KEY_PUSH_BEAN = "push_bean";
    public static String KEY_IS_PUSH = "isPush";

    /**
     * Sends the token together with model, OS version, app name and brand, with pid and cid left
     * empty; the debug log at the end is written after doRequest returns and says nothing about
     * the reply.
     */
    public static void regDevice(String deviceToken) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.url(REG_DEVICE_URL)
                .method(HttpUtil.Method.POST)
                .param("pid", "")
                .param("cid", "")
                .param("devicetoken", deviceToken)
                .param("syssn", SystemUtil.getModel())
                .param("sysversion", SystemUtil.getOSVersion(ContextProvider.getContext()))
                .param("appname", SystemUtil.getAppName())
                .param("manufacturer", SystemUtil.getBrand());
        doRequest(builder, new ResponseCallback<RegDeviceResult>() {
            @Override
            public void success(RegDeviceResult data) {
                // A null result or an empty deviceid ends the chain here: no id is saved and
                // regPush is not called.
                if (data != null && !ATCEmptyUtil.isEmpty(data.deviceid)) {
                    SPUtils.saveDeviceId(data.deviceid);
                    // Called only after saveDeviceId, so the device id is already stored when push
                    // registration is requested.
                    PushModel.regPush();
                }
            }

            @Override
            public void failed(int code, ApiException exception) {
                // Failure is only logged; regPush is not attempted and there is no retry.
                LogUtil.e(TAG, exception.toString());
            }
        }, new TypeToken<BaseResult<RegDeviceResult>>() {
        }.getType());
        LogUtil.d(TAG, "regDevice invoke...");
    }

    /**
     * Posts to the push endpoint with no parameters of its own; the reply body is typed as Object
     * and only logged.
     */
    public static void regPush() {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.method(HttpUtil.Method.POST).url(REG_PUSH_URL);
        doRequest(builder, new ResponseCallback<Object>() {
            @Override
            public void success(Object data) {
                LogUtil.d(TAG, "regPush successful");
            }

            @Override
            public void failed(int code, ApiException exception) {
                LogUtil.e(TAG, exception.toString());
            }
        }, new TypeToken<BaseResult<Object>>() {
        }.getType());
        LogUtil.d(TAG, "regPush invoke...");
    }

    /**
     * Returns null only for a null bean; every other bean yields a URI, because an unmatched type
     * or subtype falls back to "/launch".
     */
    public static String handlePushBean(Context context, PushBean pushBean) {
        if (pushBean == null) {
            return null;
        }
        PushType pushType = PushType.getPushType(pushBean.t);
        String tempUri = null;
        // There is no default branch, so a type with no case here leaves tempUri null for the
        // fallback below.
        switch (pushType) {
            case T_DEFAULT:
                switch (pushBean.st) {
                    case 1:
                        tempUri = "/launch";
                        break;
                    case 2:
                        tempUri = "/gobackweb";
                        break;
                }
                break;
            case T_SYSTEM_NOTIFICATION:
                switch (pushBean.st) {
                    case 1:
                        tempUri = "/msgdetail";
                        break;
                    case 2:
                        tempUri = "/businessmessage";
                        break;
                }
                break;
            case T_CAR_MANAGER:
                switch (pushBean.st) {
                    case 1:
                        tempUri = "/marketinglistnotpass";
                        break;
                    case 2:
                        tempUri = "/marketinglistoffsell";
                        break;
                }
                break;
            case T_DEALER_CONSUMPTION:
                switch (pushBean.st) {
                    case 1:
                        tempUri = "/marketinglistonsale";
                        break;
                    case 2:
                        // For this type, subtype 2 deliberately shares the launch path with the
                        // fallback.
                        tempUri = "/launch";
                        break;
                }
                break;
            case T_APPROVAL:
                switch (pushBean.st) {
                    case 1:
                        tempUri = "/approvallist";
                        break;
                }
                break;

            case T_CRM:
                // Example: t mapping to T_CRM with st 3 gives "/clientmanagedetail"; st 4 matches
                // no case and leaves tempUri null.
                switch (pushBean.st) {
                    case 1:
                        tempUri = "/crmlistfollow";
                        break;
                    case 2:
                        tempUri = "/crmlistmine";
                        break;
                    case 3:
                        tempUri = "/clientmanagedetail";
                        break;
                }
                break;
            case T_VANE:
                switch (pushBean.st) {
                    case 1:
                        tempUri = "/industrysymboldetail";
                        break;
                }
                break;
            case T_BUSINESS_REPORT:
                switch (pushBean.st) {
                    case 1:
                        tempUri = "/businessreport";
                        break;
                }
                break;
            case T_COMPASS:
                switch (pushBean.st) {
                    case 1:
                        tempUri = "/jyb";
                        break;
                    case 2:
                        tempUri = "/databoardtodayreportdetail";
                        break;
                }
                break;
            case T_WALLET:
                switch (pushBean.st) {
                    case 1:
                        tempUri = "/mywallet";
                        break;
                }
                break;
            case T_COMMENT:
                switch (pushBean.st) {
                    case 1:
                        tempUri = "/evaluatemanagerdetail";
                        break;
                }
                break;
            case T_CAR_BUY:
                switch (pushBean.st) {
                    case 1:
                        tempUri = "/carbuy";
                        break;
                }
                break;
            case T_MSTORE:
                switch (pushBean.st) {
                    case 1:
                        tempUri = "/mstore";
                        break;
                }
                break;
        }

        // Example: T_APPROVAL with st 2 leaves tempUri null, so the URI points to "/launch".
        if (ATCEmptyUtil.isEmpty(tempUri)) {
            tempUri = "/launch";
        }

        // args is concatenated as-is with no URL encoding; a null args becomes the text "null".
        // Example: scheme host + "/mywallet?param=" + args.
        String uri = SchemeUtil.getSchemeHost(context) + tempUri + "?param=" + pushBean.args;
        LogUtil.d(TAG, uri);
        return uri;
    }

    /**
     * Shared by the save, clear and read methods, which all resolve it against the current user
     * directory.
     */
    private static String PUSH_RECORD_FILE_NAME = "pushRecordName.txt";

    /**
     * 保存推送记录
     */
    public static void savePushRecord(String newRecord) {
        // Null or empty records are ignored and nothing is written.
        if (TextUtils.isEmpty(newRecord)) {
            return;
        }
        // With no user directory nothing is saved and no error is raised.
        File path = UserModel.getUserFile();
        if (path != null) {
            File recordFile = new File(path.getPath(), PUSH_RECORD_FILE_NAME);
            // A failed createNewFile is only printed; the append-mode FileWriter below still tries
            // to open the file.
            if (!recordFile.exists()) {
                try {
                    recordFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            FileWriter fw = null;
            PrintWriter pw = null;
            try {
                // Append mode keeps earlier entries, so each call adds one entry at the end.
                fw = new FileWriter(recordFile, true);
                pw = new PrintWriter(fw);
                // Each entry is a timestamp line ending in a full-width colon, then the record,
                // then a blank line.
                pw.println(DateFormatUtils.formatDateyyyyMMddHHmm(new Date()) + "：");
                pw.println(newRecord);
                pw.println("");
                pw.flush();
                fw.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fw != null) {
                        fw.close();
                    }
                    if (pw != null) {
                        pw.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * 清除推送记录
     */
    public static void clearPushRecord() {
        File path = UserModel.getUserFile();
        if (path != null) {
            // The delete result is ignored, so a missing file or a failed delete passes silently.
            new File(path.getPath(), PUSH_RECORD_FILE_NAME).delete();
        }
    }

    /**
     * 读取推送记录
     */
    public static String getPushRecord() {
        // Returns "" when there is no user directory or no file, and whatever was read so far if
        // reading fails partway.
        String record = "";
        File path = UserModel.getUserFile();
        if (path != null) {
            File fileName = new File(path.getPath(), PUSH_RECORD_FILE_NAME);
            if (!fileName.exists()) {
                return "";
            }
            FileReader fr = null;
            BufferedReader br = null;
            try {
                fr = new FileReader(fileName);
                br = new BufferedReader(fr);
                String line;
                while ((line = br.readLine()) != null) {
                    // Every line gets "\n", so a non-empty result always ends with a newline and
                    // line endings are normalised.
                    record += line;
                    record += "\n";
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fr != null) {
                        fr.close();
                    }
                    if (br != null) {
                        br.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return record;
    }

}
