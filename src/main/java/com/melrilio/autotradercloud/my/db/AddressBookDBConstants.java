/*
 * Holds the two CREATE TABLE statements for the address-book database. Each is built by joining
 * the column names from the employee and department table interfaces.
 */
package com.melrilio.autotradercloud.my.db;

public class AddressBookDBConstants {


    /**
     * IF NOT EXISTS makes a rerun on a file that already has the table harmless. memberid is the
     * integer primary key. zm and pinyin are not sent by the server; EmployeeDB computes them from
     * the nickname when it builds each row.
     */
    public static final String EMPLOYEE_DB_CREATE = "create table IF NOT EXISTS " + EmployeeTable.TABLE_NAME +
            " (" +
            EmployeeTable.C_MEMBERID + " int primary key," +
            EmployeeTable.C_NICKNAME + " varchar(50)," +
            EmployeeTable.C_MNAME + " varchar(50)," +
            EmployeeTable.C_MOBILE + " varchar(20)," +
            EmployeeTable.C_ISLOGIN + " int," +
            EmployeeTable.C_LASTLOGINTIME + " varchar(20)," +
            EmployeeTable.C_UPDATETIME + " varchar(20)," +
            EmployeeTable.C_STATUS + " int," +
            EmployeeTable.C_STATUSNAME + " varchar(20)," +
            EmployeeTable.C_ROLENAMES + " varchar(50)," +
            EmployeeTable.C_ROLEIDS + " varchar(50)," +
            EmployeeTable.C_DEPTID + " int," +
            EmployeeTable.C_DEPTNAME + " varchar(50)," +
            EmployeeTable.C_ISLEADER + " int," +
            EmployeeTable.C_ISADMIN + " int," +
            EmployeeTable.C_ZM + " varchar(20)," +
            EmployeeTable.C_PINYIN + " varchar(100)" +
            ")";


    /**
     * deptid is the primary key. The department tree is held in the deptcode and parentcode text
     * columns, which DepartmentDB matches exactly.
     */
    public static final String DEPARTMENT_DB_CREATE = "create table IF NOT EXISTS " + DepartmentTable.TABLE_NAME + " (" +
            DepartmentTable.C_DEPTID + " int primary key," +
            DepartmentTable.C_DEPTNAME + " varchar(50)," +
            DepartmentTable.C_DEPTCODE + " varchar(20)," +
            DepartmentTable.C_PARENTCODE + " varchar(20)" +
            ")";
}
