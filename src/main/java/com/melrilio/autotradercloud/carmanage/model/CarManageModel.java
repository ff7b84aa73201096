/*
 * Routes a car-listing management action, named by a string code, to a handler for that action.
 * Handlers may show a confirmation dialog, log an analytics event, open another screen through
 * JumpPageController, or run a network request through CarStatusOperateModel or MarketModel. The
 * handlers share the context, car bean and view passed to the constructor: the context shows
 * dialogs and, when it is a BaseActivity, supplies the page name and request tag; the bean
 * supplies infoid and the status fields; the view shows and hides loading. After a request
 * succeeds, the handlers send local broadcasts so other screens refresh their lists or detail, or
 * so the detail page closes. Edit and price changes first pass through checkCarActive and then
 * checkRecommendIng.
 */
package com.melrilio.autotradercloud.carmanage.model;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.carmanage.CarLogDialog;
import com.melrilio.autotradercloud.carmanage.InStockStatusDialog;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.constant.CarManageAction;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.analytics.MarketAnalytics;
import com.melrilio.autotradercloud.market.bean.CarSynState;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.market.model.params.WebSiteSynParams;
import com.melrilio.autotradercloud.order.bean.JumpOrderCreateBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.melrilio.autotradercloud.widget.dialog.syncwebsite.SyncWebsiteDialog;
import com.melrilio.autotradercloud.widget.dialog.syncwebsite.bean.SyncWebsiteBean;

import java.util.List;

public class CarManageModel {
    /**
     * onNetworkPublish and reloadCar cast this to BaseActivity without checking, so those two
     * actions need an activity context. getPageName and getRequestTag check the type and fall back
     * to an empty string for any other context.
     */
    private Context mContext;
    /**
     * Handlers read infoid and the status fields from this bean. onSync's jump, createOrder,
     * applyReturn, deleteCar, onStockStatus and onCarLog read it without a null guard, so those
     * actions need a non-null bean.
     */
    private CarInfoBean mCarInfoBean;
    /**
     * Loading is shown just before each network request. Both the success and failed callbacks
     * dismiss it, so no path leaves the indicator on screen.
     */
    private BaseView mView;

    public CarManageModel(Context context, CarInfoBean carInfoBean, BaseView view) {
        this.mContext = context;
        this.mCarInfoBean = carInfoBean;
        this.mView = view;
    }

    /**
     * 点击车源管理操作
     *
     * @param type 0：联网发布 1：编辑 2：同步 3：查看同步信息
     */
    public void onClickCarManageAction(String type) {
        // Java compares String cases with equals. A null type throws NullPointerException, and an
        // unknown code reaches default and does nothing.
        switch (type) {
            case CarManageAction.ACTION_NETWORK_PUBLISH://联网发布
                onNetworkPublish();
                break;
            case CarManageAction.ACTION_EIDT://编辑
                onEdit();
                break;
            case CarManageAction.ACTION_SYNC://同步
                onSync();
                break;
            case CarManageAction.ACTION_SYNC_DETAIL://同步信息
                viewSynInfo();
                break;
            case CarManageAction.ACTION_SYNC_REMOVE://下架
                removeSyncCar();
                break;
            case CarManageAction.ACTION_SYNC_DELETE://删除
                delSyncCar();
                break;
            case CarManageAction.ACTION_SET_PRICE://改价
                onSetPrice();
                break;
            case CarManageAction.ACTION_RELOAD://重新上架
                reloadCar();
                break;
            case CarManageAction.ACTION_RETURN://申请退回
                applyReturn();
                break;
            case CarManageAction.ACTION_REMOVE://车源下架
                goDownCar();
                break;
            case CarManageAction.ACTION_DELETE://删除车源
                deleteCar();
                break;
            case CarManageAction.ACTION_APPEAL://申诉
                onAppeal();
                break;
            case CarManageAction.ACTION_SALE://卖出
                goSellCar();
                break;
            case CarManageAction.ACTION_RESERVATION://预订
                onBooking();
                break;
            case CarManageAction.ACTION_CREATE_ORDER://创建订单
                createOrder();
                break;
            case CarManageAction.ACTION_STOCK_STATUS://库状况
                onStockStatus();
                break;
            case CarManageAction.ACTION_CAR_LOG://车辆日志
                onCarLog();
                break;
            default:
                break;
        }
    }

