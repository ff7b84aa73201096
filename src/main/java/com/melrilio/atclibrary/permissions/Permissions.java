package com.melrilio.atclibrary.permissions;

/**
 * 权限判断状态
 */
enum Permissions {
    /**
     * Possible results of checking a single permission.
     */
    GRANTED, // 已经拥有
    DENIED, // 拒绝
    NOT_FOUND // 没有含有该权限
}
