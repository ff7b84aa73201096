/*
 * Issues the industry report requests and formats the report period label. The two request methods
 * each fill an HttpUtil builder with a tag and an endpoint path, then hand it to the inherited
 * doRequest along with the generic result type. getReportTotalTimeStr makes no request; it works
 * on a ReportQuarterList such as the one getReportList delivers.
 */
package com.melrilio.autotradercloud.commercial_college.model;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.commercial_college.bean.GetBuyReportResult;
import com.melrilio.autotradercloud.commercial_college.bean.ReportQuarterList;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BusinessReportModel extends BaseModel {
    /**
     * 查询季度列表
     */
    private static final String GET_REPORT_LIST = "/tradercloud/v190/industryreport/GetIndustryReportList.ashx";
    /**
     * 判断当前是否购买报告
     */
    private static final String GET_VANE_LIST_URL = "/tradercloud/v110/IndustryReport/GetDealerIsBuyReport.ashx";

    /**
     * With SOURCE retention this annotation is dropped after compiling; only its int constants 0,
     * 1 and 2 remain usable as plain values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TimeType {
        int TYPE_MONTH = 0;
        int TYPE_QUARTER = 1;
        int TYPE_YEAR = 2;
    }

    /**
     * 判断是否购买报告
     *
     * @param tagPreFix
     * @param token_key
     * @param resultCallback
     */
    public static void isBuyReport(String tagPreFix, String token_key, ResponseCallback<GetBuyReportResult> resultCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // The caller's token_key is sent under the dealerid parameter name.
        builder.tag(tagPreFix).url(GET_VANE_LIST_URL)
                .param("dealerid", token_key);
        // The anonymous TypeToken subclass keeps the full generic type
        // BaseResult<GetBuyReportResult>, which a plain class literal would lose to erasure.
        doRequest(builder, resultCallback, new TypeToken<BaseResult<GetBuyReportResult>>() {
        }.getType());
    }

    /**
     * 获取季度报告列表
     *
     * @param tagPreFix
     * @param resultCallback
     */
    public static void getReportList(String tagPreFix, ResponseCallback<ReportQuarterList> resultCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        builder.tag(tagPreFix).url(GET_REPORT_LIST);
        doRequest(builder, resultCallback, new TypeToken<BaseResult<ReportQuarterList>>() {
        }.getType());
    }

    /**
     * 季度、年报、月报加载统一
     */
    public static String getReportTotalTimeStr(ReportQuarterList reportQuarterList) {
        if ((reportQuarterList == null || EmptyUtil.isEmpty(reportQuarterList.reports))) {
            return "";
        }

        // Only the first report entry decides the label; the rest of the list is ignored.
        String total = String.valueOf(reportQuarterList.reports.get(0));
        if (EmptyUtil.isEmpty(total)) {
            return "";
        }

        //季度：注意 2018第1季度
        String yearStr = total.substring(0, 4);
        //季度：第1季度
        String quarterStr = total.substring(4);
        //月报：如 201804
        String monthStr = total.substring(4);
        StringBuilder durStr = new StringBuilder();
        durStr.append(yearStr).append("年");

        // Length picks the format: "20181" gives 2018年第1季度, and "201804" gives 2018年4月 because
        // Integer.valueOf drops the leading zero. Any other length, such as "2018", keeps just
        // 2018年.
        if (total.length() == 5) {
            durStr.append("第").append(quarterStr).append("季度");
        } else if (total.length() == 6) {
            durStr.append(Integer.valueOf(monthStr)).append("月");
        }
        return durStr.toString();
    }
}
