/*
 * Sends car-management requests to the dealer cloud API through HttpUtil builders and the
 * inherited doRequest helper. Every status change goes through the private request method. That
 * method posts to one status endpoint with the car id, an OperationType code, and the dealer and
 * member taken from UserModel, then adds any extra fields the public method supplies. Price
 * checking, appeals and the car log each build their own request against a separate URL. Each
 * builder carries the caller's tag so requests can be grouped by it.
 */
package com.melrilio.autotradercloud.carmanage.model;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahnetwork.http.callback.Failed;
import com.melrilio.ahnetwork.http.callback.Success;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.carmanage.bean.CarLogBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.HostHelp;
import com.google.gson.reflect.TypeToken;

import java.util.TreeMap;

/**
 * 车辆操作接口
 */
public class CarStatusOperateModel extends BaseModel {

    /**
     * All four endpoint URLs are built once, when the class is initialised, by joining
     * HostHelp.HOST_DEALERCLOUD_API with a fixed path.
     */
    private final static String CAR_STATUS_OPERATE_URL = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v101/carmanage/QuotePriceOperatHandler.ashx";//车辆状态操作
    private final static String CAR_PRICE_CHECK_HANDLER_URL = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v101/carmanage/CarPirceCheckHandler.ashx";//车辆价格检测
    private final static String ADD_QUOTE_PRICE_APPEAL_URL = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v198/carmanager/AddQuotePriceAppeal.ashx";//提交申诉
    private final static String GET_CAR_LOG_URL = HostHelp.HOST_DEALERCLOUD_API + "/tradercloud/v190/carmanager/GetCarLog.ashx";//获取车辆历史

