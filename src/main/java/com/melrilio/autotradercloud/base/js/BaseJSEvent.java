/*
 * Exposes native features to the web pages shown in an ATCWebView. It registers named handlers on
 * the view's JavascriptBridge and also sends results back to the page by calling named page
 * methods. Script calls arrive as JSON objects and are turned into HTTP requests, dialogs, drawer
 * selectors, image uploads, local storage, request signing, analytics and sharing. A result goes
 * back either through the per-call bridge callback or by invoking a separately named page method
 * such as httpRequestCallback or controlCallback. The three-argument apply runs the two-argument
 * apply and then adds the drawer-based showControl handler; it also clears the static select-car
 * callback, so setShowSelectCarCallback has to be called after it.
 */
package com.melrilio.autotradercloud.base.js;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;

import com.calbedor.ahanalytics.CollectAgent;
import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ahkit.utils.SecurityUtil;
import com.melrilio.ahnetwork.download.DownloadUtil;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahnetwork.http.callback.Failed;
import com.melrilio.ahnetwork.http.callback.Success;
import com.melrilio.ahnetwork.http.exception.BaseHttpException;
import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.ahuikit.WheelDatePickerDialog;
import com.melrilio.ahuikit.WheelTimePickerDialog;
import com.melrilio.ahuikit.alert.AHAlertDialog;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.file.FilePathUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.BitmapUtil;
import com.melrilio.atclibrary.utils.FileUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.IntentUtils;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.SystemUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.approval.carselect.ApprovalBrandFragment;
import com.melrilio.autotradercloud.approval.carselect.bean.BrandBean;
import com.melrilio.autotradercloud.approval.carselect.bean.CarBean;
import com.melrilio.autotradercloud.approval.carselect.bean.SeriesBean;
import com.melrilio.autotradercloud.base.bean.ShortUrlBean;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.js.bean.JSButtonCallbackType;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.base.js.bean.JsBottomSelectorBean;
import com.melrilio.autotradercloud.base.js.bean.JsCarAccessItemBean;
import com.melrilio.autotradercloud.base.js.bean.JsCarSelectBean;
import com.melrilio.autotradercloud.base.js.bean.JsCitySelectBean;
import com.melrilio.autotradercloud.base.js.bean.JsControlCallbackBean;
import com.melrilio.autotradercloud.base.js.bean.JsImageBean;
import com.melrilio.autotradercloud.base.js.bean.JsOptionItemBean;
import com.melrilio.autotradercloud.base.js.bean.JsShowControlBean;
import com.melrilio.autotradercloud.base.loadImg.LoadImageModel;
import com.melrilio.autotradercloud.customer.bean.CustomerBean;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseManage;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.launch.model.LaunchModel;
import com.melrilio.autotradercloud.manager.ImageManager;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.my.bean.Employee;
import com.melrilio.autotradercloud.my.db.EmployeeDB;
import com.melrilio.autotradercloud.newcpl.NewCPLAnnouncementDialog;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.melrilio.autotradercloud.user.bean.UserBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.ATCStringUtils;
import com.melrilio.autotradercloud.util.AppUtils;
import com.melrilio.autotradercloud.util.DateDialogUtils;
import com.melrilio.autotradercloud.util.FabricUtil;
import com.melrilio.autotradercloud.util.SlidingBoxUtils;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.wallet.bean.DealerMemberBean;
import com.melrilio.autotradercloud.wallet.model.VipModel;
import com.melrilio.autotradercloud.web.BaseWebActivity;
import com.melrilio.autotradercloud.widget.actionsheet.MessageActionSheet;
import com.melrilio.autotradercloud.widget.actionsheet.SelectItemActionSheet;
import com.melrilio.autotradercloud.widget.actionsheet.bean.SelectItemBean;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.melrilio.autotradercloud.widget.dialog.InputDialog;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiModel;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.melrilio.autotradercloud.widget.slidingbox.SlidingBoxAdapter;
import com.melrilio.autotradercloud.widget.viewimage.bean.ShowImageBean;
import com.melrilio.selectcity.SelectCityFragment;
import com.melrilio.selectcity.bean.CityBean;
import com.melrilio.selectcity.bean.ProvinceBean;
import com.melrilio.selectcity.bean.SelectCityBean;
import com.melrilio.selectcity.module.CityModel;
import com.melrilio.ucocr.util.QRUtils;
import com.melrilio.ucrouter.UCRouter;
import com.melrilio.ucrouter.callback.VinInfoCallback;
import com.melrilio.ucrouter.data.VinInfoBean;
import com.melrilio.ucrouter.navigator.OcrNavigator;
import com.melrilio.ucselectcar.adapter.BrandAdapter;
import com.melrilio.ucselectcar.bean.MBrandsBean;
import com.melrilio.ucselectcar.bean.MSeriesBean;
import com.melrilio.ucselectcar.bean.MSpecBean;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class BaseJSEvent {

    private static final String TAG = "BaseJSEvent";
    /**
     * Keys read from the httpRequest payload by executeRequest. The value under KEY_CALLBACK is
     * also copied into the reply, so the page can match each httpRequestCallback with the request
     * that caused it.
     */
    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";
    private static final String KEY_PARAMS = "params";
    private static final String KEY_HEADERS = "headers";
    private static final String KEY_METHOD = "method";
    private static final String KEY_CALLBACK = "callback";
    /**
     * Read by the closePage handler as ints, with a default of 0, and passed to
     * BaseWebActivity.closeWebPage.
     */
    public static final String KEY_CODE = "code";
    public static final String KEY_REFRESh = "refresh";
    /**
     * Keys for image upload and preview payloads. KEY_IMG_STATUS ("status") is also read by the
     * floatlayer handler, and KEY_IMG_CHANNEL by downloadImage and by the privacy upload binding.
     */
    private static final String KEY_MSGURL = "msgurl";
    private static final String KEY_IMGURLBASE64 = "imgurlbase64";
    private static final String KEY_IMG_INDEX = "index";
    private static final String KEY_IMG_MAX = "max";
    private static final String KEY_IMG_TEXT = "text";
    private static final String KEY_IMG_URL = "imgurl";
    private static final String KEY_IMG_STATUS = "status";
    private static final String KEY_IMG_CHANNEL = "channel";
    private static final String KEY_IMAGE_TYPE = "type";
    private static final String KEY_CONTENT = "content";
    /**
     * Page method names. Strings passed to bindMethod are the names a page script calls on the
     * native side. Strings passed to invoke name functions the native side calls in the page. Both
     * sides must spell them exactly the same.
     */
    private static final String METHOD_RELOAD = "reloadCar";
    public static final String METHOD_REFRESH = "refreshPage";
    private static final String METHOD_ONRELOADEND = "onReloadEnd";
    private static final String METHOD_HTTP_REQUEST = "httpRequest";
    private static final String METHOD_HTTP_REQUESTCALLBACK = "httpRequestCallback";
    private static final String METHOD_IMAGEPREVIEW = "imagePreview";
    private static final String METHOD_SHOWDETAIL = "showDetail";
    private static final String METHOD_CALLPHONE = "callPhone";
    private static final String METHOD_CHECKAUTHORITY = "checkAuthority";
    private static final String METHOD_SHOW_DIALOG = "showDialog";
    private static final String METHOD_DIALOG_RESULT = "dialogResult";
    private static final String METHOD_SHOW_ERROR = "showReloadView";
    private static final String METHOD_PAGE_CLOSE = "closePage";

    private static final String METHOD_SHOWSUCCESSVIEW = "showSuccessView";
    private static final String METHOD_SHOWCONTROL = "showControl";
    private static final String METHOD_CONTROL_CALLBACK = "controlCallback";
    private static final String METHOD_CREATE_QR_CODE = "createQRCode";
    private static final String METHOD_SIGN_PARAMS = "signParams";
    private static final String METHOD_FLOATLAYER = "floatlayer";
    private static final String METHOD_DEALER_INFO = "dealerInfo";
    public static String METHOD_USER_INFO = "userInfo";
    private static final String METHOD_DOWNLOADIMAGE = "downloadImage";
    private static final String METHOD_DOWNLOADIMAGECALLBACK = "downloadImageCallback";
    private static final String METHOD_RECORD_ERROR = "recordError";


    /**
     * Pair made of the upload request the page calls and the page function that receives the
     * upload result later through invokePrivacyImageUploadCallback. The normal-image and car-image
     * pairs below follow the same pattern.
     */
    private static final String METHOD_UPLOADPRIVACYIMAGE = "uploadPrivacyImage";
    private static final String METHOD_UPLOADPRIVACYIMAGECALLBACK = "uploadPrivacyImageCallback";

    private static final String METHOD_UPLOADNORMALIMAGE = "uploadNormalImage";
    private static final String METHOD_UPLOADNORMALIMAGECALLBACK = "uploadNormalImageCallback";

    private static final String METHOD_UPLOAD_CAR_IMAGE = "uploadCarImage";
    private static final String METHOD_UPLOADCARIMAGECALLBACK = "uploadCarImageCallback";
    private static final String METHOD_GETCITYINFO = "getCityInfo";
    private static final String METHOD_GETEMPLOYEEINFO = "getEmployeeInfo";
    /**
     * Handler that replies with device and app identity fields: udid, app version, app key, build
     * and channel.
     */
    private static final String METHOD_FROM_APP = "isFromApp";
    public static String METHOD_GET_PUBSIGNWITHURL = "getPubSignWithURL";

    public static String METHOD_ANALYTICS_EVENT = "statisticsEvent";
    public static String METHOD_GET_LOCAL_DATA = "getLocalData";
    public static String METHOD_SET_LOCAL_DATA = "setLocalData";
    public static String METHOD_GET_NATIVE_TOAST = "nativeToast";
    public static String METHOD_IMAGE_TEXT_PREVIEW = "imageTextPreview";
    private static final String METHOD_SUBMIT_FORM_RESULT = "submitFormResult";

    /**
     * Static, so one value is shared by every web view in the process. showCarSelect fires it with
     * the request's access value after the brand drawer opens. The three-argument apply resets it
     * to null each time it runs.
     */
    private static IShowSelectCarCallback mShowSelectCarCallback; //根据access代码查找品牌、车系、车型回调

    /**
     * Handler that asks AppGrayReleaseManage whether the module named by "key" is open, and
     * replies with result 1 or 0.
     */
    private static final String METHOD_GRAYSCALE = "grayscale";
    /**
     * Handler that fetches dealer member data through VipModel. It replies with that data and
     * updates a cached JSON copy.
     */
    private static final String METHOD_MEMBER_INFOS = "getMemberInfos";

    /***
     * 获取原生图片
     */
    private static String METHOD_GETNATIVEIMAGE = "getNativeImage";
    /**
     * The getNativeImage result is not returned through the per-call callback. It is pushed to the
     * page by invoking this name, and the payload carries the request fields plus base64data.
     */
    private static String METHOD_GETNATIVEIMAGE_CALLBACK = "getNativeImageCallback";

    /**
     * The sheet opened by showBottomSelector reports the chosen item's value through this page
     * method as {"selectValue": value}.
     */
    private static final String METHOD_SHOWBOTTOMSELECTOR = "showBottomSelector";
    private static final String METHOD_SHOWBOTTOMSELECTORCALLBACK = "showBottomSelectorCallback";

    /**
     * openCustomDatePicker opens a wheel date dialog. The chosen date is sent to the page as
     * {"value": dateString} under the callback name.
     */
    private static final String METHOD_CUSTOM_DATE_PICKER_CALL_BACK = "customDatePickerCallBack";
    private static final String METHOD_OPEN_CUSTOM_DATE_PICKER = "openCustomDatePicker";

    /**
     * Invoked by invokeButtonCallback. The page's reply to this call is forwarded to a native
     * callback.
     */
    private static final String METHOD_OPERATINGBUTTONCALLBACK = "operatingButtonCallback";

    /***
     * 分享
     */
    private static final String METHOD_OPEN_SHARE = "openShareActivity";

    /**
     * Handler that shows the "text" field in a MessageActionSheet. Empty text is ignored.
     */
    private static final String METHOD_SHOW_NOTE = "showNote";

    /**
     * Handler that shows the service agreement dialog built from string resources. The payload
     * contents are ignored.
     */
    private static final String METHOD_SHOW_CPLCONFIRM = "showCplConfirmDialog";

    /***
     * 让H5知道刷新数据
     */
    public static void invokeReload(ATCWebView atcWebView) {
        // Fire-and-forget: there is no data and no callback, so the native side gets no reply.
        atcWebView.getJsb().invoke(METHOD_RELOAD, null, null);
    }

    public static void invokeRefresh(ATCWebView atcWebView) {
        // Same pattern as invokeReload, under the public refreshPage name.
        atcWebView.getJsb().invoke(METHOD_REFRESH, null, null);
    }

    /***
     * H5刷新成功
     *
     * @param atcWebView
     * @param reloadEndCallback
     */
    public static void bindReloadEnd(final ATCWebView atcWebView, final OnReloadEndCallback reloadEndCallback) {
        // Binds onReloadEnd so the page can report that its reload finished. The page's data and
        // the bridge callback are ignored. The native callback is posted to the view's message
        // queue, and a null callback makes the call a no-op.
        atcWebView.getJsb().bindMethod(METHOD_ONRELOADEND, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                // Checked when the page calls, not at bind time, so the binding happens even when
                // no listener is given.
                if (reloadEndCallback != null) {
                    atcWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            reloadEndCallback.callBack();
                        }
                    });
                }
            }
        });
    }

    /***
     * 获取通讯录人员信息接口。
     * 参数：ids[] => 人员id列表
     * 返回数据：如果ids不为空，则返回指定人员列表；否则，返回全部人员列表
     *
     * @param atcWebView
     */
    public static void bindGetEmployeeInfoMethod(final ATCWebView atcWebView) {
        // Replies with employee records from the local EmployeeDB as a JSON array. The query runs
        // on the io scheduler and the reply is sent on the main thread. With ids [3, 7] each id is
        // looked up in turn and the matches are appended, so unknown ids add nothing and the reply
        // can be shorter than the ids list. A missing or empty ids array returns every stored
        // employee.
        atcWebView.getJsb().bindMethod(METHOD_GETEMPLOYEEINFO, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, final JavascriptBridge.Callback callback) {
                // A null payload returns without calling the callback, so the page gets no reply
                // for that call.
                if (data == null) {
                    return;
                }
                JSONArray array = ((JSONObject) data).optJSONArray("ids");
                if (array != null && array.length() > 0) {
                    // Gson turns the JSON array text into Integer ids. A duplicated id is queried
                    // twice and its records appear twice in the reply.
                    final List<Integer> ids = GsonUtil.fromJson(array.toString(), new TypeToken<ArrayList<Integer>>() {
                    }.getType());
                    final EmployeeDB employeeDB = new EmployeeDB(atcWebView.getContext());
                    Observable
                            .create(new ObservableOnSubscribe<List<Employee>>() {
                                @Override
                                public void subscribe(ObservableEmitter<List<Employee>> emitter) throws Exception {
                                    List<Employee> list = new ArrayList<>();
                                    if (!ATCEmptyUtil.isEmpty(ids)) {
                                        for (Integer id : ids) {
                                            List<Employee> employeeList = employeeDB.queryEmployeeByEId(id);
                                            if (!ATCEmptyUtil.isEmpty(employeeList)) {
                                                list.addAll(employeeList);
                                            }
                                        }
                                    }
                                    emitter.onNext(list);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<List<Employee>>() {
                                @Override
                                public void accept(List<Employee> list) throws Exception {
                                    // The list is serialized with Gson and parsed again into an
                                    // org.json JSONArray, because the bridge callback is given
                                    // org.json values.
                                    String arrayJson = GsonUtil.toJson(list);
                                    JSONArray array1 = new JSONArray(arrayJson);
                                    callback.execute(array1);
                                }
                            });
                } else {
                    // No usable ids were sent, so the whole employee table is read instead.
                    final EmployeeDB employeeDB = new EmployeeDB(atcWebView.getContext());
                    Observable
                            .create(new ObservableOnSubscribe<List<Employee>>() {
                                @Override
                                public void subscribe(ObservableEmitter<List<Employee>> emitter) throws Exception {
                                    emitter.onNext(employeeDB.queryAllEmployees());
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<List<Employee>>() {
                                @Override
                                public void accept(List<Employee> list) throws Exception {
                                    String arrayJson = GsonUtil.toJson(list);
                                    JSONArray array1 = new JSONArray(arrayJson);
                                    callback.execute(array1);
                                }
                            });
                }
            }
        });
    }

    /***
     * add javascript method
     *
     * @param atcWebView
     */
    @SuppressLint("CheckResult")
    public static void apply(final Object tag, final ATCWebView atcWebView) {
        // No handlers are bound when the view or its bridge is missing. Calls from that page to
        // these names then find no handler.
        if (atcWebView == null || atcWebView.getJsb() == null) {
            return;
        }
        // httpRequest replies through the separate httpRequestCallback method, not through the
        // bridge callback. The view is held by a WeakReference, so a pending request does not keep
        // the view alive.
        atcWebView.getJsb().bindMethod(METHOD_HTTP_REQUEST, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                if (data == null) {
                    return;
                }
                // The payload is cast without a type check, so a non-object payload throws here.
                executeRequest(new WeakReference<>(atcWebView), tag, (JSONObject) data);
            }
        });
        // Opens the image viewer from a comma-separated imgurl list at the given index. The work
        // is done in showBigImagePreview.
        atcWebView.getJsb().bindMethod(METHOD_IMAGEPREVIEW, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                if (data == null) {
                    return;
                }
                showBigImagePreview(data, atcWebView);
            }
        });
        atcWebView.getJsb().bindMethod(METHOD_SHOWDETAIL, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                if (data == null) {
                    return;
                }
                showDetailTip(data, atcWebView);
            }
        });
        // Shows a confirm dialog naming the phone number, and dials only if the user confirms.
        atcWebView.getJsb().bindMethod(METHOD_CALLPHONE, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                if (data == null) {
                    return;
                }
                final String phone = ((JSONObject) data).optString("phone");
                atcWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showConfirm(atcWebView.getContext(),
                                atcWebView.getContext().getString(R.string.confirm_call, phone), new IConfirmCallback() {
                                    @Override
                                    public void sure() {
                                        // Requires the web view's context to be an Activity,
                                        // because it is cast for IntentUtils.callPhone.
                                        IntentUtils.callPhone((Activity) atcWebView.getContext(), phone);
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                    }
                });
            }
        });
        // Replies {"status": 1} when the user holds the permission and {"status": 0} when not. For
        // example, appauthcode "12" is checked as permission 12.
        atcWebView.getJsb().bindMethod(METHOD_CHECKAUTHORITY, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                try {
                    if (data == null) {
                        return;
                    }
                    // A missing or non-numeric appauthcode yields "" or text that Integer.parseInt
                    // rejects. The NumberFormatException is caught below and the page gets no
                    // reply.
                    boolean hasPermission = UserPermissionsManage.hasPermission(Integer.parseInt(((JSONObject) data).optString("appauthcode")));
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.putOpt("status", hasPermission ? 1 : 0);
                    callback.execute(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // "action" holds a JSON array string of button labels, which Gson parses into a list for
        // the alert.
        atcWebView.getJsb().bindMethod(METHOD_SHOW_DIALOG, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                if (data == null || !(data instanceof JSONObject)) {
                    return;
                }
                JSONObject jsonObject = (JSONObject) data;
                final String title = jsonObject.optString("title");
                final String message = jsonObject.optString("message");
                final String cancelText = jsonObject.optString("cancel");
                String actionCollection = jsonObject.optString("action");
                final List<String> actionTextList = GsonUtil.fromJson(actionCollection, new TypeToken<List<String>>() {
                }.getType());
                atcWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showAlertDialog(atcWebView.getContext(), title, message, cancelText, actionTextList, new AHAlertDialog.AHAlertDialogListener() {
                            @Override
                            public void onItemClickListener(int position, String type) {
                                // The clicked button position is pushed to the page through
                                // dialogResult, not through the bridge callback captured by this
                                // handler.
                                atcWebView.getJsb().invoke(METHOD_DIALOG_RESULT, position, null);
                            }
                        });
                    }
                });
            }
        });
        // Switches the view into its failure state. No payload is needed.
        atcWebView.getJsb().bindMethod(METHOD_SHOW_ERROR, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                atcWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        atcWebView.setShowFailureState(true);
                    }
                });
            }
        });
        // Closes the hosting screen. A BaseWebActivity gets the page's code and refresh values;
        // any other Activity just finishes; a context that is not an Activity is left open.
        atcWebView.getJsb().bindMethod(METHOD_PAGE_CLOSE, new JavascriptBridge.Method() {

            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                if (data == null || !(data instanceof JSONObject)) {
                    return;
                }
                final JSONObject jsonObject = (JSONObject) data;
                // optInt returns 0 when a key is missing, so a bare {} closes the page with code 0
                // and refresh 0.
                final int code = jsonObject.optInt(KEY_CODE);
                final int refresh = jsonObject.optInt(KEY_REFRESh);
                atcWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        Context context = atcWebView.getContext();
                        if (context instanceof BaseWebActivity) {
                            ((BaseWebActivity) context).closeWebPage(code, refresh);
                        } else if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                });
            }
        });
        // Province and city lookup. It replies with whichever of the two ids resolve.
        atcWebView.getJsb().bindMethod(METHOD_GETCITYINFO, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                if (data == null || !(data instanceof JSONObject)) {
                    return;
                }
                JSONObject jsonObject = (JSONObject) data;
                getProvinceCityInfo(atcWebView, jsonObject, callback);
            }
        });
        bindGetEmployeeInfoMethod(atcWebView);

        // Values come from the application context given by ContextProvider, not from the view's
        // context. A JSONException stops filling the object, and whatever fields were already set
        // are still sent.
        atcWebView.getJsb().bindMethod(METHOD_FROM_APP, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("udid", AppUtils.getUDID(ContextProvider.getContext()));
                    jsonObject.put("appversion", SystemUtil.getAppVersionName(ContextProvider.getContext()));
                    jsonObject.put("appkey", "atc.android");
                    jsonObject.put("appbuild", SystemUtil.getAppVersionCode(ContextProvider.getContext()));
                    jsonObject.put("appchannel", AppUtils.getChannelId(ContextProvider.getContext()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.execute(jsonObject);
            }
        });
        // Makes a QR code image for "content". It first asks BaseModel.getShortUrl to shorten the
        // content with the given ttl. On success the short URL is encoded; on network failure the
        // original content is encoded instead. A success with a null result sends no reply.
        atcWebView.getJsb().bindMethod(METHOD_CREATE_QR_CODE, new JavascriptBridge.Method() {

            @Override
            public void execute(Object data, final JavascriptBridge.Callback callback) {
                if (data == null || !(data instanceof JSONObject)) {
                    return;
                }
                JSONObject json = (JSONObject) data;
                final String content = json.optString("content");
                // A missing size gives 0, which is passed as both width and height to
                // QRUtils.createQRImage.
                final int size = json.optInt("size");
                String ttl = json.optString("ttl");
                // Empty content returns before any network call, and no reply is sent.
                if (ATCEmptyUtil.isEmpty(content)) {
                    return;
                }
                final WeakReference<ATCWebView> reference = new WeakReference<>(atcWebView);
                // A WeakReference is passed so the wait for the shortening request does not keep
                // the view alive. createQRCode does nothing if the view has already gone.
                BaseModel.getShortUrl(content, ttl, new ResponseCallback<ShortUrlBean>() {
                    @Override
                    public void success(ShortUrlBean result) {
                        if (result != null) {
                            createQRCode(reference, callback, result.short_url, size);
                        }
                    }

                    @Override
                    public void failed(int type, ApiException e) {
                        createQRCode(reference, callback, content, size);
                    }
                });
            }
        });
        // Signs request parameters for the page. Every payload key is copied into a TreeMap, so
        // the parameters are sorted by key. The user identity (if logged in), app id, channel and
        // version are added, the sorted map is signed, and _sign is added last. Adding _sign
        // before toSign would make the signature cover itself. For example {"a":"1"} is returned
        // with _appid, a, appversion, channelid, the user fields and _sign.
        atcWebView.getJsb().bindMethod(METHOD_SIGN_PARAMS, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                if (data == null || !(data instanceof JSONObject)) {
                    return;
                }
                JSONObject jsonObject = (JSONObject) data;
                final Iterator keyIterator = jsonObject.keys();
                final TreeMap<String, String> params = new TreeMap<>();
                while (keyIterator.hasNext()) {
                    String key = (String) keyIterator.next();
                    try {
                        // getString turns non-string values such as numbers into text. A key whose
                        // value is JSON null throws, is logged and is left out.
                        String value = jsonObject.getString(key);
                        params.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // When a user is logged in, page-supplied userkey, m or d values are overwritten
                // with the stored user's values.
                UserBean userBean = UserModel.getUserInfo();
                if (userBean != null) {
                    params.put("userkey", userBean.userkey);
                    params.put("m", userBean.memberid);
                    params.put("d", userBean.dealerid);
                }
                params.put("_appid", "atc.android");
                params.put("channelid", AppUtils.getChannelId(ContextProvider.getContext()));
                params.put("appversion", SystemUtil.getAppVersionName(ContextProvider.getContext()));
                String sign = LaunchModel.toSign(params);
                params.put("_sign", sign);
                JSONObject paramsResult = new JSONObject(params);
                callback.execute(paramsResult);
            }
        });
        // Shows or hides the loading dialog. The show flag is true only when status is the string
        // "1"; any other value, including a missing one, passes false.
        atcWebView.getJsb().bindMethod(METHOD_FLOATLAYER, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                if (data == null || !(data instanceof JSONObject)) {
                    return;
                }
                JSONObject jsonObject = (JSONObject) data;
                final String status = jsonObject.optString(KEY_IMG_STATUS);
                final String message = jsonObject.optString("message");
                atcWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showLoadingDialog(atcWebView.getContext(), message, "1".equals(status));
                    }
                });
            }
        });
        // Replies with the cached dealer info as a JSON object. When no dealer is cached, or its
        // Gson JSON cannot be parsed, it replies with an empty object.
        atcWebView.getJsb().bindMethod(METHOD_DEALER_INFO, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                CZYDealerBean dealerBean = UserModel.getDealerInfo();
                JSONObject jsonObject = new JSONObject();
                if (dealerBean != null) {
                    String dealerJson = GsonUtil.toJson(dealerBean);
                    try {
                        jsonObject = new JSONObject(dealerJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.execute(jsonObject);
            }
        });
        // Same shape as dealerInfo, for the logged-in user bean. The reply is an empty object when
        // no user is stored.
        atcWebView.getJsb().bindMethod(METHOD_USER_INFO, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                UserBean userBean = UserModel.getUserInfo();
                JSONObject jsonObject = new JSONObject();
                if (userBean != null) {
                    String userJson = GsonUtil.toJson(userBean);
                    try {
                        jsonObject = new JSONObject(userJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.execute(jsonObject);
            }
        });
        // Hands the imgurls JSON array and channel to LoadImageModel. The default channel is 0. An
        // empty imgurls string does nothing, and this handler sends no reply.
        atcWebView.getJsb().bindMethod(METHOD_DOWNLOADIMAGE, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                if (data == null || !(data instanceof JSONObject)) {
                    return;
                }
                JSONObject jsonObject = (JSONObject) data;
                String imgUrls = jsonObject.optString("imgurls");
                int channel = jsonObject.optInt(KEY_IMG_CHANNEL, 0);
                if (!ATCEmptyUtil.isEmpty(imgUrls)) {
                    ArrayList<String> list = GsonUtil.fromJson(imgUrls, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    // The tag passed to apply is cast to String here, so apply callers must pass a
                    // String tag for this handler to work.
                    LoadImageModel.getImageByPathForH5((String) tag, atcWebView, channel, list);
                }
            }
        });
        // Signs the URL with the "YOUR_SHARE_SIGN_KEY" string through signUrl only when key is
        // "sharekey". Any other key echoes the request object back unchanged.
        atcWebView.getJsb().bindMethod(METHOD_GET_PUBSIGNWITHURL, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                if (data == null || !(data instanceof JSONObject)) {
                    return;
                }
                JSONObject jsonObject = (JSONObject) data;
                String url = jsonObject.optString("url");
                String key = jsonObject.optString("key");
                try {
                    if ("sharekey".equals(key)) {
                        jsonObject.put("url", signUrl(url, "YOUR_SHARE_SIGN_KEY"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.execute(jsonObject);
            }
        });
        // Stores the whole payload as a JSON string under its "key", after adding "savetime" in
        // milliseconds. getLocalData later reads value, expires and savetime from that stored
        // string. The reply is the jsDataObj variable, which this handler leaves null.
        atcWebView.getJsb().bindMethod(METHOD_SET_LOCAL_DATA, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                // Locks this handler object, so concurrent setLocalData calls run one at a time.
                // getLocalData is a different object with its own lock.
                synchronized (this) {
                    if (data == null || !(data instanceof JSONObject)) {
                        return;
                    }
                    JSONObject jsDataObj = null;
                    try {
                        JSONObject jsonObject = (JSONObject) data;
                        String key = jsonObject.optString("key");
                        // Overwrites any savetime sent by the page, so the expiry counts from when
                        // the native side stored the entry.
                        jsonObject.put("savetime", System.currentTimeMillis());
                        UserConfigUtil.saveString(key, jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.execute(jsDataObj);
                }
            }
        });
        // Returns the stored "value" only while the entry has not expired; otherwise value is "".
        // Saved at 1,000,000 ms with expires 60,000, it is readable up to 1,060,000 ms. A missing
        // expires counts as 0, and an unknown key gives "". The reply is the request object with
        // "value" added.
        atcWebView.getJsb().bindMethod(METHOD_GET_LOCAL_DATA, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                synchronized (this) {
                    if (data == null || !(data instanceof JSONObject)) {
                        return;
                    }
                    JSONObject jsonObject = (JSONObject) data;
                    try {
                        String localDataJson = UserConfigUtil.getString(jsonObject.optString("key"));
                        long currentTime = System.currentTimeMillis();
                        String localData = "";
                        if (!EmptyUtil.isEmpty(localDataJson)) {
                            JSONObject localDataObj = new JSONObject(localDataJson);
                            long expires = localDataObj.optLong("expires");
                            long saveTime = localDataObj.optLong("savetime");
                            // Both times are in milliseconds, because setLocalData stores
                            // System.currentTimeMillis(). A page must therefore send expires in
                            // milliseconds.
                            if (currentTime <= saveTime + expires) {
                                localData = localDataObj.optString("value");
                            }
                        }
                        jsonObject.put("value", localData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.execute(jsonObject);
                }
            }
        });

        // Binds statisticsEvent as part of the standard handler set.
        statisticsEvent(atcWebView);

        // Shows a native toast. Status 1 uses the success style, 2 uses the failed style, and any
        // other value, including a missing one, uses the normal style.
        atcWebView.getJsb().bindMethod(METHOD_GET_NATIVE_TOAST, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, final JavascriptBridge.Callback callback) {
                if (data == null || !(data instanceof JSONObject)) {
                    return;
                }
                JSONObject jsonObject = (JSONObject) data;
                final int mode = jsonObject.optInt("status");
                final String message = jsonObject.optString("message");
                atcWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.Type type = ToastUtil.Type.NORMAL;
                        // No default case is needed, because type is already NORMAL before the
                        // switch.
                        switch (mode) {
                            case 1:
                                type = ToastUtil.Type.SUCCESS;
                                break;
                            case 2:
                                type = ToastUtil.Type.FAILED;
                                break;
                        }
                        ToastUtil.show(message, type);
                    }
                });

            }
        });

        // Opens the image-and-text viewer. Each object in "content" becomes one ShowImageBean with
        // text and imgurl, and "current" picks the starting index, with a default of 0.
        atcWebView.getJsb().bindMethod(METHOD_IMAGE_TEXT_PREVIEW, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, final JavascriptBridge.Callback callback) {
                if (data == null || !(data instanceof JSONObject)) {
                    return;
                }
                JSONObject jsonObject = (JSONObject) data;
                int position = jsonObject.optInt("current");
                JSONArray jsonArray = jsonObject.optJSONArray("content");
                if (jsonArray != null) {
                    List<ShowImageBean> imageBeanList = new ArrayList<>();
                    // Entries that are not objects are skipped, so "current" indexes the filtered
                    // list. For example, content [obj, 5, obj] gives two beans.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject tempObj = jsonArray.optJSONObject(i);
                        if (tempObj != null) {
                            String text = tempObj.optString("text");
                            String url = tempObj.optString("imgurl");
                            ShowImageBean bean = new ShowImageBean();
                            bean.describe = text;
                            bean.url = url;
                            imageBeanList.add(bean);

                        }
                    }
                    JumpPageController.goShowImageText(atcWebView.getContext(), imageBeanList, position, false);
                }
            }
        });

        // The payload only has to be a JSONObject. Title and message come from string resources,
        // and no reply is sent.
        atcWebView.getJsb().bindMethod(METHOD_SHOW_CPLCONFIRM, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, final JavascriptBridge.Callback callback) {
                if (data == null || !(data instanceof JSONObject)) {
                    return;
                }
                NewCPLAnnouncementDialog announcementDialog = new NewCPLAnnouncementDialog(atcWebView.getContext(), true);
                announcementDialog.setTitle(atcWebView.getContext().getString(R.string.service_agreement_title));
                announcementDialog.setMessage(atcWebView.getContext().getString(R.string.service_agreement_message));
                announcementDialog.show();
            }
        });

        // Adds the handlers from NetworkJSEvent to the same bridge.
        NetworkJSEvent.apply(tag, atcWebView);

        // Turns a comma-separated "path" list into base64 strings, one per piece. The result is
        // pushed through getNativeImageCallback in the request object under "base64data". For
        // example "a.jpg,b.jpg" yields two entries in the same order.
        atcWebView.getJsb().bindMethod(METHOD_GETNATIVEIMAGE, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                if (data == null || !(data instanceof JSONObject)) {
                    return;
                }
                JSONObject json = (JSONObject) data;
                String path = json.optString("path");
                String[] images = path.split(",");
                List<String> imageBase64List = new ArrayList<>();
                if (!ATCEmptyUtil.isEmpty(images)) {
                    // Only files in the folder that downloadImage saves the pages' images to are read.
                    File imageFolder = new File(UserModel.getUserFile(), ImageManager.UPLOAD_PIC_TMP);
                    for (String s : images) {
                        byte[] imgData = VideoJSEvent.isInsideFolder(s, imageFolder.getPath()) ? FileUtil.getBytes(s) : null;
                        String base64Data;
                        // A null byte array, from a path outside the temp upload folder or a file
                        // that cannot be read, is replaced by the default placeholder drawable, so
                        // the output keeps one entry per requested path.
                        if (imgData != null) {
                            base64Data = Base64.encodeToString(imgData, Base64.DEFAULT);
                        } else {
                            Resources resources = ContextProvider.getContext().getResources();
                            Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.image_default);
                            base64Data = BitmapUtil.bitmapToBase64(bitmap);
                            // The decoded placeholder is only needed for encoding, so it is
                            // recycled straight away to release its pixel memory.
                            if (!bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }
                        imageBase64List.add(base64Data);
                    }
                } else {
                    Resources resources = ContextProvider.getContext().getResources();
                    Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.image_default);
                    String base64Data = BitmapUtil.bitmapToBase64(bitmap);
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    imageBase64List.add(base64Data);
                }
                // The array of strings is put into the original request object, so the page gets
                // back its own fields, such as path, along with the data.
                JSONArray array = new JSONArray(imageBase64List);
                try {
                    json.put("base64data", array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sent through invoke, not the bridge callback, so the page must listen on
                // getNativeImageCallback.
                atcWebView.getJsb().invoke(METHOD_GETNATIVEIMAGE_CALLBACK, json, null);
            }
        });
        // Captured once at bind time and used by the later handlers: bottom selector, share, note
        // and member info. Video playback is bound only when the context is an Activity.
        Context context = atcWebView.getContext();
        if (context instanceof Activity) {
            VideoJSEvent.bindPlayVideo((Activity) context, atcWebView);
        }
        AudioPlayerJsEvent.bindAudioPlayer(tag, atcWebView);

        // Parses the payload into JsBottomSelectorBean and shows a SelectItemActionSheet. A chosen
        // item's value is pushed through showBottomSelectorCallback, and a null selected bean
        // sends nothing.
        atcWebView.getJsb().bindMethod(METHOD_SHOWBOTTOMSELECTOR, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                if (data instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) data;
                    JsBottomSelectorBean bottomSelectorBean = GsonUtil.fromJson(jsonObject.toString(), new TypeToken<JsBottomSelectorBean>() {
                    }.getType());
                    if (bottomSelectorBean != null) {
                        // init() is called before title and items are read, so any setup it does
                        // on the parsed bean is in place before the sheet uses it.
                        bottomSelectorBean.init();
                        SelectItemActionSheet actionSheet = new SelectItemActionSheet(context);
                        actionSheet.setTitle(bottomSelectorBean.title);
                        actionSheet.setData(bottomSelectorBean.items);
                        actionSheet.setmCallback(new SelectItemActionSheet.IResultCallback() {
                            @Override
                            public void onResult(int position, SelectItemBean bean) {
                                if (bean != null) {
                                    invokeBottomSelectorCallback(atcWebView, bean.value);
                                }
                            }
                        });
                        actionSheet.show();
                    }
                }
            }
        });
        // Replies {"result": 1} when the release-control module named by "key" is open, and
        // {"result": 0} when it is not.
        atcWebView.getJsb().bindMethod(METHOD_GRAYSCALE, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, final JavascriptBridge.Callback callback) {
                if (data == null || !(data instanceof JSONObject)) {
                    return;
                }
                JSONObject jsonObject = (JSONObject) data;
                String key = jsonObject.optString("key");
                AppGrayReleaseManage.checkModuleOpen(key)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean open) {
                                try {
                                    JSONObject jsCallbackData = new JSONObject();
                                    jsCallbackData.put("result", open ? 1 : 0);
                                    callback.execute(jsCallbackData);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });
        // Reports an error from the page to FabricUtil. Custom keys left from the previous report
        // are cleared, then every entry of "params" is set as a string key. The exception is then
        // logged with the message code:domain, so code "500" and domain "order" give "500:order".
        // No reply is sent.
        atcWebView.getJsb().bindMethod(METHOD_RECORD_ERROR, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, final JavascriptBridge.Callback callback) {
                if (!(data instanceof JSONObject)) {
                    return;
                }
                FabricUtil.setCurrentUserInfo();
                JSONObject jsonObject = (JSONObject) data;
                String code = jsonObject.optString("code");
                String domain = jsonObject.optString("domain");
                JSONObject extraParams = jsonObject.optJSONObject("params");
                Iterator<?> it = extraParams != null ? extraParams.keys() : new JSONObject().keys();
                // Cleared just before the new keys are set, so keys from an earlier report are not
                // attached to this one. A missing params object gives an empty iterator, so only
                // the clear happens.
                FabricUtil.clearKv();
                while (it.hasNext()) {
                    String k = (String) it.next();
                    FabricUtil.setString(k, extraParams.optString(k));
                }
                FabricUtil.logException(new Exception(code + ":" + domain));
            }
        });
        // Opens a bottom date picker. The format string becomes a SimpleDateFormat, min and max
        // bound the range, and deletable 1 enables deletion. The picked date is pushed as
        // {"value": dateString} through customDatePickerCallBack.
        atcWebView.getJsb().bindMethod(METHOD_OPEN_CUSTOM_DATE_PICKER, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                if (data == null || !(data instanceof JSONObject)) {
                    return;
                }
                JSONObject jsonObject = (JSONObject) data;
                String title = jsonObject.optString("title");
                String min = jsonObject.optString("min");
                String max = jsonObject.optString("max");
                String format = jsonObject.optString("format");
                String value = jsonObject.optString("value");
                int deletable = jsonObject.optInt("deletable");
                JSONArray exts = jsonObject.optJSONArray("exts");
                // Only the first element of exts is passed on; later elements are ignored and an
                // empty array gives null.
                String ext = exts != null && exts.length() > 0 ? exts.optString(0) : null;
                // Not posted to the view, so this runs on whatever thread the bridge delivered the
                // call on.
                DateDialogUtils.showWheelDatePickerBottomDialog(atcWebView.getContext(), value, new SimpleDateFormat(format), min, max, title, deletable == 1, ext, new WheelDatePickerDialog.OnSureListener() {
                    @Override
                    public void callback(String dateString) {
                        JSONObject result = new JSONObject();
                        try {
                            result.put("value", dateString);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        atcWebView.getJsb().invoke(METHOD_CUSTOM_DATE_PICKER_CALL_BACK, result, null);
                    }
                });
            }
        });
        // Shares content. With isneeddownload 1 the URL is downloaded, with optional params, into
        // the SD card cache and shared as a file. Otherwise the title and URL are shared as plain
        // text through a chooser.
        atcWebView.getJsb().bindMethod(METHOD_OPEN_SHARE, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                if (data == null || !(data instanceof JSONObject)) {
                    return;
                }
                JSONObject jsonObject = (JSONObject) data;
                String title = jsonObject.optString("title");
                String url = jsonObject.optString("url");
                int isNeedDownload = jsonObject.optInt("isneeddownload");
                JSONObject params = jsonObject.optJSONObject("params");
                int isNeedAppendSuffix = jsonObject.optInt("isneedappendsuffix");
                if (isNeedDownload == 1) {
                    // 先下载文件，再以文件形式分享
                    TreeMap<String, String> paramMap = null;
                    if (params != null && params.length() > 0) {
                        Iterator<String> iterator = params.keys();
                        paramMap = new TreeMap<>();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            try {
                                paramMap.put(key, params.getString(key));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // An empty title names the file with the upper-case MD5 of url plus the params
                    // JSON, so the same request maps to the same file name. A non-empty title is
                    // used as the file name as given.
                    String fileName = TextUtils.isEmpty(title)
                            ? SecurityUtil.encodeMD5(url + (params != null ? params.toString() : "")).toUpperCase() : title;
                    File file = new File(FilePathUtil.getSDCardCachePath(), fileName);
                    atcWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The loading dialog is shown before the download starts. Both success
                            // and failed post a call that hides it, so it does not stay on screen
                            // after either outcome.
                            DialogUtils.showLoadingDialog(context, "加载中...", true);
                        }
                    });
                    // isneedappendsuffix 1 is passed to DownloadUtil as true; any other value
                    // passes false.
                    DownloadUtil.download("", url, paramMap, file.getPath(), isNeedAppendSuffix == 1, true, new DownloadUtil.DownloadListener() {
                        @Override
                        public void success(String filePath) {
                            atcWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtils.showLoadingDialog(context, "加载中...", false);
                                }
                            });
                            try {
                                if (!TextUtils.isEmpty(filePath)) {
                                    File shareFile = new File(filePath);
                                    Uri uri;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        uri = FileProvider.getUriForFile(context, "com.melrilio.autotradercloud.fileProvider", shareFile);
                                    } else {
                                        uri = Uri.fromFile(shareFile);
                                    }
                                    if (uri != null) {
                                        Intent intent = new Intent(Intent.ACTION_SEND);
                                        // The read-grant flag lets the receiving app open the
                                        // content URI. Before N the file URI needs no grant, and
                                        // NEW_TASK is set instead.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        } else {
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        }
                                        intent.setType("*/*");
                                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                                        context.startActivity(intent);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("分享失败");
                            }
                        }

                        @Override
                        public void failed() {
                            atcWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtils.showLoadingDialog(context, "加载中...", false);
                                }
                            });
                            ToastUtil.show("下载失败");
                        }

                        @Override
                        public void progress(long current, long total) {

                        }
                    });
                } else {
                    // Text share: EXTRA_TEXT is the title and URL joined by a full-width colon,
                    // shown through a chooser.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, title + "：" + url);
                    context.startActivity(Intent.createChooser(intent, "分享"));
                }
            }
        });

        // Shows a note sheet with the page's "text". Empty text, or a payload that is not a
        // JSONObject, shows nothing.
        atcWebView.getJsb().bindMethod(METHOD_SHOW_NOTE, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                if (data instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) data;
                    String message = jsonObject.optString("text");
                    if (EmptyUtil.isEmpty(message)) {
                        return;
                    }
                    atcWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            MessageActionSheet actionSheet = new MessageActionSheet(context);
                            actionSheet.setTitle("注解");
                            actionSheet.setMessage(message);
                            actionSheet.show();
                        }
                    });
                }
            }
        });

        // Fetches dealer member info. A non-null result is sent to the page as JSON. If its JSON
        // text differs from the cached copy, the cache is updated and a local "bench_header"
        // broadcast is sent. The first fetch only fills the cache and sends no broadcast. On
        // failure the page gets no reply.
        atcWebView.getJsb().bindMethod(METHOD_MEMBER_INFOS, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, final JavascriptBridge.Callback callback) {
                // The simple class name of the captured context is passed as the first argument to
                // getDealerMember.
                VipModel.Companion.getDealerMember(context.getClass().getSimpleName(), new ResponseCallback<DealerMemberBean>() {
                    @Override
                    public void success(DealerMemberBean result) {
                        if (result != null) {
                            String json = GsonUtil.toJson(result);
                            try {
                                JSONObject dealerMemberInfo = new JSONObject(json);
                                callback.execute(dealerMemberInfo);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // The cache is compared as a JSON string, so any change in the
                            // serialized fields counts as a change and triggers the broadcast.
                            if (VipModel.Companion.getCacheDealerMemberBean() != null) {
                                if (!VipModel.Companion.getCacheDealerMemberBean().equals(json)) {
                                    VipModel.Companion.setCacheDealerMemberBean(json);
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("bench_header"));
                                }
                            } else {
                                VipModel.Companion.setCacheDealerMemberBean(json);
                            }
                        }
                    }

                    @Override
                    public void failed(int id, ApiException e) {

                    }
                });
            }
        });
    }

    /**
     * Sends the chosen item's value to the page as {"selectValue": value}.
     */
    private static void invokeBottomSelectorCallback(ATCWebView atcWebView, int value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("selectValue", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        atcWebView.getJsb().invoke(METHOD_SHOWBOTTOMSELECTORCALLBACK, jsonObject, null);
    }

    /**
     * Parses the URL into JSUrl, adds _appid, signs the current parameters with tempKey, then
     * appends _sign and rebuilds the URL. _sign is added only after signing, so it is not part of
     * its own input.
     */
    private static String signUrl(String url, String tempKey) {
        JSUrl jsUrl = new JSUrl();
        jsUrl.parseUrl(url);
        jsUrl.addParams("_appid", "atc.android");
        // The signature covers the URL's own query parameters plus _appid.
        String sign = LaunchModel.toSign(jsUrl.getParams(), tempKey);
        jsUrl.addParams("_sign", sign);
        return jsUrl.getUrl(false);
    }

    /***
     * 统计
     *
     * @param atcWebView
     */
    private static void statisticsEvent(final ATCWebView atcWebView) {
        // Only the "usedcar" object is used. Its type must be all digits, and is parsed as the
        // page type. Page params are merged over the common analytics params, so a page key
        // replaces a common key of the same name. The event is sent with the id, type, host class
        // name and merged map. For example type "2" sends page type 2, while type "a" sends
        // nothing.
        atcWebView.getJsb().bindMethod(METHOD_ANALYTICS_EVENT, new JavascriptBridge.Method() {

            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                if (data == null || !(data instanceof JSONObject)) {
                    return;
                }
                JSONObject jsonObject = (JSONObject) data;
                if (atcWebView.getContext() == null) {
                    return;
                }
                JSONObject usedCarObj = jsonObject.optJSONObject("usedcar");
                if (usedCarObj != null) {
                    String pageId = usedCarObj.optString("id");
                    String startTime = usedCarObj.optString("starttime");
                    String endTime = usedCarObj.optString("endtime");
                    String pagetype = usedCarObj.optString("type");
                    JSONObject paramsObj = usedCarObj.optJSONObject("params");
                    String paramsJson = paramsObj != null ? paramsObj.toString() : "{}";
                    Map<String, String> params = GsonUtil.fromJson(paramsJson, new TypeToken<HashMap<String, String>>() {
                    }.getType());
                    if (pageId != null && pagetype != null) {
                        // A type containing anything other than digits skips the event, which
                        // keeps Integer.parseInt away from such values.
                        if (TextUtils.isDigitsOnly(pagetype)) {
                            Map<String, String> extendMap = BaseAnalytics.getCommonParams();
                            if (!ATCEmptyUtil.isEmpty(params)) {
                                // putAll lets page-supplied keys override common keys with the
                                // same name.
                                extendMap.putAll(params);
                            }
                            int pgeType = Integer.parseInt(pagetype);
                            String pageName = atcWebView.getContext().getClass().getSimpleName();
                            CollectAgent.onEvent(atcWebView.getContext(), pageId, pgeType, pageName, extendMap);
                        }
                    }
                }
            }
        });
    }

    /**
     * Wraps the list, serialized by Gson, under "imgurls" and pushes it to the page through
     * downloadImageCallback.
     */
    public static void invokeDownloadImageCallback(ATCWebView atcWebView, List<JsImageBean> beanList) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray(GsonUtil.toJson(beanList));
            jsonObject.putOpt("imgurls", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        atcWebView.getJsb().invoke(METHOD_DOWNLOADIMAGECALLBACK, jsonObject, null);
    }

    /***
     * 创建二维码
     *
     * @param atcWebView
     * @param callback
     * @param content
     * @param size
     */
    private static void createQRCode(final WeakReference<ATCWebView> atcWebView, final JavascriptBridge.Callback callback, String content, final int size) {
        // Writes a QR image to the user folder, reads it back as base64 on the io scheduler, and
        // replies on the main thread with {"result": base64}. Any failure on the way replies with
        // an empty object.
        if (atcWebView == null || atcWebView.get() == null) {
            return;
        }
        Observable.fromArray(content).map(new Function<String, String>() {
            @Override
            public String apply(String content) throws Exception {
                // The file name is the MD5 of the content plus ".jpg", so the same content is
                // written to the same file again.
                String encode = SecurityUtil.encodeMD5(content);
                String fileName = encode + ".jpg";
                File file = new File(UserModel.getUserFile(), fileName);
                boolean result = QRUtils.createQRImage(content, size, size, null, file.getAbsolutePath());
                if (result) {
                    String path = file.getAbsolutePath();
                    Bitmap bitmap = BitmapUtil.getBitmap(path);
                    return BitmapUtil.bitmapToBase64(bitmap);
                }
                // RxJava 2 does not accept a null from map. A failed QR generation therefore ends
                // in the error consumer below, which replies with {}.
                return null;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String base64) throws Exception {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.putOpt("result", base64);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.execute(jsonObject);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error path replies with an empty object, so the page always gets an
                        // answer once the view is still alive.
                        callback.execute(new JSONObject());
                    }
                });


    }

    /**
     * Binds showSuccessView. When the page calls it, onWebViewLoadFinish is posted to the view; a
     * null listener makes it a no-op.
     */
    public static void bindWebViewLoadSuccess(final ATCWebView atcWebView, final IWebViewLoadFinish callBack) {
        atcWebView.getJsb().bindMethod(METHOD_SHOWSUCCESSVIEW, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                atcWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onWebViewLoadFinish();
                        }
                    }
                });
            }
        });
    }

    public interface IWebViewLoadFinish {
        void onWebViewLoadFinish();
    }


    /***
     * 获取省市信息
     *
     * @param atcWebView
     * @param object
     */
    private static void getProvinceCityInfo(ATCWebView atcWebView, JSONObject object, JavascriptBridge.Callback callback) {
        // Reads provinceid and cityid, looks each one up through CityModel, and replies with
        // provinceid/provincename and cityid/cityname for those found. For example, an unknown
        // city id returns only the province fields.
        CityBean cityBean = null;
        ProvinceBean provinceBean = null;
        try {
            // getLong throws when a key is missing or not numeric. Both ids are read before either
            // lookup, so one bad id leaves both beans null and the reply is {}.
            long provinceId = object.getLong("provinceid");
            long cityId = object.getLong("cityid");
            provinceBean = CityModel.getProvinceById(provinceId, atcWebView.getContext());
            cityBean = CityModel.getCityById(cityId, atcWebView.getContext());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Replies on every path, so the page gets at least an empty object.
        JSONObject result = new JSONObject();
        if (provinceBean != null) {
            try {
                result.putOpt("provinceid", provinceBean.getPI());
                result.putOpt("provincename", provinceBean.getPN());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (cityBean != null) {
            try {
                result.putOpt("cityid", cityBean.getCI());
                result.putOpt("cityname", cityBean.getCN());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        callback.execute(result);
    }

    /**
     * Binds the caller's handler under the name "sharePage". A null bridge binds nothing.
     */
    public static void bindSharePage(JavascriptBridge javascriptBridge, JavascriptBridge.Method method) {
        if (javascriptBridge == null) {
            return;
        }
        javascriptBridge.bindMethod("sharePage", method);
    }

    /**
     * Sends {"type": code} to operatingButtonCallback. The page's reply is passed to the native
     * callback only if it is a JSONObject, and that call is posted to the view.
     */
    public static void invokeButtonCallback(final ATCWebView atcWebView, JSButtonCallbackType type, final JavascriptBridge.Callback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type.getCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        atcWebView.getJsb().invoke(METHOD_OPERATINGBUTTONCALLBACK, jsonObject, new JavascriptBridge.Callback() {
            @Override
            public void execute(final Object result) {
                // Replies that are null or not objects are dropped, and the native callback is not
                // called.
                if (result == null || !(result instanceof JSONObject)) {
                    return;
                }
                atcWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.execute(result);
                    }
                });
            }
        });
    }

    /**
     * 操作带有标签的提示框
     *
     * @param data
     * @param atcWebView
     */
    private static void showDetailTip(Object data, final ATCWebView atcWebView) {
        // Shows a text tip built from title and content. A missing key shows an empty string.
        JSONObject jsonObject = (JSONObject) data;
        final String title = jsonObject.optString(KEY_TITLE);
        final String content = jsonObject.optString(KEY_CONTENT);
        atcWebView.post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showTextTip(atcWebView.getContext(), title, content);
            }
        });
    }

    /**
     * Binds showInputAlert. The listener receives the dialog's button clicks, and the native side
     * reports the entered text back later with invokeInputTip.
     */
    public static void bindInputTip(final ATCWebView atcWebView, final InputDialog.OnBtnClickListener listener) {
        if (atcWebView == null || atcWebView.getJsb() == null) {
            return;
        }
        atcWebView.getJsb().bindMethod(INPUT_DIALOG_METHOD, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                showInputTip(data, atcWebView, listener);
            }
        });
    }

    /***
     * 显示输入提示框
     *
     * @param data
     * @param atcWebView
     */
    private static void showInputTip(Object data, final ATCWebView atcWebView, final InputDialog.OnBtnClickListener listener) {
        // Reads title, placeholder, maxlength (default 0) and an options array, then posts an
        // input dialog to the view.
        if (data == null) {
            return;
        }
        JSONObject jsonObject = (JSONObject) data;
        final String title = jsonObject.optString(INPUT_KEY_TITLE);
        final String placeholder = jsonObject.optString(INPUT_KEY_PLACEHOLDER);
        final int maxlength = jsonObject.optInt(INPUT_KEY_MAXLENGTH);
        JSONArray arrayOption = jsonObject.optJSONArray(INPUT_KEY_OPTIONS);
        List<String> list = new ArrayList<>();
        for (int i = 0; arrayOption != null && i < arrayOption.length(); i++) {
            try {
                Object value = arrayOption.get(i);
                // Only string entries are kept as options, so numbers or objects in the array are
                // dropped.
                if (value instanceof String) {
                    list.add((String) value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        atcWebView.post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showInput(atcWebView.getContext(), title, placeholder, maxlength, list, listener);
            }
        });
    }

    /***
     * 调用输入提示框回调
     *
     * @param atcWebView
     * @param index
     */
    public static void invokeInputTip(ATCWebView atcWebView, int index, String content) {
        // Pushes {"index": index, "content": content} to showInputAlertCallback. Nothing is sent
        // when the view or its bridge is missing.
        if (atcWebView == null || atcWebView.getJsb() == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(INPUT_KEY_INDEX, index);
            jsonObject.put(INPUT_KEY_CONTENT, content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        atcWebView.getJsb().invoke(INPUT_CALLBACK_METHOD, jsonObject, null);
    }

    /***
     * 大图预览
     *
     * @param data
     * @param atcWebView
     */
    private static void showBigImagePreview(Object data, ATCWebView atcWebView) {
        // Splits imgurl on commas and opens the image viewer at index. An empty imgurl does
        // nothing. For example "a,b,c" with index 1 starts at b.
        JSONObject jsonObject = (JSONObject) data;
        String imgUrls = jsonObject.optString(KEY_IMG_URL);
        int position = jsonObject.optInt(KEY_IMG_INDEX);
        if (ATCEmptyUtil.isEmpty(imgUrls)) {
            return;
        }
        // A negative index is moved to 0 before the viewer opens.
        if (position < 0) {
            position = 0;
        }
        // Arrays.asList gives a fixed-size list backed by the split array.
        List<String> list = Arrays.asList(imgUrls.split(","));
        JumpPageController.goShowImage(atcWebView.getContext(), list, position);
    }

    /**
     * add javascript method
     *
     * @param atcWebView
     */
    public static void apply(final Object tag, DrawerLayoutManager drawerLayoutManager, final ATCWebView atcWebView) {
        // Cleared before the null check, so the shared callback is reset even when the view is
        // unusable. setShowSelectCarCallback must therefore come after this call.
        mShowSelectCarCallback = null;
        if (atcWebView == null || atcWebView.getJsb() == null) {
            return;
        }
        // Binds the standard handler set first, then the drawer-based showControl handler that
        // needs the DrawerLayoutManager.
        apply(tag, atcWebView);
        final DrawerLayoutManager manager = drawerLayoutManager;
        atcWebView.getJsb().bindMethod(METHOD_SHOWCONTROL, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                if (data == null) {
                    return;
                }
                JSONObject jsonObject = (JSONObject) data;
                showSlidingWindow(jsonObject, manager, atcWebView);
            }
        });
    }

    /**
     * @param atcWebView
     */
    public static void bindNormalImageUpload(final ATCWebView atcWebView, final NormalImageSelectCallback selectCallback) {
        // Binds uploadNormalImage. Type, existing image URLs and index are passed to the selector,
        // with channel fixed at -1, which separates these calls from privacy uploads.
        if (atcWebView == null || atcWebView.getJsb() == null) {
            return;
        }
        atcWebView.getJsb().bindMethod(METHOD_UPLOADNORMALIMAGE, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                if (data == null) {
                    return;
                }
                JSONObject jsonObject = (JSONObject) data;
                final int type = jsonObject.optInt(KEY_IMAGE_TYPE);
                String urls = jsonObject.optString(KEY_IMG_URL);
                final int index = jsonObject.optInt(KEY_IMG_INDEX);
                final List<String> existImageList = ATCStringUtils.stringToList(urls, ",");
                if (selectCallback != null) {
                    atcWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Posted so the selector opens from the view's message queue, not from
                            // the bridge call.
                            selectCallback.show(index, type, -1, existImageList);
                        }
                    });
                }
            }
        });
    }

    /**
     * @param atcWebView
     */
    public static void bindPrivacyImageUpload(final ATCWebView atcWebView, final NormalImageSelectCallback selectCallback) {
        // Binds uploadPrivacyImage. It works like the normal upload, but passes the page's
        // channel, with a default of 0.
        if (atcWebView == null || atcWebView.getJsb() == null) {
            return;
        }
        atcWebView.getJsb().bindMethod(METHOD_UPLOADPRIVACYIMAGE, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                if (data == null) {
                    return;
                }
                JSONObject jsonObject = (JSONObject) data;
                final int type = jsonObject.optInt(KEY_IMAGE_TYPE);
                String urls = jsonObject.optString(KEY_IMG_URL);
                final int index = jsonObject.optInt(KEY_IMG_INDEX);
                // A missing channel gives 0, unlike the normal upload, which uses -1.
                final int channel = jsonObject.optInt(KEY_IMG_CHANNEL, 0);
                final List<String> existImageList = ATCStringUtils.stringToList(urls, ",");
                if (selectCallback != null) {
                    atcWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            selectCallback.show(index, type, channel, existImageList);
                        }
                    });
                }
            }
        });
    }

    /***
     * 图片上传回调
     *
     * @param atcWebView
     * @param privateImgUrl 隐私图图片地址
     * @param msgUrl        扫描页使用的内容
     * @param privacyMsgUrl 隐私内容
     * @param index         图片位置
     * @param status
     * @param imgUrlBase64  隐私图base64
     */
    public static void invokePrivacyImageUploadCallback(ATCWebView atcWebView, String privateImgUrl, String msgUrl, String privacyMsgUrl, int index, int status, String imgUrlBase64) {
        // Delivers a privacy upload result. Status 1 with both a private image URL and msgUrl
        // opens the driving licence scan page, whose result goes back through OcrVinJSEvent.
        // Otherwise uploadPrivacyImageCallback gets the index, URL, base64 data and privacy
        // message URL.
        if (atcWebView == null || atcWebView.getJsb() == null) {
            return;
        }
        // The scan branch needs both URLs. If either is empty, the upload result is sent to the
        // page instead, even when status is 1.
        if (status == 1 && !ATCEmptyUtil.isEmpty(privateImgUrl) && !ATCEmptyUtil.isEmpty(msgUrl)) {
            showScanResultDialog(atcWebView, privateImgUrl, msgUrl);
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                // The payload's status is the constant 1. The status argument only chooses between
                // the scan branch and this reply.
                jsonObject.put(KEY_IMG_STATUS, 1);
                jsonObject.put(KEY_IMG_INDEX, index);
                jsonObject.put(KEY_IMG_URL, privateImgUrl);
                jsonObject.put(KEY_IMGURLBASE64, imgUrlBase64);
                jsonObject.put(KEY_MSGURL, privacyMsgUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            atcWebView.getJsb().invoke(METHOD_UPLOADPRIVACYIMAGECALLBACK, jsonObject, null);
        }
    }

    /***
     * 图片上传回调
     *
     * @param atcWebView
     * @param privateImgUrl 隐私图图片地址
     * @param index         图片位置
     * @param msgUrl        隐私内容
     * @param status
     */
    public static void invokeNormalImageUploadCallback(ATCWebView atcWebView, String privateImgUrl, String msgUrl, int index, int status) {
        // Like the privacy callback, but the scan page opens for status 1 or 2, and the reply has
        // only status, index and imgurl.
        if (atcWebView == null || atcWebView.getJsb() == null) {
            return;
        }
        // Status 2 leads to the scan page here, but not in the privacy callback.
        if ((status == 1 || status == 2) && !ATCEmptyUtil.isEmpty(privateImgUrl) && !ATCEmptyUtil.isEmpty(msgUrl)) {
            showScanResultDialog(atcWebView, privateImgUrl, msgUrl);
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(KEY_IMG_STATUS, 1);
                jsonObject.put(KEY_IMG_INDEX, index);
                jsonObject.put(KEY_IMG_URL, privateImgUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            atcWebView.getJsb().invoke(METHOD_UPLOADNORMALIMAGECALLBACK, jsonObject, null);
        }
    }

    /**
     * Opens the driving licence scan page through the OcrNavigator route, with a
     * slide-in-from-bottom transition. The resulting VinInfoBean is forwarded to the page by
     * OcrVinJSEvent.invokeVinScanCallback.
     */
    private static void showScanResultDialog(final ATCWebView atcWebView, String privateImgUrl, String msgUrl) {
        UCRouter.getRouter().create(OcrNavigator.class)
                .toDrivingLicenseScanPage(privateImgUrl, msgUrl)
                .startActivityForResult(atcWebView.getContext(), new VinInfoCallback() {
                    @Override
                    public void onResponse(@NonNull VinInfoBean bean) {
                        OcrVinJSEvent.invokeVinScanCallback(atcWebView, bean);
                    }
                })
                .withTransition(R.anim.abc_slide_in_bottom, R.anim.layout_no_move);
    }


    /**
     * 接受车辆图片
     *
     * @param atcWebView
     */
    public static void bindUploadCarImage(final ATCWebView atcWebView, final CarImageSelectCallback showCallback) {
        // Binds uploadCarImage. The image type, maximum count, hint text and already chosen URLs
        // are passed to the native selector. The chosen result goes back later through
        // invokeUploadCarImageCallback.
        if (atcWebView == null || atcWebView.getJsb() == null) {
            return;
        }
        atcWebView.getJsb().bindMethod(METHOD_UPLOAD_CAR_IMAGE, new JavascriptBridge.Method() {
            @Override
            public void execute(final Object data, JavascriptBridge.Callback callback) {
                if (data == null) {
                    return;
                }
                final JSONObject jsonObject = (JSONObject) data;
                String imgUrl = jsonObject.optString(KEY_IMG_URL);
                final int maxSelectNum = jsonObject.optInt(KEY_IMG_MAX);
                final int type = jsonObject.optInt(KEY_IMAGE_TYPE);
                String content = jsonObject.optString(KEY_IMG_TEXT);
                // The comma-separated imgurl becomes a list through ATCStringUtils.stringToList.
                final List<String> selectedImages = ATCStringUtils.stringToList(imgUrl, ",");
                if (showCallback != null) {
                    atcWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            showCallback.show(type, maxSelectNum, content, selectedImages);
                        }
                    });
                }
            }
        });
    }

    /***
     * 车辆图片上传回调
     */
    public static void invokeUploadCarImageCallback(ATCWebView atcWebView, List<String> imageUrlList) {
        // Joins the URLs with commas and pushes status 1 and imgurl to uploadCarImageCallback. For
        // example ["a","b"] is sent as "a,b".
        if (atcWebView == null || atcWebView.getJsb() == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_IMG_STATUS, 1);
            String imgUrl = ATCStringUtils.listToString(imageUrlList, ",");
            jsonObject.put(KEY_IMG_URL, imgUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        atcWebView.getJsb().invoke(METHOD_UPLOADCARIMAGECALLBACK, jsonObject, null);
    }

    /**
     * Picks the selector from controltype, using the ShowSlidingWindowType values. SINGLE and
     * MULTIPLE share one path, and convertData reads isMultiple to tell them apart. Unknown types
     * open nothing and send no reply.
     */
    private static void showSlidingWindow(JSONObject jsonObject, DrawerLayoutManager drawerLayoutManager, ATCWebView atcWebView) {
        JsShowControlBean bean = GsonUtil.fromJson(jsonObject.toString(), new TypeToken<JsShowControlBean>() {
        }.getType());
        switch (bean.controltype) {
            case ShowSlidingWindowType.SINGLE:
            case ShowSlidingWindowType.MULTIPLE:
                showSingleMultiple(bean, drawerLayoutManager, atcWebView);
                break;
            case ShowSlidingWindowType.TIME:
                showTimeSelect(bean, atcWebView);
                break;
            case ShowSlidingWindowType.CITY:
                showCitySelect(bean, drawerLayoutManager, atcWebView);
                break;
            case ShowSlidingWindowType.CAR:
                showCarSelect(bean, drawerLayoutManager, atcWebView);
                break;
            case ShowSlidingWindowType.EMPLOYEE:
                showEmployeeSelect(bean, atcWebView);
                break;
            case ShowSlidingWindowType.APPROVAL_BRAND:
                showApprovalBrand(bean, drawerLayoutManager, atcWebView);
                break;
            case ShowSlidingWindowType.CUSTOMER_SELECT:
                showCustomerSelect(bean, atcWebView);
                break;
            case ShowSlidingWindowType.CUSTOM_TIME:
                showCustomTimeSelect(bean, atcWebView); //自定义时间
            default:
                break;

        }
    }

    /***
     * 显示选择客户
     *
     * @param jsShowControlBean
     * @param atcWebView
     */
    private static void showCustomerSelect(final JsShowControlBean jsShowControlBean, final ATCWebView atcWebView) {
        // CustomerSelectCallback holds the view weakly, so a closed page does not receive the
        // customer result.
        atcWebView.post(new Runnable() {
            @Override
            public void run() {
                JumpPageController.goCustomerSelect(atcWebView.getContext(), new CustomerSelectCallback(atcWebView, jsShowControlBean));
            }
        });
    }

    /***
     * 拨打电话确认
     *
     * @param jsShowControlBean
     * @param atcWebView
     */
    private static void showCall(JsShowControlBean jsShowControlBean, final ATCWebView atcWebView) {
        List<JsOptionItemBean> optionList = jsShowControlBean.data;
        String finalNumber = optionList.size() > 0 ? optionList.get(0).value : "";
        atcWebView.post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showConfirm(atcWebView.getContext(), atcWebView.getContext().getString(R.string.confirm_call), new IConfirmCallback() {
                    @Override
                    public void sure() {
                        IntentUtils.callPhone((Activity) atcWebView.getContext(), finalNumber);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
    }


    /***
     * 显示审批品牌选择器
     *
     * @param jsShowControlBean
     * @param drawerLayoutManager
     * @param atcWebView
     */
    private static void showApprovalBrand(final JsShowControlBean jsShowControlBean, final DrawerLayoutManager drawerLayoutManager, final ATCWebView atcWebView) {
        // Shows the approval brand fragment in the drawer. Picking a car sends one "id" option
        // whose value is a JSON string with brand, series and car ids and names. The fragment's
        // back action only closes the drawer.
        atcWebView.post(new Runnable() {
            @Override
            public void run() {
                ApprovalBrandFragment fragment = new ApprovalBrandFragment();
                fragment.setSelectCarCallback(new ApprovalBrandFragment.SelectCarCallback() {
                    @Override
                    public void back() {
                        // No cancel is sent to the page here, unlike the car and city selectors,
                        // which call backOperate.
                        drawerLayoutManager.close();
                    }

                    @Override
                    public void select(BrandBean brandBean, SeriesBean seriesBean, CarBean carBean) {
                        JsControlCallbackBean bean = JsControlCallbackBean.getSure();
                        bean.data = jsShowControlBean;
                        JSONObject result = new JSONObject();
                        try {
                            result.put("brandid", brandBean.brandid);
                            result.put("brandname", brandBean.brandname);
                            result.put("seriesid", seriesBean.seriesid);
                            result.put("seriesname", seriesBean.seriesname);
                            result.put("infoid", carBean.infoid);
                            result.put("carname", carBean.carname);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The whole selection is packed as text into one option value, so the page
                        // must parse that value as JSON.
                        bean.result.add(new JsOptionItemBean("id", result.toString()));
                        invokeControlCallback(new WeakReference<>(atcWebView), bean);
                    }
                });
                SlidingBoxUtils.showApprovalBrandsSelector(drawerLayoutManager, fragment);
            }
        });
    }

    /***
     * 显示选择员工
     *
     * @param jsShowControlBean
     * @param atcWebView
     */
    private static void showEmployeeSelect(final JsShowControlBean jsShowControlBean, final ATCWebView atcWebView) {
        // Opens the address book. The chosen employee id comes back through
        // EmployeeSelectCallback.
        atcWebView.post(new Runnable() {
            @Override
            public void run() {
                JumpPageController.goAddressBook(atcWebView.getContext(), new EmployeeSelectCallback(atcWebView, jsShowControlBean));
            }
        });
    }

    /**
     * Turns a chosen employee into a "sure" control callback whose result has one option, key "id"
     * and value the employee id. The original request is attached as data.
     */
    public static class EmployeeSelectCallback {
        private JsShowControlBean mJsShowControlBean;
        private final WeakReference<ATCWebView> mRef;

        public EmployeeSelectCallback(ATCWebView atcWebView, JsShowControlBean jsShowControlBean) {
            mJsShowControlBean = jsShowControlBean;
            mRef = new WeakReference<>(atcWebView);
        }

        public void callback(String employeeId) {
            JsControlCallbackBean bean = JsControlCallbackBean.getSure();
            bean.data = mJsShowControlBean;
            bean.result.add(new JsOptionItemBean("id", employeeId));
            invokeControlCallback(mRef, bean);
        }
    }

    /**
     * Turns a chosen customer into a "sure" control callback. Its single "id" option holds a JSON
     * string with customername and customerid.
     */
    public static class CustomerSelectCallback {
        private JsShowControlBean jsShowControlBean;
        private WeakReference<ATCWebView> mRef;

        public CustomerSelectCallback(ATCWebView atcWebView, JsShowControlBean jsShowControlBean) {
            this.jsShowControlBean = jsShowControlBean;
            mRef = new WeakReference<>(atcWebView);
        }

        public void callBack(CustomerBean customerBean) {
            JsControlCallbackBean bean = JsControlCallbackBean.getSure();
            bean.data = jsShowControlBean;
            JSONObject result = new JSONObject();
            try {
                result.put("customername", customerBean.customer);
                result.put("customerid", customerBean.cdrid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent through invokeControlCallback, which drops the result if the view was
            // collected.
            bean.result.add(new JsOptionItemBean("id", result.toString()));
            invokeControlCallback(mRef, bean);
        }
    }

    /***
     * 显示品牌选择器
     *
     * @param jsShowControlBean
     * @param drawerLayoutManager
     * @param atcWebView
     */
    private static void showCarSelect(final JsShowControlBean jsShowControlBean, final DrawerLayoutManager drawerLayoutManager, final ATCWebView atcWebView) {
        // Opens the brand/series/spec drawer, set up with the request's level and access. Done
        // closes the drawer and sends the selection as JsCarSelectBean JSON under "id"; back
        // closes it and sends a cancel.
        final WeakReference<ATCWebView> ref = new WeakReference<>(atcWebView);
        atcWebView.post(new Runnable() {
            @Override
            public void run() {
                SlidingBoxUtils.showBrandsSelector(drawerLayoutManager, false, false, jsShowControlBean.level, jsShowControlBean.access, new BrandAdapter.OnBrandCallBackListener() {
                    @Override
                    public void onBack() {
                        drawerLayoutManager.close();
                        // The page is told of the cancel so it can leave its waiting state.
                        backOperate(ref, jsShowControlBean);
                    }

                    @Override
                    public void onDone(MBrandsBean mBrandsBean, MSeriesBean mSeriesBean, List<MSpecBean> list) {
                        drawerLayoutManager.close();
                        JsControlCallbackBean bean = JsControlCallbackBean.getSure();
                        bean.data = jsShowControlBean;
                        JsCarSelectBean carSelectBean = JsCarSelectBean.convert(mBrandsBean, mSeriesBean, list);
                        bean.result.add(new JsOptionItemBean("id", GsonUtil.toJson(carSelectBean)));
                        invokeControlCallback(ref, bean);
                    }
                });
                // Runs in the same posted task right after the selector opens. The static listener
                // is given the access value only when setShowSelectCarCallback was called after
                // the last three-argument apply.
                if (mShowSelectCarCallback != null) {
                    mShowSelectCarCallback.callBack(jsShowControlBean.access);
                }
            }
        });
    }

    /***
     * 显示城市选择器
     *
     * @param jsShowControlBean
     * @param drawerLayoutManager
     * @param atcWebView
     */
    private static void showCitySelect(final JsShowControlBean jsShowControlBean, final DrawerLayoutManager drawerLayoutManager, final ATCWebView atcWebView) {
        // Opens the city drawer with the fixed numeric argument shown and no preset selection.
        // finish sends the JsCitySelectBean JSON under "id"; back sends a cancel.
        final WeakReference mRef = new WeakReference<>(atcWebView);
        atcWebView.post(new Runnable() {
            @Override
            public void run() {
                SlidingBoxUtils.showCitySelect(drawerLayoutManager, 2311528, null, new SelectCityFragment.SelectCityCallbacksListener() {
                    @Override
                    public void onBack() {
                        drawerLayoutManager.close();
                        backOperate(mRef, jsShowControlBean);
                    }

                    @Override
                    public void finish(SelectCityBean selectCityBean) {
                        drawerLayoutManager.close();
                        JsControlCallbackBean bean = JsControlCallbackBean.getSure();
                        bean.data = jsShowControlBean;
                        JsCitySelectBean citySelectBean = JsCitySelectBean.convert(selectCityBean);
                        bean.result.add(new JsOptionItemBean("id", GsonUtil.toJson(citySelectBean)));
                        invokeControlCallback(mRef, bean);
                    }
                });
            }
        });
    }

    /***
     * 显示时间选择器
     *
     * @param jsShowControlBean
     * @param atcWebView
     */
    private static void showTimeSelect(final JsShowControlBean jsShowControlBean, final ATCWebView atcWebView) {
        // Opens a wheel date dialog from the request's datepicker. Without a datepicker nothing
        // opens and the page gets no reply. The picked date string goes back under "id".
        final WeakReference mRef = new WeakReference<>(atcWebView);
        if (jsShowControlBean.datepicker == null) {
            return;
        }
        String format = jsShowControlBean.datepicker.format;
        String currentDate = null;
        boolean isShowTime = false;
        SimpleDateFormat dateFormat = null;
        if (!ATCEmptyUtil.isEmpty(format)) {
            // A space in the format turns on the time wheels. For example "yyyy-MM-dd HH:mm"
            // splits into two parts and shows time, while "yyyy-MM-dd" shows the date only. An
            // empty format leaves dateFormat null.
            String[] timeStrArr = format.split(" ");
            if (timeStrArr.length > 1) {
                isShowTime = true;
            }
            dateFormat = new SimpleDateFormat(format);
        }
        List<JsOptionItemBean> list = jsShowControlBean.data;
        if (!ATCEmptyUtil.isEmpty(list)) {
            // The first data entry's value is the preselected date. With no data the dialog gets
            // null.
            currentDate = list.get(0).value;
        }
        final boolean finalIsShowTime = isShowTime;
        final SimpleDateFormat finalDateFormat = dateFormat;
        final String finalCurrentDate = currentDate;
        atcWebView.post(new Runnable() {
            @Override
            public void run() {
                DateDialogUtils.showWheelDatePickerDialog(atcWebView.getContext(), finalCurrentDate, finalIsShowTime, finalDateFormat, jsShowControlBean.datepicker.min, jsShowControlBean.datepicker.max, new WheelDatePickerDialog.OnSureListener() {
                    @Override
                    public void callback(String dateString) {
                        JsControlCallbackBean bean = JsControlCallbackBean.getSure();
                        bean.data = jsShowControlBean;
                        bean.result.add(new JsOptionItemBean("id", dateString));
                        invokeControlCallback(mRef, bean);
                    }
                });
            }
        });
    }

    /**
     * 显示自定义时间选择
     *
     * @param jsShowControlBean
     * @param atcWebView
     */
    private static void showCustomTimeSelect(final JsShowControlBean jsShowControlBean, final ATCWebView atcWebView) {
        // Opens a time-only picker built from the datepicker's min, max, interval and alias.
        final WeakReference ref = new WeakReference<>(atcWebView);
        if (jsShowControlBean != null && jsShowControlBean.datepicker == null) {
            return;
        }
        atcWebView.post(new Runnable() {
            @Override
            public void run() {
                DateDialogUtils.showCustomTimePickerDialog(atcWebView.getContext(), jsShowControlBean.datepicker.min, jsShowControlBean.datepicker.max, jsShowControlBean.datepicker.interval, jsShowControlBean.datepicker.alias, new WheelTimePickerDialog.OnSureListener() {
                    @Override
                    public void callback(String dateString) {
                        JsControlCallbackBean bean = JsControlCallbackBean.getSure();
                        bean.data = jsShowControlBean;
                        // The result is keyed by the request's own key, unlike the other
                        // selectors, which use "id".
                        bean.result.add(new JsOptionItemBean(jsShowControlBean.key, dateString));
                        invokeControlCallback(ref, bean);
                    }
                });
            }
        });
    }

    /***
     * 显示单选多选条
     *
     * @param jsShowControlBean
     * @param drawerLayoutManager
     * @param atcWebView
     */
    private static void showSingleMultiple(final JsShowControlBean jsShowControlBean, final DrawerLayoutManager drawerLayoutManager, final ATCWebView atcWebView) {
        // Shows the single or multiple choice list, built by convertData. Choices and back actions
        // are handled by SlidingListener.
        atcWebView.post(new Runnable() {
            @Override
            public void run() {
                SlidingBoxUtils.showSingleSelector(drawerLayoutManager, jsShowControlBean.title, convertData(jsShowControlBean), new SlidingListener(atcWebView, drawerLayoutManager, jsShowControlBean));
            }
        });
    }

    /**
     * Listener for the single/multiple choice list. It holds the view and the drawer weakly, so a
     * finished page is not kept alive by the drawer. Once the view is gone, both actions do
     * nothing.
     */
    private static class SlidingListener implements SlidingBoxAdapter.Listener {
        private WeakReference<ATCWebView> mRef;
        private WeakReference<DrawerLayoutManager> mManager;
        private final JsShowControlBean mShowBean;

        public SlidingListener(ATCWebView atcWebView, DrawerLayoutManager drawerLayoutManager, JsShowControlBean showBean) {
            mRef = new WeakReference<>(atcWebView);
            mManager = new WeakReference<>(drawerLayoutManager);
            mShowBean = showBean;
        }

        @Override
        public void back() {
            // When the view is gone neither the drawer is closed nor a reply is sent.
            if (mRef.get() == null) {
                return;
            }
            if (mManager.get() != null) {
                mManager.get().close();
            }
            backOperate(mRef, mShowBean);
        }

        @Override
        public void onCheckFinished(List<MultiItem> list) {
            if (mRef.get() == null) {
                return;
            }
            if (mManager.get() != null) {
                mManager.get().close();
            }
            JsControlCallbackBean bean = JsControlCallbackBean.getSure();
            List<JsOptionItemBean> options = new ArrayList<>();
            // Each checked item becomes one option: item title goes to key, item value goes to
            // value. The list replaces the bean's result entirely.
            for (MultiItem item : list) {
                JsOptionItemBean optionItemBean = new JsOptionItemBean();
                optionItemBean.key = item.title;
                optionItemBean.value = item.value;
                options.add(optionItemBean);
            }
            bean.result = options;
            bean.data = mShowBean;
            invokeControlCallback(mRef, bean);
        }
    }

    /**
     * Sends a "cancel" control callback that carries the original request, so the page can tell
     * which control was dismissed.
     */
    private static void backOperate(WeakReference<ATCWebView> ref, JsShowControlBean data) {
        JsControlCallbackBean callbackBean = JsControlCallbackBean.getCancel();
        callbackBean.data = data;
        invokeControlCallback(ref, callbackBean);
    }

    /**
     * Serializes the bean with Gson into a JSONObject and pushes it to controlCallback. If the
     * text cannot be parsed, an empty object is sent. Nothing is sent once the view or its bridge
     * is gone.
     */
    private static void invokeControlCallback(WeakReference<ATCWebView> ref, JsControlCallbackBean bean) {
        JSONObject jsonObject = new JSONObject();
        try {
            String data = GsonUtil.toJson(bean);
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Serializing first and checking afterwards means the JSON work is done even when the view
        // has already been collected.
        if (ref == null || ref.get() == null) {
            return;
        }
        if (ref.get().getJsb() == null) {
            return;
        }
        ref.get().getJsb().invoke(METHOD_CONTROL_CALLBACK, jsonObject, null);
    }

    /**
     * Pushes {"result": result} to setupUploadImage. A null bridge or a null result sends nothing.
     */
    public static void invokeSetupUploadImage(JavascriptBridge javascriptBridge, String result) {
        if (javascriptBridge == null || result == null) {
            return;
        }
        final String SETUP_UPLOAD_IMAGE = "setupUploadImage";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
            javascriptBridge.invoke(SETUP_UPLOAD_IMAGE, jsonObject, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Numeric controltype values sent by the page in showControl. They must match the page's
     * numbering exactly.
     */
    private interface ShowSlidingWindowType {
        int SINGLE = 1;
        int MULTIPLE = 2;
        int TIME = 3;
        int CITY = 4;
        int CAR = 5;
        int EMPLOYEE = 6;
        int APPROVAL_BRAND = 7;  //审批品牌选择
        int CUSTOMER_SELECT = 8; //选择带看客户
        int CUSTOM_TIME = 14; //自定义时间
    }

    /***
     * H5刷新完成回调
     */
    public interface OnReloadEndCallback {
        void callBack();
    }

    /***
     * 选择图片回调
     */
    public interface NormalImageSelectCallback {
        /***
         * @param index             选择图片最后的位置
         * @param type              图片类型
         * @param channel           图片接受渠道
         * @param existImageUrlList 已经存在的图片
         */
        void show(int index, int type, int channel, List<String> existImageUrlList);
    }

    /***
     * 车辆图片上传回调
     */
    public interface CarImageSelectCallback {
        /***
         * @param type          图片类型
         * @param maxSelectNum  最多可以选择几张
         * @param content       展示提示文案
         * @param imageUrlList  已经存在的图片
         */
        void show(int type, int maxSelectNum, String content, List<String> imageUrlList);
    }

    /**
     * Binds the caller's handler to submitFormResult. Nothing is bound when the view or its bridge
     * is missing.
     */
    public static void bindSubmitFormResult(final ATCWebView atcWebView, JavascriptBridge.Method method) {
        if (atcWebView == null || atcWebView.getJsb() == null) {
            return;
        }
        atcWebView.getJsb().bindMethod(METHOD_SUBMIT_FORM_RESULT, method);
    }

    /***
     * 根据access查找车辆信息回调
     */
    public interface IShowSelectCarCallback {
        void callBack(JsCarAccessItemBean itemBean);
    }

    /***
     * 处理H5网络请求成功
     */
    private static class HandleSuccess implements Success {

        /**
         * Forwards a successful HTTP body to the page through httpRequestCallback, with the page's
         * callback id added under "callback". A body that does not parse or has a non-zero
         * returncode is reported to analytics, but still forwarded. For example {"returncode":0}
         * with callback "cb1" becomes {"returncode":0,"callback":"cb1"}.
         */
        private String mCallback;
        private final WeakReference<ATCWebView> mRef;
        private final HttpUtil.Builder mBuilder;


        public HandleSuccess(WeakReference<ATCWebView> ref, HttpUtil.Builder builder, String callback) {
            mCallback = callback;
            mRef = ref;
            mBuilder = builder;
        }

        @Override
        public void success(Response response, String result) {

            // Gson parsing here is only for the analytics checks; the page gets the raw body text
            // below.
            BaseResult baseResult = GsonUtil.fromJson(result, new TypeToken<BaseResult<Object>>() {
            }.getType());
            if (baseResult == null) {
                BaseAnalytics.reportNetworkError(mBuilder, null, response, new RuntimeException("format error:" + result));
            } else if (baseResult.returncode != 0) {
                BaseAnalytics.reportNetworkError(mBuilder, baseResult, response, null);
            }

            // A body that is not a JSON object throws JSONException, and the page is then invoked
            // with null data.
            try {
                JSONObject jsonObject = new JSONObject(result);
                // putOpt with a null or empty callback value still builds the object, so the reply
                // goes out even when the page did not set a callback id.
                jsonObject.putOpt(KEY_CALLBACK, mCallback);
                if (mRef == null || mRef.get() == null) {
                    return;
                }
                if (mRef.get().getJsb() == null) {
                    return;
                }
                mRef.get().getJsb().invoke(METHOD_HTTP_REQUESTCALLBACK, jsonObject, null);

            } catch (JSONException e) {
                e.printStackTrace();
                mRef.get().getJsb().invoke(METHOD_HTTP_REQUESTCALLBACK, null, null);
            }
        }
    }

    /***
     * 处理H5网络请求失败
     */
    private static class HandleFailed implements Failed {

        /**
         * Turns an HTTP failure into a BaseResult with returncode -1 and the exception text as
         * message. It adds the callback id and sends it through httpRequestCallback, after
         * reporting the failure to analytics with the request builder.
         */
        private String mCallback;
        private final WeakReference<ATCWebView> mRef;
        private final HttpUtil.Builder mBuilder;

        public HandleFailed(WeakReference<ATCWebView> ref, HttpUtil.Builder builder, String callback) {
            mCallback = callback;
            mRef = ref;
            mBuilder = builder;
        }

        @Override
        public void failed(Response response, BaseHttpException e) {
            BaseAnalytics.reportNetworkError(mBuilder, null, response, e);

            // returncode -1 lets the page handle transport failures in the same reply shape as
            // server errors.
            BaseResult result = new BaseResult();
            result.message = e.toString();
            result.returncode = -1;
            String json = GsonUtil.toJson(result);
            try {
                JSONObject jsonObject = new JSONObject(json);
                jsonObject.putOpt(KEY_CALLBACK, mCallback);
                if (mRef == null || mRef.get() == null) {
                    return;
                }
                if (mRef.get().getJsb() == null) {
                    return;
                }
                mRef.get().getJsb().invoke(METHOD_HTTP_REQUESTCALLBACK, jsonObject, null);
            } catch (JSONException e1) {
                e1.printStackTrace();
                mRef.get().getJsb().invoke(METHOD_HTTP_REQUESTCALLBACK, null, null);
            }
        }
    }


    /**
     * Builds the choice list from options as a value-to-label map. LinkedHashMap keeps the page's
     * order, and a repeated value keeps the last label. Items whose value matches any data entry
     * are pre-checked. For example options [{A,"1"},{B,"2"}] with data [{value:"2"}] checks B. A
     * null section gives an empty MultiSection.
     */
    private static MultiSection convertData(JsShowControlBean jsShowControlBean) {
        Map<String, String> map = new LinkedHashMap<>();
        for (JsOptionItemBean option : jsShowControlBean.options) {
            // The option value is the map key, so two options with the same value collapse into
            // one item.
            map.put(option.value, option.key);
        }
        MultiSection section = MultiModel.getSectionFromMap(map, jsShowControlBean.isMultiple());
        if (section == null) {
            return new MultiSection();
        }
        // The nested loop compares every item with every preselected value, so selecting several
        // values works for multiple-choice lists.
        for (int i = 0; i < section.getSize(); i++) {
            for (JsOptionItemBean optionItemBean : jsShowControlBean.data) {
                MultiItem item = section.getItem(i);
                if (item.value.equals(optionItemBean.value)) {
                    item.setChecked(true);
                }
            }
        }
        return section;
    }

    /***
     * 执行H5发起的网络请求
     *
     * @param atcWebViewRef
     * @param data
     */
    private static void executeRequest(WeakReference<ATCWebView> atcWebViewRef, Object tag, JSONObject data) {
        // Builds and sends the page's HTTP request. Method, url, headers and params come from the
        // payload, and the reply is routed to HandleSuccess or HandleFailed with the page's
        // callback id. Both handlers get the same builder so failures can be reported with the
        // request details.
        LogUtil.d(TAG, "executeRequest from h5 .....");
        String method = data.optString(KEY_METHOD);
        String url = data.optString(KEY_URL);
        String callback = data.optString(KEY_CALLBACK);
        JSONObject params = data.optJSONObject(KEY_PARAMS);
        JSONObject headers = data.optJSONObject(KEY_HEADERS);
        // The builder is created before the chain so it can be passed to the handlers it will
        // later call.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag)
                .url(url)
                .method(getMethod(method))
                .headers(toTreeMap(headers))
                .params(toTreeMap(params))
                .success(new HandleSuccess(atcWebViewRef, builder, callback))
                .failed(new HandleFailed(atcWebViewRef, builder, callback))
                .doRequest();
    }

    /**
     * Compares case-insensitively; "post" and "POST" both give POST. Any other text, including the
     * "" that optString returns for a missing method, gives GET.
     */
    private static HttpUtil.Method getMethod(String method) {
        switch (method.toUpperCase()) {
            case "POST":
                return HttpUtil.Method.POST;
            case "GET":
                return HttpUtil.Method.GET;
            default:
                return HttpUtil.Method.GET;
        }
    }

    /***
     * 将jsobject 转成 treemap
     *
     * @param jsonObject
     * @return
     */
    private static TreeMap<String, String> toTreeMap(JSONObject jsonObject) {
        // Flattens a JSON object into a sorted string map. A null object gives an empty map rather
        // than null, so the builder always gets a map.
        TreeMap<String, String> map = new TreeMap<>();
        if (jsonObject == null) {
            return map;
        }
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // optString turns nested arrays or objects into their JSON text, so nested values
            // reach the request as strings.
            String value = jsonObject.optString(key);
            map.put(key, value);
        }
        return map;
    }

    /**
     * Names and keys for the input dialog: showInputAlert is bound by bindInputTip, and
     * showInputAlertCallback is invoked by invokeInputTip.
     */
    private static final String INPUT_DIALOG_METHOD = "showInputAlert";
    private static final String INPUT_CALLBACK_METHOD = "showInputAlertCallback";
    private static final String INPUT_KEY_TITLE = "title";
    private static final String INPUT_KEY_PLACEHOLDER = "placeholder";
    private static final String INPUT_KEY_OPTIONS = "options";
    private static final String INPUT_KEY_MAXLENGTH = "maxlength";
    private static final String INPUT_KEY_INDEX = "index";
    private static final String INPUT_KEY_CONTENT = "content";

    /**
     * Stores the shared listener fired by showCarSelect. It has to be called after the
     * three-argument apply, which resets it to null.
     */
    public static void setShowSelectCarCallback(IShowSelectCarCallback showSelectCarCallback) {
        mShowSelectCarCallback = showSelectCarCallback;
    }
}
