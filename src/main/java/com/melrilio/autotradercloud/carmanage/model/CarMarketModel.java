/*
 * Routes a tap on one of a car's marketing actions (local or remote recommendation, precision
 * marketing, priority top, CPD, limited-time discount, video promotion and car recommendation) to
 * the matching flow for the car held in mCarDetailBean. onClickCarMarketingAction is the entry
 * point. It records the analytics source and the action, then dispatches on the action string, and
 * every flow's promotion click event reads that source. Most flows first check a user permission.
 * They then check the car's current promotion flags, and either log a click and open a page or
 * dialog, or show a hint when another recommendation blocks this one. Network-backed flows show
 * loading on mView and dismiss it in both callbacks. The priority-top flow fires two requests
 * together and acts only once both results are stored. Dialogs that change a car's promotion state
 * tell the detail page to reload through a local broadcast.
 */
package com.melrilio.autotradercloud.carmanage.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.carmanage.CarDetailActivity;
import com.melrilio.autotradercloud.carmanage.analytics.CarManageAnalytics;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.CarMarketBean;
import com.melrilio.autotradercloud.carmanage.constant.CarMarketAction;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.LocalRecommendDialog;
import com.melrilio.autotradercloud.market.OffsiteRecommendDialog;
import com.melrilio.autotradercloud.market.PrecisionMarketingUnderwayDialog;
import com.melrilio.autotradercloud.market.analytics.MarketAnalytics;
import com.melrilio.autotradercloud.market.bean.CpdBean;
import com.melrilio.autotradercloud.market.bean.DisRecommendInfosBean;
import com.melrilio.autotradercloud.market.bean.JumpPrecisionMarketIngBean;
import com.melrilio.autotradercloud.market.bean.LimitTimeDiscountCarBean;
import com.melrilio.autotradercloud.market.bean.PriorityTopBudgetSuggestBean;
import com.melrilio.autotradercloud.market.bean.RecommendBudgetBean;
import com.melrilio.autotradercloud.market.model.CpdModel;
import com.melrilio.autotradercloud.market.model.LimitTimeDiscountModel;
import com.melrilio.autotradercloud.market.model.PriorityTopModel;
import com.melrilio.autotradercloud.market.model.RecommendModel;
import com.melrilio.autotradercloud.market.model.params.CpdListParams;
import com.melrilio.autotradercloud.market.model.params.LimitTimeDiscountListParams;
import com.melrilio.autotradercloud.market.widget.CpdingDialog;
import com.melrilio.autotradercloud.market.widget.LimitTimeDiscountActionSheet;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.productsmall.bean.StatisticParamBean;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one car and the screen that hosts it. The context is cast to BaseActivity for the page
 * name and request tag, and to Activity in showPermissionRemind, so it must be an activity of that
 * kind.
 */
public class CarMarketModel {

    /**
     * Request code passed to every priority-top page opened from
     * requestDetailsSuggestSuccessHandle, so the host can match the returned result.
     */
    public static final int REQUEST_CODE_PLACED_TOP = 3001;

    /**
     * Used for dialogs, strings and page jumps throughout, and cast to BaseActivity wherever an
     * analytics page name or request tag is needed.
     */
    private Context mContext;
    /**
     * Screen whose loading indicator wraps the CPD, priority-top and limited-time discount
     * requests.
     */
    private BaseView mView;
    /**
     * The one car every flow reads. The local and remote recommendation dialog callbacks change
     * its fields in place.
     */
    private CarMarketBean mCarDetailBean;
    /**
     * Results of the two priority-top requests. goPriorityTop clears both before firing them, so
     * values from an earlier tap cannot complete the pair.
     */
    private RecommendBudgetBean mRecommendBudgetBean;
    private PriorityTopBudgetSuggestBean mBudgetSuggestBean;
    /**
     * Created on the first successful CPD lookup and reused afterwards. Each lookup replaces its
     * data and callback before showing it.
     */
    private CpdingDialog mCpdingDialog;
    private String mLastAction;
    /**
     * Analytics source from getSource, set on each onClickCarMarketingAction and passed to every
     * promotion click event. Calling a public action method directly keeps the previous value,
     * which starts at 0.
     */
    private int mSource;