    /**
     * Shared POST path for every status operation: fixed fields go in first, then the optional map
     * is added, and doRequest is asked to parse the reply as a bare BaseResult.
     */
    private static void request(String tag, long infoId, int operationType, TreeMap<String, String> params, ResponseCallback<Boolean> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag);
        builder.method(HttpUtil.Method.POST);
        builder.url(CAR_STATUS_OPERATE_URL);
        builder.param("infoid", String.valueOf(infoId));
        builder.param("OperationType", String.valueOf(operationType));
        // UserModel must already hold dealer and user info when this runs; the dealer id, member
        // id and member name are read on every call, so they follow the account logged in at
        // request time.
        builder.param("dealerId", String.valueOf(UserModel.getDealerInfo().dealerid));
        builder.param("memberId", String.valueOf(UserModel.getUserInfo().memberid));
        builder.param("memberName", UserModel.getUserInfo().name);
        // Extra fields are added only when a map is supplied. soldOut, backStockCar and
        // applyReturn pass null, and reloadCar passes an empty map, so all four send only the
        // fixed fields.
        if (params != null) {
            builder.params(params);
        }
        doRequest(builder, callback, new TypeToken<BaseResult>() {}.getType());
    }

    /**
     * 下架车辆
     *
     * @param tag
     * @param infoId
     * @param callback
     */
    public static void soldOut(String tag, long infoId, ResponseCallback<Boolean> callback) {
        // Takes the car off sale by sending OperationType 3 with no extra fields.
        request(tag, infoId, 3, null, callback);
    }

    /**
     * 售出
     *
     * @param tag
     * @param infoId
     * @param salememberid      销售id
     * @param selledPrice
     * @param contactname
     * @param contactphone
     * @param loanincome
     * @param sincome
     * @param otherincome
     * @param callback
     */
    public static void sale(String tag, long infoId, String salememberid, String selledPrice, String contactname, String contactphone, String loanincome,
                            String sincome, String otherincome, ResponseCallback<Boolean> callback) {
        // Sale fields are sent as the exact strings the caller passes, with no parsing or checks
        // here, under OperationType 6.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("salememberid", salememberid);
        params.put("selledPrice", selledPrice);
        params.put("contactname", contactname);
        params.put("contactphone", contactphone);
        params.put("loanincome", loanincome);
        params.put("sincome", sincome);
        params.put("otherincome", otherincome);
        request(tag, infoId, 6, params, callback);
    }

    /**
     * 预定
     *
     * @param tag
     * @param infoId
     * @param salememberid 销售id
     * @param depositprice 定金
     * @param contactname  联系人姓名
     * @param contactphone 联系电话
     * @param callback
     */
    public static void booking(String tag, long infoId, String salememberid, String depositprice, String contactname, String contactphone, ResponseCallback<Boolean> callback) {
        // Booking sends the seller, deposit and contact fields as given, under OperationType 12.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("salememberid", salememberid);
        params.put("depositprice", depositprice);
        params.put("contactname", contactname);
        params.put("contactphone", contactphone);
        request(tag, infoId, 12, params, callback);
    }

    /**
     * 取消预定
     *
     * @param tag
     * @param infoId
     * @param callback
     */
    public static void cancleBooking(String tag, long infoId, ResponseCallback<Boolean> callback) {
        TreeMap<String, String> params = new TreeMap<>();
        // Cancelling a booking sends csid fixed at 100 together with OperationType 18.
        params.put("csid", "100");
        request(tag, infoId, 18, params, callback);
    }

    /**
     * 车源调价
     *
     * @param tag
     * @param infoId
     * @param newCarPrice      新车指导价
     * @param saleDealerPrice  商家价
     * @param buyPrice         收购价
     * @param displayPrice     显示价格
     * @param floorprice       最低价格
     * @param isPurchaseTax
     * @param isContainFee
     * @param callback
     */
    public static void setPrice(String tag, long infoId, String newCarPrice, String saleDealerPrice, String buyPrice, String displayPrice, String floorprice, boolean isPurchaseTax,
                                boolean isContainFee, ResponseCallback<Boolean> callback) {
        // Prices pass through as strings while the two flags become "1" or "0". For example,
        // isPurchaseTax true and isContainFee false send ispurchasetax=1 and isContainfee=0. Keys
        // go out with exactly the casing written here, mixed as it is.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("newCarPrice", newCarPrice);
        params.put("saleDealerPrice", saleDealerPrice);
        params.put("buyprice", buyPrice);
        params.put("displayprice", displayPrice);
        params.put("floorprice", floorprice);
        params.put("ispurchasetax", isPurchaseTax ? "1" : "0");
        params.put("isContainfee", isContainFee ? "1" : "0");
        request(tag, infoId, 14, params, callback);
    }

    /**
     * 改变车辆状态，
     *
     * @param tag
     * @param id       车辆id
     * @param status   车辆状态值
     * @param callback
     */
    public static void stockStatusChange(String tag, long id, int status, ResponseCallback<Boolean> callback) {
        // stockStatusChange and deleteCar share OperationType 16 and differ only in csid: here it
        // is the caller's status value, in deleteCar the fixed 120.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("csid", String.valueOf(status));
        request(tag, id, 16, params, callback);
    }

    /**
     * 删除车辆
     *
     * @param tag
     * @param id
     * @param callback
     */
    public static void deleteCar(String tag, long id, ResponseCallback<Boolean> callback) {
        TreeMap<String, String> params = new TreeMap<>();
        // Deleting is sent as a status change with csid 120 under the same OperationType 16.
        params.put("csid", String.valueOf(120));
        request(tag, id, 16, params, callback);
    }

    /**
     * 重新上架
     *
     * @param tag
     * @param infoId
     * @param callback
     */
    public static void reloadCar(String tag, long infoId, ResponseCallback<Boolean> callback) {
        // The empty map adds nothing, so this sends only the fixed fields under OperationType 17.
        request(tag, infoId, 17, new TreeMap<String, String>(), callback);
    }

    /**
     * 回到库存
     *
     * @param infoId
     * @param callback
     */
    public static void backStockCar(String tag, long infoId, ResponseCallback<Boolean> callback) {
        // Returning the car to stock sends OperationType 15 with no extra fields.
        request(tag, infoId, 15, null, callback);
    }

    /**
     * 检测车辆价格
     *
     * @param tag
     * @param pid             省份
     * @param cid             城市
     * @param specid          车型id
     * @param firstRegTime    上牌日期
     * @param price
     * @param mileage
     * @param success
     * @param failed
     */
    public static void getCarPriceCheckHandler(String tag, int pid, int cid, int specid, String firstRegTime, String price, String mileage, Success success, Failed failed) {
        // Unlike the other calls, this sets no HTTP method, adds no dealer or member fields, and
        // skips doRequest. The success and failed handlers are given straight to the builder, so
        // they receive whatever HttpUtil delivers.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag);
        builder.url(CAR_PRICE_CHECK_HANDLER_URL);
        builder.param("pid", String.valueOf(pid));
        builder.param("cid", String.valueOf(cid));
        builder.param("specid", String.valueOf(specid));
        builder.param("firstregtime", firstRegTime);
        builder.param("price", price);
        // The mileage argument is sent under the key mileages.
        builder.param("mileages", mileage);
        builder.success(success);
        builder.failed(failed);
        builder.doRequest();
    }

    /**
     * 申诉-无VIN码上传
     * <p>
     * Method:POST
     * infoid
     * auditresults	审核结果
     * appealreason	申诉理由
     * contactphone	联系电话
     * appealtype	申诉类型
     * category	申诉内容
     * carname	车名
     */
    public static void addQuotePriceAppeal(String tag, long infoId, String auditresults, String appealreason, String contactphone, int appealtype, int category, String carname, ResponseCallback callback) {
        // This overload and the one below build the same POST to the appeal URL, but this one
        // sends no VIN fields. Its callback is raw-typed, and the reply is parsed as a bare
        // BaseResult.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag);
        builder.method(HttpUtil.Method.POST);
        builder.url(ADD_QUOTE_PRICE_APPEAL_URL);
        builder.param("infoid", String.valueOf(infoId));
        builder.param("auditresults", auditresults);
        builder.param("appealreason", appealreason);
        builder.param("contactphone", contactphone);
        builder.param("appealtype", String.valueOf(appealtype));
        builder.param("category", String.valueOf(category));
        builder.param("carname", carname);
        doRequest(builder, callback, new TypeToken<BaseResult>() {}.getType());
    }

    /**
     * VIN码申诉
     */
    public static void addQuotePriceAppeal(String tag, long infoId, String auditresults, String appealreason, String contactphone, int appealtype, int category, String carname, String vincode, String vinpic, ResponseCallback callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag);
        builder.method(HttpUtil.Method.POST);
        builder.url(ADD_QUOTE_PRICE_APPEAL_URL);
        builder.param("infoid", String.valueOf(infoId));
        builder.param("auditresults", auditresults);
        builder.param("appealreason", appealreason);
        builder.param("contactphone", contactphone);
        builder.param("appealtype", String.valueOf(appealtype));
        builder.param("category", String.valueOf(category));
        builder.param("carname", carname);
        // The only difference from the other overload: vincode and vinpic are chained onto the
        // builder, which param returns.
        builder.param("vincode", vincode).param("vinpic", vinpic);
        doRequest(builder, callback, new TypeToken<BaseResult>() {}.getType());
    }

    /**
     * 获取车辆操作历史
     */
    public static void getCarLog(String tag, long infoId, ResponseCallback<CarLogBean> callback) {
        // No method is set here either; the TypeToken asks doRequest to parse
        // BaseResult<CarLogBean>, which matches the callback's CarLogBean type.
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tag);
        builder.url(GET_CAR_LOG_URL);
        builder.param("infoid", String.valueOf(infoId));
        doRequest(builder, callback, new TypeToken<BaseResult<CarLogBean>>() {}.getType());
    }

    /**
     * 申请回购
     */
    public static void applyReturn(String tag, long infoId, ResponseCallback<Boolean> callback) {
        // Applying for a return sends OperationType 19 with no extra fields.
        request(tag, infoId, 19, null, callback);
    }
}
