/*
 * Extends FilterParamsNewImpl with the car-list request fields and the rules that shape the car
 * filter form. The form definition comes from FilterFormProvider. filterItems fills some option
 * lists from runtime data, then drops or extends entries according to listType and the dealer's
 * account type. changeParamKeyValue splits pipe-joined filter values into the separate id or
 * min/max keys the list request uses, and addOtherParams appends the order, list type, keyword and
 * any booking time bounds. updateListType resets the filters, and setNeedPromoteCondition builds
 * on it to preset a fixed filter set.
 */
package com.melrilio.autotradercloud.carmanage.model.params;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.carmanage.constant.CarListType;
import com.melrilio.autotradercloud.carmanage.model.CarModel;
import com.melrilio.autotradercloud.filter.model.FilterParamsNewImpl;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.provider.FilterFormProvider;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarListParams extends FilterParamsNewImpl {

    public String keyword;
    public String order = "6";
    /**
     * Sent as isopen. filterItems has rules for types 0 to 3; any other value goes only through
     * the reportid rule.
     */
    @CarListType
    public int listType;//车辆类型

    /**
     * Optional booking time bounds that are sent only when not empty; the reset in this class
     * leaves them unchanged.
     */
    private String mDealMinTime;
    private String mDealMaxTime;

    /**
     * transient keeps these options out of Java serialization. filterItems reads them to fill the
     * csidlist options, so setCarStatus has to be called before the form is built, or that list
     * stays empty.
     */
    private transient MultiSection carStatus;

    @Override
    protected JSONArray getFilterJSONArray() {
        return FilterFormProvider.getFilterParams("carFilterForm", "car");
    }

    @Override
    public void refreshList() {
        // Other screens learn of a filter change only through this local broadcast, so receivers
        // must register for refresh_car_list_action.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("refresh_car_list_action"));
    }

    @Override
    protected void addOtherParams(Map<String, String> params) {
        // The keyword is put even when null or empty, unlike the two booking bounds below, which
        // are skipped when empty.
        params.put("order", order);
        params.put("isopen", String.valueOf(listType));
        params.put("keyword", keyword);

        if (!ATCEmptyUtil.isEmpty(mDealMinTime)) params.put("bookingtimemin", mDealMinTime);
        if (!ATCEmptyUtil.isEmpty(mDealMaxTime)) params.put("bookingtimemax", mDealMaxTime);
    }

    @Override
    public void reset() {
        super.reset();
        // Restores the default order "6" after the parent's reset; listType is kept.
        order = "6";
    }

    public void setDealMinTime(String time) {
        this.mDealMinTime = time;
    }

    public void setDealMaxTime(String time) {
        this.mDealMaxTime = time;
    }

    public void updateListType(@CarListType int listType) {
        this.listType = listType;
        // Switching list type always resets the filters, so choices made for the previous list do
        // not carry over.
        reset();
    }

    @Override
    protected boolean changeParamKeyValue(Map<String, String> params, String key, String value) {
        // Returns true only for the six keys handled here; unknown keys and any exception, such as
        // a non-numeric price, return false. Any puts made before the exception stay in params.
        try {
            switch (key) {
                case "carbrand"://品牌|车系|车型
                    String bid = "", sid = "", spid = "";
                    // carbrand holds up to three ids joined by "|", and missing parts are sent as
                    // empty strings. For example, "12|345" sends brandid 12, seriesid 345 and an
                    // empty specid, while four or more parts leave all three empty.
                    String[] brandArray = value.split("\\|");
                    if (brandArray.length == 1) {
                        bid = brandArray[0];
                    } else if (brandArray.length == 2) {
                        bid = brandArray[0];
                        sid = brandArray[1];
                    } else if (brandArray.length == 3) {
                        bid = brandArray[0];
                        sid = brandArray[1];
                        spid = brandArray[2];
                    }
                    params.put("brandid", bid);
                    params.put("seriesid", sid);
                    params.put("specid", spid);
                    return true;
                case "carage"://库存时长
                    // Range values use "min|max". Java's split drops trailing empty strings, so
                    // "30|" gives one element and sends only caragemin 30, while "|60" sends an
                    // empty caragemin and caragemax 60.
                    String[] carageArr = value.split("\\|");
                    if (carageArr.length > 0) {
                        params.put("caragemin", carageArr[0]);
                        if (carageArr.length == 2) {
                            params.put("caragemax", carageArr[1]);
                        }
                    }
                    return true;
                case "publicdays":
                    String[] publicdaysArr = value.split("\\|");
                    if (publicdaysArr.length > 0) {
                        params.put("publicdaysmin", publicdaysArr[0]);
                        if (publicdaysArr.length == 2) {
                            params.put("publicdaysmax", publicdaysArr[1]);
                        }
                    }
                    return true;
                case "price":
                    String[] priceArr = value.split("\\|");
                    if (priceArr.length > 0) {
                        // Price bounds are rounded outward to whole numbers, so "3.5|8.2" sends
                        // pricemin 3 and pricemax 9. Empty parts are skipped rather than sent,
                        // unlike carage.
                        if (!EmptyUtil.isEmpty(priceArr[0]))
                            params.put("pricemin", String.valueOf((int) Math.floor(Double.valueOf(priceArr[0]))));
                        if (priceArr.length == 2 && !EmptyUtil.isEmpty(priceArr[1]))
                            params.put("pricemax", String.valueOf((int) Math.ceil(Double.valueOf(priceArr[1]))));
                    }
                    return true;
                case "mileage":
                    String[] mileageArr = value.split("\\|");
                    if (mileageArr.length > 0) {
                        // Mileage uses the same outward rounding, so "0.5|2.1" sends mileagemin 0
                        // and mileagemax 3.
                        if (!EmptyUtil.isEmpty(mileageArr[0]))
                            params.put("mileagemin", String.valueOf((int) Math.floor(Double.valueOf(mileageArr[0]))));
                        if (mileageArr.length == 2 && !EmptyUtil.isEmpty(mileageArr[1]))
                            params.put("mileagemax", String.valueOf((int) Math.ceil(Double.valueOf(mileageArr[1]))));
                    }
                    return true;
                case "registeyears":
                    String[] registeyearsArr = value.split("\\|");
                    if (registeyearsArr.length > 0) {
                        // Registration years pass through unrounded, the same way as carage.
                        params.put("registeyearsmin", registeyearsArr[0]);
                        if (registeyearsArr.length == 2) {
                            params.put("registeyearsmax", registeyearsArr[1]);
                        }
                    }
                    return true;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public JSONArray filterItems(JSONArray filterArray) {
        // The output list holds the same JSONObject references as filterArray, so the item edits
        // below also change the input's objects, while removals affect only the output list.
        List<JSONObject> tmpFilterArray = new ArrayList<>();
        try {
            for (int i = 0; i < filterArray.length(); i++) {
                tmpFilterArray.add(filterArray.getJSONObject(i));
                JSONObject jsonObject = filterArray.getJSONObject(i);
                String key = jsonObject.getString("key");
                // The csidlist options are always replaced, and left empty when carStatus is null
                // or has no entries.
                if ("csidlist".equals(key)) {
                    JSONArray itemsArray = new JSONArray();
                    jsonObject.put("items", itemsArray);
                    if (carStatus != null && carStatus.getSize() > 0) {
                        for (MultiItem multiItem : carStatus.getAll()) {
                            JSONObject multiItemObject = new JSONObject();
                            multiItemObject.put("title", multiItem.title);
                            multiItemObject.put("value", multiItem.value);
                            itemsArray.put(multiItemObject);
                        }
                    }
                }
                // The recommendstate options come from CarModel, then removeSubItem drops value 6
                // when priority top is not shown and value 10 for big agencies.
                if ("recommendstate".equals(key)) {
                    JSONArray itemsArray = new JSONArray();
                    jsonObject.put("items", itemsArray);
                    MultiSection recommendStateFilter = CarModel.getCarRecommendStateFilter();
                    if (recommendStateFilter != null && recommendStateFilter.getSize() > 0) {
                        for (MultiItem multiItem : recommendStateFilter.getAll()) {
                            JSONObject multiItemObject = new JSONObject();
                            multiItemObject.put("title", multiItem.title);
                            multiItemObject.put("value", multiItem.value);
                            itemsArray.put(multiItemObject);
                        }
                    }
                    //不显示优先查看置顶筛选判断
                    if (!MarketModel.isShowPriorityTop()) {
                        removeSubItem(jsonObject, "6");
                    }
                    //大代理商去掉值为10的选项
                    CZYDealerBean dealerInfo = UserModel.getDealerInfo();
                    if (dealerInfo.isBigAgency()) {
                        removeSubItem(jsonObject, "10");
                    }
                }

                // The saleid options are rebuilt from MarketModel's sales people, and left empty
                // when there are none.
                if ("saleid".equals(key)) {
                    JSONArray itemsArray = new JSONArray();
                    jsonObject.put("items", itemsArray);
                    MultiSection marketSales = MarketModel.getMarketSalesPerson();
                    if (marketSales != null && marketSales.getSize() > 0) {
                        for (MultiItem multiItem : marketSales.getAll()) {
                            JSONObject multiItemObject = new JSONObject();
                            multiItemObject.put("title", multiItem.title);
                            multiItemObject.put("value", multiItem.value);
                            itemsArray.put(multiItemObject);
                        }
                    }
                }
            }

            // The second pass removes entries through the iterator, because removing while walking
            // the list needs it. Each entry is checked inside its own try, so one bad entry does
            // not stop the rest.
            Iterator<JSONObject> iterator = tmpFilterArray.iterator();
            while (iterator.hasNext()) {
                try {
                    JSONObject jsonObject = iterator.next();
                    String key = jsonObject.optString("key");
                    // Types 0 and 2 keep the status filter and may add one option to it. Type 1
                    // drops netstatue, saleid and selledmemberid. Type 3 drops netstatue, csidlist
                    // and saleid.
                    switch (listType) {
                        case 0:
                        case 2:
                            if ("netstatue".equals(key)) {
                                JSONArray itemsArray = jsonObject.optJSONArray("items");
                                if (itemsArray != null) {
                                    JSONObject netstatueJson = new JSONObject();
                                    if (UserModel.isNewCPLDealer()) {//新CPL经销商才有这个选项
                                        // Because the objects are shared with the input, a repeat
                                        // call would see the option already there; the contains
                                        // check on the serialised items stops it being added
                                        // twice. The new-CPL test wins over the CPL test.
                                        if (!itemsArray.toString().contains("金豆不足下架")) {
                                            netstatueJson.put("title", "金豆不足下架");
                                            netstatueJson.put("value", String.valueOf(9));
                                            itemsArray.put(netstatueJson);
                                        }
                                    } else if (UserModel.isCPLDealer()) {//CPL经销商添加“冻结中”选项
                                        if (!itemsArray.toString().contains("冻结中")) {
                                            netstatueJson.put("title", "冻结中");
                                            netstatueJson.put("value", String.valueOf(7));
                                            itemsArray.put(netstatueJson);
                                        }
                                    }
                                }
                            }
                            //删除已售筛选项
                            if ("selledmemberid".equals(key)) {
                                iterator.remove();
                            }
                            break;
                        case 1:
                            //删除状态筛选
                            if ("netstatue".equals(key)) {
                                // Each key matches at most one check in a case, and reportid is a
                                // different key again, so remove runs at most once per element.
                                iterator.remove();
                            }
                            if ("saleid".equals(key)) {
                                iterator.remove();
                            }
                            if ("selledmemberid".equals(key)) {
                                iterator.remove();
                            }
                            break;
                        case 3:
                            //删除网络状态筛选
                            if ("netstatue".equals(key)) {
                                iterator.remove();
                            }
                            //删除车辆状态筛选
                            if ("csidlist".equals(key)) {
                                iterator.remove();
                            }
                            if ("saleid".equals(key)) {
                                iterator.remove();
                            }
                            break;
                        default:
                            break;
                    }
                    //非联盟经销商去掉该筛选项
                    if ("reportid".equals(key)) {
                        // reportid is kept when dealer info is null and removed only for a known
                        // dealer that is not an alliance dealer.
                        CZYDealerBean dealerInfo = UserModel.getDealerInfo();
                        if (dealerInfo != null && !dealerInfo.isAllianceDealer()) {
                            iterator.remove();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Rebuilt from the surviving objects in their original order. If a JSONException stops the
        // first pass, the second pass is skipped and the result holds the unfiltered entries read
        // so far.
        return new JSONArray(tmpFilterArray);
    }

    public void setCarStatus(MultiSection carStatus) {
        this.carStatus = carStatus;
    }

    public void setNeedPromoteCondition() {
        // The order of steps matters: updateListType resets the filters and would put the order
        // back to "6", so the order and the staged values come after it.
        updateListType(2);
        order = "8";
        // Stages a car age of at least 30 with no upper bound, since the carage split above sends
        // only the min.
        setParamTmpValue("carage", "30|");
        setParamTmpValue("recommendstate", "14");
        setParamTmpValue("otherrecommendstate", "14");
        setParamTmpValue("netstatue", "1");
    }

    @Override
    public String getRequestListCountUrl() {
        // Returns a relative path with no host, unlike the full URLs in CarStatusOperateModel.
        return "/cpl/carmanage/GetQuoteRepertoryCarList.ashx";
    }
}
