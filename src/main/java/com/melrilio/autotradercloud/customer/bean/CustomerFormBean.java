/*
 * One dynamic form field as received in JSON: dictionary code, names, control type, prompts,
 * validation limits and entered value. CustomerDraftBean reads only diccode and value from it.
 */
package com.melrilio.autotradercloud.customer.bean;

public class CustomerFormBean {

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
    public int controltype;
    public int showstatue;
    public int checkrule;
    public int minlength;
    public int maxlength;
    public String value;
    public int isrequired;
}
