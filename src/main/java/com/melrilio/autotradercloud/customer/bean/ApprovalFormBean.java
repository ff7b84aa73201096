/*
 * Describes one configurable form field: dictionary code and source, display names, control type,
 * default and error prompts, validation limits and current value, all as public fields read and
 * written directly.
 */
package com.melrilio.autotradercloud.customer.bean;

public class ApprovalFormBean {

    public int ddid;
    public int dealerid;
    public int sortid;
    public int dfid;
    public int fieldsort;
    public int modelsort;
    public int dfmid;
    public String defaultprompt;
    public String dfmname;
    public String dftable;
    public String diccode;
    public String dicfrom;
    public String dicname;
    public int dictype;
    public String selectcontent;
    public String errorprompt;
    public int isdefault;
    public Object tag; //用于存放临时数据，从而避免创建新的类
    public int controltype;
    public int showstatue;
    public int checkrule;
    /**
     * The length limits sit beside checkrule as plain data; nothing here checks value against
     * them.
     */
    public int minlength;
    public int maxlength;
    public String value;
    public int isrequired;
}
