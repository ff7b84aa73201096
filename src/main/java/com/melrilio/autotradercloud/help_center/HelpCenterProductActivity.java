/*
 * Lists the help questions of one product handbook module, grouped under product headers. onCreate
 * reads the module id and title from the launch data. requestList then fetches the products for
 * that id, and handleData flattens them into one typed list for the view. Refresh repeats the same
 * request, and tapping a question opens its help article.
 */
package com.melrilio.autotradercloud.help_center;

import android.os.Bundle;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.help_center.bean.ProductListBean;
import com.melrilio.autotradercloud.help_center.bean.QuestionBean;
import com.melrilio.autotradercloud.help_center.model.HelpCenterModel;
import com.melrilio.autotradercloud.help_center.view.HelpCenterProductView;
import com.melrilio.autotradercloud.jump.JumpPageController;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterProductActivity extends BaseActivity implements HelpCenterProductView.HelperCenterProductInterface {
    private HelpCenterProductView mView;
    /**
     * Module id from the launch data. It stays 0 when it cannot be read, and then the first load
     * is not started.
     */
    private int hcpmid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new HelpCenterProductView(this, this);
        mView.initView();
        setContentView(mView.getRootView());

        BaseJumpBean data = getIntentData();
        // Param 0 must be an Integer and param 1 a String. Null launch data, a null id or a wrong
        // type throws, the exception is caught, and hcpmid stays 0.
        try {
            hcpmid = (Integer) data.getParam(0);
            String title = (String) data.getParam(1);
            // An empty title keeps the view's own title.
            if (!ATCEmptyUtil.isEmpty(title)) {
                mView.setTitle(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (hcpmid > 0) {
            mView.showLoading();
            requestList();
        }
    }

    /**
     * 请求数据
     */
    private void requestList() {
        HelpCenterModel.getProductList(getRequestTag(), hcpmid, new ResponseCallback<BaseWrapList<ProductListBean>>() {
            @Override
            public void success(BaseWrapList<ProductListBean> data) {
                mView.clearStatus();
                // Any success, even an empty one, replaces the view's data; handleData turns a
                // null result into an empty list.
                mView.setData(handleData(data));
            }

            @Override
            public void failed(int code, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
            }
        });
    }

    /**
     * 处理数据源
     */
    private List<BaseDelegateBean> handleData(BaseWrapList<ProductListBean> data) {
        // Type 1 marks a product header and type 0 a question row. For example, product A with
        // questions q1 and q2 plus product B with none gives [1:A, 0:q1, 0:q2]. B is dropped so
        // that no header appears without rows.
        List<BaseDelegateBean> list = new ArrayList<>();
        if (data != null && !ATCEmptyUtil.isEmpty(data.data)) {
            for (ProductListBean bean : data.data) {
                if (ATCEmptyUtil.isEmpty(bean.list)) {
                    continue;
                }
                list.add(new BaseDelegateBean(1, bean));
                for (QuestionBean item : bean.list) {
                    list.add(new BaseDelegateBean(0, item));
                }
            }
        }

        return list;
    }

    @Override
    public void goSearch() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        BenchAnalytics.PV_APP_CZY_HELPCENTER_SEARCHPAGE_SOURCE(this, getPageName(), 1);
        JumpPageController.goHelpCenterSearch(this, 1);
    }

    @Override
    public void onRefresh() {
        // Reloads the same hcpmid without showing the loading state first.
        requestList();
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onItemClick(QuestionBean item) {
        if (ClickUtil.isMultiClick() || item == null) {
            return;
        }
        // Passes 105998 here, where the other help center screens pass 105997 for the same jump.
        JumpPageController.goHelpDetail(this, item.articlecode, 105998);
    }
}
