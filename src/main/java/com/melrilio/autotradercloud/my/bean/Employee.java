/*
 * Plain field holder for one employee entry with no logic; flags such as isleader, islogin and
 * isadmin stay as raw ints and are not turned into booleans.
 */
package com.melrilio.autotradercloud.my.bean;

public class Employee {

    public int memberid;
    public String mname;
    public String roleids;
    public String rolenames;
    public String mobile;
    public int deptid;
    public int isleader;
    public String deptname;
    public String lastlogintime;
    public int islogin;
    public int isadmin;
    public int status;
    public String statusname;
    public String updatetime;
    public String pinyin;
    public String nickname;
    public String zm;
}
