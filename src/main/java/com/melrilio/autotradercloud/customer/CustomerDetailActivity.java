/*
 * Shows one customer's details: an H5 page in a WebView renders the customer, and native code adds
 * a visit-reminder bar, bottom buttons and a floating action menu. onCreate reads the jump bean,
 * loads the H5 URL and starts two form-data requests, while the H5 page hands back the
 * CustomerBean through a JS callback. Three flags (topSuccess, bottomSuccess, h5Success) make
 * handleData wait for all three results before it merges the form tabs into mAllFormData and
 * builds the menus. Menu and button actions go through floatButtonClick. Call and SMS first record
 * a follow-up through addClueOrderCall, whose callbacks offer a retry on failure. Successful
 * assign, follow and release operations broadcast a list refresh and ask the WebView to refresh.
 */
package com.melrilio.autotradercloud.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.IntentUtils;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.customer.analytics.CustomerAnalytics;
import com.melrilio.autotradercloud.customer.bean.ApprovalFormBean;
import com.melrilio.autotradercloud.customer.bean.ApprovalFormTabBean;
import com.melrilio.autotradercloud.customer.bean.ClueStateBean;
import com.melrilio.autotradercloud.customer.bean.CustomerBean;
import com.melrilio.autotradercloud.customer.bean.JumpCustomerDetailBean;
import com.melrilio.autotradercloud.customer.bean.SalesPersonWrapBean;
import com.melrilio.autotradercloud.customer.constant.CustomerConstants;
import com.melrilio.autotradercloud.customer.js.CustomerDetailJSEvent;
import com.melrilio.autotradercloud.customer.model.ClueModel;
import com.melrilio.autotradercloud.customer.model.CustomerModel;
import com.melrilio.autotradercloud.customer.view.CustomerDetailView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.order.analytics.OrderAnalytics;
import com.melrilio.autotradercloud.order.bean.JumpOrderCreateBean;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.melrilio.autotradercloud.widget.dialog.itemselect.ItemSelectDialog;
import com.melrilio.autotradercloud.widget.dialog.itemselect.bean.ISelectedBean;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的客户详情页
 */
public class CustomerDetailActivity extends BaseActivity implements CustomerDetailView.CustomerDetailInterface {

    /**
     * Request code for the operation pages opened by menu ids 1, 2, 3 and 5; onActivityResult
     * matches it to close this page with RESULT_OK as well.
     */
    private static int REQUEST_CODE = 1013;

    private CustomerDetailView mView;
    /**
     * Customer id taken from the jump bean; it stays 0 when the intent carries no
     * JumpCustomerDetailBean. It feeds the H5 URL, the top form request, the follow-up record and
     * small-number binding.
     */
    private long mCdrid;
    private long mInfoid;
    private long mOrderid;
    private CustomerBean mCustomerBean;
    /**
     * Starts as the jump bean's phone and is replaced by the phone in each CustomerBean the H5
     * page delivers; an empty value hides SMS and makes calls bind a small number instead.
     */
    private String mPhone;
    /**
     * When true, onCreate starts the call flow at once, using the jump bean's phone before any H5
     * data has arrived.
     */
    private boolean isCall = false;

    /**
     * Replaced in onCreate by CustomerModel.getClueStatus(); getDpnid and isContains search it by
     * tid.
     */
    private List<ClueStateBean> mClueProcessList = new ArrayList<>();
    /**
     * Stays null until the top request returns a non-empty list; composeOtherCustomerData skips it
     * while null.
     */
    private LinkedHashMap<String, ApprovalFormTabBean> mTopFormData;//顶部菜单数据
    private LinkedHashMap<String, ApprovalFormTabBean> mBottomFormData;
    /**
     * Insertion-ordered, so the index of an entry is the tab position passed to goCustomerForm;
     * keys are tab titles, so equal titles collapse into one entry.
     */
    private LinkedHashMap<String, ApprovalFormTabBean> mAllFormData = new LinkedHashMap<>();

    /**
     * One flag per async source; handleData acts only when all three are true.
     */
    private boolean topSuccess, bottomSuccess, h5Success;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view receives this activity as its interface, so its buttons call back into the
        // methods below.
        mView = new CustomerDetailView(this, this);
        mView.initView();
        setContentView(mView.getRootView());

