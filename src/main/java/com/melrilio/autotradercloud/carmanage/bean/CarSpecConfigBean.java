/*
 * Holds a car spec's configuration as named groups of name/value parameters, and looks up a
 * parameter value by its name.
 */
package com.melrilio.autotradercloud.carmanage.bean;

import com.calbedor.ahkit.utils.EmptyUtil;

import java.io.Serializable;
import java.util.List;

/**
 * desc   : 车源配置bean
 */

public class CarSpecConfigBean implements Serializable{

    public int specid;
    public List<ParamTypeItemsBean> paramtypeitems;

    public static class ParamTypeItemsBean implements Serializable {
        public String name;
        public List<ParamitemsBean> paramitems;
    }

    public static class ParamitemsBean implements Serializable {
        public String name;
        public String value;

    }

    /**
     * Scans the groups in order and returns the first parameter whose name matches exactly, case
     * included. An empty name, an empty group list or no match gives an empty string, while a
     * match returns its value as stored.
     */
    public String getValueByName(String name) {
        if (EmptyUtil.isEmpty(name)) {
            return "";
        }
        if (!EmptyUtil.isEmpty(paramtypeitems)) {
            for (ParamTypeItemsBean item : paramtypeitems) {
                if(!EmptyUtil.isEmpty(item.paramitems)){
                    for (ParamitemsBean parameter : item.paramitems) {
                        if(name.equals(parameter.name)){
                            return parameter.value;
                        }
                    }
                }
            }
        }
        return "";
    }

}
