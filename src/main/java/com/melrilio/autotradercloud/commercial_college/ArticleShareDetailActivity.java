/*
 * Web page for one business college article: after the base setup it builds the detail page URL
 * from CCConstants and loads it. The article number comes from param 0 of the intent's jump bean,
 * and the dealer and member ids are added from the current user when UserModel returns one.
 */
package com.melrilio.autotradercloud.commercial_college;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.commercial_college.constants.CCConstants;
import com.melrilio.autotradercloud.user.bean.UserBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.web.BaseWebActivity;

/**
 * Web page of one business college article; the jump bean's first param is the article number.
 */
public class ArticleShareDetailActivity extends BaseWebActivity {

    @Override
    protected void initData() {
        super.initData();
        BaseJumpBean jumpBean = getIntentData();
        // With no jump bean, or a param 0 that is not a String, loadUrl is never called.
        if (jumpBean != null && jumpBean.getParam(0) instanceof String) {
            JSUrl jsUrl = new JSUrl(CCConstants.COMMERCIAL_COLLEGE_DETAIL_H5_URL);
            jsUrl.addParams("articleno", (String) jumpBean.getParam(0));
            jsUrl.addParams("appid", "atc.android");
            UserBean userBean = UserModel.getUserInfo();
            // Without a user the URL carries only articleno and appid.
            if (userBean != null) {
                jsUrl.addParams("dealerid", userBean.dealerid);
                jsUrl.addParams("memberid", userBean.memberid);
            }
            loadUrl(jsUrl.getUrl());
        }
    }
}