        // Only a JumpCustomerDetailBean is read; any other bean leaves every id at 0 and isCall
        // false.
        BaseJumpBean data = getIntentData();
        if (data instanceof JumpCustomerDetailBean) {
            JumpCustomerDetailBean jumpCustomerDetailBean = (JumpCustomerDetailBean) data;
            mCdrid = jumpCustomerDetailBean.getCdrid();
            mPhone = jumpCustomerDetailBean.getPhone();
            mInfoid = jumpCustomerDetailBean.getInfoid();
            mOrderid = jumpCustomerDetailBean.getOrderid();
            isCall = jumpCustomerDetailBean.isCall();
        }
        // Runs before the H5 customer arrives, so it uses the jump bean's phone; an empty phone
        // goes to small-number binding instead of the dialog.
        if (isCall) {
            goCallPhone(mPhone);
        }

        // The H5 page posts the CustomerBean here. A null bean is ignored, and a non-null one sets
        // h5Success, so a customer that never arrives keeps the menus unbuilt.
        CustomerDetailJSEvent.apply(getRequestTag(), mView.getWebView(), new CustomerDetailJSEvent.Callback() {
            @Override
            public void callBack(CustomerBean customerBean) {
                if (customerBean != null) {
                    mCustomerBean = customerBean;
                    mPhone = mCustomerBean.phone;
                    h5Success = true;
                    handleData();
                    updateTopTipBar();
                }
            }
        });
        JSUrl url = new JSUrl(CustomerConstants.DETAIL_CUSTOMER_H5_URL);
        // The cdrid and avatar flag are added only for a positive id; with no id the bare H5 URL
        // is loaded.
        if (mCdrid > 0) {
            url.addParams("cdrid", mCdrid);
            url.addParams("hasuserimg", UserModel.isMcbOpen() ? "1" : "0");
        }
        mView.getWebView().loadUrl(url.getUrl());
        mClueProcessList = CustomerModel.getClueStatus();

