package com.melrilio.autotradercloud.my.db;

/**
 * Column names for T_Employee; they must match EMPLOYEE_DB_CREATE.
 */
public interface EmployeeTable {

    //员工表名
    final String TABLE_NAME = "T_Employee";

    //员工id
    final String C_MEMBERID = "memberid";

    //员工状态关联表C_STATUS字段（ 1：激活 2：禁用 3：登录失败 4：邀请中 ）
    final String C_STATUS = "status";

    //员工名称
    final String C_NICKNAME = "nickname";

    //员工真实名称
    final String C_MNAME = "mname";

    //手机号
    final String C_MOBILE = "mobile";

    //员工登陆状态(1为已登录，0为未登录)
    final String C_ISLOGIN = "islogin";

    //最后登录时间
    final String C_LASTLOGINTIME = "lastlogintime";

    //更新时间
    final String C_UPDATETIME = "updatetime";

    //员工状态编号描述
    final String C_STATUSNAME = "statusname";

    //员工拥有的角色名称集合(多个数据用,割开)
    final String C_ROLENAMES = "rolenames";

    //员工拥有的角色id集合(多个数据用,割开)
    final String C_ROLEIDS = "roleids";

    //所在部门编号
    final String C_DEPTID = "deptid";

    //部门名称
    final String C_DEPTNAME = "deptname";

    //是否是部门领导(1是 0不是)
    final String C_ISLEADER = "isleader";

    //是否是管理员(1是0不是)
    final String C_ISADMIN = "isadmin";

    // 首字母
    final String C_ZM = "zm";

    // 拼音
    final String C_PINYIN = "pinyin";

}
