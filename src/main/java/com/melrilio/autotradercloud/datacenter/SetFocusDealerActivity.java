/*
 * Lists the dealers followed for the period dt, taken from intent parameter 0, and lets the user
 * unfollow them or open the search page to add more. onResume reloads the list every time, so
 * follows added on the search page show up on return. An empty list is replaced by a single
 * placeholder bean, and the space line is hidden for it. back always reports RESULT_OK to the
 * caller.
 */
package com.melrilio.autotradercloud.datacenter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.httpNew.ResponseExtCallback;
import com.melrilio.autotradercloud.datacenter.bean.SearchDealerBean;
import com.melrilio.autotradercloud.datacenter.model.CompassModel;
import com.melrilio.autotradercloud.datacenter.view.SetFocusDealerView;
import com.melrilio.autotradercloud.jump.JumpPageController;

import java.util.ArrayList;

public class SetFocusDealerActivity extends BaseActivity implements SetFocusDealerView.ISetFocusDealerInterface {


    /**
     * Stays 0 when the activity has no intent data. It is sent with every list request.
     */
    private int dt;
    SetFocusDealerView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIUtil.setStatusBarTextColor(this, false);
        UIUtil.setStatusBarColor(this, getResources().getColor(R.color.UCColorOrange));
        mView = new SetFocusDealerView(this, this);
        setContentView(mView.getRootView());
        BaseJumpBean intentData = getIntentData();
        if (intentData != null) {
            dt = (int) intentData.getParam(0);
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void addStoreFocusAtOnce() {
        // No result is expected from this page. The reload in onResume refreshes the list when the
        // user comes back.
        JumpPageController.goSearchStorePage(SetFocusDealerActivity.this);
    }

    @Override
    public void onCancelFocus(final RecyclerView.ViewHolder holder, final SearchDealerBean bean) {
        mView.showLoading("正在取消...");
        CompassModel.optDealer(getRequestTag(), bean.dealerid, 2,
                new ResponseExtCallback<Integer>() {
                    @Override
                    public void success(BaseResult<Integer> result) {
                        mView.clearStatus();
                        // Same success rule as on the search page: returncode 0 and result 1.
                        // Anything else, null included, counts as a failure.
                        if (result != null && result.returncode == 0 && result.result == 1) {
                            ToastUtil.show("取消成功", ToastUtil.Type.SUCCESS);
                            // The dealer stays in the list, marked with isenabled 0, until the
                            // next reload in onResume.
                            bean.isenabled = 0;
                            mView.notifyDataSetChanged();
                        } else {
                            ToastUtil.show("取消失败", ToastUtil.Type.FAILED);
                        }
                    }

                    @Override
                    public void failed(int type, ApiException e) {
                        mView.clearStatus();
                        ToastUtil.show("取消失败", ToastUtil.Type.FAILED);
                    }

                });
    }

    @Override
    public void onFocus(final RecyclerView.ViewHolder holder, final SearchDealerBean bean) {

    }

    @Override
    public void back() {
        // RESULT_OK is set on every back press, whether or not any follow changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so the first load happens here as well, after dt has
        // been read.
        requestData();
    }

    final void requestData() {
        mView.showLoading();
        CompassModel.getDealerfocuslist(getRequestTag(), dt, new ResponseCallback<BaseWrapList<SearchDealerBean>>() {
            @Override
            public void success(BaseWrapList<SearchDealerBean> result) {
                mView.clearStatus();
                if (result == null || ATCEmptyUtil.isEmpty(result.data)) {
                    // 无关注门店时放入一条空占位数据
                    result = new BaseWrapList<>();
                    result.data = new ArrayList<>();
                    result.data.add(new SearchDealerBean(true));
                    mView.showSpaceLine(false);
                } else {
                    mView.showSpaceLine(true);
                }
                mView.setDataSource(result);
            }

            @Override
            public void failed(int type, ApiException e) {
                mView.clearStatus();
                // On failure the previously shown list stays in place and the exception text is
                // shown.
                ToastUtil.show(e.toString());
            }
        });
    }


}
