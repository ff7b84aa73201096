/*
 * Data bean for the preload answer: result holds a ResultBean, whose creative list holds one
 * CreativeBean per file. Both containers start non-null, so a freshly built bean reads as an empty
 * list rather than null; the setters can still store null.
 */
package com.calbedor.advertsdk.common.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the preload request: the creatives (videos, h5 zips, images) to fetch ahead of time.
 */
public class AdvertPreloadBean {

    /**
     * getResult hands out the live ResultBean, not a copy.
     */
    private ResultBean result = new ResultBean();

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * getCreative returns this same list object, so a caller that adds to it changes the bean.
         */
        private List<CreativeBean> creative = new ArrayList<>();

        public List<CreativeBean> getCreative() {
            return creative;
        }

        public void setCreative(List<CreativeBean> creative) {
            this.creative = creative;
        }

        public static class CreativeBean {
            private String id;
            private String md5;
            /**
             * Url of the file, or the video id for videos.
             */
            private String path;
            private int type;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMd5() {
                return md5;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
