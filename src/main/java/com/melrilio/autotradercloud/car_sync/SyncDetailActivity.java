/*
 * Shows one car's sync state on each platform and keeps it current as push messages arrive. The
 * car card is read from a JumpSyncDetailBean passed in the intent, and per-site states are then
 * loaded with getSyncCarSites into mCarSyncStatesBeans. Two CarSyncMessageManager listeners
 * receive final results ("showSyncingCarClinet") and progress ("showProcessMessageClient").
 * Messages for this car's infoid are merged into the cached states by site id in refreshData,
 * which splits the states into bound and unbound lists for the view. A row click submits a sync,
 * shows the verification-code dialog, opens failure details or opens account binding, chosen by
 * the bound flag, issync and syncstatus. Listeners are registered under the request tag and
 * stopped by that same tag in onDestroy.
 */
package com.melrilio.autotradercloud.car_sync;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.car_sync.analytics.CarSyncAnalytics;
import com.melrilio.autotradercloud.car_sync.bean.CarSyncCardBean;
import com.melrilio.autotradercloud.car_sync.bean.CarSyncStatesBean;
import com.melrilio.autotradercloud.car_sync.bean.JumpSyncDetailBean;
import com.melrilio.autotradercloud.car_sync.bean.MsgBean;
import com.melrilio.autotradercloud.car_sync.bean.MsgSyncCarResultBean;
import com.melrilio.autotradercloud.car_sync.model.CarSyncModel;
import com.melrilio.autotradercloud.car_sync.view.SyncDetailView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.CarSynState;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.market.model.params.WebSiteSynParams;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.ucsignal.MethodAction;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 车车互联车辆同步至门户详情
 */

