/*
 * Hosts the web form for recommending a new car and links its JavaScript bridge calls to native
 * screens. City and car-list picks start other activities with request codes. onActivityResult
 * turns their results back into JSON and calls the matching callbacks on the page. Date picks stay
 * on this screen, in a bottom wheel dialog that reports the chosen date to the page. When the form
 * reports a submit result, a local broadcast goes out and the screen closes.
 */
package com.melrilio.autotradercloud.market;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.ahuikit.WheelDatePickerDialog;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.SelectCarListBean;
import com.melrilio.autotradercloud.productsmall.bean.StatisticParamBean;
import com.melrilio.autotradercloud.util.DateDialogUtils;
import com.melrilio.autotradercloud.util.H5UrlUtils;
import com.melrilio.autotradercloud.web.BaseWebActivity;
import com.melrilio.autotradercloud.web.BaseWebJumpBean;
import com.melrilio.autotradercloud.web.model.WebViewModel;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendNewCarWebActivity extends BaseWebActivity {

    /**
     * Request code that tells onActivityResult a result came from the city picker.
     */
    private final static int RECOMMEND_CITY_REQUEST_CODE = 1001;

    /**
     * Built once when the class loads, from the H5 base address plus the recommend-new path.
     */
    public final static String URL_RECOMMEND_NEW_CAR = H5UrlUtils.getH5Url(1967) + "spa/recommend/new";

    @Override
    protected void initConfig() {
        super.initConfig();
        BaseJSEvent.bindSubmitFormResult(mAHWebView, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                // Other screens are told through a local broadcast that a recommendation was
                // submitted. This screen then closes.
                LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("recommend_new_car_web_action"));
                finish();
            }
        });
        mAHWebView.getJsb().bindMethod("chooseRecommendCity", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                if (data != null && data instanceof JSONObject) {
                    String url = ((JSONObject) data).optString("url");
                    // The page supplies the city picker's own URL, which RecommendCityWebActivity
                    // loads from its first launch parameter.
                    JumpPageController.goRecommendCityActivity(RecommendNewCarWebActivity.this, url, RECOMMEND_CITY_REQUEST_CODE);
                }
            }
        });

        mAHWebView.getJsb().bindMethod("chooseRecommendDate", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                if (data != null && data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    String title = json.optString("title");
                    String min = json.optString("min");
                    String max = json.optString("max");
                    String format = json.optString("format");
                    String value = json.optString("value");
                    // "interval" is the wheel step. "deletable" equal to 1 turns on an "unlimited"
                    // choice, whose label is the first entry of "exts" when that array is present.
                    int step = json.optInt("interval");
                    int hasUnlimit = json.optInt("deletable");
                    JSONArray exts = json.optJSONArray("exts");
                    String unlimited = null;
                    if (exts != null && exts.length() > 0) {
                        unlimited = exts.optString(0);
                    }
                    // The page's format string drives both parsing and display of the dates. The
                    // picked date goes back as {"value": date} through a separate JS call, not
                    // through the bridge callback.
                    DateDialogUtils.showWheelDatePickerBottomDialog(mAHWebView.getContext(), value, new SimpleDateFormat(format), min, max, title, hasUnlimit == 1, unlimited, step, new WheelDatePickerDialog.OnSureListener() {
                        @Override
                        public void callback(String date) {
                            JSONObject json = new JSONObject();
                            try {
                                json.put("value", date);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mAHWebView.getJsb().invoke("chooseRecommendDateCallBack", json, null);
                        }
                    });
                }
            }
        });
        mJsb.bindMethod("chooseCarListByRecommend", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                if (data != null && data instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) data;
                    // type 1 is passed on as a boolean flag. "selected" is a JSON string of the
                    // cars already chosen, which the list screen uses as its starting selection.
                    int type = jsonObject.optInt("type");
                    String itemsString = jsonObject.optString("selected");
                    ArrayList<SelectCarListBean> mSelectsCars = GsonUtil.fromJson(itemsString,
                            new TypeToken<ArrayList<SelectCarListBean>>() {
                            }.getType());
                    JumpPageController.goSelectCarListActivity(RecommendNewCarWebActivity.this, type == 1, mSelectsCars);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The cache check runs before loadUrl, so any clearing it does takes effect before this
        // page loads.
        WebViewModel.checkClearWebViewCache("recommendver", mView.getWebView());
        BaseWebJumpBean data = (BaseWebJumpBean) getIntentData();
        JSUrl jsurl = new JSUrl(URL_RECOMMEND_NEW_CAR);
        // The first launch parameter, when it is a CarInfoBean, prefills the form with its id and
        // name. The second, when it is a StatisticParamBean, adds a source value for statistics.
        if (data != null && data.getParam(0) != null && data.getParam(0) instanceof CarInfoBean) {
            CarInfoBean carInfo = (CarInfoBean) data.getParam(0);
            jsurl.addParams("infoid", carInfo.infoid);
            jsurl.addParams("carname", carInfo.carname);
        }
        if (data != null && data.getParam(1) != null && data.getParam(1) instanceof StatisticParamBean) {
            jsurl.addParams("source", ((StatisticParamBean) data.getParam(1)).getMSourceParam());
        }
        mAHWebView.loadUrl(jsurl.getUrl());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers send nothing back to the page.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RECOMMEND_CITY_REQUEST_CODE) {
                String province = data.getStringExtra(RecommendCityWebActivity.KEY_SELECTED_PROVINCE);
                if (province != null) {
                    try {
                        // The province extra must be a JSON array string. If parsing fails, the
                        // error is printed and the page gets no callback.
                        mAHWebView.getJsb().invoke("chooseRecommendCityCallback", new JSONArray(province), null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == SelectCarListActivity.Companion.getREQUEST_CODE()) {
                List<SelectCarListBean> mSelectCars = (List<SelectCarListBean>) data.getSerializableExtra(SelectCarListActivity.Companion.getKEY_SELECT_CARS());
                invokeChooseCarListByRecommendCallback(mSelectCars);
            }
        }
    }

    /**
     * A null selection is sent as an empty array, so the page always gets a reply once a list pick
     * succeeds. Each car is reduced to just its infoid and carname.
     */
    private void invokeChooseCarListByRecommendCallback(List<SelectCarListBean> mSelectCars) {
        if (mSelectCars == null) {
            mSelectCars = new ArrayList<>();
        }

        JSONArray jsonArray = new JSONArray();
        for (SelectCarListBean carListBean : mSelectCars) {
            JSONObject object = new JSONObject();
            try {
                object.put("infoid", carListBean.infoid);
                object.put("carname", carListBean.carname);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(object);
        }
        mJsb.invoke("chooseCarListByRecommendCallback", jsonArray, null);
    }
}
