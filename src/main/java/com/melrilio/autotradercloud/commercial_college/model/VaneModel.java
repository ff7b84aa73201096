/*
 * Wraps the market vane report endpoints and turns a VaneBean into display text. The three request
 * methods each load an HttpUtil builder and pass it to the inherited doRequest with a TypeToken of
 * the BaseResult payload. getTag and getTagList only read the bean and build strings, using no
 * shared state.
 */
package com.melrilio.autotradercloud.commercial_college.model;

import android.content.Context;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.commercial_college.bean.VaneBean;
import com.melrilio.autotradercloud.commercial_college.bean.VaneListParams;
import com.melrilio.autotradercloud.commercial_college.bean.VaneListResult;
import com.melrilio.autotradercloud.commercial_college.bean.VaneTagsResult;
import com.google.gson.reflect.TypeToken;

public class VaneModel extends BaseModel {

    /**
     * 市场风向标列表
     */
    private static final String GET_VANE_LIST_URL = "/tradercloud/v190/IndustryReport/GetIndusryReportList.ashx";

    /**
     * 更新风向标点赞状态
     */
    private static final String UPDATE_ARTICLE_LIKE_URL = "/tradercloud/v190/IndustryReport/SetIndustryReportLikeStatus.ashx";

    /**
     * 风向标标签列表
     */
    private static final String GET_REPORT_TAG_LIST = "/tradercloud/v190/IndustryReport/GetIndustryReportTagList.ashx";

    /**
     * 获取风向标列表
     *
     * @param tagPrefix      接口唯一标识
     * @param params         请求参数
     * @param resultCallback 请求回调
     */
    public static void getVaneList(String tagPrefix, VaneListParams params, ResponseCallback<VaneListResult> resultCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // params must be non-null because its toMap output becomes the request parameters.
        builder.tag(tagPrefix).url(GET_VANE_LIST_URL).params(params.toMap());
        doRequest(builder, resultCallback, new TypeToken<BaseResult<VaneListResult>>() {
        }.getType());
    }

    /**
     * 获取报告标签
     *
     * @param context
     * @param report
     * @return
     */
    public static String getTag(Context context, VaneBean report) {
        // Flags are checked in a fixed priority. A report with both isnew and isfree equal to 1
        // shows the newest label, and one with no flag set to 1 falls back to the information
        // label. report is dereferenced unchecked, so it must be non-null.
        if (report.isnew == 1)
            return context.getString(R.string.newest);
        if (report.ishot == 1)
            return context.getString(R.string.hot);

        if (report.isfree == 1)
            return context.getString(R.string.free);

        return context.getString(R.string.information);
    }

    /**
     * 获取标签列表，最多三个
     *
     * @param report
     * @return
     */
    public static String getTagList(VaneBean report) {
        if (report == null) {
            return "";
        }
        if (ATCEmptyUtil.isEmpty(report.tags)) {
            return "";
        }
        // Tags arrive as one comma-separated string; for "a,b,c,d" the loop writes "#a#  #b#  #c#
        // " and stops after three.
        String[] tags = report.tags.split(",");
        StringBuilder sb = new StringBuilder();
        final int MAX_TAG_COUNT = 3;
        for (int i = 0; i < tags.length; i++) {
            if (i >= MAX_TAG_COUNT) {
                break;
            }
            sb.append("#").append(tags[i]).append("#").append("  ");
        }
        // Trims the two spaces appended after the last tag, so the example ends as "#a#  #b#
        // #c#".
        sb.delete(sb.length() - 2, sb.length());
        return sb.toString();
    }

    /**
     * 更改文章点赞信息
     *
     * @param tagPrefix      接口唯一标识
     * @param reportno       风向标编号
     * @param liked          是否点赞
     * @param resultCallback 请求回调
     */
    public static void updateArticleLikeStatus(String tagPrefix, String reportno, boolean liked, ResponseCallback<Object> resultCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // This request is explicitly POST, whereas the other requests in this class leave the
        // builder's method unset; the like flag goes as "1" or "0" under status.
        builder.tag(tagPrefix).method(HttpUtil.Method.POST).url(UPDATE_ARTICLE_LIKE_URL).param("reportno", reportno).param("status", liked ? "1" : "0");
        doRequest(builder, resultCallback, new TypeToken<BaseResult<Object>>() {
        }.getType());
    }

    /**
     * 市场风向标标签列表
     *
     * @param tagPrefix      接口唯一标识
     * @param resultCallback 请求回调
     */
    public static void getReportTags(String tagPrefix, ResponseCallback<VaneTagsResult> resultCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // count is fixed at "6"; callers cannot change how many tags are requested.
        builder.tag(tagPrefix).param("count", "6").url(GET_REPORT_TAG_LIST);
        doRequest(builder, resultCallback, new TypeToken<BaseResult<VaneTagsResult>>() {
        }.getType());
    }
}
