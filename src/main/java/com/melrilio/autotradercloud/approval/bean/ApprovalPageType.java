/*
 * Tells an approval page whether it creates a form or edits one.
 */
package com.melrilio.autotradercloud.approval.bean;

public enum ApprovalPageType {
    /**
     * 创建时,编辑时
     */
    CREATE,//创建
    EDIT;//编辑

    private ApprovalPageType() {
    }
}
