/*
 * Builds multi-select sections for filter panels from constant maps, employee data or a JSON array
 * of title/value objects, and normalises range values stored as "first|last" strings. The two
 * range helpers check an item's inputtype to decide whether its value is a range. They split it at
 * the pipe, keep the first two parts and use compare to put the smaller bound first.
 * compareExchangeDoubleValue writes the result back into the JSON object; getExchangeDoubleValue
 * only returns it. compare orders numbers numerically and anything else as yyyy-MM-dd dates.
 */
package com.melrilio.autotradercloud.filter.model;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.RegExpUtil;
import com.melrilio.autotradercloud.customer.constant.CustomerConstants;
import com.melrilio.autotradercloud.customer.model.CustomerModel;
import com.melrilio.autotradercloud.market.constant.MarketConstants;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiModel;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能说明：筛选数据
 */

public class FilterModel {

    public static MultiSection getFocusFilterData() {
        return MultiModel.getSectionFromMap(MarketConstants.FOCUS_FILTER);
    }

    public static MultiSection getMyCarsFilterData() {

        return MultiModel.getSectionFromMap(MarketConstants.MY_CARS_FILTER);
    }

    /**
     * 客户管理筛选集合
     */
    public static List<MultiSection> getCustomerSalesPersonFilterData() {
        return CustomerModel.getEmployeeFilterData();
    }

    public static MultiSection getCustomerTraceResultFilterData() {
        return MultiModel.getSectionFromMap(CustomerConstants.CUSTOMER_TRACE_RESULT);
    }

    /**
     * 解析来自服务器的 JsonArray
     *
     * @param array
     */
    public static MultiSection getFilterItemFromJson(JSONArray array) {
        MultiSection section = new MultiSection();
        // A null or empty array yields an empty section rather than null, and a missing title or
        // value becomes an empty string through optString.
        if (array == null || array.length() == 0) {
            return section;
        }
        // A JSONException ends the loop, so the items read before the bad element stay in the
        // returned section.
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String name = object.optString("title");
                String value = object.optString("value");
                MultiItem item = new MultiItem(name, value);
                section.addItem(item);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return section;
    }

    /**
     * 单/双值的比较切换
     */
    public static void compareExchangeDoubleValue(JSONObject item, String valueKey) {
        // Only inputtype 2 to 5 count as ranges here, whereas getExchangeDoubleValue also accepts
        // 6. A missing inputtype reads as 0 and leaves the item unchanged.
        int inputType = item.optInt("inputtype");
        if (inputType == 2
                || inputType == 3
                || inputType == 4
                || inputType == 5) {
            String value;
            String firstValue = "";
            String lastValue = "";
            try {
                // getString throws when valueKey is absent; the catch below then leaves the item
                // as it was.
                value = item.getString(valueKey);
                // Values without a pipe are not touched. For example, "2020-05-01|2020-01-01" is
                // rewritten as "2020-01-01|2020-05-01". "10|" splits to just "10", so the last
                // bound is empty, compare returns true, and the value is written back as "10|".
                if (!ATCEmptyUtil.isEmpty(value) && value.contains("|")) {
                    String[] values = value.split("\\|");
                    if (!ATCEmptyUtil.isEmpty(values) && values.length > 0) {
                        firstValue = values[0];
                        if (values.length > 1) {
                            lastValue = values[1];
                        }
                    }

                    if (compare(firstValue, lastValue)) {
                        firstValue = firstValue + "|" + lastValue;
                    } else {
                        firstValue = lastValue + "|" + firstValue;
                    }
                    item.put(valueKey, firstValue);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * 获取按大小排好顺序的双值
     */
    public static String getExchangeDoubleValue(JSONObject item, String valueKey) {
        String value = null;
        int inputType = item.optInt("inputtype");
        try {
            value = item.getString(valueKey);
            // Types other than 2 to 6 return the raw string unchanged. If valueKey is missing,
            // getString throws and the method returns null. For example, "500|100" with inputtype
            // 3 returns "100|500".
            if (inputType != 2
                    && inputType != 3
                    && inputType != 4
                    && inputType != 5
                    && inputType != 6
                    ) {
                return value;
            }

            String firstValue = "";
            String lastValue = "";
            if (!ATCEmptyUtil.isEmpty(value) && value.contains("|")) {
                String[] values = value.split("\\|");
                if (!ATCEmptyUtil.isEmpty(values) && values.length > 0) {
                    firstValue = values[0];
                    if (values.length > 1) {
                        lastValue = values[1];
                    }
                }

                if (compare(firstValue, lastValue)) {
                    value = firstValue + "|" + lastValue;
                } else {
                    value = lastValue + "|" + firstValue;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 比较字符串表示的数字或日期值，lastValue 不小于 firstValue 时返回 true
     */
    private static boolean compare(String firstValue, String lastValue) {
        // If either bound is blank, the order is kept as given, so "|10" and "10|" pass through
        // unchanged.
        if (ATCEmptyUtil.isEmpty(firstValue.trim()) || ATCEmptyUtil.isEmpty(lastValue.trim())) {
            return true;
        }
        // If either side matches the number check, both sides are parsed as doubles. Equal values
        // return true, so "5|5" keeps its order.
        if (RegExpUtil.validateIsNumber(firstValue) || RegExpUtil.validateIsNumber(lastValue)) {
            if (Double.valueOf(lastValue) >= Double.valueOf(firstValue)) {
                return true;
            } else {
                return false;
            }
        } else {
            // Otherwise both sides are parsed as dates. A value that does not parse returns true,
            // which keeps the given order.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date fDate = sdf.parse(firstValue);
                Date lDate = sdf.parse(lastValue);

                if (lDate.getTime() >= fDate.getTime()) {
                    return true;
                } else {
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return true;
            }

        }
    }
}