    /**
     * Only stores references; no permission check, request or dialog runs until an action arrives.
     */
    public CarMarketModel(Context context, CarMarketBean carMarketBean, BaseView baseView) {
        mContext = context;
        mCarDetailBean = carMarketBean;
        mView = baseView;
    }

    public void onClickCarMarketingAction(String action, boolean isListAction) {
        // getSource reads mCarDetailBean before the switch, so the bean must be non-null here even
        // though the flows test for null later. An unknown action matches no case and does
        // nothing, but the source and last action are still updated.
        mSource = getSource(isListAction);
        mLastAction = action;
        switch (action) {
            case CarMarketAction.ACTION_LOCAL_RECOMMEND:
                localRecommend();
                break;
            case CarMarketAction.ACTION_REMOTE_RECOMMEND:
                remoteRecommend();
                break;
            case CarMarketAction.ACTION_CPC:
                precisionMarketing();
                break;
            case CarMarketAction.ACTION_PRIORITY_TOP:
                goPriorityTop();
                break;
            case CarMarketAction.ACTION_CPD:
                onCPD();
                break;
            case CarMarketAction.ACTION_LIMIT_TIME_DISCOUNT:
                onLimitTimeDiscount();
                break;
            case CarMarketAction.ACTION_V_WIN:
                onVWinPromote();
                break;
            case CarMarketAction.ACTION_CAR_RECOMMEND:
                onCarRecommend();
                break;
        }
    }

    /**
     * 车源邦
     */
    private void onCarRecommend() {

        // With permission and a car, the flow goes on when the car is already top or priority
        // recommended, or has no recommendation at all. Any other running recommendation shows the
        // blocking hint instead.
        if (UserPermissionsManage.hasPermission(7000103)) {
            if (mCarDetailBean != null) {
                if (mCarDetailBean.isTopRecommend() || mCarDetailBean.isPriorityRecommend() || !checkRecommend()) {
                    // Logs promotion type 4. The other flows log 0 to 3 and 5 to 7 with the same
                    // source and status arguments.
                    CarManageAnalytics.C_CSY_CARMANAGERMENTDETAILS_PROMOTION(mContext, ((BaseActivity) mContext).getPageName(),
                            mSource, 4, getCarPromoteStatusForAnalytics(), getCarActiveStatusForAnalytics());
                    // A car that is already recommended opens its recommendation list; otherwise
                    // the creation page opens. Both jumps need a CarInfoBean, so any other bean
                    // type gets only the analytics event.
                    if (mCarDetailBean.isRecommend()) {
                        if (mCarDetailBean instanceof CarInfoBean) {
                            JumpPageController.goCarRecommendList(mContext, ((CarInfoBean) mCarDetailBean).infoid);
                        }
                    } else {
                        StatisticParamBean statisticParamBean = new StatisticParamBean();
                        statisticParamBean.setMSourceParam(2);
                        // The info id is attached only when StringUtils.isNumeric accepts it, e.g.
                        // "12345" becomes 12345. Any other id leaves the statistic field unset
                        // instead of throwing.
                        if (StringUtils.isNumeric(mCarDetailBean.getInfoId())) {
                            statisticParamBean.setMInfoidParam(Integer.valueOf(mCarDetailBean.getInfoId()));
                        }
                        if (mCarDetailBean instanceof CarInfoBean) {
                            JumpPageController.goRecommendNewCarActivity(mContext, (CarInfoBean) mCarDetailBean, statisticParamBean);
                        }
                    }
                } else {
                    showRecommendDialog();
                }
            }
        } else {
            showPermissionRemind();
        }
    }