public class SyncDetailActivity extends BaseActivity implements SyncDetailView.SyncDetailViewListener {
    private SyncDetailView mView;
    private CarSyncCardBean mCarSyncCardBean;
    private CarSyncValidateDialog mCarSyncValidateDialog;
    /**
     * 1 << 8 is 256, OR 0x12 (18) gives 274.
     */
    private static int REQUEST_ACCOUNT_BINDING = 1 << 8 | 0x12;
    /**
     * Replaced by each successful fetch; push messages then update its elements in place.
     */
    private List<CarSyncStatesBean> mCarSyncStatesBeans;//平台同步数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new SyncDetailView(this, this);
        setContentView(mView);
        // Only a JumpSyncDetailBean is accepted; any other intent data leaves mCarSyncCardBean
        // null.
        if (getIntentData() != null && getIntentData() instanceof JumpSyncDetailBean) {
            mCarSyncCardBean = ((JumpSyncDetailBean) getIntentData()).getCarSyncCardBean();
        }
        if (mCarSyncCardBean == null) {
            // Returning here means no message listeners are registered and the manager is never
            // started.
            finish();
            return;
        } else {
            mView.setCarCardData(mCarSyncCardBean);
            // The first load shows the spinner and reports errors; later reloads pass false and
            // stay silent.
            getCarSyncStates(true, null);
        }
        //监听车辆同步成功或失败返回消息
        CarSyncMessageManager.getInstance().onMethod("showSyncingCarClinet", new MethodAction(getRequestTag()) {
            @Override
            public void run(Object result) throws Exception {
                if (result != null) {
                    // The payload is parsed from its string form as a BaseResult wrapping the
                    // final sync result.
                    BaseResult<MsgSyncCarResultBean> baseResult = GsonUtil.fromJson(result.toString(), new TypeToken<BaseResult<MsgSyncCarResultBean>>() {
                    }.getType());
                    if (baseResult != null) {
                        MsgSyncCarResultBean msgSyncCarResultBean = baseResult.getResult();
                        // Messages for other cars, or without CarInfo, are ignored.
                        if (msgSyncCarResultBean != null && msgSyncCarResultBean.CarInfo != null && msgSyncCarResultBean.CarInfo.infoid == mCarSyncCardBean.infoid) {
                            List<MsgBean> msgBeanList = msgSyncCarResultBean.Message;
                            // If no states are cached yet (the first fetch is still pending,
                            // failed or returned nothing), the states are fetched silently and the
                            // messages are applied once they arrive. Otherwise the messages are
                            // merged into the cache with isPush set to true.
                            if (mCarSyncStatesBeans == null || mCarSyncStatesBeans.isEmpty()) {
                                getCarSyncStates(false, msgBeanList);
                            } else {
                                refreshData(mCarSyncStatesBeans, msgBeanList, true);
                            }

                        }
                    }
                }
            }
        });
        //监听车辆同步过程消息
        CarSyncMessageManager.getInstance().onMethod("showProcessMessageClient", new MethodAction(getRequestTag()) {
            @Override
            public void run(Object result) throws Exception {
                if (result != null) {
                    BaseResult<MsgBean> baseResult = GsonUtil.fromJson(result.toString(), new TypeToken<BaseResult<MsgBean>>() {
                    }.getType());
                    if (baseResult != null) {
                        MsgBean msgBean = baseResult.getResult();
                        if (msgBean != null && msgBean.Model != null && msgBean.Model.InfoId == mCarSyncCardBean.infoid) {
                            // A progress message carries a single MsgBean, so it is wrapped in a
                            // one-element list to share the merge path used for final results.
                            List<MsgBean> msgBeanList = new ArrayList<>();
                            msgBeanList.add(msgBean);
                            if (mCarSyncStatesBeans == null || mCarSyncStatesBeans.isEmpty()) {
                                getCarSyncStates(false, msgBeanList);
                            } else {
                                refreshData(mCarSyncStatesBeans, msgBeanList, true);
                            }
                        }
                    }
                }
            }
        });
        // Started only after both listeners are registered.
        CarSyncMessageManager.getInstance().start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CarSyncMessageManager.getInstance().stop(getRequestTag());
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onItemClick(CarSyncStatesBean data) {
        if (data != null) {
            // Unbound sites always go to account binding instead of syncing.
            if (data.getIsband()) {
                // With issync 1: syncstatus 1 submits a sync unless a push already marked the row;
                // syncstatus 3 opens the code dialog only for image or SMS error ids; any other
                // status opens the failure detail screen.
                if (data.getIssync() == 1) {
                    if (data.getSyncstatus() == 1) {
                        // isPush is set by refreshData when a message was merged, so a row that is
                        // already syncing is not submitted twice.
                        if (!data.isPush()) {
                            submitSync(data);
                        }
                    } else if (data.getSyncstatus() == 3) {
                        //验证码error情况
                        if (CarSyncModel.isImgVerificationCode(data.getErrorid())) {//图片验证码
                            showVerificationCode(data.getUname(), data.getMsgBean());
                            CarSyncAnalytics.C_CZY_CARSYNC_MANAGE_SYNC_VERIFY(this, getPageName());
                        } else if (CarSyncModel.isSMSVerificationCode(data.getErrorid())) {//验证码
                            showVerificationCode(data.getUname(), data.getMsgBean());
                            CarSyncAnalytics.C_CZY_CARSYNC_MANAGE_SYNC_VERIFY(this, getPageName());
                        }
                    } else {//未同步成功
                        // The result code lets onActivityResult mark the row as syncing again when
                        // the detail screen returns a site id.
                        JumpPageController.goSyncFailedDetailActivity(this, data, mCarSyncCardBean.infoid, SyncFailedDetailActivity.REQUEST_CODE);
                    }
                } else if (data.getIssync() == 2) {
                    // With issync 2 only the verification-code cases react; any other error id
                    // leaves the click with no effect.
                    if (CarSyncModel.isImgVerificationCode(data.getErrorid())) {//图片验证码
                        showVerificationCode(data.getUname(), data.getMsgBean());
                        CarSyncAnalytics.C_CZY_CARSYNC_MANAGE_SYNC_VERIFY(this, getPageName());
                    } else if (CarSyncModel.isSMSVerificationCode(data.getErrorid())) {//验证码
                        showVerificationCode(data.getUname(), data.getMsgBean());
                        CarSyncAnalytics.C_CZY_CARSYNC_MANAGE_SYNC_VERIFY(this, getPageName());
                    }
                } else {
                    // Any issync other than 1 or 2 submits a new sync directly.
                    submitSync(data);
                }
            } else {
                // The 1 argument opens account binding; the result reloads the states silently.
                JumpPageController.goBindSaleOrAccount(this, data.getCarsiteid(), 1, REQUEST_ACCOUNT_BINDING);
            }
        }
    }

    /**
     * 获取平台同步信息
     */
    private void getCarSyncStates(final boolean isLoad, final List<MsgBean> msgBeanList) {
        // isLoad decides both the spinner and the error toast, so reloads triggered by pushes or
        // failures fail quietly.
        if (isLoad) {
            mView.showLoading();
        }
        CarSyncModel.getSyncCarSites(getRequestTag(), mCarSyncCardBean.infoid, new ResponseCallback<List<CarSyncStatesBean>>() {
            @Override
            public void success(List<CarSyncStatesBean> data) {
                if (isLoad) {
                    mView.dismissLoading();
                }
                // The cache is replaced before merging, so later messages merge into this new
                // list.
                mCarSyncStatesBeans = data;
                refreshData(data, msgBeanList, false);
            }

            @Override
            public void failed(int code, ApiException e) {
                if (isLoad) {
                    mView.dismissLoading();
                }
                if (isLoad && e != null) {
                    ToastUtil.show(e.toString());
                }
            }
        });
    }
    
