/*
 * Models the offline configuration as a list of assets, each with a name and a version.
 */
package com.melrilio.autotradercloud.web.bean;

import java.util.List;

public class OfflineConfigBean {

    public List<AssetsBean> assets;

    public static class AssetsBean {
        public String name;
        public String version;
    }
}