    /**
     * CPD
     */
    private void onCPD() {
        // Same gate as the other flows: it goes on when the car already runs CPD or has no
        // recommendation, and otherwise shows the blocking hint.
        if (UserPermissionsManage.hasPermission(7000104)) {
            if (mCarDetailBean != null) {
                if (mCarDetailBean.isCPD() || !checkRecommend()) {
                    CarManageAnalytics.C_CSY_CARMANAGERMENTDETAILS_PROMOTION(mContext, ((BaseActivity) mContext).getPageName(),
                            mSource, 5, getCarPromoteStatusForAnalytics(), getCarActiveStatusForAnalytics());
                    // A running CPD fetches its current record (page size 1) to show in a dialog.
                    // Otherwise the click is logged with type 0 and the CPD creation page opens
                    // for a CarInfoBean.
                    if (mCarDetailBean.isCPD()) {
                        CpdListParams cpdListParams = new CpdListParams();
                        cpdListParams.pagesize = 1;
                        try {
                            // A non-numeric id only prints the stack trace, and the request is
                            // still sent with infoid left as it was.
                            cpdListParams.infoid = Integer.parseInt(mCarDetailBean.getInfoId());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        mView.showLoading();
                        CpdModel.getCpbList(((BaseActivity) mContext).getRequestTag(), cpdListParams, new ResponseCallback<BaseWrapList>() {
                            @Override
                            public void success(BaseWrapList baseWrapList) {
                                mView.dismissLoading();
                                // Null or empty data ends quietly after loading is dismissed: no
                                // click event and no dialog.
                                if (baseWrapList == null || ATCEmptyUtil.isEmpty(baseWrapList.data)) {
                                    return;
                                }
                                // Only the first item is used, cast to CpdBean.
                                CpdBean cpdData = (CpdBean) baseWrapList.data.get(0);
                                // Derives the click type. Status 0 with isrefresh 1 gives 2,
                                // status 0 with any other isrefresh gives 1, and any non-zero
                                // status gives 0. For example, status 0 with isrefresh 0 logs type
                                // 1.
                                int type = 0;
                                if (cpdData.status == 0) {
                                    if (cpdData.isrefresh == 1) {
                                        type = 2;
                                    } else {
                                        type = 1;
                                    }
                                } else {
                                    type = 0;
                                }
                                Map<String, String> baiduValue = new HashMap<>();
                                baiduValue.put("type", String.valueOf(type));
                                BaseAnalytics.commonClickEvent(mContext, ((BaseActivity) mContext).getPageName(), "c_app_czy_carinfo_cpd", baiduValue);
                                if (mCpdingDialog == null) {
                                    mCpdingDialog = new CpdingDialog(mContext);
                                }
                                mCpdingDialog.setData(cpdData);
                                // The callback is replaced on every show. Whenever the dialog
                                // invokes it, the car detail page is told to reload.
                                mCpdingDialog.setICallback(new CpdingDialog.ICallback() {
                                    @Override
                                    public void callBack() {
                                        refreshCarDetail();
                                    }
                                });
                                mCpdingDialog.show();
                            }

                            @Override
                            public void failed(int code, ApiException error) {
                                // Dismisses loading and toasts the error text. No dialog is shown
                                // and there is no retry.
                                mView.dismissLoading();
                                ToastUtil.show(error.toString());
                            }
                        });

                    } else {
                        Map<String, String> baiduValue = new HashMap<>();
                        baiduValue.put("type", "0");
                        BaseAnalytics.commonClickEvent(mContext, ((BaseActivity) mContext).getPageName(), "c_app_czy_carinfo_cpd", baiduValue);
                        if (mCarDetailBean instanceof CarInfoBean) {
                            JumpPageController.goCpdCreateActivity(mContext, (CarInfoBean) mCarDetailBean, 0);
                        }
                    }
                } else {
                    showRecommendDialog();
                }
            }
        } else {
            showPermissionRemind();
        }
    }

    /**
     * 数据上报
     */
    private int getSource(boolean isListAction) {
        // A tap from a list gives 1 for a recommended car and 0 otherwise. Any other origin gives
        // 2. The bean is read without a null check.
        if (isListAction) {
            if (mCarDetailBean.isRecommend()) {
                return 1;
            } else {
                return 0;
            }
        }
        return 2;
    }

    public void localRecommend() {
        if (UserPermissionsManage.hasPermission(7000103)) {
            if (mCarDetailBean != null) {
                // Checked first: a car waiting for local recommendation goes straight to the
                // in-progress dialog, with no analytics event.
                if (mCarDetailBean.isWillLocalRecommend()) {
                    showLocalRecommendingDialog();
                } else if (mCarDetailBean.isLocalRecommend() || mCarDetailBean.isRemoteRecommend() || !checkRecommend()) {
                    /**
                     * 数据上报
                     */
                    CarManageAnalytics.C_CSY_CARMANAGERMENTDETAILS_PROMOTION(mContext, ((BaseActivity) mContext).getPageName(),
                            mSource, 0, getCarPromoteStatusForAnalytics(), getCarActiveStatusForAnalytics());
                    // A car already recommended locally also gets the in-progress dialog. A car
                    // only recommended remotely, or not recommended at all, opens the local
                    // recommendation page with its id, name and valid days. Long.valueOf needs a
                    // numeric info id and throws NumberFormatException on any other value.
                    if (mCarDetailBean.isLocalRecommend()) {
                        showLocalRecommendingDialog();
                    } else {
                        JumpPageController.goLocalRecommend(mContext, Long.valueOf(mCarDetailBean.getInfoId()), mCarDetailBean.getCarName().toString(), mCarDetailBean.validdays);
                    }
                } else {
                    showRecommendDialog();
                }
            }
        } else {
            showPermissionRemind();
        }
    }

    public void remoteRecommend() {
        if (UserPermissionsManage.hasPermission(7000103)) {
            if (mCarDetailBean != null) {
                // Goes on when a local or remote recommendation is running or none exists. A car
                // under any other kind of recommendation gets the blocking hint.
                if (mCarDetailBean.isLocalRecommend() || mCarDetailBean.isRemoteRecommend() || !checkRecommend()) {
                    CarManageAnalytics.C_CSY_CARMANAGERMENTDETAILS_PROMOTION(mContext, ((BaseActivity) mContext).getPageName(),
                            mSource, 1, getCarPromoteStatusForAnalytics(), getCarActiveStatusForAnalytics());
                    // A running remote recommendation shows its dialog; otherwise the remote
                    // recommendation page opens with the car's name and id.
                    if (mCarDetailBean.isRemoteRecommend()) {
                        showOffsiteRecommendingDialog();
                    } else {
                        JumpPageController.goRemoteRecommend(mContext, mCarDetailBean.getCarName().toString(), mCarDetailBean.getInfoId());
                    }
                } else {
                    showRecommendDialog();
                }
            }
        } else {
            showPermissionRemind();
        }
    }

    public void precisionMarketing() {
        if (UserPermissionsManage.hasPermission(7000102)) {
            if (mCarDetailBean != null) {
                // The same gate written the other way round: it is blocked only when the car is
                // recommended and that recommendation is not CPC.
                if (!mCarDetailBean.isCpcRecommend() && checkRecommend()) {
                    showRecommendDialog();
                } else {
                    CarManageAnalytics.C_CSY_CARMANAGERMENTDETAILS_PROMOTION(mContext, ((BaseActivity) mContext).getPageName(),
                            mSource, 2, getCarPromoteStatusForAnalytics(), getCarActiveStatusForAnalytics());
                    // Running or paused precision marketing shows the underway dialog. Otherwise
                    // the setup page opens in normal state with request code 4657.
                    // Integer.parseInt throws if the info id is not numeric.
                    if (mCarDetailBean.isCpcstatus() || mCarDetailBean.isCpcstatusPause()) {
                        showPrecisionMarketingUnderwayDialog();
                    } else {
                        JumpPrecisionMarketIngBean jumpPrecisionMarketIngBean = new JumpPrecisionMarketIngBean();
                        jumpPrecisionMarketIngBean.setCarId(Integer.parseInt(mCarDetailBean.getInfoId()));
                        jumpPrecisionMarketIngBean.setCid(mCarDetailBean.getCID());
                        jumpPrecisionMarketIngBean.setStatus(JumpPrecisionMarketIngBean.STATE_NORMAL);
                        JumpPageController.goPrecisionMarketing(mContext, jumpPrecisionMarketIngBean, 4657);
                    }
                }
            }
        } else {
            showPermissionRemind();
        }
    }

    public void goPriorityTop() {
        if (UserPermissionsManage.hasPermission(7000101)) {
            if (mCarDetailBean != null) {
                if (mCarDetailBean.isCPL() || !checkRecommend()) {
                    CarManageAnalytics.C_CSY_CARMANAGERMENTDETAILS_PROMOTION(mContext, ((BaseActivity) mContext).getPageName(),
                            mSource, 3, getCarPromoteStatusForAnalytics(), getCarActiveStatusForAnalytics());
                    // Both cached results are cleared, then both requests start together.
                    // Whichever response arrives second finds both fields set and goes on to the
                    // decision.
                    mRecommendBudgetBean = null;
                    mBudgetSuggestBean = null;
                    getRecommendBudget();
                    getBudgetSuggest();
                } else {
                    showRecommendDialog();
                }
            }
        } else {
            showPermissionRemind();
        }
    }

    /**
     * Shared hint shown when another recommendation blocks the chosen flow. It passes no click
     * listener to the button.
     */
    private void showRecommendDialog() {
        String alertHint = mContext.getString(R.string.recommend_state_hint2);
        DialogUtils.showConfirm(mContext, alertHint, "知道了", null);
    }

    private void showLocalRecommendingDialog() {
        LocalRecommendDialog dialog = new LocalRecommendDialog(mContext);
        if (mCarDetailBean != null) {
            dialog.setCarInfoId(mCarDetailBean);
        }
        // When the user cancels, localrecommend is set to 0 on the shared bean before the
        // broadcast. Later checks in this model therefore see the change at once, without waiting
        // for a reload.
        dialog.setLocalRecommendDialogInterface(new LocalRecommendDialog.LocalRecommendDialogInterface() {
            @Override
            public void onLocalRecommendCancel() {
                if (mCarDetailBean != null) {
                    mCarDetailBean.localrecommend = 0;
                    refreshCarDetail();
                }
            }
        });
        dialog.show();
    }


    private void showOffsiteRecommendingDialog() {
        // Shows the car's running remote recommendation, with its id and name passed to the dialog
        // when a car is present.
        OffsiteRecommendDialog dialog = new OffsiteRecommendDialog(mContext);
        if (mCarDetailBean != null) {
            dialog.setCarInfo(mCarDetailBean.getInfoId(), mCarDetailBean.getCarName().toString());
        }
        dialog.setOnOffsiteRecommendChange(new OffsiteRecommendDialog.OffsiteRecommendDialogInterface() {
            @Override
            public void onOffsiteRecommendChange(List<DisRecommendInfosBean.DisRecommendInfo> disrecommendinfos) {
                if (disrecommendinfos != null && disrecommendinfos.isEmpty()) {
                    mCarDetailBean.disrecommendinfo = disrecommendinfos;
                    refreshCarDetail();
                }
            }
        });
        dialog.show();
    }

    private void showPrecisionMarketingUnderwayDialog() {
        // Needs a numeric info id, since Integer.parseInt throws on anything else. It is reached
        // only from precisionMarketing, after that method's null check.
        PrecisionMarketingUnderwayDialog mPrecisionMarketingUnderwayDialog = new PrecisionMarketingUnderwayDialog(mContext);
        mPrecisionMarketingUnderwayDialog.setCarId(Integer.parseInt(mCarDetailBean.getInfoId()));
        mPrecisionMarketingUnderwayDialog.setCityId(mCarDetailBean.getCID());
        mPrecisionMarketingUnderwayDialog.show();
    }

    /**
     * 获取推荐预算
     */
    private void getRecommendBudget() {
        // Loading is shown only here. getBudgetSuggest runs alongside it without showing loading,
        // and both callbacks dismiss it.
        mView.showLoading();
        RecommendModel.getRecommendBudget(((BaseActivity) mContext).getRequestTag(), new ResponseCallback<RecommendBudgetBean>() {

            @Override
            public void success(RecommendBudgetBean recommendBudgetBean) {
                mView.dismissLoading();
                // A null body leaves mRecommendBudgetBean null, so the pair never completes and
                // nothing opens for this tap.
                if (recommendBudgetBean == null) {
                    return;
                }
                mRecommendBudgetBean = recommendBudgetBean;
                requestDetailsSuggestSuccessHandle();
            }

            @Override
            public void failed(int code, ApiException error) {
                mView.dismissLoading();
                // After a failure the pair stays incomplete, so the flow ends with this toast.
                ToastUtil.show("获取预算值信息失败");
            }
        });
    }

    /**
     * 获取预算建议接口
     */
    private void getBudgetSuggest() {
        // Runs alongside getRecommendBudget. Its success and failure both dismiss the loading that
        // getRecommendBudget showed.
        PriorityTopModel.getPriorityTopBudgetSuggest(((BaseActivity) mContext).getRequestTag(), new ResponseCallback<PriorityTopBudgetSuggestBean>() {
            @Override
            public void success(PriorityTopBudgetSuggestBean priorityTopBudgetSuggestBean) {
                mView.dismissLoading();
                // A null body leaves mBudgetSuggestBean null, so
                // requestDetailsSuggestSuccessHandle keeps returning early for this tap.
                if (priorityTopBudgetSuggestBean == null) {
                    return;
                }
                mBudgetSuggestBean = priorityTopBudgetSuggestBean;
                requestDetailsSuggestSuccessHandle();
            }

            @Override
            public void failed(int code, ApiException error) {
                mView.dismissLoading();
                ToastUtil.show(error.toString());
            }
        });
    }

    private void requestDetailsSuggestSuccessHandle() {
        // Returns until both responses have been stored. After goPriorityTop cleared the fields,
        // the first response of a tap always stops here.
        if (mRecommendBudgetBean == null || mBudgetSuggestBean == null) {
            return;
        }
        // Picks one of three outcomes in order. If PriorityTopModel.isShowEditBudgetDialog accepts
        // the budget limits against the suggested minimums, a confirm dialog leads to the budget
        // setting page. Otherwise a positive lid opens search for a CPL car, or car selection for
        // any other car. Otherwise the budget setting page opens directly.
        if (PriorityTopModel.isShowEditBudgetDialog(mRecommendBudgetBean.getLimitbean(), mRecommendBudgetBean.getLimitcluecount(), mBudgetSuggestBean.min_bean, mBudgetSuggestBean.min_clue_count)) {
            DialogUtils.showConfirm(mContext, mContext.getString(R.string.priority_top_budget_dialog), "去设置", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.melrilio.autotradercloud.jump.JumpPageController.goPriorityTopBudgetSettingActivity(mContext,
                            CarMarketModel.REQUEST_CODE_PLACED_TOP, 2, mCarDetailBean.getInfoId());
                }
            });
        } else if (mRecommendBudgetBean.getLid() > 0) {
            if (mCarDetailBean.isCPL()) {
                JumpPageController.goPriorityTopSearch(mContext, mCarDetailBean.getInfoId(), REQUEST_CODE_PLACED_TOP);
            } else {
                // An empty info id becomes 0L, and "678" becomes 678L. A non-empty id that is not
                // numeric makes Long.parseLong throw.
                long carInfoId = !TextUtils.isEmpty(mCarDetailBean.getInfoId()) ? Long.parseLong(mCarDetailBean.getInfoId()) : 0L;
                JumpPageController.goPriorityTopCarSelectActivity(mContext, carInfoId, REQUEST_CODE_PLACED_TOP);
            }
        } else {
            JumpPageController.goPriorityTopBudgetSettingActivity(mContext, REQUEST_CODE_PLACED_TOP,
                    2, mCarDetailBean.getInfoId());
        }
    }

    /**
     * 限时折扣
     */
    public void onLimitTimeDiscount() {
        // Unlike the permission-gated flows, type 7 is logged at once, with no permission or
        // recommendation check, and the bean is read without a null check.
        CarManageAnalytics.C_CSY_CARMANAGERMENTDETAILS_PROMOTION(mContext, ((BaseActivity) mContext).getPageName(),
                mSource, 7, getCarPromoteStatusForAnalytics(), getCarActiveStatusForAnalytics());
        // Active type 2 or 4 logs value 1, then fetches up to two discount records for this car
        // and shows one in an action sheet. Any other car logs value 0 and opens the creation
        // page, carrying the car when it is a CarInfoBean.
        if (mCarDetailBean.isActiveType(2) || mCarDetailBean.isActiveType(4)) {
            MarketAnalytics.C_APP_CZY_CARINFO_XSTH(mContext, ((BaseActivity) mContext).getPageName(), 1);
            LimitTimeDiscountListParams listParams = new LimitTimeDiscountListParams();
            listParams.pagesize = 2;
            try {
                listParams.infoid = Integer.parseInt(mCarDetailBean.getInfoId());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            mView.showLoading();
            LimitTimeDiscountModel.getLimitTimeCarList(((BaseActivity) mContext).getRequestTag(), listParams, new ResponseCallback<BaseWrapList<LimitTimeDiscountCarBean>>() {
                @Override
                public void success(BaseWrapList<LimitTimeDiscountCarBean> baseWrapList) {
                    mView.dismissLoading();
                    if (baseWrapList == null || ATCEmptyUtil.isEmpty(baseWrapList.data)) {
                        return;
                    }
                    //从列表末尾起取第一个状态不为30/40的活动
                    LimitTimeDiscountCarBean carBean = null;
                    // Scanning from the end, the records [status 20, status 30] yield the status
                    // 20 record. If every record is 30 or 40, no action sheet appears.
                    for (int i = baseWrapList.data.size() - 1; i >= 0; i--) {
                        LimitTimeDiscountCarBean item = baseWrapList.data.get(i);
                        if (item.status != 30
                                && item.status != 40) {
                            carBean = item;
                            break;
                        }
                    }
                    if (carBean != null) {
                        LimitTimeDiscountActionSheet actionSheet = new LimitTimeDiscountActionSheet(mContext);
                        actionSheet.setData(carBean);
                        actionSheet.show();
                    }
                }

                @Override
                public void failed(int code, ApiException error) {
                    mView.dismissLoading();
                    ToastUtil.show(error.toString());
                }
            });
        } else {
            MarketAnalytics.C_APP_CZY_CARINFO_XSTH(mContext, ((BaseActivity) mContext).getPageName(), 0);
            if (mCarDetailBean instanceof CarInfoBean) {
                JumpPageController.goNewTimeLimitPreferentialActivity(mContext, ((CarInfoBean) mCarDetailBean));
            } else {
                JumpPageController.goNewTimeLimitPreferentialActivity(mContext);
            }
        }
    }

    private void showPermissionRemind() {
        // Casts the context to Activity, where the other dialogs take it as a plain Context.
        DialogUtils.showConfirm((Activity) mContext, mContext.getString(R.string.not_recommend_permissions_hint), "我知道了", null);
    }

    public boolean checkHasActivity() {
        // True when isActiveType reports type 1 or 4. The bean is read without a null check.
        return mCarDetailBean.isActiveType(1) || mCarDetailBean.isActiveType(4);
    }

    private boolean checkRecommend() {
        // Every gated flow uses this. A recommended car blocks a new promotion unless the running
        // recommendation belongs to the chosen flow.
        return mCarDetailBean.isRecommend();
    }

    private void refreshCarDetail() {
        // Sent on the application context from ContextProvider. A receiver must be registered with
        // LocalBroadcastManager for this exact action string to reload the detail page.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("refresh_car_detail_action"));
    }

    private String getActionName(final String action) {
        // Codes "0", "1", "2", "3" and "5" map to string resources. "4", "6", "7" and any other
        // code give an empty string.
        switch (action) {
            case "0":
                return ContextProvider.getContext().getString(R.string.local_recommend);
            case "1":
                return ContextProvider.getContext().getString(R.string.remote_recommend);
            case "2":
                return ContextProvider.getContext().getString(R.string.precision_market);
            case "3":
                return ContextProvider.getContext().getString(R.string.priority_top);
            case "5":
                return ContextProvider.getContext().getString(R.string.cpd_manage_list);
            case "6":
                return "";
            case "7":
                return "";
            case "4":
                return "";
            default:
                return "";
        }
    }

    /**
     * 视频营销
     */
    private void onVWinPromote() {
        // Needs a CarInfoBean for its video list. Null or any other bean type returns before the
        // analytics event.
        if (mCarDetailBean == null || !(mCarDetailBean instanceof CarInfoBean)) {
            return;
        }
        final CarInfoBean carInfoBean = (CarInfoBean) mCarDetailBean;
        CarManageAnalytics.C_CSY_CARMANAGERMENTDETAILS_PROMOTION(mContext, ((BaseActivity) mContext).getPageName(),
                mSource, 6, getCarPromoteStatusForAnalytics(), getCarActiveStatusForAnalytics());
        // With no videos, a confirm dialog offers to link one. Sure opens the binding page with
        // request code 111, and cancel does nothing.
        if (ATCEmptyUtil.isEmpty(carInfoBean.videolist)) {
            DialogUtils.showConfirm(mContext, "此车源暂未关联小视频，立即去关联？", "立即关联", "取消", new IConfirmCallback() {

                @Override
                public void sure() {
                    JumpPageController.goWaitingBindingCarVideosActivity(mContext, carInfoBean.infoid, "0", 111);
                }

                @Override
                public void cancel() {
                }
            });
        } else {
            // Active type 8 or 16 opens the existing promotion list. Otherwise only videos with
            // status 1 are collected, so videos with statuses [1, 0, 1] give two ids for the
            // create page.
            if (carInfoBean.isActiveType(8) || carInfoBean.isActiveType(16)) {
                JumpPageController.goVWinPromotionList(mContext, -1L, carInfoBean.infoid, null);
            } else {
                List<Long> vids = null;
                if (!ATCEmptyUtil.isEmpty(carInfoBean.videolist)) {
                    vids = new ArrayList<Long>();
                    for (int i = 0; i < carInfoBean.videolist.size(); i++) {
                        if (carInfoBean.videolist.get(i).status == 1) {
                            vids.add(Long.valueOf(carInfoBean.videolist.get(i).vid));
                        }
                    }
                }
                // When no video has status 1, a notice says the car's videos have not passed
                // review.
                if (!ATCEmptyUtil.isEmpty(vids)) {
                    JumpPageController.goVWinPromotionCreate(mContext, carInfoBean.infoid, vids, false, false, false, 2001);
                } else {
                    DialogUtils.showConfirm(mContext, "此车源视频尚未审核通过", "知道了", null);
                }
            }
        }
        // Runs after every branch above, including the no-video dialog. from is 1 for active type
        // 8, otherwise 2 for type 16, otherwise 0, so type 8 wins when both are set.
        int from = 0;
        if (carInfoBean.isActiveType(8)) {
            from = 1;
        } else if (carInfoBean.isActiveType(16)) {
            from = 2;
        }
        // The page name comes from CarDetailActivity's class name, not from the host context as in
        // the other events.
        CarManageAnalytics.C_APP_CZY_CARDETAIL_CREATEVWIN(mContext, CarDetailActivity.class.getSimpleName(), from);
    }

    /**
     * 获取车源营销推广状态
     * (全展/优先)推/已推过/过期
     */
    public int getCarPromoteStatusForAnalytics() {
        // Translates betterrecommendtype into the analytics status, e.g. 11 gives 2 and 41 gives
        // 12. Any value not listed falls to betterdisrecommendtype, where 10 gives 4, 11 gives 5,
        // 16 gives 9 and 17 gives 10. Type 18, or any other value, leaves both switches and
        // returns 0.
        switch (mCarDetailBean.betterrecommendtype) {
            case 30:
                return 14;
            case 10:
                return 1;
            case 11:
                return 2;
            case 12:
                return 3;
            case 40:
                return 11;
            case 41:
                return 12;
            case 42:
                return 13;
            case 20:
                return 15;
            case 21:
                return 16;
            case 22:
                return 17;
            case 50:
                return 6;
            case 51:
                return 7;
            case 52:
                return 8;
            default:
                switch (mCarDetailBean.betterdisrecommendtype) {
                    case 10:
                        return 4;
                    case 11:
                        return 5;
                    case 18:
                        break;
                    case 16:
                        return 9;
                    case 17:
                        return 10;
                }
        }
        return 0;
    }

    /**
     * 获取车源活动类型
     */
    public int getCarActiveStatusForAnalytics() {
        // Passes activetype through unchanged as the analytics activity status.
        return mCarDetailBean.activetype;
    }
}
