/*
 * Shows the dealer's list of cars chosen for the 1111 display, loaded in one request with no
 * paging. A long press asks to delete a car, and the list reloads after the server reports flag 1.
 * The add button opens the select screen, and a RESULT_OK coming back reloads the list. The header
 * shows how many cars are listed against the dealer's advert count, and the add button turns off
 * once that count is reached.
 */
package com.melrilio.autotradercloud.market;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.Car1111AddResultBean;
import com.melrilio.autotradercloud.market.bean.Show1111CarBean;
import com.melrilio.autotradercloud.market.bean.Show1111CarResultBean;
import com.melrilio.autotradercloud.market.model.Double11Model;
import com.melrilio.autotradercloud.market.view.Show1111CarListView;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;

import java.util.ArrayList;

/**
 * 【营销】1111车源展示列表
 *
 */
public class Show1111CarListActivity extends BaseActivity implements Show1111CarListView.Show1111CarListViewListener {

    private Show1111CarListView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new Show1111CarListView(this, this);
        setContentView(mView.getRootView());
        // Shows the refresh spinner before the first load, because onRefresh itself only starts
        // the request. The same pairing is used after a delete and after a returning result.
        mView.getRefreshView().setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onAddClick() {
        JumpPageController.goShow1111CarSelectActivity(this);
    }

    @Override
    public void onItemLongClick(final Show1111CarBean bean) {
        DialogUtils.showConfirm(Show1111CarListActivity.this, "是否删除当前车源", "继续", "取消", new IConfirmCallback() {
            @Override
            public void sure() {
                mView.showLoading("正在删除车源...");
                // bean.infoid here is the long-pressed car; inside success, the callback's own
                // parameter named bean shadows it.
                Double11Model.deleteShow1111Car(getRequestTag(), bean.infoid, new ResponseCallback<Car1111AddResultBean>() {
                    @Override
                    public void success(Car1111AddResultBean bean) {
                        mView.dismissLoading();
                        // A null response only hides the loading dialog; the list stays as it was
                        // and no message is shown.
                        if (!ATCEmptyUtil.isEmpty(bean)) {
                            // flag 1 is the only value read as success; any other value leaves the
                            // list unchanged.
                            if (bean.flag == 1) {
                                mView.getRefreshView().setRefreshing(true);
                                onRefresh();
                            } else {
                                ToastUtil.show("删除失败");
                            }
                        }
                    }

                    @Override
                    public void failed(int errorCode, ApiException e) {
                        mView.dismissLoading();
                        ToastUtil.show(e.toString());
                    }
                });
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void getDealCarList() {
        Double11Model.getShow1111CarList(getRequestTag(), new ResponseCallback<Show1111CarResultBean>() {
            @Override
            public void success(Show1111CarResultBean bean) {
                // Clears the loading or refresh state on both paths before the list is replaced.
                mView.clearStatus();
                if (bean != null && bean.list != null && bean.list.size() != 0) {
                    BaseWrapList<Show1111CarBean> data = new BaseWrapList<>();
                    data.data = bean.list;
                    mView.setDataSource(data);
                    // Turned on first so it stays on when dealer info is missing; the dealer check
                    // below may turn it off.
                    mView.setAddBtnStatus(true);
                    if (UserModel.getDealerInfo() != null) {
                        mView.getAdapter().setHeaderText(getString(R.string.show_1111_cars_tip, bean.list.size(),
                                UserModel.getDealerInfo().getAdvertcount()));
                        // Off once the list has reached the advert count. With 5 allowed, 4 cars
                        // keep it on and 5 turn it off.
                        mView.setAddBtnStatus(bean.list.size() >= UserModel.getDealerInfo().getAdvertcount() ? false : true);
                    }
                } else {
                    // An empty or missing list still shows an empty list with a zero count in the
                    // header, and adding stays possible.
                    mView.setHashMore(false);
                    BaseWrapList<Show1111CarBean> data = new BaseWrapList<>();
                    data.data = new ArrayList<>();
                    mView.setDataSource(data);
                    if (UserModel.getDealerInfo() != null) {
                        mView.getAdapter().setHeaderText(getString(R.string.show_1111_cars_tip, 0, UserModel.getDealerInfo().getAdvertcount()));
                    }
                    mView.setAddBtnStatus(true);
                }
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
            }
        });
    }

    /**
     * Left empty because the whole list comes from a single request that takes no page parameters.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        getDealCarList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads the list; the select screen sets it after a car was added.
        if (resultCode == RESULT_OK) {
            mView.getRefreshView().setRefreshing(true);
            onRefresh();
        }
    }
}
