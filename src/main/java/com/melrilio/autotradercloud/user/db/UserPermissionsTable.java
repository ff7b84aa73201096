/*
 * Column names and the creation SQL for the memberauth permission table.
 */
package com.melrilio.autotradercloud.user.db;

/**
 * 用户权限数据表
 */

public interface UserPermissionsTable {
    String TABLE_NAME = "memberauth";
    String C_AUTHORITYID = "authorityid";
    String C_AUTHORITYCODE = "authoritycode";
    String C_AUTHORITYNAME = "authorityname";
    String C_PARENTCODE = "parentcode";
    String C_AUTHORITYGUID = "authorityguid";
    String C_APPAUTHCODE = "appauthcode";

    /**
     * IF NOT EXISTS lets onCreate and every full update run this on a database that already has
     * the table, without error. fullQuantityUpdate writes no value to appauthcode, so synced rows
     * leave it NULL.
     */
    String CREATE_memberauth_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (\n" +
            "  id integer PRIMARY KEY NOT NULL,\n" +
            C_AUTHORITYID + " integer(128),\n" +
            C_AUTHORITYCODE + " text(128),\n" +
            C_AUTHORITYNAME + " text(128),\n" +
            C_PARENTCODE + " text(128),\n" +
            C_AUTHORITYGUID + " text(128),\n" +
            C_APPAUTHCODE + " text(128)\n" +
            ");";
}
