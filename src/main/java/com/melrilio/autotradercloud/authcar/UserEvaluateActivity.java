/*
 * Shows the shop's user reviews as a paged list, with a header built from shop info. The first
 * load and each refresh fetch the shop info first, and only on success request the reviews.
 * Load-more skips the shop info and requests the next page directly. A response for page 1
 * replaces the list and copies its total count into the stored shop info's personcount, which
 * getHeaderData hands to the view.
 */
package com.melrilio.autotradercloud.authcar;

import android.os.Bundle;

import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.authcar.bean.UserDealerInfo;
import com.melrilio.autotradercloud.authcar.bean.UserEvaluateBean;
import com.melrilio.autotradercloud.authcar.bean.UserEvaluateParams;
import com.melrilio.autotradercloud.authcar.model.AuthCarModel;
import com.melrilio.autotradercloud.authcar.view.UserEvaluateView;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;

/**
 * <p>
 * Description:  用户评价列表页
 *
 * </p>
 */
@Deprecated
public class UserEvaluateActivity extends BaseActivity implements UserEvaluateView.UserEvaluateInterface {
    private UserEvaluateView mView;
    private UserEvaluateParams mParams = new UserEvaluateParams();
    /**
     * Set only by a successful shop info request, and null until then.
     */
    private UserDealerInfo mUserDealerInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new UserEvaluateView(this, this);
        mView.initView();

        setContentView(mView.getRootView());
        // The indicator stays on until clearStatus runs in a review-request callback.
        mView.getRefreshView().setRefreshing(true);
        requestDealerInfo();
    }

    @Override
    public void onLoadMore() {
        mParams.pageindex++;
        requestData();
    }

    @Override
    public void onRefresh() {
        mParams.pageindex = 1;
        // A refresh reloads the shop info too, so header data is fetched again before page 1.
        requestDealerInfo();
    }

    private void requestDealerInfo() {
        AuthCarModel.getShopInfo(getRequestTag(), new ResponseCallback<UserDealerInfo>() {
            @Override
            public void success(UserDealerInfo userDealerInfo) {
                // A null result ends the chain with a toast, and no reviews are requested.
                if (userDealerInfo != null) {
                    mUserDealerInfo = userDealerInfo;
                    requestData();
                } else {
                    ToastUtil.show("result is null");
                }
            }

            @Override
            public void failed(int i, ApiException e) {
                // On failure only a toast is shown; the review request is skipped.
                ToastUtil.show(e.toString());
            }
        });
    }


    private void requestData() {
        AuthCarModel.getUserEvaluateList(getRequestTag(), mParams, new ResponseCallback<BaseWrapList<UserEvaluateBean>>() {
            @Override
            public void success(BaseWrapList<UserEvaluateBean> userEvaluateBeanBaseWrapList) {
                mView.clearStatus();
                // For a null list the status is still cleared and the shown data is left as it
                // was.
                if (userEvaluateBeanBaseWrapList != null) {
                    if (mParams.pageindex == 1) {
                        // Updating the stored shop info keeps the header count in line with the
                        // review total from page 1.
                        mUserDealerInfo.personcount = userEvaluateBeanBaseWrapList.totalcount;
                        mView.setDataSource(userEvaluateBeanBaseWrapList);
                    } else {
                        mView.addDataSource(userEvaluateBeanBaseWrapList);
                    }
                }
            }

            @Override
            public void failed(int i, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
                // The page index rolls back as in load-more: for example, 2 returns to 1 when page
                // 2 fails.
                if (mParams.pageindex > 1) {
                    mParams.pageindex--;
                }
            }
        });
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public UserDealerInfo getHeaderData() {
        return mUserDealerInfo;
    }
}
