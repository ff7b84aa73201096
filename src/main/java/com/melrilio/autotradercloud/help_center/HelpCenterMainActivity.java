/*
 * Drives the help center home screen: a grid of product handbook modules, a short list of common
 * questions, and entry points to search, online service and the full question list. onCreate
 * builds the view and starts two independent requests, one for handbooks and one for ten
 * questions. Both callbacks report to judgeIsDismissLoading, which counts responses in
 * mResponseCount. It closes the loading indicator and shows the stored error from mReqError only
 * once more than one response has arrived. Clicks record analytics and then hand off to
 * JumpPageController or MessageCenterModel.
 */
package com.melrilio.autotradercloud.help_center;

import android.os.Bundle;
import android.view.View;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.help_center.bean.HandBookResultBean;
import com.melrilio.autotradercloud.help_center.bean.QuestionBean;
import com.melrilio.autotradercloud.help_center.bean.params.CommonQuestionParams;
import com.melrilio.autotradercloud.help_center.model.HelpCenterModel;
import com.melrilio.autotradercloud.help_center.view.HelpCenterMainView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.my.model.MessageCenterModel;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.melrilio.autotradercloud.widget.gridpager.bean.ATCGridItemBean;

public class HelpCenterMainActivity extends BaseActivity implements HelpCenterMainView.HelpCenterMainViewInterface {
    private HelpCenterMainView mView;
    /**
     * Number of responses, success or failure, received since the activity was created; onRefresh
     * does not reset it.
     */
    private int mResponseCount;//响应次数
    /**
     * Text of the latest request failure. A later failure overwrites an earlier one, a success
     * leaves it unchanged, and onRefresh clears it.
     */
    private String mReqError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mView = new HelpCenterMainView(this, this);
        setContentView(mView.getRootView());
        initData();
    }

    @Override
    public void onPv() {
        BaseAnalytics.commonPVEvent(this, getPageName(), "pv_app_czy_helpcenter_homepage_source");
    }

    private void initData() {
        // The indicator stays up until judgeIsDismissLoading has seen responses to both requests
        // started below.
        mView.showLoading("获取数据中...");

        getBandBookList();
        getCommonRequestList();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onSearchClick() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        BenchAnalytics.PV_APP_CZY_HELPCENTER_SEARCHPAGE_SOURCE(this, getPageName(), 0);
        // Source 0 identifies this screen to the search page and to the analytics event.
        JumpPageController.goHelpCenterSearch(this, 0);
    }

    @Override
    public void onRefresh() {
        mView.clearRefresh();
        // Drops the previous round's error so it is not shown again after the refreshed requests.
        mReqError = null;
        getBandBookList();
        getCommonRequestList();
    }

    @Override
    public void onHandBookItemClick(View v, ATCGridItemBean item) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // Null grid items are ignored; otherwise the item's hcpmid and menuname go to the product
        // list screen.
        if (item != null) {
            BenchAnalytics.C_APP_CZY_HELPCENTER_HOMEPAGE_PRODUCT_MANUAL_MODULE_ID(this, getPageName(), item.hcpmid);
            JumpPageController.goHelpCenterProductList(this, item.hcpmid, item.menuname);
        }
    }

    @Override
    public void onQuestionItemClick(QuestionBean data) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goHelpDetail(this, data.articlecode, 105997);
    }

    @Override
    public void onOnlineServerClick() {
        BenchAnalytics.C_APP_CZY_HELPCENTER_HOMEPAGE_ONLINESERVICE(this, getPageName());
        MessageCenterModel.goCustomerService(this);
    }

    @Override
    public void goAllCommonQuestion() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        BenchAnalytics.C_APP_CZY_HELPCENTER_HOMEPAGE_VIEWMORE(this, getPageName());
        JumpPageController.goCommonProblem(this);
    }

    /**
     * 获取使用手册列表
     */
    public void getBandBookList() {
        HelpCenterModel.getHandBookList(getRequestTag(), new ResponseCallback<HandBookResultBean>() {
            @Override
            public void success(HandBookResultBean data) {
                // Counted before the emptiness check, so an empty result still lets the loading
                // indicator close.
                judgeIsDismissLoading();
                // A null or empty result leaves the existing handbook grid unchanged.
                if (ATCEmptyUtil.isEmpty(data) || ATCEmptyUtil.isEmpty(data.list)) {
                    return;
                }
                mView.setHandBookData(data.list);
            }

            @Override
            public void failed(int code, ApiException e) {
                // The failure is recorded before counting, so the toast in judgeIsDismissLoading
                // can include it when this is the second response.
                if (e != null) {
                    mReqError = e.toString();
                }
                judgeIsDismissLoading();
            }
        });
    }

    /**
     * 获取常见问题列表
     */
    public void getCommonRequestList() {
        CommonQuestionParams params = new CommonQuestionParams();
        // Only the page size is set, asking for ten questions; the full list is reached through
        // goAllCommonQuestion.
        params.pagesize = 10;
        HelpCenterModel.getCommonQuestionList(getRequestTag(), params, new ResponseCallback<BaseWrapList<QuestionBean>>() {
            @Override
            public void success(BaseWrapList<QuestionBean> data) {
                judgeIsDismissLoading();
                if (ATCEmptyUtil.isEmpty(data) || ATCEmptyUtil.isEmpty(data.data)) {
                    return;
                }
                mView.setCommonQuestionData(data.data);
            }

            @Override
            public void failed(int code, ApiException e) {
                if (e != null) {
                    mReqError = e.toString();
                }
                judgeIsDismissLoading();
            }
        });
    }

    /**
     * 是否取消加载中的状况
     */
    private void judgeIsDismissLoading() {
        mResponseCount++;
        // On the first load, the first response makes the count 1 and changes nothing. The second
        // makes it 2, closes loading and shows any stored error. The counter is never reset, so
        // after onRefresh the counts 3 and 4 both pass this check, and each refreshed response
        // closes loading and shows a stored error.
        if (mResponseCount > 1) {
            mView.dismissLoading();
            if (!ATCEmptyUtil.isEmpty(mReqError)) {
                ToastUtil.show(mReqError);
            }
        }
    }
}
