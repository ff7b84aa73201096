/*
 * Connects the car-management H5 pages to native code through the ATCWebView's JavascriptBridge,
 * in both directions. The bind methods register handlers that H5 calls by name; the invoke methods
 * call named H5 functions and, for drafts, read the reply. init registers five handlers at once,
 * while bindAnchor, bindSaleCarState and bindGetCPLInfo must be bound separately by the caller.
 * Data crosses the bridge as JSONObject built from Gson output. Results for native callbacks are
 * posted to the web view so they run on the UI thread.
 */
package com.melrilio.autotradercloud.carmanage.js;

import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.js.VideoJSEvent;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.CheckReportErrorInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.PageType;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.publishcar.model.PublishCarEditModel;
import com.melrilio.autotradercloud.user.bean.CplStatusBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.selectcity.bean.CountyBean;
import com.melrilio.selectcity.module.CityModel;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: '车辆管理'模块H5 <br/>
 */
public class CarJSEvent {
    //锚点
    private static final String METHOD_ANCHOR_FEEDBACK = "anchorFeedback";
    /**
     * The bridge matches by these exact strings, so renaming one changes which H5 call reaches a
     * handler or which H5 function is invoked; locate_anchor and bindCheckReport go native to H5,
     * and the others are bound as handlers.
     */
    private static final String METHOD_LOCATE_ANCHOR = "locate_anchor";
    //获取车辆信息
    public static final String METHOD_SALECARINFO = "saleCarInfo";
    //保存草稿
    public static final String METHOD_SAVE_DRAFTS = "saleCarInfoCallback";
    //发布车辆成功：通知本地更新
    private static final String METHOD_PUBLISH_CAR_STATUS = "saleCar";
    //获取cpl经销商授信额度，余额等信息
    private static final String METHOD_GETCPLDEALERINFO = "getCPLDealerInfo";
    //经销商审车报告
    private static final String METHOD_OPENCHECKREPORT = "openCheckReport";
    /**
     * Invoked by invokeReportSave to push check-report results back to the page.
     */
    private static final String METHOD_BINDCHECKREPORT = "bindCheckReport";
    /**
     * Both county names are bound by init, so any page set up through init can look up counties.
     */
    private static final String METHOD_GET_COUNT_ALL = "getCountyAll";
    private static final String METHOD_GET_COUNT = "getCounty";


    /**
     * Passed to JumpPageController.goOpenCheckReport as the request code for the check-report
     * page, so the hosting screen can match the returned result against it.
     */
    public static final int REQUEST_CODE = 0x3e9;

    /**
     * @param webView
     * @param getCarCallback 提供传给H5的车辆信息CarInfoBean
     */
    public static void init(final ATCWebView webView, final IGetCarInfoBeanCallback getCarCallback) {
        // Each bind overwrites nothing outside its own name, so the call order here does not
        // matter; callbacks that need extra arguments are bound separately.
        bindSaleCarInfo(webView, getCarCallback);
        bindOpenCheckReport(webView);
        VideoJSEvent.bindRemoveVideo(webView);
        bindGetCountyAll(webView);
        bindGetCounty(webView);
    }

