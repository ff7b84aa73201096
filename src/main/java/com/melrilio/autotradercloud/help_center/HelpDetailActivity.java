/*
 * Web page that shows one help article. After the base setup, it reads a JumpHelpDetailBean from
 * the intent and builds the detail URL from the article code, the bean's source and the user's
 * dealer id, then loads it. If the bean has another type, the code is empty or no user info is
 * returned, nothing is loaded.
 */
package com.melrilio.autotradercloud.help_center;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.help_center.bean.JumpHelpDetailBean;
import com.melrilio.autotradercloud.help_center.constant.HelpCenterConstant;
import com.melrilio.autotradercloud.user.bean.UserBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.web.BaseWebActivity;

/**
 * 帮助中心--详情页
 */
public class HelpDetailActivity extends BaseWebActivity {

    /**
     * Stays null when the intent carries no JumpHelpDetailBean.
     */
    private String articlecode;

    @Override
    protected void initData() {
        super.initData();

        BaseJumpBean baseJumpBean = getIntentData();
        if (baseJumpBean instanceof JumpHelpDetailBean) {
            JumpHelpDetailBean jelpHelpDetailBean = (JumpHelpDetailBean) baseJumpBean;
            articlecode = jelpHelpDetailBean.getArticleCode();
            UserBean user = UserModel.getUserInfo();
            // Both the article code and the user are needed, because the URL carries the article
            // id and the dealer id.
            if (!EmptyUtil.isEmpty(articlecode) && user != null) {
                JSUrl jsUrl = new JSUrl(HelpCenterConstant.URL_HELP_DETAIL);
                jsUrl.addParams("id", articlecode);
                jsUrl.addParams("pvareaid", jelpHelpDetailBean.getSource());
                jsUrl.addParams("dealerid", user.dealerid);
                loadUrl(jsUrl.getUrl());
            }
        }
    }
}
