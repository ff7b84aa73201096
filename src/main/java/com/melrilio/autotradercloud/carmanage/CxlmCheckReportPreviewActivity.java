/*
 * Hosts the web page that previews a check report and supplies it with report data. Startup reads
 * the preview URL, the source template and the error list from the jump parameters, registers the
 * "previewCheckReport" bridge method, and then loads the URL. When the page calls that method, it
 * gets back a JSON object with the template under "list" and the errors under "detecterror".
 */
package com.melrilio.autotradercloud.carmanage;

import android.os.Bundle;

import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.carmanage.bean.CheckReportCategories;
import com.melrilio.autotradercloud.carmanage.bean.CheckReportErrorInfoBean;
import com.melrilio.autotradercloud.web.BaseWebActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CxlmCheckReportPreviewActivity extends BaseWebActivity {

    private static final String                     METHOD_PREVIEWCHECKREPORT    = "previewCheckReport";
    private List<CheckReportCategories>             mSourceTemplate;
    private List<CheckReportErrorInfoBean>          mErrorInfos;
    private String                                  mUrl;//预览地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.check_report));
        BaseJumpBean baseJumpBean = getIntentData();
        if (baseJumpBean != null) {
            try {
                mUrl = (String) baseJumpBean.getParam(0);
                mSourceTemplate = (List<CheckReportCategories>) baseJumpBean.getParam(1);
                mErrorInfos = (List<CheckReportErrorInfoBean>) baseJumpBean.getParam(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Registered before the page loads, so the method is already there when the page's script
        // calls it.
        bindPreviewCheckReport();//绑定提供给 h5 的 调用的 方法。
        loadUrl(mUrl);
    }

    private void bindPreviewCheckReport() {
        mAHWebView.getJsb().bindMethod(METHOD_PREVIEWCHECKREPORT, new JavascriptBridge.Method() {
            @Override
            public void execute(Object param, JavascriptBridge.Callback callback) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // Each list is serialized with Gson and parsed back into a JSONArray so that
                    // it is embedded as an array and not as a string.
                    jsonObject.putOpt("list", new JSONArray(GsonUtil.toJson(mSourceTemplate)));
                    jsonObject.putOpt("detecterror", new JSONArray(GsonUtil.toJson(mErrorInfos)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The callback is always invoked; after a JSONException it gets whatever keys were
                // added before the failure.
                callback.execute(jsonObject);
            }
        });
    }

}
