/*
 * Holds the filter dictionary returned by the type-state request. It has six named lists of
 * id/name entries, and each entry also carries its isdel and relation_id values as sent.
 */
package com.melrilio.autotradercloud.complaint.bean;

import java.util.List;

public class ComplaintTypeStateBean {
    public List<TypeStateBean> progress;
    public List<TypeStateBean> complaint_type_detail;
    public List<TypeStateBean> search_progress;
    public List<TypeStateBean> complaint_type;
    public List<TypeStateBean> assess;
    public List<TypeStateBean> appeal;


    public static class TypeStateBean {
        public int id;
        public String name;
        public int isdel;
        public int relation_id;
    }
}