    /**
     * @param webView
     * @param callback H5 锚点回调接口
     */
    public static void bindAnchor(final ATCWebView webView,
                                  final IAnchorCallback callback) {
        // H5 reports the anchor it reached as {"index": n}; payloads that are not a JSONObject are
        // dropped and the callback is not run.
        webView.getJsb().bindMethod(METHOD_ANCHOR_FEEDBACK, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback jsCallback) {
                if (data != null && data instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) data;
                    // optInt does not throw and yields 0 for a missing or non-numeric index, so
                    // {"index":"2"} gives 2 and {} gives 0.
                    int index = 0;
                    try {
                        index = jsonObject.optInt("index");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (callback != null) {
                        final int finalIndex = index;
                        // The bridge may call execute off the UI thread, so the index is handed to
                        // the view's message queue before the callback touches any views.
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.callback(finalIndex);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 锚点触发
     *
     * @param index
     * @param webView
     */
    public static void invokeAnchor(int index, ATCWebView webView) {
        // Builds {"index": n}; put only throws for non-finite numbers, so an int always lands.
        JSONObject object = new JSONObject();
        try {
            object.put("index", index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No reply is expected, so no callback is passed.
        webView.getJsb().invoke(METHOD_LOCATE_ANCHOR, object, null);
    }

    /**
     * 从H5获取车辆信息并保存到草稿
     *
     * @param saveTime
     * @param pageType
     * @param webView
     */
    public static void invokeSaveDraft(final long saveTime, @PageType final int pageType, final ATCWebView webView,
                                       final SaveDraftCallback saveDraftCallback) {
        // Asks H5 for the current form with no payload; the reply arrives asynchronously and is
        // parsed into a CarInfoBean and stored as a draft.
        webView.getJsb().invoke(METHOD_SAVE_DRAFTS, null, new JavascriptBridge.Callback() {
            @Override
            public void execute(Object data) {
                // A null reply ends the call with neither success nor failed reported.
                if (data == null) {
                    return;
                }
                // If parsing throws, this empty bean is kept and still saved, carrying only
                // saveTime and pageType.
                CarInfoBean carInfoBean = new CarInfoBean();
                try {
                    carInfoBean = GsonUtil.buildGsonFromJson(data.toString(), new TypeToken<CarInfoBean>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Set after parsing so values in the H5 JSON cannot override the save time and
                // page type.
                carInfoBean.saveDate = saveTime;
                carInfoBean.pageType = pageType;
                try {
                    // Whether success or failed runs depends only on whether saveCarToDrafts
                    // throws.
                    PublishCarEditModel.saveCarToDrafts(carInfoBean);
                    if (saveDraftCallback != null) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                saveDraftCallback.success();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (saveDraftCallback != null) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                saveDraftCallback.failed();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 通知本地发车成功，更新本地草稿状态
     *
     * @param webView
     * @param callback
     */
    public static void bindSaleCarState(ATCWebView webView, final PublishCarStatusCallback callback) {
        // Only the handler keeps the weak reference, so each later post first checks the view is
        // still there.
        final WeakReference<ATCWebView> webViewWeakReference = new WeakReference<>(webView);
        webViewWeakReference.get().getJsb().bindMethod(METHOD_PUBLISH_CAR_STATUS, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback jsCallback) {
                if (data == null || !(data instanceof JSONObject)) {
                    return;
                }
                JSONObject jsonObject = (JSONObject) data;
                // status picks the outcome: 0 or a missing key gives failed, any positive value
                // gives success, and a negative value gives neither.
                final int status = jsonObject.optInt("status");
                final int carid = jsonObject.optInt("carid");
                // carinfo is itself a JSON string inside the payload; optString returns an empty
                // string when it is absent, which leaves a fresh empty bean.
                String carInfo = jsonObject.optString("carinfo");
                final String recommendTxt = jsonObject.optString("recommendtext");
                CarInfoBean carInfoBean = null;
                if (!ATCEmptyUtil.isEmpty(carInfo)) {
                    carInfoBean = GsonUtil.buildGsonFromJson(carInfo, new TypeToken<CarInfoBean>() {
                    }.getType());
                }
                if (carInfoBean == null) {
                    carInfoBean = new CarInfoBean();
                }
                //如果carinfoBean中无信息id，手动添加一个进去
                if (carInfoBean.infoid <= 0) {
                    carInfoBean.infoid = carid;
                } else {
                    //已有信息id时清空视频列表
                    carInfoBean.videolist.clear();
                }
                if (status == 0) {
                    if (callback != null && webViewWeakReference.get() != null) {
                        webViewWeakReference.get().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.failed();
                            }
                        });
                    }
                } else if (status > 0) {
                    //通知本地更新发布状态
                    if (callback != null && webViewWeakReference.get() != null) {
                        // The anonymous Runnable needs a final reference to the bean chosen above.
                        final CarInfoBean finalCarInfoBean = carInfoBean;
                        webViewWeakReference.get().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.success(carid, finalCarInfoBean, recommendTxt);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Answers H5's request for car data with the provider's bean, or, when there is none, a fresh
     * bean prefilled with the logged-in dealer's province and city.
     */
    private static void bindSaleCarInfo(final ATCWebView webView, final IGetCarInfoBeanCallback getCarCallback) {
        webView.getJsb().bindMethod(METHOD_SALECARINFO, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                CarInfoBean carInfoBean = null;
                if (getCarCallback != null) {
                    carInfoBean = getCarCallback.getCarInfo();
                }
                if (carInfoBean == null) {
                    carInfoBean = new CarInfoBean();
                    CZYDealerBean czyDealerBean = UserModel.getDealerInfo();
                    if (czyDealerBean != null) {
                        if (carInfoBean.cid <= 0 && carInfoBean.pid <= 0) {
                            carInfoBean.cid = czyDealerBean.cid;
                            carInfoBean.pid = czyDealerBean.pid;
                            carInfoBean.cname = czyDealerBean.cname;
                            carInfoBean.pname = czyDealerBean.pname;
                        }
                    }
                }
                //充值权限
                carInfoBean.hasrechargeauth = UserPermissionsManage.hasPermission(1000007) ? 1 : 0;
                CplStatusBean cplStatusBean = UserModel.getCplDealerStatus();
                carInfoBean.cplstatus = cplStatusBean != null ? cplStatusBean.status : 0;
                try {
                    // The bridge replies with a JSONObject, so the Gson string is parsed back; if
                    // that parse fails H5 gets no reply.
                    JSONObject object = new JSONObject(GsonUtil.toJson(carInfoBean));
                    callback.execute(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 注册经销商审车报告js
     *
     * @param webView
     */
    private static void bindOpenCheckReport(final ATCWebView webView) {
        // Without a web view or bridge nothing is bound and H5 calls to openCheckReport go
        // unanswered.
        if (webView == null || webView.getJsb() == null) {
            return;
        }
        webView.getJsb().bindMethod(METHOD_OPENCHECKREPORT, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                // These defaults are used when the payload is missing or not a JSONObject, and the
                // report page is opened anyway.
                List<CheckReportErrorInfoBean> dealerList = new ArrayList<>();
                int pageType = 0;
                String reportUrl = null;
                int permissable = 0;
                if (data != null && data instanceof JSONObject) {
                    JSONObject jData = (JSONObject) data;
                    JSONArray dealerArray = jData.optJSONArray("detecterror");
                    if (dealerArray != null) {
                        try {
                            // A malformed detecterror array falls back to an empty list instead of
                            // aborting the jump.
                            dealerList = GsonUtil.fromJson(dealerArray.toString(), new TypeToken<ArrayList<CheckReportErrorInfoBean>>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            dealerList = new ArrayList<>();
                        }
                    }
                    pageType = jData.optInt("pagetype");
                    // optString gives an empty string for a missing previewurl, whereas a missing
                    // payload leaves reportUrl null.
                    reportUrl = jData.optString("previewurl");
                    permissable = jData.optInt("permissable");
                }
                // The handler never calls the JS callback; it only opens the native check-report
                // page.
                JumpPageController.goOpenCheckReport(webView, pageType, dealerList, reportUrl, permissable, REQUEST_CODE);

            }
        });
    }


    /**
     * May return null, in which case bindSaleCarInfo builds a default bean from the dealer's info.
     */
    public interface IGetCarInfoBeanCallback {
        CarInfoBean getCarInfo();
    }

    /**
     * Receives the index from anchorFeedback, on the UI thread.
     */
    public interface IAnchorCallback {
        void callback(int tab);
    }

    /**
     * Both methods are posted to the web view, so they run on the UI thread; neither runs when H5
     * returns null.
     */
    public interface SaveDraftCallback {
        void success();

        void failed();
    }

    /**
     * success gets carid, the bean with infoid filled in, and recommendtext, which is an empty
     * string when absent.
     */
    public interface PublishCarStatusCallback {
        void success(int carId, CarInfoBean infoId, String txt);

        void failed();
    }

    /**
     * Each H5 call starts a network request tagged with requestTag; the reply is always a
     * JSONObject, either the status fields or an empty object on null data, conversion error or
     * request failure.
     */
    public static void bindGetCPLInfo(final String requestTag, ATCWebView webView) {
        webView.getJsb().bindMethod(METHOD_GETCPLDEALERINFO, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, final JavascriptBridge.Callback callback) {
                UserModel.getCPLDealerInfo(requestTag, new ResponseCallback<CplStatusBean>() {
                    @Override
                    public void success(CplStatusBean cplStatusBean) {
                        JSONObject jsonObject = new JSONObject();
                        if (cplStatusBean != null) {
                            // Only a non-null result is cached through UserConfigUtil, so a failed
                            // request keeps the previously saved info.
                            UserConfigUtil.saveCPLDealerInfo(cplStatusBean);
                            try {
                                jsonObject = new JSONObject(GsonUtil.toJson(cplStatusBean));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        callback.execute(jsonObject);
                    }

                    @Override
                    public void failed(int code, ApiException apiException) {
                        callback.execute(new JSONObject());
                    }
                });
            }
        });
    }

    /**
     * Sends the edited report errors and permission flag to H5 with no reply expected.
     */
    public static void invokeReportSave(ATCWebView webView, List<CheckReportErrorInfoBean> detecterror, int permissable) {
        if (webView == null || webView.getJsb() == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Both puts share one try, so if the list does not convert to a JSONArray, permissable
            // is left out too and H5 receives a partial object.
            jsonObject.putOpt("detecterror", new JSONArray(GsonUtil.toJson(detecterror)));
            jsonObject.put("permissable", permissable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webView.getJsb().invoke(METHOD_BINDCHECKREPORT, jsonObject, null);
    }

    /**
     * H5 读取某城市下的全部区县
     * @param webView
     */
    private static void bindGetCountyAll(ATCWebView webView) {
        // Skipped without a bridge, like the other private binders.
        if (webView == null || webView.getJsb() == null) {
            return;
        }
        webView.getJsb().bindMethod(METHOD_GET_COUNT_ALL, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                if (data == null || !(data instanceof JSONObject)) {
                    return;
                }
                JSONObject jData = (JSONObject) data;
                // A missing cid reads as 0.
                int id = jData.optInt("cid");
                List<CountyBean> dataList = CityModel.getCountysByCityId(false, id, webView.getContext());
                // When the lookup returns null, no reply is sent, so the H5 callback never fires.
                if (dataList != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // On conversion failure the reply is still sent, but without a list key.
                        jsonObject.put("list", new JSONArray(GsonUtil.toJson(dataList)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.execute(jsonObject);
                }
            }
        });
    }

    /**
     * H5 根据id读取一个区县
     * @param webView
     */
    private static void bindGetCounty(ATCWebView webView) {
        if (webView == null || webView.getJsb() == null) {
            return;
        }
        webView.getJsb().bindMethod(METHOD_GET_COUNT, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                if (data == null || !(data instanceof JSONObject)) {
                    return;
                }
                JSONObject jData = (JSONObject) data;
                // A missing id reads as 0.
                int id = jData.optInt("id");
                CountyBean countyBean = CityModel.getCountysById(id, webView.getContext());
                // A county that is not found, or JSON that fails to parse, results in no reply at
                // all.
                if (countyBean != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(GsonUtil.toJson(countyBean));
                        callback.execute(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