    /**
     * 检查车源是否在推荐中
     *
     * @param callback 回调
     */
    private void checkRecommendIng(final IConfirmCallback callback) {
        // When a recommendation is running, the dialog text includes its status. callback.sure
        // runs only if the user picks "继续". Otherwise sure runs at once, synchronously, so callers
        // behave the same in both cases after confirmation.
        if (mCarInfoBean.isRecommendIng()) {
            DialogUtils.showConfirm(mContext, "提示信息", mContext.getString(R.string.recommend_ing, mCarInfoBean.getRecommendIngStatus()), "继续", "取消", callback);
        } else {
            callback.sure();
        }
    }

    /**
     * 检查车源是否有活动
     */
    private boolean checkCarActive() {
        // Returns true as soon as the dialog is shown, without waiting for the user's answer, so
        // onEdit and onSetPrice stop there whichever button is pressed. Returns false when the
        // bean is null or checkHasActivity reports no activity.
        final CarMarketModel carMarketModel = new CarMarketModel(mContext, mCarInfoBean, mView);
        if (mCarInfoBean != null && carMarketModel.checkHasActivity()) {
            if (carMarketModel.checkHasActivity()) {
                // The hint's placeholder is filled by getActiveName. For activity types other than
                // 1 and 4, it gets an empty string.
                DialogUtils.showConfirm(mContext, mContext.getString(R.string.car_active_ing_hint, getActiveName())
                        , "取消活动", "暂不取消", new IConfirmCallback() {
                            @Override
                            public void sure() {
                                // Choosing to cancel the activity starts the limit-time discount
                                // flow only when activetype is 4.
                                if (mCarInfoBean.activetype == 4) {
                                    carMarketModel.onLimitTimeDiscount();
                                }
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                return true;
            }
        }
        return false;
    }

    /**
     * Maps activetype to a display string: 1 gives smart_article and 4 gives limit_time_discount.
     * Any other value, or a null bean, gives "".
     */
    private String getActiveName() {
        if (mCarInfoBean != null) {
            int activityType = mCarInfoBean.activetype;
            if (activityType == 1) {
                return mContext.getString(R.string.smart_article);
            } else if (activityType == 4) {
                return mContext.getString(R.string.limit_time_discount);
            }
        }
        return "";
    }

    /**
     * 下架
     */
    private void removeSyncCar() {
        // Shares showSyncDialog with delSyncCar; only the CarSynState passed and the dialog title
        // differ.
        showSyncDialog(CarSynState.DOWN, mContext.getString(R.string.unshelve));
    }

    /**
     * 删除
     */
    private void delSyncCar() {
        showSyncDialog(CarSynState.DELETE, mContext.getString(R.string.publishcar_photo_edit_del));
    }

    /**
     * 下架删除统一显示对话框
     */
    private void showSyncDialog(final CarSynState carState, String title) {
        // A null bean ends the action silently, with no dialog shown.
        if (mCarInfoBean == null) {
            return;
        }
        // The dialog lets the user choose sites for this dealer and car. submit receives the
        // chosen list once the user confirms.
        DialogUtils.showSyncWebsite(mContext, carState, title, UserModel.getUserInfo().dealerid, String.valueOf(mCarInfoBean.infoid), new SyncWebsiteDialog.OnSubmitListener() {
            @Override
            public void submit(List<SyncWebsiteBean> list) {
                // Joins the chosen site names with "、". For example, names A, B, C give "A、B、C",
                // and a null or empty list gives "". The joined string is used only by the
                // analytics call below, which fires for ADD or MODIFY states.
                StringBuilder sb = new StringBuilder();
                if (!ATCEmptyUtil.isEmpty(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        sb.append(list.get(i).sitename);
                        if (i < list.size() - 1) {
                            sb.append("、");
                        }
                    }
                }
                if (carState == CarSynState.ADD || carState == CarSynState.MODIFY) {
                    MarketAnalytics.C_APP_CSY_MARKETING_DETAIL_SYNCHRO(mContext, getPageName(), sb.toString());
                }
                // Exactly one selected site that isUsedCar reports true for is handled here by a
                // direct request. Any other selection, including an empty or null list, opens the
                // market progress page with request code 2001.
                if (!ATCEmptyUtil.isEmpty(list) && list.size() == 1 && list.get(0).isUsedCar()) {
                    handleOnlyUsedCar(carState);
                } else {
                    JumpPageController.goMarketCarIng(mContext, carState, String.valueOf(mCarInfoBean.infoid), "0", list, 2001);
                    // The detail-refresh broadcast is sent right after the page is opened, without
                    // waiting for that page's result.
                    refreshCarDetail();
                }
            }
        });
    }

    /**
     * 同步二手车平台
     *
     * @param carState 车源状态
     */
    private void handleOnlyUsedCar(final CarSynState carState) {
        // The request carries the dealer id from the current user, infoid as a string, siteids
        // "0", and the numeric code of the chosen state.
        WebSiteSynParams params = new WebSiteSynParams();
        params.dealerid = UserModel.getUserInfo().dealerid;
        params.infoid = String.valueOf(mCarInfoBean.infoid);
        params.siteids = "0";
        params.carstate = String.valueOf(carState.getCode());
        mView.showLoading();
        MarketModel.syncCarInfo(getRequestTag(), params, new ResponseCallback<Object>() {
            @Override
            public void success(Object object) {
                mView.dismissLoading();
                ToastUtil.show(R.string.operation_success);
                // On success, broadcasts a list refresh and a market-home refresh, then
                // back_action so the detail page closes. A failure only toasts the exception text
                // and keeps the page.
                refreshCarList();
                refreshMarketHome();
                finishDetail();
            }

            @Override
            public void failed(int code, ApiException apiException) {
                mView.dismissLoading();
                ToastUtil.show(apiException.toString());
            }
        });
    }

    /**
     * 联网发布
     */
    public void onNetworkPublish() {
        // Runs only after checkNewCPLState calls onPass. When isopen is 10, the edit page opens
        // with request code 1001 and final argument 1. When netstatue is 3, 4 or 5, the sync flow
        // runs instead. Any other combination does nothing after the analytics event.
        MarketModel.checkNewCPLState((BaseActivity) mContext, mView, new MarketModel.CheckNewCPLStateListener() {
            @Override
            public void onPass() {
                if (mCarInfoBean != null) {
                    BenchAnalytics.C_APP_CSY_CARS_MANAGEMENT_CARINFO_ONLINE(mContext, getPageName(), mCarInfoBean.infoid);
                    if (mCarInfoBean.isopen == 10) {
                        JumpPageController.goNewCarDetailEdit(mContext, 1001, mCarInfoBean, false, 1);
                    } else if (mCarInfoBean.netstatue == 3 || mCarInfoBean.netstatue == 4 || mCarInfoBean.netstatue == 5) {
                        onSync();
                    }
                }
            }
        });
    }

    /**
     * 同步
     */
    public void onSync() {
        // Analytics is skipped for a null bean, but the jump below still reads the bean's sync
        // card.
        if (mCarInfoBean != null) {
            BenchAnalytics.C_APP_CSY_CARS_MANAGEMENT_CARINFO_SYNCHRO(mContext, getPageName(), mCarInfoBean.infoid);
        }
        JumpPageController.goSyncDetailActivity(mContext, mCarInfoBean.getCarSyncCardBean());
    }

    /**
     * 编辑
     */
    public void onEdit() {
        // The activity check comes first. If it shows its dialog, editing stops and the
        // recommendation check is never reached.
        if (checkCarActive()) {
            return;
        }
        if (mCarInfoBean != null) {
            checkRecommendIng(new IConfirmCallback() {
                @Override
                public void sure() {
                    BenchAnalytics.C_APP_CSY_CARS_MANAGEMENT_CARINFO_ALTER(mContext, getPageName(), mCarInfoBean.infoid);
                    // Opens the edit page with request code 1001. The final argument is 1 when
                    // isopen is 0 and 0 otherwise.
                    JumpPageController.goNewCarDetailEdit(mContext, 1001, mCarInfoBean, false, mCarInfoBean.isopen == 0 ? 1 : 0);
                }

                @Override
                public void cancel() {
                }
            });
        }
    }

    /**
     * 查看同步信息
     */
    public void viewSynInfo() {
        // Uses neither the bean nor the view; it only opens the sync list screen.
        JumpPageController.goCarSyncListActivity(mContext);
    }

    /**
     * 改价
     */
    public void onSetPrice() {
        // Gated like onEdit: an activity dialog stops the action, and a running recommendation
        // must be confirmed before the pricing page opens.
        if (checkCarActive()) {
            return;
        }
        if (mCarInfoBean != null) {
            checkRecommendIng(new IConfirmCallback() {
                @Override
                public void sure() {
                    BenchAnalytics.C_APP_CSY_CARS_MANAGEMENT_CARINFO_PRICE(mContext, getPageName(), mCarInfoBean.infoid);
                    JumpPageController.goCarPricingActivity(mContext, mCarInfoBean);
                }

                @Override
                public void cancel() {
                }
            });
        }
    }

    /**
     * 重新上架
     */
    public void reloadCar() {
        // The put-away confirmation appears only after checkNewCPLState passes.
        MarketModel.checkNewCPLState((BaseActivity) mContext, mView, new MarketModel.CheckNewCPLStateListener() {
            @Override
            public void onPass() {
                carPutAway();
            }
        });
    }

    private void carPutAway() {
        // The confirmation text depends on the CPL dealer status: 0 selects reload_car_msg and any
        // other value selects reload_car_cpl_msg.
        String content = UserModel.getCplDealerStatus().status == 0 ? mContext.getString(R.string.reload_car_msg) : mContext.getString(R.string.reload_car_cpl_msg);
        DialogUtils.showConfirm(mContext, mContext.getString(R.string.re_shelves),
                content, mContext.getString(R.string.sure), mContext.getString(R.string.cancel), new IConfirmCallback() {
                    @Override
                    public void sure() {
                        mView.showLoading();
                        // A true result refreshes the lists and closes the detail page. A false
                        // result only toasts failure. A failed request shows a dialog with the
                        // exception text and an acknowledge button, not a toast.
                        CarStatusOperateModel.reloadCar(getRequestTag(), mCarInfoBean.infoid, new ResponseCallback<Boolean>() {
                            @Override
                            public void success(Boolean bol) {
                                mView.dismissLoading();
                                if (bol) {
                                    ToastUtil.show("重新上架成功", ToastUtil.Type.SUCCESS);
                                    refreshCarList();
                                    finishDetail();
                                } else {
                                    ToastUtil.show("重新上架失败", ToastUtil.Type.FAILED);
                                }
                            }

                            @Override
                            public void failed(int errorCode, ApiException apiException) {
                                mView.dismissLoading();
                                DialogUtils.showConfirm(mContext, apiException.toString(), mContext.getString(R.string.i_know), null);
                            }
                        });
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }

    /**
     * 申请退回
     */
    public void applyReturn() {
        /**
         * 存在预定，取消预定后才能退回
         */
        if (mCarInfoBean.carstatue == 3) {
            // A carstatue of 3 blocks the return request before any dialog or network call.
            ToastUtil.show("请先取消车源的预订");
        } else {
            DialogUtils.showConfirm(mContext, "申请退回", "1.申请退回后，车源状态为“审核不通过”。\n2.若重新发布，需扣除发车金豆或发车次数。", "确定", "取消", new IConfirmCallback() {
                @Override
                public void sure() {
                    mView.showLoading("加载中");
                    // On success only the detail page is refreshed, so the user stays on it. This
                    // differs from delete and put-away, which close the detail page.
                    CarStatusOperateModel.applyReturn(getRequestTag(), mCarInfoBean.infoid, new ResponseCallback<Boolean>() {
                        @Override
                        public void success(Boolean bol) {
                            mView.dismissLoading();
                            if (bol) {
                                ToastUtil.show("退回成功", ToastUtil.Type.SUCCESS);
                                refreshCarDetail();
                            } else {
                                ToastUtil.show("退回失败", ToastUtil.Type.FAILED);
                            }
                        }

                        @Override
                        public void failed(int errorCode, ApiException apiException) {
                            mView.dismissLoading();
                            // Falls back to the fixed failure text when the exception's string
                            // form is empty. The other handlers use the same fallback.
                            ToastUtil.show(TextUtils.isEmpty(apiException.toString()) ? "退回失败" : apiException.toString(), ToastUtil.Type.FAILED);
                        }
                    });
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    /**
     * 车源下架
     */
    public void goDownCar() {
        if (mCarInfoBean != null) {
            // Logged before the dialog, so the event is recorded even if the user cancels.
            BenchAnalytics.C_APP_CSY_CARS_MANAGEMENT_CARINFO_WITHDRAW(mContext, getPageName(), mCarInfoBean.infoid);
        }
        DialogUtils.showConfirm(mContext, "车源下架", "车源是否从二手车之家下架？", "确定", "取消", new IConfirmCallback() {
            @Override
            public void sure() {
                mView.showLoading("加载中");
                // On success only the detail page refreshes. The list broadcasts are not sent
                // here.
                CarStatusOperateModel.soldOut(getRequestTag(), mCarInfoBean.infoid, new ResponseCallback<Boolean>() {
                    @Override
                    public void success(Boolean bol) {
                        mView.dismissLoading();
                        if (bol) {
                            ToastUtil.show("修改成功", ToastUtil.Type.SUCCESS);
                            refreshCarDetail();
                        } else {
                            ToastUtil.show("修改失败", ToastUtil.Type.FAILED);
                        }
                    }

                    @Override
                    public void failed(int errorCode, ApiException apiException) {
                        mView.dismissLoading();
                        ToastUtil.show(TextUtils.isEmpty(apiException.toString()) ? "修改失败" : apiException.toString(), ToastUtil.Type.FAILED);
                    }
                });
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * 删除车源
     */
    public void deleteCar() {
        // Unlike the other handlers, sends no analytics event. A successful delete refreshes every
        // list and then sends back_action to close the detail page.
        DialogUtils.showConfirm(mContext, "是否确认删除该车源", "确认", "取消", new IConfirmCallback() {
            @Override
            public void sure() {
                mView.showLoading("加载中");
                CarStatusOperateModel.deleteCar(getRequestTag(), mCarInfoBean.infoid, new ResponseCallback<Boolean>() {
                    @Override
                    public void success(Boolean bol) {
                        mView.dismissLoading();
                        if (bol) {
                            ToastUtil.show("删除成功", ToastUtil.Type.SUCCESS);
                            refreshCarList();
                            finishDetail();
                        } else {
                            ToastUtil.show("删除失败", ToastUtil.Type.FAILED);
                        }
                    }

                    @Override
                    public void failed(int errorCode, ApiException apiException) {
                        mView.dismissLoading();
                        ToastUtil.show(TextUtils.isEmpty(apiException.toString()) ? "删除失败" : apiException.toString(), ToastUtil.Type.FAILED);
                    }
                });
            }

            @Override
            public void cancel() {

            }
        });
    }

    public void onAppeal() {
        if (mCarInfoBean == null) {
            return;
        }
        BenchAnalytics.C_APP_CSY_CARS_MANAGEMENT_CARINFO_APPEAL(mContext, getPageName(), mCarInfoBean.infoid);
        // An appeal status of 1 opens the appeal-failed page and 2 opens the appeal page. Any
        // other status does nothing beyond the analytics event already logged.
        int appealStatus = mCarInfoBean.getAppealStatus();
        if (appealStatus == 1) {
            JumpPageController.goCarAppealFailedActivity(mContext, mCarInfoBean);
        } else if (appealStatus == 2) {
            JumpPageController.goCarAppealActivity(mContext, mCarInfoBean);
        }
    }

    /**
     * 卖出
     */
    public void goSellCar() {
        if (mCarInfoBean == null) {
            return;
        }
        // The sell page receives the infoid together with the bean's status card.
        BenchAnalytics.C_APP_CSY_CARS_MANAGEMENT_CARINFO_SALED(mContext, getPageName(), mCarInfoBean.infoid);
        JumpPageController.goCarSellActivity(mContext, mCarInfoBean.infoid, mCarInfoBean.getCarStatusCardBean());
    }

    public void onBooking() {
        if (mCarInfoBean == null) {
            return;
        }
        // Acts as a toggle on carstatue. A value of 3 offers to cancel the booking through a
        // confirmed request; any other value opens the booking page. Each branch logs its own
        // analytics event.
        if (mCarInfoBean.carstatue == 3) {
            BenchAnalytics.C_APP_CSY_CARS_MANAGEMENT_CARINFO_RESERVE_CANCEL(mContext, getPageName(), mCarInfoBean.infoid);
            DialogUtils.showConfirm(mContext, "取消预订", "确定取消预订吗？", "确定", "取消", new IConfirmCallback() {
                @Override
                public void sure() {
                    mView.showLoading("加载中");
                    CarStatusOperateModel.cancleBooking(getRequestTag(), mCarInfoBean.infoid, new ResponseCallback<Boolean>() {
                        @Override
                        public void success(Boolean bol) {
                            mView.dismissLoading();
                            if (bol) {
                                ToastUtil.show("修改成功", ToastUtil.Type.SUCCESS);
                                refreshCarDetail();
                            } else {
                                ToastUtil.show("修改失败", ToastUtil.Type.FAILED);
                            }
                        }

                        @Override
                        public void failed(int errorCode, ApiException apiException) {
                            mView.dismissLoading();
                            ToastUtil.show(TextUtils.isEmpty(apiException.toString()) ? "修改失败" : apiException.toString(), ToastUtil.Type.FAILED);
                        }
                    });
                }

                @Override
                public void cancel() {

                }
            });
        } else {
            BenchAnalytics.C_APP_CSY_CARS_MANAGEMENT_CARINFO_RESERVE(mContext, getPageName(), mCarInfoBean.infoid);
            JumpPageController.goCarBookingActivity(mContext, mCarInfoBean);
        }
    }

    //车源管理 创建订单
    public void createOrder() {
        // Copies only infoid, carname and price into the order bean. The order page gets nothing
        // else from the car.
        JumpOrderCreateBean orderCreateBean = new JumpOrderCreateBean();
        orderCreateBean.setInfoId(mCarInfoBean.infoid);
        orderCreateBean.setCarName(mCarInfoBean.carname);
        orderCreateBean.setPrice(mCarInfoBean.price);
        JumpPageController.goOrderCreate(mContext, orderCreateBean);
    }

    /**
     * 库状况
     */
    public void onStockStatus() {
        if (mCarInfoBean != null) {
            BenchAnalytics.C_APP_CSY_CARS_MANAGEMENT_CARINFO_STOCK(mContext, getPageName(), mCarInfoBean.infoid);
        }
        // The stock dialog receives the infoid and csid. The analytics guard above does not
        // protect these reads.
        new InStockStatusDialog(mContext, mCarInfoBean.infoid, mCarInfoBean.csid).show();
    }

    /**
     * 车源日志
     */
    public void onCarLog() {
        if (mCarInfoBean != null) {
            BenchAnalytics.C_APP_CSY_CARS_MANAGEMENT_CARINFO_CARLOG(mContext, getPageName(), mCarInfoBean.infoid);
        }
        // The log dialog receives the whole bean, not just its id.
        new CarLogDialog(mContext, mCarInfoBean).show();
    }

    /**
     * 根据context类型获取pagename
     */
    private String getPageName() {
        // Analytics events from a context that is not a BaseActivity are logged with an empty page
        // name.
        if (mContext instanceof BaseActivity) {
            return ((BaseActivity) mContext).getPageName();
        }
        return "";
    }

    private String getRequestTag() {
        // The tag is passed to every network request made here. A context that is not a
        // BaseActivity yields an empty tag.
        if (mContext instanceof BaseActivity) {
            return ((BaseActivity) mContext).getRequestTag();
        }
        return "";
    }

    /**
     * 刷新我的车源列表
     */
    private void refreshCarList() {
        // Sends three separate broadcasts through the application context from ContextProvider, so
        // receivers for the market list, car list and marketing management list all refresh.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("refresh_market_list_action"));
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("refresh_car_list_action"));
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("refresh_marketing_management_list_action"));
    }

    /**
     * 刷新车源详情页
     */
    private void refreshCarDetail() {
        // Only the detail screen listens for this action. The list screens need refreshCarList.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("refresh_car_detail_action"));
    }

    private void refreshMarketHome() {
        // Called only from the used-car-platform sync success path, to refresh the market home
        // screen.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("action_stock_market_home_refresh"));
    }

    private void finishDetail() {
        // Only broadcasts back_action; closing the detail page is left to whichever receiver
        // handles that action.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("back_action"));
    }
}
