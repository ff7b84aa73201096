/*
 * Static access to the approval endpoints, plus a small local record of which approvals were read.
 * Each request method fills an HttpUtil.Builder with a tag, endpoint path, HTTP method and
 * parameters, then hands it to BaseModel's doRequest or doRequestExt. A Gson TypeToken for
 * BaseResult of the expected payload goes along, so the response is parsed into that type for the
 * callback. The read ids live in a deque that every call loads from UserConfigUtil and, when
 * saving, writes back, so nothing is held here between calls.
 */
package com.melrilio.autotradercloud.approval.model;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.autotradercloud.approval.bean.ApprovalBean;
import com.melrilio.autotradercloud.approval.bean.ApprovalPageType;
import com.melrilio.autotradercloud.approval.bean.ApprovalTmpBean;
import com.melrilio.autotradercloud.approval.bean.ApprovalTypeInfo;
import com.melrilio.autotradercloud.approval.constant.ApprovalConstants;
import com.melrilio.autotradercloud.approval.model.params.ApprovalListParams;
import com.melrilio.autotradercloud.approval.model.params.ApprovalOperationParams;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.BaseModel;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.httpNew.ResponseExtCallback;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.widget.multiselect.MultiModel;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

public class ApprovalModel extends BaseModel {

    public static final String APPROVAL_COMMIT_SAVE = "/tradercloud/v100/form/commitapproval.ashx"; // 提交暂存
    public static final String APPROVAL_RE_COMMIT_SAVE = "/tradercloud/v100/form/updateapproval.ashx"; // 重新提交暂存
    public static final String APPROVAL_OPERATION = "/tradercloud/v100/form/approvaloperation.ashx"; // 操作审批单

    private static String APPROVAL_DELETE_LIST_URL = "/tradercloud/v101/form/deleteapprovallist.ashx"; // 删除草稿
    public static String APPROVAL_DELETE_URL = "/tradercloud/v100/form/deleteapproval.ashx"; // 删除审批单
    public static String APPROVAL_LIST_URL = "/tradercloud/v100/form/getapprovallist.ashx"; // 进行中、已完成列表
    public static String APPROVAL_TYPE_URL = "/tradercloud/v100/form/getapprovaltype.ashx"; // 获取审批分类表

    /**
     * 保存已读审批单
     *
     * @param bean
     */
    public static void saveReadApproval(ApprovalBean bean) {
        // Ids are kept in arrival order: offer appends at the tail, so the head is the oldest.
        // When offer returns false because the deque is full, poll drops that oldest id and the
        // new one is offered again; with [3,5,8] at capacity, reading 9 leaves [5,8,9]. An id
        // already present is not moved.
        LinkedBlockingDeque<Integer> ids = UserConfigUtil.getReadApproval();
        if (bean != null && !ids.contains(bean.dpdid)) {
            boolean result = ids.offer(bean.dpdid);
            if (!result) {
                ids.poll();
                ids.offer(bean.dpdid);
            }
        }

        // Written back even when bean is null or already recorded, in which case the unchanged
        // deque is saved.
        UserConfigUtil.saveReadApproval(ids);
    }


    /**
     * 获取已读审批单id列表
     *
     * @return
     */
    public static List<Integer> getReadApprovalList() {
        LinkedBlockingDeque<Integer> ids = UserConfigUtil.getReadApproval();
        List<Integer> list = new ArrayList<>();
        // Copied head to tail, so the list runs from the oldest read id to the newest. Unboxing
        // cannot meet a null because LinkedBlockingDeque rejects null elements.
        for (int id : ids) {
            list.add(id);
        }
        return list;
    }

    public static void saveApproval(String tag, Map<String, String> map, ApprovalPageType type, ResponseCallback<ApprovalTmpBean> responseCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // The commit URL is set first, so a page type other than CREATE or EDIT still posts to the
        // commit endpoint; the switch only replaces it for EDIT.
        builder.tag(tag).url(APPROVAL_COMMIT_SAVE).method(HttpUtil.Method.POST).params(map);
        switch (type) {
            case CREATE:
                builder.url(APPROVAL_COMMIT_SAVE);
                break;
            case EDIT:
                builder.url(APPROVAL_RE_COMMIT_SAVE);
                break;
            default:
                break;
        }

        // The anonymous TypeToken subclass keeps the generic type BaseResult<ApprovalTmpBean>
        // available at runtime, which erasure would otherwise lose.
        doRequest(builder, responseCallback, new TypeToken<BaseResult<ApprovalTmpBean>>() {
        }.getType());
    }

    public static void optApproval(String tag, ApprovalOperationParams params, ResponseExtCallback<String> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // params.toMap() turns the ids and optype into strings; the reply goes through
        // doRequestExt with a plain String payload.
        builder.tag(tag).method(HttpUtil.Method.POST).params(params.toMap()).url(APPROVAL_OPERATION);

        doRequestExt(builder, callback, new TypeToken<BaseResult<String>>() {
        }.getType());
    }

    /**
     * 获取所有审批类型
     *
     * @param responseCallback
     */
    public static void getApprovalTypeInfo(String tag, ResponseCallback<List<ApprovalTypeInfo>> responseCallback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // getUserInfo() is dereferenced directly, so a user must be loaded before this is called;
        // its role ids are read at call time.
        builder.tag(tag).method(HttpUtil.Method.GET)
                .param("roleids", UserModel.getUserInfo().roleids)
                .url(APPROVAL_TYPE_URL);
        doRequest(builder, responseCallback, new TypeToken<BaseResult<List<ApprovalTypeInfo>>>() {
        }.getType());
    }

    /**
     * 进行中、已完成、草稿箱列表
     *
     * @param tag
     * @param params
     * @param callback
     */
    public static void getApprovalList(String tag, ApprovalListParams params, ResponseCallback<BaseWrapList<ApprovalBean>> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // No HTTP method is set here, unlike the other requests, so the builder's own default
        // applies; list type, status and paging all come from params.
        builder.tag(tag).url(APPROVAL_LIST_URL).params(params.toMap());

        doRequest(builder, callback, new TypeToken<BaseResult<BaseWrapList<ApprovalBean>>>() {
        }.getType());
    }

    public static void deleteApproval(String tag, int dpdid, int dpndid, ResponseCallback<Object> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // Both ids are sent as decimal strings.
        builder.tag(tag).method(HttpUtil.Method.POST).url(APPROVAL_DELETE_URL)
                .param("dpdid", String.valueOf(dpdid))
                .param("dpndid", String.valueOf(dpndid));
        doRequest(builder, callback, new TypeToken<BaseResult<Object>>() {
        }.getType());
    }

    public static void deleteApprovalList(String tag, String did, ResponseCallback<Object> callback) {
        HttpUtil.Builder builder = new HttpUtil.Builder();
        // did is forwarded exactly as given.
        builder.tag(tag).method(HttpUtil.Method.POST).url(APPROVAL_DELETE_LIST_URL).param("did", did);
        doRequest(builder, callback, new TypeToken<BaseResult<Object>>() {
        }.getType());
    }

    public static MultiSection getTitleFilterData() {
        // Builds the title filter section from the APPROVAL_TYPE map in ApprovalConstants.
        return MultiModel.getSectionFromMap(ApprovalConstants.APPROVAL_TYPE, false);
    }
}