    /**
     * For each message, every state whose carsiteid equals the message's Model.SiteId gets
     * setPush(isPush) and absorbs the message. A message for site 3 therefore changes only the
     * site-3 row. All states are then split by getIsband while keeping their order, so five sites
     * with two bound give lists of two and three.
     */
    private synchronized void refreshData(List<CarSyncStatesBean> data, List<MsgBean> msgBeanList, boolean isPush) {
        synchronized (mCarSyncStatesBeans) {
            if (data != null && msgBeanList != null) {
                for (MsgBean msgBean : msgBeanList) {
                    if (msgBean != null) {
                        for (CarSyncStatesBean carSyncStatesBean : data) {
                            if (carSyncStatesBean != null && msgBean.Model.SiteId == carSyncStatesBean.getCarsiteid()) {
                                carSyncStatesBean.setPush(isPush);
                                carSyncStatesBean.refreshData(msgBean);
                            }
                        }
                    }
                }
            }
            if (data != null) {
                final List<CarSyncStatesBean> enableSyncStatesBeans = new ArrayList<>();
                final List<CarSyncStatesBean> disableSyncStatesBeans = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    CarSyncStatesBean carSyncStatesBean = data.get(i);
                    if (carSyncStatesBean.getIsband()) {
                        enableSyncStatesBeans.add(carSyncStatesBean);
                    } else {
                        disableSyncStatesBeans.add(carSyncStatesBean);
                    }
                }
                // View.post queues the update on the UI thread, whichever thread the merge ran on.
                mView.getRootView().post(new Runnable() {
                    @Override
                    public void run() {
                        mView.setSyncData(enableSyncStatesBeans, disableSyncStatesBeans);
                    }
                });
            }
        }
    }

    /**
     * 提交同步
     */
    private void submitSync(final CarSyncStatesBean data) {
        // The row shows syncing before the request goes out.
        mView.showItemSyning(data.getCarsiteid());
        WebSiteSynParams params = new WebSiteSynParams();
        params.dealerid = UserModel.getUserInfo().dealerid;
        params.infoid = String.valueOf(mCarSyncCardBean.infoid);
        params.siteids = String.valueOf(data.getCarsiteid());
        // The request asks for an ADD state with price "0" for this single site.
        params.carstate = String.valueOf(CarSynState.ADD.getCode());
        params.price = "0";
        MarketModel.syncCarInfo(getRequestTag(), params, new ResponseCallback<Object>() {
            @Override
            public void success(Object data) {
                //同步结果返回后，socket处理
            }

            @Override
            public void failed(int code, ApiException e) {
                ToastUtil.show(e.toString());
                // A silent reload resets the row that showItemSyning had marked.
                getCarSyncStates(false, null);
            }
        });
    }

    /**
     * 验证码
     */
    private void showVerificationCode(final String phone, final MsgBean bean) {
        // The dialog and its listener are created once and reused on later calls.
        if (mCarSyncValidateDialog == null) {
            mCarSyncValidateDialog = new CarSyncValidateDialog(this);
            mCarSyncValidateDialog.setCarSyncValidateListener(new CarSyncValidateDialog.CarSyncValidateListener() {
                @Override
                public void onConfirm(final MsgBean msgBean) {
                    // After the code is confirmed, the row for the message's site is shown as
                    // syncing on the UI thread.
                    if (msgBean != null && msgBean.Model != null) {
                        mView.getRootView().post(new Runnable() {
                            @Override
                            public void run() {
                                mView.showItemSyning(msgBean.Model.SiteId);
                            }
                        });
                    }
                }
            });
        }
        // The message and account name are reset on every call, so the reused dialog shows the
        // clicked site.
        mCarSyncValidateDialog.setMsgAndAccountName(bean, phone);
        mCarSyncValidateDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == SyncFailedDetailActivity.REQUEST_CODE) {
                if (data != null) {
                    // A missing extra gives 0, which is still passed to showItemSyning.
                    int siteId = data.getIntExtra(SyncFailedDetailActivity.KEY_SITEID, 0);
                    mView.showItemSyning(siteId);
                }
            } else if (requestCode == REQUEST_ACCOUNT_BINDING) {
                getCarSyncStates(false, null);
            }
        }
    }

    @Override
    public void onBindingMorePlatform() {

    }
}