        // Starts the top and bottom form requests and resets their flags; bindWebMethod then
        // registers the JS method the H5 page can call.
        requestRightMenuList();
        bindWebMethod();
    }

    /**
     * Shows the reminder only when the return time has already passed. For example, a return_time
     * parsed to a moment before now shows "请在<date>回访", while a future or unparsable time hides
     * the bar. An empty return_time leaves the bar as it is.
     */
    private void updateTopTipBar() {
        if (!EmptyUtil.isEmpty(mCustomerBean.return_time)) {
            Date date = DateFormatUtils.getDateyyyyMMddHHmmss(mCustomerBean.return_time);
            if (date != null && date.getTime() < System.currentTimeMillis()) {
                mView.showTopTipBar("请在" + DateFormatUtils.formatCNDateyyyyMMdd(date) + "回访");
            } else {
                mView.hideTopTipBar();
            }
        }
    }

    /**
     * Registers "goCustomerMoreInfo" so the H5 page can open the form screen at the tab matching a
     * process node id.
     */
    private void bindWebMethod() {
        mView.getWebView().getJsb().bindMethod("goCustomerMoreInfo", new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                // Only a JSONObject payload is handled; other payloads are dropped without calling
                // back.
                if (data != null && data instanceof JSONObject) {
                    final JSONObject jsonParam = (JSONObject) data;
                    if (mView.getWebView() != null) {
                        // The jump runs through the WebView's post, on the thread that owns the
                        // view, not on the bridge's calling thread.
                        mView.getWebView().post(new Runnable() {
                            @Override
                            public void run() {
                                int position = 0;
                                // "pos" must be a numeric string, because Integer.valueOf throws
                                // NumberFormatException for anything else, including the empty
                                // string optString returns for a missing key.
                                int posParam = Integer.valueOf(jsonParam.optString("pos"));
                                // Counts entries in insertion order until one whose dpnid equals
                                // pos. With tabs [A(dpnid 7), 关联人, 历史订单, 认证调货单, B(dpnid 9)], pos 9
                                // gives 4. A pos with no match gives the map size, and pos 0 gives
                                // the first tab.
                                if (posParam != 0) {
                                    for (ApprovalFormTabBean approvalFormTabBean : mAllFormData.values()) {
                                        if (approvalFormTabBean.getClueProcessInfo() != null && posParam == approvalFormTabBean.getClueProcessInfo().dpnid) {
                                            break;
                                        }
                                        position++;
                                    }
                                }
                                JumpPageController.goCustomerForm(CustomerDetailActivity.this, mAllFormData, position, mCustomerBean);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Fires the top form and bottom clue-state requests in parallel; each success sets its flag
     * and calls handleData, so either can finish first.
     */
    private void requestRightMenuList() {
        // Reset so handleData waits for fresh results from this round of requests.
        topSuccess = false;
        bottomSuccess = false;
        //表单数据源顶部
        CustomerModel.getTopFormData(getRequestTag(), String.valueOf(mCdrid), new ResponseCallback<List<ApprovalFormBean>>() {
            @Override
            public void success(final List<ApprovalFormBean> approvalFormBeanList) {
                LogUtil.d(getRequestTag(), "TOP form data request success");
                topSuccess = true;
                // topSuccess is set before the empty check. An empty list still counts as done but
                // leaves mTopFormData null, and composeOtherCustomerData then skips that null map.
                if (ATCEmptyUtil.isEmpty(approvalFormBeanList)) {
                    return;
                }

                mTopFormData = CustomerModel.getTopFormData(approvalFormBeanList);

                handleData();
            }

            // On failure topSuccess stays false, so handleData's gate stays closed and the float
            // menu and bottom buttons are not built; the error is only logged and toasted.
            @Override
            public void failed(int code, ApiException ex) {
                LogUtil.e(ex.toString());
                ToastUtil.show(ex.toString());
            }
        });

        CustomerModel.getClueStateData(getRequestTag(), new ResponseCallback<List<ClueStateBean>>() {
            @Override
            public void success(final List<ClueStateBean> taskBeanList) {
                LogUtil.d(getRequestTag(), "BOTTOM form data request success");
                // As with the top request, the flag is set before the empty check, so an empty
                // list counts as done and leaves mBottomFormData null.
                bottomSuccess = true;
                if (ATCEmptyUtil.isEmpty(taskBeanList)) {
                    return;
                }
                // Drops states whose dsid is 0 or less from the received list itself; the
                // iterator's remove avoids a ConcurrentModificationException during the loop.
                Iterator<ClueStateBean> iterator = taskBeanList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().dsid <= 0) {
                        iterator.remove();
                    }
                }

                mBottomFormData = CustomerModel.getBottomFromData(taskBeanList);

                handleData();
            }

            @Override
            public void failed(int code, ApiException ex) {
                // A failure leaves bottomSuccess false, which keeps handleData from building the
                // menus.
                LogUtil.e(ex.toString());
                ToastUtil.show(ex.toString());
            }
        });
    }

    /**
     * 处理三次异步请求返回的数据并展示相应内容
     */
    private void handleData() {
        // Whichever of the three callbacks arrives last passes this gate. A later H5 delivery
        // passes it again; re-putting the same keys overwrites values without duplicating tabs.
        if (topSuccess && bottomSuccess && h5Success) {
            // The merge runs on the caller's thread; only the view updates are moved to the UI
            // thread, and runOnUiThread runs them at once if already there.
            composeOtherCustomerData();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleFloatButton();
                    mView.initBottomBtn();
                    // Without a phone there is nothing to text, so the SMS entry is hidden.
                    if (TextUtils.isEmpty(mPhone)) {
                        mView.hindSendMessage();
                    }
                }
            });
        }
    }

    /**
     * 组装其它客户数据，包括：关联人/历史订单记录/认证调货单
     */
    private void composeOtherCustomerData() {
        // The merge order fixes tab order: top entries, then the three fixed tabs, then bottom
        // entries. A bottom key equal to an earlier key replaces that value but keeps its earlier
        // position, as LinkedHashMap keeps the first insertion order on re-put.
        if (mTopFormData != null) {
            mAllFormData.putAll(mTopFormData);
        }
        //关联人
        mAllFormData.put(getString(R.string.relation_man), new ApprovalFormTabBean(getString(R.string.relation_man), "relationshipman", null));
        //历史订单记录
        mAllFormData.put(getString(R.string.history_order_record), new ApprovalFormTabBean(getString(R.string.history_order_record), "historyorder", null));

        //认证调货单
        mAllFormData.put(getString(R.string.auth_car_order), new ApprovalFormTabBean(getString(R.string.auth_car_order), "certificationcarorder", null));

        //用底部的数据覆盖
        if (mBottomFormData != null) {
            mAllFormData.putAll(mBottomFormData);
        }
    }

    /**
     * 处理浮动按钮的显示
     */
    private void handleFloatButton() {

        // Items 10 to 12 depend on flags of the customer, so nothing is shown until the H5 page
        // has delivered one.
        if (mCustomerBean == null) {
            return;
        }

        // The second argument of each item is the numeric id that floatButtonClick switches on.
        // Ids 2, 3 and 5 depend on which clue processes exist; 10 to 12 need both a customer flag
        // and a permission code; 13 needs only a permission; 14 depends on the dealer type.
        List<MultiItem> list = new ArrayList<>();
        if (CustomerModel.isContains(2)) {
            list.add(new MultiItem(getString(R.string.customer_invite), String.valueOf(2), String.valueOf(R.drawable.menu_invite), null));
        }
        if (CustomerModel.isContains(3)) {
            list.add(new MultiItem(getString(R.string.store_ensure), String.valueOf(3), String.valueOf(R.drawable.menu_store_ensure), null));
        }
        if (CustomerModel.isContains(5)) {
            list.add(new MultiItem(getString(R.string.customer_defeat), String.valueOf(5), String.valueOf(R.drawable.menu_defeat), null));
        }
        if (mCustomerBean.canRelease() && UserPermissionsManage.hasPermission(6000105)) {
            list.add(new MultiItem(getString(R.string.release_customer), String.valueOf(10), String.valueOf(R.drawable.menu_release), null));
        }
        if (mCustomerBean.canAssignMe() && UserPermissionsManage.hasPermission(6000104)) {
            list.add(new MultiItem(getString(R.string.go_trace), String.valueOf(11), String.valueOf(R.drawable.menu_trace), null));
        }
        if (mCustomerBean.canAssignSeller() && UserPermissionsManage.hasPermission(6000103)) {
            list.add(new MultiItem(getString(R.string.distribution_salesman), String.valueOf(12), String.valueOf(R.drawable.menu_distribution), null));
        }
        if (UserPermissionsManage.hasPermission(6000106)) {
            list.add(new MultiItem(getString(R.string.edit_customer), String.valueOf(13), String.valueOf(R.drawable.menu_edit_customer), null));
        }
        if (UserModel.isCPLDealer() || UserModel.isNewCPLDealer()) {
            list.add(new MultiItem(getString(R.string.complain), String.valueOf(14), String.valueOf(R.drawable.menu_warn), null));
        }
        mView.initFloatButtonData(list);
    }

    /**
     * 返回
     */
    @Override
    public void back() {
        finish();
    }

    /**
     * 跳转到添加跟进页
     */
    @Override
    public void goAddFollow() {
        // Logs the card action with type "3", then reuses menu id 1, which opens the operation
        // page and passes the multi-click guard in floatButtonClick.
        CustomerAnalytics.C_APP_CSY_WORKBENCH_MYCUSTOMER_CARD_INFO_TYPE(this, getPageName(), "3");
        floatButtonClick(1);
    }

    /**
     * 拨打电话
     */
    @Override
    public void callPhone() {
        // Ignores rapid repeat taps, so one tap gives one dialog.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        CustomerAnalytics.C_APP_CSY_WORKBENCH_MYCUSTOMER_CARD_INFO_TYPE(this, getPageName(), "2");
        goCallPhone(mPhone);
    }

    /**
     * 发短信
     */
    @Override
    public void sendMessage() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        CustomerAnalytics.C_APP_CSY_WORKBENCH_MYCUSTOMER_CARD_INFO_TYPE(this, getPageName(), "1");
        // SMS opens only after the follow-up record succeeds; see smsCallBack for the retry path.
        addClueOrderCall(smsCallBack);
    }

    /**
     * 按钮对应操作
     */
    @Override
    public void floatButtonClick(int position) {
        // Also guards goAddFollow and goEditCustomer, which enter through here.
        if (ClickUtil.isMultiClick()) {
            return;
        }

        CustomerAnalytics.C_APP_CSY_WORKBENCH_MYCUSTOMER_CARD_INFO_MOREOPER(this, getPageName(), position);

        switch (position) {
            case 1:
            case 2:
            case 3:
            case 5:
                if (mCustomerBean != null) {
                    // Opened for result with REQUEST_CODE, so when the operation page returns
                    // RESULT_OK this page closes too. getDpnid picks the node id from the process
                    // list.
                    JumpPageController.goCustomerOperate(this, position, String.valueOf(mCustomerBean.cdrid), getDpnid(position), REQUEST_CODE, mCustomerBean);
                }
                break;
            // The handlers for 10, 11 and 12 read mCustomerBean.cdrid unchecked; handleFloatButton
            // adds these ids only after mCustomerBean is set.
            case 11://跟进
                handleFollow();
                break;
            case 12://分配
                handleDistribution();
                break;
            case 10://释放
                handleReleaseCustomer();
                break;
            case 13://编辑客户
                if (mCustomerBean != null) {
                    JumpPageController.goEditCustomer(this, String.valueOf(mCustomerBean.cdrid));
                }
                break;
            case 14://预警申诉
                if (mCustomerBean != null) {
                    CustomerAnalytics.commonClickEvent(this, getPageName(), "c_app_csy_business_chancelist_appeal");
                    JumpPageController.goCustomerAppealClueList(this, mCustomerBean.cdrid);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 保存线索跟进接口
     */
    private void addClueOrderCall(final IConfirmCallback callback) {
        // Records a call/SMS follow-up for mCdrid and routes the outcome to the callback: sure
        // only on a response whose "flag" is 1, cancel for everything else.
        mView.showLoading(getString(R.string.wait_for_a_moment));
        ClueModel.toCallCustomer(getRequestTag(), String.valueOf(mCdrid), new ResponseCallback<Map<String, Integer>>() {
            @Override
            public void success(Map<String, Integer> integerMap) {
                mView.dismissLoading();
                // A null map or a flag other than 1 calls cancel. For example, {"flag": 1} with
                // phoneCallback broadcasts a refresh and dials. The map must carry a "flag" entry
                // for intValue to run.
                if (integerMap == null || integerMap.get("flag").intValue() != 1) {
                    callback.cancel();
                } else {
                    callback.sure();
                }
            }

            @Override
            public void failed(int code, ApiException ex) {
                mView.dismissLoading();
                // A network failure is handled like a rejected flag, so the caller's retry dialog
                // appears.
                callback.cancel();
            }
        });
    }


    /**
     * 由菜单项取对应流程的dpnid
     */
    private String getDpnid(int position) {
        // Menu ids 2, 3 and 5 map to the same tid; any other id keeps tid 0. The first process
        // with that tid gives the result. For example, position 3 with a process {tid 3, dpnid 42}
        // returns "42", while an id with no match returns "0".
        int tid = 0;
        switch (position) {
            case 2:
                //意向邀约
                tid = 2;
                break;
            case 3:
                //确认到店
                tid = 3;
                break;
            case 5:
                //战败
                tid = 5;
                break;
        }
        if (!ATCEmptyUtil.isEmpty(mClueProcessList)) {
            for (ClueStateBean clueStateBean : mClueProcessList) {
                if (clueStateBean.tid == tid) {
                    return String.valueOf(clueStateBean.dpnid);
                }
            }
        }
        return "0";
    }


    @Override
    public void goEditCustomer() {
        floatButtonClick(13);
    }

    /**
     * 判断是否包含某项流程
     */
    @Override
    public boolean isContains(final int processId) {
        // Uses this page's process list, unlike handleFloatButton, which calls the one-argument
        // CustomerModel.isContains.
        return CustomerModel.isContains(processId, mClueProcessList);
    }

    /**
     * 新建订单
     */
    @Override
    public void createOrder() {
        if (ClickUtil.isMultiClick()) {
            return;
        }

        // Prefills the order form from the H5-delivered customer; nothing happens before it
        // arrives.
        if (mCustomerBean != null) {//创建订单
            OrderAnalytics.C_APP_CSY_WORKDESK_DETAIL_ORDER(this, getPageName());
            JumpOrderCreateBean jumpOrderCreateBean = new JumpOrderCreateBean();
            jumpOrderCreateBean.setCdrid(String.valueOf(mCustomerBean.cdrid));
            jumpOrderCreateBean.setPhone(mCustomerBean.phone);
            jumpOrderCreateBean.setCustomerName(mCustomerBean.customer);
            JumpPageController.goOrderCreate(this, jumpOrderCreateBean);
        }
    }

    /**
     * 打电话，无号码时绑定小号
     */
    private void goCallPhone(String phone) {
        // An empty phone binds a small number using the three ids from the jump bean. Otherwise a
        // confirm dialog appears, and its confirm button records the follow-up before
        // phoneCallback dials; its dismiss button does nothing.
        if (EmptyUtil.isEmpty(phone)) {
            ClueModel.bindingSmallNumber(this, mInfoid, mOrderid, mCdrid);
        } else {
            DialogUtils.showConfirm(this, null, getString(R.string.clue_follow_tip2, phone)
                    , getString(R.string.call_phone)
                    , getString(R.string.tmp_no_deal)
                    , new IConfirmCallback() {
                        @Override
                        public void sure() {
                            addClueOrderCall(phoneCallback);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
        }
    }

    /**
     * 电话回调接口
     */
    private IConfirmCallback phoneCallback = new IConfirmCallback() {
        // Runs after the follow-up record succeeds: the chance list is told to refresh, then the
        // dialer opens with the current mPhone.
        @Override
        public void sure() {
            //刷新一下列表
            LocalBroadcastManager.getInstance(CustomerDetailActivity.this).sendBroadcast(new Intent("refresh_chance_manage_list_action"));
            IntentUtils.callPhone(CustomerDetailActivity.this, mPhone);
        }

        @Override
        public void cancel() {
            // On a failed record the user can retry, which re-enters addClueOrderCall with this
            // same callback, so the loop repeats until it succeeds or the user cancels.
            DialogUtils.showConfirm(CustomerDetailActivity.this,
                    getString(R.string.back_call_timeout)
                    , getString(R.string.recall)
                    , getString(R.string.cancel)
                    , new IConfirmCallback() {
                        @Override
                        public void sure() {
                            addClueOrderCall(phoneCallback);
                        }

                        @Override
                        public void cancel() {
                        }
                    });
        }
    };

    /**
     * 处理分配
     */
    private void handleDistribution() {
        // CustomerModel shows the salesperson picker; only a SalesPersonWrapBean selection goes on
        // to confirmation.
        CustomerModel.handleDistribution(new ItemSelectDialog.OnSubmitListener() {
            @Override
            public void submit(ISelectedBean bean) {
                if (bean instanceof SalesPersonWrapBean) {
                    final SalesPersonWrapBean salesPersonWrapBean = (SalesPersonWrapBean) bean;
                    DialogUtils.showConfirm(CustomerDetailActivity.this
                            , "是否分配给该销售"
                            , getString(R.string.yes)
                            , getString(R.string.no)
                            , new IConfirmCallback() {
                                @Override
                                public void sure() {
                                    distributeSaleMan(salesPersonWrapBean);
                                }

                                @Override
                                public void cancel() {
                                    // Answering "no" reopens the picker so another salesperson can
                                    // be chosen.
                                    handleDistribution();
                                }
                            });
                }

            }
        });
    }

    /**
     * 分配给销售人员
     */
    private void distributeSaleMan(final SalesPersonWrapBean bean) {

        // Assigns the customer's clue to the chosen salesperson's id. Success toasts, broadcasts a
        // customer list refresh, logs analytics and refreshes the H5 detail. Failure logs
        // analytics, toasts and keeps the current page.
        mView.showLoading();
        CustomerModel.toAssignClue(getRequestTag(), String.valueOf(mCustomerBean.cdrid), String.valueOf(bean.getSalesid()), new ResponseCallback<Object>() {
            @Override
            public void success(Object o) {
                mView.dismissLoading();
                ToastUtil.show(getString(R.string.distribute_success));
                //刷新列表
                LocalBroadcastManager.getInstance(getApplicationContext())
                        .sendBroadcast(new Intent("refresh_customer_list_action"));
                CustomerAnalytics.C_APP_CSY_MYCUSTOMER_DETAIL_ASSGIN(CustomerDetailActivity.this, getPageName(), true);
                refreshDetail();
            }

            @Override
            public void failed(int code, ApiException ex) {
                CustomerAnalytics.C_APP_CSY_MYCUSTOMER_DETAIL_ASSGIN(CustomerDetailActivity.this, getPageName(), false);
                mView.dismissLoading();
                ToastUtil.show(getString(R.string.distribute_failed));
                LogUtil.d(getRequestTag(), ex.toString());
            }
        });
    }

    /**
     * 跟进弹框
     */
    private void handleFollow() {
        // After confirmation the clue is assigned to the current user. The success and failure
        // handling matches distributeSaleMan, but with the follow analytics event and messages.
        DialogUtils.showConfirm(CustomerDetailActivity.this,
                getString(R.string.customer_follow_alert)
                , getString(R.string.yes)
                , getString(R.string.no)
                , new IConfirmCallback() {
                    @Override
                    public void sure() {
                        mView.showLoading();
                        CustomerModel.toAssignMe(getRequestTag(),
                                String.valueOf(mCustomerBean.cdrid),
                                new ResponseCallback<Object>() {
                                    @Override
                                    public void success(Object o) {
                                        mView.dismissLoading();
                                        ToastUtil.show(getString(R.string.follow_success));
                                        //刷新列表
                                        LocalBroadcastManager.getInstance(getApplicationContext())
                                                .sendBroadcast(new Intent("refresh_customer_list_action"));
                                        CustomerAnalytics.C_APP_CSY_MYCUSTOMER_DETAIL_MYTRACK(CustomerDetailActivity.this, getPageName(), true);
                                        refreshDetail();
                                    }

                                    @Override
                                    public void failed(int code, ApiException ex) {
                                        CustomerAnalytics.C_APP_CSY_MYCUSTOMER_DETAIL_MYTRACK(CustomerDetailActivity.this, getPageName(), false);
                                        mView.dismissLoading();
                                        ToastUtil.show(getString(R.string.follow_failed));
                                        LogUtil.d(getRequestTag(), ex.toString());
                                    }
                                });
                    }

                    @Override
                    public void cancel() {
                    }
                });
    }

    /**
     * 释放客户
     */
    private void handleReleaseCustomer() {

        // After confirmation the customer is released. The success and failure handling matches
        // distributeSaleMan, but with release messages and analytics.
        DialogUtils.showConfirm(CustomerDetailActivity.this,
                getString(R.string.customer_release_alert)
                , getString(R.string.yes)
                , getString(R.string.no)
                , new IConfirmCallback() {
                    @Override
                    public void sure() {
                        mView.showLoading();
                        CustomerModel.toReleaseClue(getRequestTag(),
                                String.valueOf(mCustomerBean.cdrid),
                                new ResponseCallback<Object>() {
                                    @Override
                                    public void success(Object o) {
                                        mView.dismissLoading();
                                        ToastUtil.show(getString(R.string.release_success));
                                        //刷新列表
                                        LocalBroadcastManager.getInstance(getApplicationContext())
                                                .sendBroadcast(new Intent("refresh_customer_list_action"));
                                        CustomerAnalytics.C_APP_CSY_MYCUSTOMER_DETAIL_RELEASE(CustomerDetailActivity.this, getPageName(), true);
                                        refreshDetail();
                                    }

                                    @Override
                                    public void failed(int code, ApiException ex) {
                                        CustomerAnalytics.C_APP_CSY_MYCUSTOMER_DETAIL_RELEASE(CustomerDetailActivity.this, getPageName(), false);
                                        mView.dismissLoading();
                                        ToastUtil.show(getString(R.string.release_failed));
                                        LogUtil.d(getRequestTag(), ex.toString());
                                    }
                                });
                    }

                    @Override
                    public void cancel() {
                    }
                });
    }

    /**
     * 跟进短信监听
     */
    private IConfirmCallback smsCallBack = new IConfirmCallback() {
        @Override
        public void sure() {
            // Uses the phone from mCustomerBean, not mPhone, and an empty message body.
            IntentUtils.sendSMS(CustomerDetailActivity.this, mCustomerBean.phone, "");
        }

        @Override
        public void cancel() {
            // A failed follow-up record offers a resend, which retries addClueOrderCall with this
            // same callback.
            DialogUtils.showConfirm(CustomerDetailActivity.this,
                    getString(R.string.back_operate_timeout),
                    getString(R.string.resend),
                    getString(R.string.cancel),
                    new IConfirmCallback() {
                        @Override
                        public void sure() {
                            addClueOrderCall(smsCallBack);
                        }

                        @Override
                        public void cancel() {
                        }
                    });
        }
    };


    /**
     * 刷新详情
     */
    private void refreshDetail() {
        // Asks the H5 page in the WebView to refresh, so it can show the changed assignment or
        // state.
        BaseJSEvent.invokeRefresh(mView.getWebView());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK from an operation page opened with REQUEST_CODE passes OK on and closes this
        // page. Any RESULT_OK, whatever the request code, also refreshes the H5 detail; for
        // REQUEST_CODE that happens after finish has been called.
        super.onActivityResult(requestCode, resultCode, data);
        //本页面跳转的操作页返回成功，则关闭页面
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                setResult(RESULT_OK);
                finish();
            }
        }
        if (resultCode == RESULT_OK) {
            refreshDetail();
        }
    }
}
