/*
 * Wraps a serializable list of recommendation entries; each entry carries ids, a name and start
 * and end time strings.
 */
package com.melrilio.autotradercloud.market.bean;

import java.io.Serializable;
import java.util.List;

/**车源推荐
 *
 */
public class DisRecommendInfosBean implements Serializable {

    private List<DisRecommendInfo> disrecommendinfo;

    public List<DisRecommendInfo> getDisrecommendinfo() {
        return disrecommendinfo;
    }

    public void setDisrecommendinfo(List<DisRecommendInfo> disrecommendinfo) {
        this.disrecommendinfo = disrecommendinfo;
    }

    /**
     * This is a non-static inner class, so each entry is created through an enclosing
     * DisRecommendInfosBean instance and keeps a reference to it.
     */
    public class DisRecommendInfo implements Serializable {

        public String pid;
        public int infoid;
        public String pname;
        public int rcid;
        public String createtime;
        public String endtime;
    }
}
