/*
 * Builds scheme URI strings that open pages of the used-car app. Most join a fixed scheme prefix
 * with a path and, where needed, a param query carrying JSON; the launcher URI is returned as one
 * fixed string.
 */
package com.melrilio.autotradercloud.base.usedcar;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.usedcar.bean.PersonalCarParam;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.user.bean.DealerSectionInfoBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.HostHelp;

import org.json.JSONException;
import org.json.JSONObject;

public class UsedCarUtils {
    private static final String USEDCAR_SCHEME_PRE = "usedcar://scheme.usedcar.example";
    private static final String USEDCAR_SCHEME_LAUNCHER = "usedcar://usedcar.example/launch";

    private static final String PATH_WEB = "/web";
    private static final String PATH_PERSONAL_CAR = "/filter";
    private static final String PATH_ARTICLE_LIST = "/articlelist";
    private static final String PATH_SAME_SERIES = "/sameseries";


    /**
     * A new builder is made for each call, so text appended by one caller never reaches another.
     */
    private static StringBuilder getUsedCarScheme(String path) {
        return new StringBuilder(USEDCAR_SCHEME_PRE).append(path);
    }

    /**
     * Fills the title from a string resource and the location from dealer info when present;
     * sourceid is always "1".
     */
    public static PersonalCarParam getDefaultPersonalCarParam() {
        PersonalCarParam bean = new PersonalCarParam();
        bean.title = ContextProvider.getContext().getString(R.string.personal_car_recommend);
        CZYDealerBean czyDealerBean = UserModel.getDealerInfo();
        if (czyDealerBean != null) {
            bean.province = czyDealerBean.pname;
            bean.pid = String.valueOf(czyDealerBean.pid);
            bean.city = czyDealerBean.cname;
            bean.cid = String.valueOf(czyDealerBean.cid);
        }
        DealerSectionInfoBean sectionInfoBean = UserModel.getDealerSectionInfo();
        if (sectionInfoBean != null) {
            // Underscores become hyphens, so "5_10" turns into "5-10"; avgpriceperiod must be
            // non-null whenever section info exists, or replace throws.
            bean.priceregion = sectionInfoBean.avgpriceperiod.replace("_", "-");
        }
        bean.sourceid = "1";
        return bean;
    }

    public static String getPersonalCarScheme(PersonalCarParam bean) {
        if (bean == null) {
            // A null bean is replaced by the default, so the query always carries a JSON object.
            bean = getDefaultPersonalCarParam();
        }
        // The JSON is appended as-is, without URL encoding.
        return getUsedCarScheme(PATH_PERSONAL_CAR).append("?").append("param=").append(GsonUtil.toJson(bean)).toString();
    }

    public static String getArticleListScheme() {
        return getUsedCarScheme(PATH_ARTICLE_LIST).toString();
    }

    public static String getStoreComments() {
        JSONObject object = new JSONObject();
        try {
            // Needs a non-null user info for its dealerid; the method returns null only when
            // building the JSON throws.
            object.put("url", HostHelp.HOST_M_CHE168 + "/dianping/list/" + UserModel.getUserInfo().dealerid + ".html");
            return getUsedCarScheme(PATH_WEB).append("?").append("param=").append(object.toString()).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 进入车市易首页
     */
    public static String getLauncherScheme() {
        return USEDCAR_SCHEME_LAUNCHER;
    }
}
