/*
 * Converts between plain lists of local paths or remote URLs and lists of UploadDataBean, and
 * counts a bean list by upload status. Every method returns null rather than an empty result when
 * its input list is null or empty. New beans from local paths start as not uploaded, while beans
 * from URLs start as already successful. Extracting paths or URLs back out skips beans whose value
 * is empty.
 */
package com.melrilio.autotradercloud.uploadpic.util;

import android.text.TextUtils;

import com.melrilio.autotradercloud.uploadpic.bean.UploadDataBean;
import com.melrilio.autotradercloud.uploadpic.bean.UploadStatesBean;

import java.util.ArrayList;
import java.util.List;

public class UploadPicUtil {

    /**
     * 路径转bean
     *
     * @param paths
     * @return
     */
    public static List<UploadDataBean> pathToBean(List<String> paths) {
        List<UploadDataBean> list = null;
        // The list stays null for null or empty input, so callers must null-check the result.
        if (paths != null && paths.size() > 0) {
            list = new ArrayList<>();
            for (String path : paths) {
                // Local paths have no URL yet, so the bean starts in STATUS_UPLOAD_NORMAL.
                UploadDataBean photoDataBean = new UploadDataBean(path, "", "",
                        UploadDataBean.STATUS_UPLOAD_NORMAL);
                list.add(photoDataBean);
            }
        }
        return list;

    }

    /**
     * url转bean
     *
     * @param urls
     * @return
     */
    public static List<UploadDataBean> urlToBean(List<String> urls) {
        List<UploadDataBean> urlList = null;
        if (urls != null && urls.size() > 0) {
            urlList = new ArrayList<>();
            for (String url : urls) {
                // A remote URL means the image is already on the server, so the bean starts in
                // STATUS_UPLOAD_SUC.
                UploadDataBean photoDataBean = new UploadDataBean("", url, "",
                        UploadDataBean.STATUS_UPLOAD_SUC);
                urlList.add(photoDataBean);
            }
        }
        return urlList;
    }

    public static List<String> beanToUrls(List<UploadDataBean> beans) {
        List<String> list = null;
        if (beans != null && !beans.isEmpty()) {
            list = new ArrayList<>();
            for (UploadDataBean bean : beans) {
                // TextUtils.isEmpty treats null and "" alike, so such beans are skipped. The
                // result can therefore be an empty list even when the input had beans.
                if (!TextUtils.isEmpty(bean.getmImgUrl())) {
                    list.add(bean.getmImgUrl());
                }
            }
        }
        return list;
    }

    /**
     * 返回非空的本地图片路径
     *
     * @param beans
     * @return
     */
    public static List<String> beanToPaths(List<UploadDataBean> beans) {
        List<String> list = null;
        if (beans != null && !beans.isEmpty()) {
            list = new ArrayList<>();
            for (UploadDataBean bean : beans) {
                // Beans that came from URLs have an empty path and are left out here.
                if (!TextUtils.isEmpty(bean.getmImgPath())) {
                    list.add(bean.getmImgPath());
                }
            }
        }
        return list;
    }

    /**
     * 上传状态统计
     *
     * @param beans
     * @return
     */
    public static UploadStatesBean getStates(List<UploadDataBean> beans) {
        UploadStatesBean bean = null;
        if (beans != null && !beans.isEmpty()) {
            int countSuc = 0;
            int countFail = 0;
            int countNoUpload = 0;
            int countUpload = 0;
            for (UploadDataBean photoDataBean : beans) {
                // Example: statuses [0, 4, 3, 1, 5] give success 1, fail 1, not uploaded 1 and
                // uploading 2, since 3 and 1 both fall to default.
                switch (photoDataBean.getmUploadStatue()) {
                    case UploadDataBean.STATUS_UPLOAD_NORMAL:
                        countNoUpload++;
                        break;
                    case UploadDataBean.STATUS_UPLOAD_FAIL:
                        countFail++;
                        break;
                    case UploadDataBean.STATUS_UPLOAD_SUC:
                        countSuc++;
                        break;
                    // WAITING, START, UPLOADING and any unknown value all count as uploading.
                    default:
                        countUpload++;
                }
            }
            bean = new UploadStatesBean(countSuc, countFail, countNoUpload,
                    countUpload);
        }
        return bean;
    }

}
