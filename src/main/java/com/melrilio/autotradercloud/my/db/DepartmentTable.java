/*
 * Table and column names shared by the department CREATE statement, DepartmentDB's inserts and its
 * queries.
 */
package com.melrilio.autotradercloud.my.db;

public interface DepartmentTable {

    //部门表名
    final String TABLE_NAME = "T_Department";

    //部门id
    final String C_DEPTID = "deptid";

    //部门名称
    final String C_DEPTNAME = "deptname";

    //部门编码
    final String C_DEPTCODE = "deptcode";

    //父部门编码
    final String C_PARENTCODE = "parentcode";


}
