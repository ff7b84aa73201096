/*
 * Shows a paged list of leads that can be bought and runs the purchase flow for one entry.
 * onRefresh and onLoadMore set mParams.pageindex and call requestListData. Its callback caches the
 * buyer quota info in mDealerBuyInfoBean and either replaces or appends to the list in the view.
 * buyClue passes that cached info to the static toBuyClue, which leads through dialogs to
 * submitGet. Every purchase attempt that gets past code -2 ends with a
 * "refresh_chance_market_list_action" broadcast. This fragment's receiver handles it by refreshing
 * at once if resumed, or by setting needRefresh for onResume. The receiver and the foreground
 * listener live from onViewCreated to onDestroyView.
 */
package com.melrilio.autotradercloud.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ahkit.utils.KeyBoardUtil;
import com.melrilio.ahnetwork.http.exception.BaseHttpException;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.ToggleForegroundUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.model.BenchModel;
import com.melrilio.autotradercloud.customer.analytics.CustomerAnalytics;
import com.melrilio.autotradercloud.customer.bean.CPLDealerBuyInfoBean;
import com.melrilio.autotradercloud.customer.bean.CPLDealerBuyOrderBean;
import com.melrilio.autotradercloud.customer.bean.ChanceMarketBean;
import com.melrilio.autotradercloud.customer.bean.ChanceMarketListResult;
import com.melrilio.autotradercloud.customer.bean.params.ChanceMarketListParams;
import com.melrilio.autotradercloud.customer.model.ClueModel;
import com.melrilio.autotradercloud.customer.view.ChanceMarketView;
import com.melrilio.autotradercloud.customer.widget.BuyClueDetailDialog;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.melrilio.autotradercloud.widget.sendsms.ISubmitCodeCallback;
import com.melrilio.autotradercloud.widget.sendsms.SendSmsDialog;
import com.melrilio.autotradercloud.widget.sendsms.bean.SmsType;

import java.util.ArrayList;

public class ChanceMarketFragment extends BaseFragment implements ChanceMarketView.ChanceMarketInterface {
    /**
     * Created in onCreateView; onRefresh dereferences it, so no refresh may run before the view
     * exists.
     */
    private ChanceMarketView mView;
    /**
     * Paging state shared by onRefresh, onLoadMore and the failure callback; pageindex starts at
     * 1.
     */
    private ChanceMarketListParams mParams = new ChanceMarketListParams();

