/*
 * Loads the dealer's platform accounts and lets the user bind or unbind a salesman or an account
 * for each platform. The list comes from CarSyncModel.getSyncAccount, is wrapped in a BaseWrapList
 * and handed to SyncAccountManageView, whose callbacks lead back into this activity. Binding opens
 * another screen under REQUEST_CODE, and unbinding first asks for confirmation in a dialog. After
 * a successful unbind, or an OK result from a bind screen, the list is reloaded and
 * SyncListActivity.REFRESH_LIST_ACTION is broadcast locally so that its receivers can reload too.
 */
package com.melrilio.autotradercloud.car_sync;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.car_sync.bean.PlatFormBean;
import com.melrilio.autotradercloud.car_sync.bean.params.BindSaleParams;
import com.melrilio.autotradercloud.car_sync.model.CarSyncModel;
import com.melrilio.autotradercloud.car_sync.view.SyncAccountManageView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;

import java.util.List;

/**
 * 关联账号管理
 */
public class SyncAccountManageActivity extends BaseActivity implements SyncAccountManageView.SyncAccountManageInterface {
    /**
     * Both bind paths use this one code, and onActivityResult reacts only to it.
     */
    private final int REQUEST_CODE = 101;
    private SyncAccountManageView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is passed both as the context and as the listener that receives the view's
        // callbacks.
        mView = new SyncAccountManageView(this, this);
        setContentView(mView.getRootView());
        // The spinner is shown only for this first load; later reloads through onRefresh skip
        // showLoading, but every request callback still calls clearStatus.
        mView.showLoading();
        requestData();
    }

    @Override
    public void onBack() {
        onBackPressedSupport();
    }

    /**
     * Left empty because requestData fetches the whole list at once.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onBindSale(PlatFormBean bean) {
        // carsiteid is a string, and a non-numeric value falls back to 0, so for example "x1"
        // opens the bind screen with site 0. The third argument is 0 here and 1 in onBindAccount.
        int site = 0;
        try {
            site = Integer.parseInt(bean.carsiteid);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        JumpPageController.goBindSaleOrAccount(this, site, 0, REQUEST_CODE);
    }

    @Override
    public void onBindAccount(PlatFormBean bean) {
        int site = 0;
        try {
            site = Integer.parseInt(bean.carsiteid);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // For site 7 only a notice dialog is shown, with no callback, so confirming it does
        // nothing more.
        if (site == 7) {
            DialogUtils.showConfirm(this, "该平台APP绑定账号暂未开通，请到电脑端绑定58同城账号", getString(R.string.sure), null);
        } else {
            JumpPageController.goBindSaleOrAccount(this, site, 1, REQUEST_CODE);
        }
    }

    @Override
    public void onUnbindSale(final PlatFormBean data) {
        // Only sure() sends the request; cancelling leaves the list as it is.
        DialogUtils.showConfirm(this, "确认删除该销售", getString(R.string.confirm), getString(R.string.cancel), new IConfirmCallback() {
            @Override
            public void sure() {
                invokeUnbindSale(data);
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * Deletes the salesman by sending saveSaleManInfo a BindSaleParams that carries only the site
     * id and the current dealer id.
     */
    private void invokeUnbindSale(PlatFormBean bean) {
        mView.showLoading();
        BindSaleParams params = new BindSaleParams();
        params.site = bean.carsiteid;
        params.dealer = String.valueOf(UserModel.getDealerInfo().dealerid);
        // On success the list is reloaded and the broadcast sent. On failure the server message is
        // shown in a toast and the current list is kept.
        CarSyncModel.saveSaleManInfo(getRequestTag(), params, new CarSyncModel.IBindResultCallback() {
            @Override
            public void success() {
                mView.clearStatus();
                ToastUtil.show("删除销售成功");
                onRefresh(true);
            }

            @Override
            public void failed(String msg) {
                mView.clearStatus();
                ToastUtil.show(msg);
            }
        });
    }

    @Override
    public void onUnbindAccount(final PlatFormBean data) {
        DialogUtils.showConfirm(this, "确认解绑该账号", getString(R.string.confirm), getString(R.string.cancel), new IConfirmCallback() {
            @Override
            public void sure() {
                invokeUnbindAccount(data);
            }

            @Override
            public void cancel() {
            }
        });
    }

    private void invokeUnbindAccount(PlatFormBean bean) {
        // Only the account path has a null guard.
        if (bean == null) {
            return;
        }
        mView.showLoading();
        // The account is identified by its site id alone.
        CarSyncModel.unBindAccount(getRequestTag(), bean.carsiteid, new CarSyncModel.IBindResultCallback() {
            @Override
            public void success() {
                mView.clearStatus();
                ToastUtil.show("解绑账号成功");
                onRefresh(true);
            }

            @Override
            public void failed(String msg) {
                mView.clearStatus();
                ToastUtil.show(msg);
            }
        });
    }

    private void requestData() {
        CarSyncModel.getSyncAccount(getRequestTag(), new ResponseCallback<List<PlatFormBean>>() {
            @Override
            public void success(List<PlatFormBean> data) {
                mView.clearStatus();
                BaseWrapList<PlatFormBean> list = new BaseWrapList<>();
                list.data = data;
                // totalcount always equals the number of rows returned, so three platforms give
                // totalcount 3.
                list.totalcount = data.size();
                mView.setDataSource(list);
            }

            @Override
            public void failed(int code, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
            }
        });
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    /**
     * Reloads this list and, if asked, tells the other screens that listen for REFRESH_LIST_ACTION
     * to reload as well.
     */
    public void onRefresh(boolean sendBroadcast) {
        onRefresh();
        if (sendBroadcast) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(SyncListActivity.REFRESH_LIST_ACTION));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both RESULT_OK and REQUEST_CODE are required, so a bind screen that was backed out of
        // leaves the list untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                onRefresh(true);
            }
        }
    }
}
