/*
 * Holds paging and filter values for the approval list request and turns them into string form
 * parameters, adding the current user's role ids.
 */
package com.melrilio.autotradercloud.approval.model.params;

import com.melrilio.autotradercloud.user.bean.UserBean;
import com.melrilio.autotradercloud.user.model.UserModel;

import java.util.HashMap;
import java.util.Map;

public class ApprovalListParams {

    /**
     * The defaults ask for page 1, with 20 items, of the user's own drafts (types "1", status
     * "10").
     */
    public int pageIndex = 1;
    public int pageSize = 20;
    public String types = "1"; // 1我发起的、2我待审批的、3我已审批的、4抄送我的、5全部
    public String approvalstatue = "10"; // 1进行中、2已完成、10草稿箱

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        UserBean bean = UserModel.getUserInfo();
        // With no user the map comes back empty, so none of the paging or filter values are sent.
        if (bean != null) {
            map.put("dealerroleid", bean.roleids);
            map.put("pageindex", String.valueOf(pageIndex));
            map.put("pagesize", String.valueOf(pageSize));
            map.put("types", types);
            map.put("approvalstatue", approvalstatue);
        }
        return map;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