    /**
     * Set when a refresh broadcast arrives while the fragment is not resumed; onResume consumes it
     * once.
     */
    private boolean needRefresh;
    /**
     * Null until a list response carries countinfo; while null, toBuyClue does nothing, so taps
     * before the first load are ignored.
     */
    private CPLDealerBuyInfoBean mDealerBuyInfoBean;//购买信息
    private BroadcastReceiver mRefreshItemBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // submitGet sends this same action after purchase attempts, so a purchase reloads this
            // list.
            if ("refresh_chance_market_list_action".equals(intent.getAction())) {
                // A broadcast received while not resumed is deferred to onResume through
                // needRefresh rather than dropped.
                if (ChanceMarketFragment.this.isResumed()) {
                    onRefresh();
                } else {
                    needRefresh = true;
                }
            }
        }
    };
    /**
     * Reloads the list each time the app returns to the foreground; going to background does
     * nothing.
     */
    private ToggleForegroundUtil.ToggleForegroundListener mToggleForegroundListener = new ToggleForegroundUtil.ToggleForegroundListener() {
        @Override
        public void onBackToForeground(Activity activity) {
            onRefresh();
        }

        @Override
        public void onBackToBackground(Activity activity) {

        }
    };

    /**
     * 购买线索
     */
    public static void toBuyClue(final Context context, final String tag, final
    CPLDealerBuyInfoBean dealerBuyInfoBean, final ChanceMarketBean bean) {
        // A null info bean makes the whole call a no-op, with no dialog shown.
        if (dealerBuyInfoBean != null) {
            // Non-package dealers only get the purchase prompt and never reach the detail dialog
            // or a purchase request.
            if (!dealerBuyInfoBean.isPackageDealer()) {
                showNoPackageDialog(context);
            } else {
                showClueDetailDialog(context, tag, dealerBuyInfoBean, bean);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new ChanceMarketView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The receiver is registered on the context from ContextProvider, and onDestroyView
        // unregisters it on the same context, so the registration spans exactly the view's
        // lifetime.
        IntentFilter filter = new IntentFilter("refresh_chance_market_list_action");
        LocalBroadcastManager.getInstance(ContextProvider.getContext())
                .registerReceiver(mRefreshItemBR, filter);
        // Initial load of page 1 once the receiver is in place.
        onRefresh();
        ToggleForegroundUtil.registerToggleForegroundListener(mToggleForegroundListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(ContextProvider.getContext())
                .unregisterReceiver(mRefreshItemBR);
        ToggleForegroundUtil.removeToggleForegroundListener(mToggleForegroundListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            // The flag is cleared before refreshing so one deferred broadcast causes exactly one
            // reload.
            needRefresh = false;
            onRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; failed() decrements it again. For example, page 3
        // failing puts it back to 2, so the next load-more asks for page 3 again.
        mParams.pageindex++;
        requestListData();
    }

    @Override
    public void onRefresh() {
        // The spinner is turned off by clearStatus in both the success and failure callbacks.
        mView.getRefreshView().setRefreshing(true);
        // Resetting to 1 makes the success path replace the list instead of appending.
        mParams.pageindex = 1;
        requestListData();
    }

    @Override
    public void buyClue(ChanceMarketBean bean) {
        // Rapid repeated taps return here so the purchase dialogs are not opened twice.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // Uses the info from the latest list response, which stays as it is until the next
        // refresh.
        toBuyClue(getActivity(), getRequestTag(), mDealerBuyInfoBean, bean);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible again, as happens when the container
        // activity shows its tab.
        if (!hidden) {
            onRefresh();
        }
    }

    /**
     * 请求接口
     */
    private void requestListData() {
        ClueModel.getCluePoolList(getRequestTag(), mParams, new ResponseCallback<ChanceMarketListResult<ChanceMarketBean>>() {
            @Override
            public void success(ChanceMarketListResult<ChanceMarketBean> result) {
                // Status is cleared first so every success path, including the early returns,
                // stops the spinner.
                mView.clearStatus();

                // Without countinfo both the list and mDealerBuyInfoBean are left unchanged.
                if (result == null || result.countinfo == null) {
                    return;
                }

                if (result.data == null) {
                    result.data = new ArrayList<>();
                }
                mDealerBuyInfoBean = result.countinfo;

                // The remaining count that matters depends on dealer type. A package dealer with
                // remainfreecount 0 gets an empty list even when data has entries. A non-package
                // dealer is gated on remainbuycount instead.
                if (!result.countinfo.isPackageDealer()) {//非包月用户
                    mView.setListEmptyText("\u53bb\u5728\u7ebf\u5546\u57ce\u8d2d\u4e70\u5546\u673a\u5e02\u573a\u670d\u52a1\n\u53ef\u83b7\u5f97\u66f4\u591a\u4f18\u8d28\u7ebf\u7d22");
                    if (result.countinfo.remainbuycount <= 0) {
                        mView.setDataSource(null);
                        return;
                    }
                } else {
                    mView.setListEmptyText("\u4eca\u65e5\u7ebf\u7d22\u5df2\u62a2\u7a7a\uff0c\u660e\u5929\u518d\u6765\u5427");
                    if (result.countinfo.remainfreecount <= 0) {
                        mView.setDataSource(null);
                        return;
                    }
                }

                if (result != null) {
                    // Page 1 replaces the list and later pages append to it.
                    if (mParams.pageindex == 1) {
                        mView.setDataSource(result);
                    } else {
                        mView.addDataSource(result);
                    }
                }

            }

            @Override
            public void failed(int code, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
                // Only a failed load-more rolls back the page and marks the footer as failed; a
                // failed refresh leaves pageindex at 1.
                if (mParams.pageindex > 1) {
                    mView.onLoadMoreFail();
                    mParams.pageindex--;
                }
            }
        });
    }

    /**
     * 提示
     */
    private static void showClueDetailDialog(final Context context, final String tag, final
    CPLDealerBuyInfoBean dealerBuyInfoBean, final ChanceMarketBean bean) {
        DialogUtils.showClueBuyDetail(context, bean, dealerBuyInfoBean.isPackageDealer(), context.getResources().getString(R.string.confirm), new BuyClueDetailDialog.OnSubmitListener() {
            @Override
            public void submit(ChanceMarketBean bean) {
                // Package dealers submit directly, with no SMS step and null SMS arguments.
                if (dealerBuyInfoBean.isPackageDealer()) {
                    submitGet(tag, context, dealerBuyInfoBean, bean, null, null);
                } else {//非包月
                    // The verification code goes to the logged-in user's mobile, and autoSend
                    // requests it as soon as the dialog opens.
                    String loginPhone = UserModel.getUserInfo().mobile;
                    String textMsg = context.getString(R.string.input_receive_code_hint, StringUtils.formatPhone(loginPhone));
                    new SendSmsDialog.Builder(context).smsType(SmsType.IMG_VERIFICATION_CODE)
                            .phone(loginPhone)
                            .autoSend(true)
                            .autoPopSoftKeyBoard(true)
                            .loadingBtnText(context.getString(R.string.paying))
                            .submitText(context.getString(R.string.confirm))
                            .textMsg(textMsg)
                            .title(context.getString(R.string.input_code_hint))
                            .submitCallback(new ISubmitCodeCallback() {
                                @Override
                                public void callBack(Dialog dialog, String phone, String inputText, String verificationCode) {
                                    // Casts context to Activity, so callers must pass an Activity;
                                    // buyClue passes getActivity().
                                    KeyBoardUtil.closeKeybord((Activity) context);
                                    dialog.dismiss();
                                    // The dialog's phone becomes the smsCode argument and its
                                    // verificationCode the smsVerify argument.
                                    submitGet(tag, context, dealerBuyInfoBean, bean, phone, verificationCode);
                                }
                            }).builder().show();
                }
            }
        });
    }

    /**
     * 请求，获取线索
     */
    private static void submitGet(final String requestTag, final Context context, final CPLDealerBuyInfoBean
            dealerBuyInfoBean, final ChanceMarketBean bean, String smsCode, String smsVerify) {
        // buyType is 2 for package dealers and 1 otherwise.
        int buyType = dealerBuyInfoBean.isPackageDealer() ? 2 : 1;
        ClueModel.getDealerGetClue(requestTag, bean.id, smsCode, buyType, smsVerify, new ResponseCallback<CPLDealerBuyOrderBean>() {
            @Override
            public void success(CPLDealerBuyOrderBean dealerBuyOrderBean) {
                // A non-null order opens the success page and broadcasts refreshes to the manage
                // list, the detail screen and the bench. A null order only shows the generic
                // UNKNOWN message.
                if (dealerBuyOrderBean != null) {
                    JumpPageController.goBuyClueResultActivity(context, true, dealerBuyOrderBean, null);
                    // 刷新线索详情和管理列表
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("refresh_chance_manage_list_action"));
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("refresh_chance_detail_list_action"));
                    //刷新工作台数据
                    BenchModel.notifyBenchRefresh("bench_business_market");
                } else {
                    DialogUtils.showConfirm(context, BaseHttpException.TypeException.UNKNOWN.toString(), null);
                }
                // Sent for both success outcomes, which reaches this fragment's receiver.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("refresh_chance_market_list_action"));
            }

            @Override
            public void failed(int code, ApiException e) {
                // Code -2 only toasts and returns, so no list-refresh broadcast is sent in this
                // case.
                if (code == -2) {
                    ToastUtil.show(e.toString());
                    return;
                } else if (code == 501126
                        || code == 501115) {
                    // Code 501126 shows the server message on the failure result page; 501115
                    // shows fixed text chosen by dealer type.
                    String resMsg;
                    String msg = e.toString();
                    if (code == 501126) {
                        resMsg = msg;
                    } else {
                        resMsg = dealerBuyInfoBean.isPackageDealer() ? "\u9886\u53d6\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5" : "\u62a2\u8d2d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
                    }
                    JumpPageController.goBuyClueResultActivity(context, false, null, resMsg);
                } else if (code == 501125) {//金豆不足
                    showGoldenBeanChargeDialog(context);
                } else {
                    // For package dealers these three codes show the generic UNKNOWN message. Any
                    // other code shows the server message, or UNKNOWN when that message is empty.
                    if ((dealerBuyInfoBean.isPackageDealer())
                            && (code == 2049026
                            || code == 501436
                            || code == 501135)) {
                        DialogUtils.showConfirm(context, BaseHttpException.TypeException.UNKNOWN.toString(), null);
                    } else {
                        String msg = e.toString();
                        msg = EmptyUtil.isEmpty(msg) ? BaseHttpException.TypeException.UNKNOWN.toString() : msg;
                        DialogUtils.showConfirm((Activity) context, msg, "\u6211\u77e5\u9053\u4e86",
                                null);
                    }
                }
                // Reached for every failure except code -2.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("refresh_chance_market_list_action"));
            }
        });
    }

    /**
     * 金豆不足提示框
     */
    private static void showGoldenBeanChargeDialog(final Context context) {
        String title = "";
        String msg = "\u8d26\u6237\u91d1\u8c46\u4e0d\u8db3\uff0c\u65e0\u6cd5\u83b7\u53d6\u66f4\u591a\u7ebf\u7d22\uff0c\u8bf7\u5145\u503c";
        String btnRight = "\u53bb\u5145\u503c";
        String btnLeft = "\u53d6\u6d88";
        // Confirming opens the gold-bean purchase web page; cancelling does nothing.
        DialogUtils.showConfirm(context, title, msg, btnRight, btnLeft, new IConfirmCallback() {
            @Override
            public void sure() {
                JumpPageController.goBuyGoldBeansWebActivity(context);
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * 非包月提示框
     */
    private static void showNoPackageDialog(final Context context) {

        String title = "\u8bf7\u8d2d\u4e70";
        String msg = "\u60a8\u8fd8\u6ca1\u6709\u5f00\u901a\u5546\u673a\u5e02\u573a\u670d\u52a1\uff0c\u5feb\u53bb\u5728\u7ebf\u5546\u57ce\u8d2d\u4e70\u5427\uff01";
        String btnRight = "\u53bb\u8d2d\u4e70";
        String btnLeft = "\u53d6\u6d88";
        // Confirming opens the products mall; cancelling does nothing.
        DialogUtils.showConfirm(context, title, msg, btnRight, btnLeft, new IConfirmCallback() {
            @Override
            public void sure() {
                JumpPageController.goProductsMall(context);
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void onBack() {
        // getActivity() is null once the fragment is detached, so back does nothing then.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onPurchaseDetails() {
        // Opens the purchase detail list and logs the click under the same event name the
        // container uses for that tab.
        JumpPageController.goChanceBuyDetailListActivity(getActivity());
        CustomerAnalytics.commonClickEvent(getActivity(), getPageName(), "c_app_czy_businesslist_business_buydetail");
    }

}
