/*
 * Holds the gray-release response: a list of modules, each naming a switch by fieldname, together
 * with the app build it applies from and its status. Gson maps the response keys onto these field
 * names.
 */
package com.melrilio.autotradercloud.grayrelease;

import java.util.List;

/**
 * 灰度数据
 */
public class AppGrayReleaseBean {
    /**
     * May be null; AppGrayReleaseManage treats a null list the same as having no cached data.
     */
    private List<Module> data;

    public List<Module> getData() {
        return data;
    }

    public void setData(List<Module> data) {
        this.data = data;
    }


    public class Module {
        private String functionname;
        private String fieldname;
        private String appversion;
        /**
         * Compared with the app's version code as a numeric string; a module applies only when the
         * app's build is equal to it or newer.
         */
        private String appbuild;
        /**
         * checkModuleSwitch treats 0 as on. checkMoudelStatus passes any other value through
         * unchanged and returns 10 when no module matches.
         */
        private int status;

        public String getFunctionname() {
            return functionname;
        }

        public void setFunctionname(String functionname) {
            this.functionname = functionname;
        }

        public String getFieldname() {
            return fieldname;
        }

        public void setFieldname(String fieldname) {
            this.fieldname = fieldname;
        }

        public String getAppversion() {
            return appversion;
        }

        public void setAppversion(String appversion) {
            this.appversion = appversion;
        }

        public String getAppbuild() {
            return appbuild;
        }

        public void setAppbuild(String appbuild) {
            this.appbuild = appbuild;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
