/*
 * Shows a paged list of common help questions that the user can reorder, search and open. onCreate
 * builds the view and calls onRefresh. onRefresh, onLoadMore and menuItemClick all lead to
 * requestListData, which sends the shared mParams (page index and order flag) to HelpCenterModel.
 * The response callback reads mParams.pageindex to decide whether to replace or append the list,
 * so the index must be set before each request and is stepped back when a request fails.
 */
package com.melrilio.autotradercloud.help_center;

import android.os.Bundle;

import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.help_center.bean.QuestionBean;
import com.melrilio.autotradercloud.help_center.bean.params.CommonQuestionParams;
import com.melrilio.autotradercloud.help_center.model.HelpCenterModel;
import com.melrilio.autotradercloud.help_center.view.CommonProblemView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;

public class CommonProblemActivity extends BaseActivity implements CommonProblemView.CommonProblemInterface {
    private CommonProblemView mView;
    /**
     * Request state shared by every load: pageindex picks the page and orderflag the sort order.
     * It is created in the constructor, so it exists before onCreate starts the first load.
     */
    private CommonQuestionParams mParams;

    public CommonProblemActivity() {
        mParams = new CommonQuestionParams();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new CommonProblemView(this, this);
        mView.initView();
        setContentView(mView.getRootView());

        onRefresh();
    }

    @Override
    public String getFilterOrderType() {
        if (mParams != null) {
            return mParams.orderflag;
        }
        return "0";
    }

    @Override
    public void goSearch() {
        if (ClickUtil.isMultiClick()) {
            return;
        }

        // Both the analytics event and the search page receive source 2, the value this screen
        // passes; the main and product screens pass 0 and 1.
        BenchAnalytics.PV_APP_CZY_HELPCENTER_SEARCHPAGE_SOURCE(this, getPageName(), 2);
        JumpPageController.goHelpCenterSearch(this, 2);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void itemClick(QuestionBean bean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }

        JumpPageController.goHelpDetail(this, bean.articlecode, 105997);
    }

    @Override
    public void menuItemClick(int index, MultiItem item) {
        item.setChecked();
        String orderName = item.value;
        if (mParams == null) {
            mParams = new CommonQuestionParams();
        }
        // Picking the order already in use only closes the menu and skips a reload that would
        // bring back the same list.
        if (mParams.orderflag.equals(orderName)) {
            mView.hidePopMenu();
            return;
        }
        mParams.orderflag = orderName;
        mView.hidePopMenu();
        // A new order restarts from page 1, so the list is replaced rather than appended to.
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // The index is raised before the request so the callback sees pageindex > 1 and appends.
        // For example, after page 1 a load-more requests page 2.
        mParams.pageindex++;
        requestListData();
    }

    @Override
    public void onRefresh() {
        mParams.pageindex = 1;
        requestListData();
    }

    /**
     * 请求数据
     */
    private void requestListData() {
        mView.showLoading();
        HelpCenterModel.getCommonQuestionList(getRequestTag(), mParams, new ResponseCallback<BaseWrapList<QuestionBean>>() {
            @Override
            public void success(BaseWrapList<QuestionBean> data) {
                mView.clearStatus();
                if (data == null) {
                    // With no payload there is nothing to add, so paging stops.
                    mView.setHashMore(false);
                    return;
                }
                // setDataSource and addDataSource then set has-more from the page's index and
                // count.
                mView.setHashMore(false);
                // Page 1 (a refresh or a new order) replaces the list; any later page is appended.
                if (mParams.pageindex == 1) {
                    mView.setDataSource(data);
                } else {
                    mView.addDataSource(data);
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
                // Only a failed load-more puts the view into its load-more failure state.
                if (mParams.pageindex > 1) {
                    mView.onLoadMoreFail();
                }
                // Steps back the index raised by onLoadMore. After failing on page 3 the index
                // returns to 2, so the next load-more asks for page 3 again.
                mParams.pageindex--;
            }
        });
    }
}
