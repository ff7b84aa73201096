/*
 * Shows the cars that are currently syncing and keeps the list current from pushed messages. A
 * refresh loads the list through CarSyncModel. The first successful non-empty load registers two
 * message handlers on the shared CarSyncMessageManager and starts it; every successful non-empty
 * load also asks the manager for the syncing data again. Pushed messages go through handlerSync,
 * which removes a car's row when its sync ends or marks the row to show a code button when a
 * verification code is needed. The dialog opened from that button writes the confirmed message
 * back into the matching row. onDestroyView stops the manager for this fragment's request tag and
 * resets the flags, so the next view registers the handlers again.
 */
package com.melrilio.autotradercloud.car_sync;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.car_sync.analytics.CarSyncAnalytics;
import com.melrilio.autotradercloud.car_sync.bean.MsgBean;
import com.melrilio.autotradercloud.car_sync.bean.MsgSyncCarResultBean;
import com.melrilio.autotradercloud.car_sync.bean.SyncCarBean;
import com.melrilio.autotradercloud.car_sync.model.CarSyncImageCodeModel;
import com.melrilio.autotradercloud.car_sync.model.CarSyncModel;
import com.melrilio.autotradercloud.car_sync.view.SynchronizingView;
import com.melrilio.ucsignal.MethodAction;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SynchronizingFragment extends BaseFragment implements SynchronizingView.SynchronizingViewListener {

    private SynchronizingView mView;
    private CarSyncValidateDialog mDialog;
    /**
     * Set by setRefresh so that onViewCreated skips its own refresh and the list is not loaded
     * twice; cleared in onDestroyView.
     */
    private boolean mUserVisibleIsRefresh = false;
    /*主要处理要在主线程处理的逻辑*/
    private Handler mHandler = new Handler();
    /**
     * Ensures startSync runs once per view. It is cleared in onDestroyView, so the handlers are
     * registered again after the view is recreated.
     */
    private boolean mIsStartSync = false;//是否已请求接口，开启同步
    /**
     * Once set, later showSyncingCarClinet batches are ignored until the next successful list load
     * clears it.
     */
    private boolean mIsListSync = false;//标记部分此次同步车辆是否是请求接口获取

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new SynchronizingView(inflater, container, this);
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!mUserVisibleIsRefresh) {//已由setRefresh()刷新时不再重复刷新
            mView.getRefreshView().setRefreshing(true);
            onRefresh();//调用刷新
        }
    }

    /**
     * 开启刷新
     */
    public void setRefresh() {
        // Before onCreateView has run, mView is null and this does nothing; onViewCreated then
        // starts the refresh itself because the flag is still false.
        if (mView != null) {
            mUserVisibleIsRefresh = true;
            mView.getRefreshView().setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        getSyncList();
    }

    /**
     * 获取同步列表
     */
    private void getSyncList() {
        // Both the success and the failure path call clearStatus first, so the refresh indicator
        // set by the callers is always reset.
        CarSyncModel.getSyncStatusList(getRequestTag(), 3, new ResponseCallback<List<SyncCarBean>>() {

            @Override
            public void success(List<SyncCarBean> data) {
                mView.clearStatus();
                // A null or empty result clears the list and turns off paging, and returns before
                // startSync, so no push handlers are registered by this load.
                if (data == null || data.size() == 0) {
                    mView.setHashMore(false);
                    mView.setDataSource(null);
                    return;
                }
                BaseWrapList list = new BaseWrapList();
                list.data = data;
                mView.setDataSource(list);
                // Stopping and then starting the countdown restarts it for the new list instead of
                // leaving the old one running.
                mView.isStartCutDownTime(false);
                mView.isStartCutDownTime(true);
                // Clearing the flag lets the next showSyncingCarClinet batch apply to the freshly
                // loaded rows.
                mIsListSync = false;
                //未请求接口
                if (!mIsStartSync) {
                    startSync();
                    CarSyncMessageManager.getInstance().getSyncingHtmlServer();
                    mIsStartSync = true;
                } else {
                    CarSyncMessageManager.getInstance().getSyncingHtmlServer();
                }

            }

            @Override
            public void failed(int code, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
            }

        });
    }

    @Override
    public void onInputCodeClick(SyncCarBean carInfoObj) {
        // isMultiClick drops repeated taps; a row without a message has nothing for the dialog to
        // show.
        if (ClickUtil.isMultiClick() || carInfoObj == null || carInfoObj.msgBean == null) {
            return;
        }

        /**
         * 埋点：立即验证
         */
        CarSyncAnalytics.C_CZY_CARSYNC_MANAGE_STATE_BOTTOM_VERIFY(getContext(), getPageName());

        getDialog().setMsgAndAccountName(carInfoObj.msgBean, carInfoObj.bandname);
        getDialog().show();
    }

    /**
     * 弹出的验证码或动态码框
     *
     * @return
     */
    private CarSyncValidateDialog getDialog() {
        // The dialog is built once and reused. Its listener searches the adapter's current items
        // each time it fires, so it still works after the list has been refreshed.
        if (mDialog == null) {
            mDialog = new CarSyncValidateDialog(getContext());
            mDialog.setCarSyncValidateListener(new CarSyncValidateDialog.CarSyncValidateListener() {
                @Override
                public void onConfirm(MsgBean msg) {
                    if (msg == null || msg.Model == null) {
                        return;
                    }
                    //根据siteId 和车源id
                    //查找信息源
                    if (mView != null && mView.getAdapter() != null) {
                        List<SyncCarBean> list = (List<SyncCarBean>) mView.getAdapter().getItems();
                        if (list != null) {
                            for (final SyncCarBean syncCarBean : list) {
                                // A row matches only when both infoid and siteid are equal, and
                                // only the first match is updated; clearing isShowCodeBtn hides
                                // that row's code button.
                                if (syncCarBean != null && syncCarBean.infoid == msg.Model.InfoId && syncCarBean.siteid == msg.Model.SiteId) {
                                    syncCarBean.msgBean = msg;
                                    syncCarBean.isShowCodeBtn = false;
                                    if (mHandler != null) {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mView != null)
                                                    mView.getAdapter().notifyDataSetChanged();
                                            }
                                        });
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            });
        }
        return mDialog;
    }

    /**
     * Both handlers are registered under getRequestTag(), the same tag onDestroyView passes to
     * stop, and start() is called only after both are in place.
     */
    private void startSync() {
        //部分已发起的同步任务
        CarSyncMessageManager.getInstance().onMethod("showSyncingCarClinet", new MethodAction(getRequestTag()) {
            @Override
            public void run(Object data) throws Exception {
                // Only the first non-null batch that carries a Message list after each list load
                // is applied; each entry in that batch goes through handlerSync like a single
                // push.
                if (data != null && !mIsListSync) {
                    BaseResult<MsgSyncCarResultBean> result = GsonUtil.buildGsonFromJson(data.toString(), new TypeToken<BaseResult<MsgSyncCarResultBean>>() {
                    }.getType());
                    if (result != null) {
                        MsgSyncCarResultBean msg = result.getResult();
                        if (msg != null && msg.Message != null) {
                            mIsListSync = true;//已获取部分已同步车辆信息
                            for (MsgBean bean : msg.Message) {
                                handlerSync(bean);
                            }
                        }
                    }
                }
            }
        });

        //之后的消息推送
        CarSyncMessageManager.getInstance().onMethod("showProcessMessageClient", new MethodAction(getRequestTag()) {
            @Override
            public void run(Object data) throws Exception {
                if (data != null) {
                    // Each push carries one MsgBean, parsed from the JSON text of data.
                    BaseResult<MsgBean> result = GsonUtil.buildGsonFromJson(data.toString(), new TypeToken<BaseResult<MsgBean>>() {
                    }.getType());
                    if (result != null) {
                        MsgBean msg = result.getResult();
                        handlerSync(msg);
                    }
                }
            }
        });
        CarSyncMessageManager.getInstance().start();
    }

    /**
     * 处理同步消息
     *
     * @param msg
     */
    private void handlerSync(MsgBean msg) {
        // Messages without a Model cannot be matched to a row and are dropped.
        if (msg == null || msg.Model == null) {
            return;
        }
        // Level is checked before Code, so a message whose Level marks the end of the sync removes
        // the row even if its Code also names a verification type.
        if (CarSyncModel.isSyncSuccess(msg.Level) || CarSyncModel.isSyncFail(msg.Level)) {
            //代表同步结束（成功或失败）
            if (mView != null && mView.getAdapter() != null) {
                final List<SyncCarBean> syncCarBeans = (List<SyncCarBean>) mView.getAdapter().getItems();
                if (syncCarBeans != null) {
                    for (int i = 0; i < syncCarBeans.size(); i++) {
                        SyncCarBean caryncBean = syncCarBeans.get(i);
                        if (caryncBean != null && caryncBean.infoid == msg.Model.InfoId && caryncBean.siteid == msg.Model.SiteId) {
                            //从列表map中删除该verificationCode
                            if (msg != null && msg.Model != null) {
                                // The cached code for this car is dropped, so a later code for the
                                // same car is not treated as a duplicate by isHasImageCode.
                                CarSyncImageCodeModel.getInstance().removeImageCode(msg.Model.InfoId, msg.Model.SiteId);
                            }
                            if (!ATCEmptyUtil.isEmpty(syncCarBeans) && i < syncCarBeans.size()) {
                                // The row is removed from the adapter's own list right away; only
                                // the redraw is posted. When the last row is removed,
                                // setDataSource(null) shows the same empty list as an empty load.
                                syncCarBeans.remove(i);
                            }
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mView != null) {
                                            mView.getAdapter().notifyDataSetChanged();
                                            if (ATCEmptyUtil.isEmpty(syncCarBeans)) {
                                                mView.setDataSource(null);
                                            }
                                        }
                                    }
                                });
                            }
                            break;
                        }
                    }
                }
            }

        } else if (CarSyncModel.isImgVerificationCode(msg.Code) || CarSyncModel.isSMSVerificationCode(msg.Code)) {
            //代表需要显示验证码
            if (mView != null && mView.getAdapter() != null) {
                List<SyncCarBean> list = (List<SyncCarBean>) mView.getAdapter().getItems();
                if (list != null) {
                    for (final SyncCarBean syncCarBean : list) {
                        if (syncCarBean != null && syncCarBean.infoid == msg.Model.InfoId && syncCarBean.siteid == msg.Model.SiteId) {
                            //检查tag是否一样，一样的话则不显示验证码
                            boolean isExistSame = CarSyncImageCodeModel.getInstance().isHasImageCode(msg.Model.InfoId, msg.Model.SiteId, msg.Tag);
                            if (isExistSame) {
                                return;
                            }
                            syncCarBean.msgBean = msg;
                            if (syncCarBean != null)
                                syncCarBean.isShowCodeBtn = true;
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mView != null)
                                            mView.getAdapter().notifyDataSetChanged();
                                    }
                                });
                            }

                            break;
                        }
                    }
                }
            }
        }

    }


    /**
     * Stops the countdown, releases the dialog and detaches this fragment's message handlers; the
     * two flags are reset so that a recreated view loads and subscribes from scratch.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mView != null)
            mView.isStartCutDownTime(false);
        if (mDialog != null) {
            mDialog.onDestroy();
        }
        CarSyncMessageManager.getInstance().stop(getRequestTag());
        mIsStartSync = false;
        mUserVisibleIsRefresh = false;
    }
}
