/*
 * Shows the dealer's review list with paging, sorting and filtering, plus a header with the dealer
 * score and tags, and opens the appeal, reply, detail, car, image and QR-code screens. Every list
 * request goes through getCommentList with the shared mParams, and its pageindex decides whether a
 * response replaces or extends the list. The review opened for appeal or reply is remembered so
 * that onActivityResult can patch it in place; when mParams reports a change, the list is reloaded
 * instead. A local broadcast also triggers a reload, which waits for onResume while the screen is
 * not visible.
 */
package com.melrilio.autotradercloud.customer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.usedcar.UsedCarUtils;
import com.melrilio.autotradercloud.customer.analytics.StoreAnalytics;
import com.melrilio.autotradercloud.customer.bean.DealerScoreInfo;
import com.melrilio.autotradercloud.customer.bean.EvaluateBean;
import com.melrilio.autotradercloud.customer.bean.EvaluateResult;
import com.melrilio.autotradercloud.customer.bean.StoreShareBean;
import com.melrilio.autotradercloud.customer.bean.params.EvaluateListParams;
import com.melrilio.autotradercloud.customer.model.StoreModel;
import com.melrilio.autotradercloud.customer.view.EvaluateManagerView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.HostHelp;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 点评管理
 */
public class EvaluateManagerActivity extends BaseActivity implements EvaluateManagerView.EvaluateManagerInterface {

    private EvaluateManagerView mView;

    /**
     * Shared query state for every list request: page index, two sort orders and two filter types.
     */
    private EvaluateListParams mParams = new EvaluateListParams();

    /**
     * Row last opened for appeal or reply; onActivityResult edits its status fields directly and
     * redraws.
     */
    private EvaluateBean mEvaluateBean;
    /**
     * Set by the broadcast receiver while the screen is hidden, and cleared in onResume after one
     * reload.
     */
    private boolean needRefresh;
    /**
     * The single %s takes the dealer id in goScanCodeEvaluate; the other query values are never
     * changed.
     */
    private static final String URL = HostHelp.HOST_M_CHE168 + "/user/comments/addcomment/?isfree=1&dealerid=%s&infoid=0&orderid=0&offerid=0&fromtype=22&pvareaid=106319"; // 用于点评二维码生成，参数固定


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new EvaluateManagerView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        IntentFilter filter = new IntentFilter("refresh_evaluate_list_action");
        // Registered on the manager for ContextProvider's context; onDestroy unregisters from the
        // same one, so both calls must keep using that context.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mRefreshItemBR, filter);
        mView.showLoading();
        // The list and header requests are sent independently, and their responses may arrive in
        // either order.
        onRefresh();
        loadHeaderInfo();
    }

    /**
     * header信息加载
     */
    private void loadHeaderInfo() {
        mView.setHeaderInfo();
        StoreModel.getDealerScore(getRequestTag(), new ResponseCallback<DealerScoreInfo>() {
            @Override
            public void success(DealerScoreInfo dealerScoreInfo) {
                mView.setHeaderScoreInfo(dealerScoreInfo);
                // Tags are requested only after the score arrives and only when dpcount is above
                // 0, so a dealer with no reviews triggers no tag request.
                if (dealerScoreInfo.dpcount > 0) {
                    StoreModel.getDealerTags(getRequestTag(), new ResponseCallback<EvaluateResult>() {
                        @Override
                        public void success(EvaluateResult result) {
                            mView.setEvaluateTags(result);
                        }

                        @Override
                        public void failed(int i, ApiException e) {
                            ToastUtil.show(e.toString());
                        }
                    });
                }
            }

            @Override
            public void failed(int i, ApiException e) {
                ToastUtil.show(e.toString());
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request and getCommentList's failure path steps it back: 2
        // becomes 3, the request fails, it returns to 2, and the next load-more retries page 3.
        mParams.pageindex++;
        getCommentList();
    }

    @Override
    public void onRefresh() {
        // Page 1 makes the success callback replace the list instead of appending to it.
        mParams.pageindex = 1;
        getCommentList();
    }

    @Override
    public void back() {
        super.onBackPressedSupport();
    }

    @Override
    public void onTabFilterItemSelect(int type, MultiItem item) {
        String value = item.value;
        switch (type) {
            // Sort tab: values 2 and 3 set the time order to 0 or 1, and 4 and 5 set the score
            // order to 0 or 1. The other order resets to -1 so only one sort is active, and 1 or
            // any unknown value clears both.
            case 0:
                switch (value) {
                    case "2":
                        mParams.dptimeordertype = 0;
                        mParams.totalpointordertype = -1;
                        break;
                    case "3":
                        mParams.dptimeordertype = 1;
                        mParams.totalpointordertype = -1;
                        break;
                    case "4":
                        mParams.totalpointordertype = 0;
                        mParams.dptimeordertype = -1;
                        break;
                    case "5":
                        mParams.totalpointordertype = 1;
                        mParams.dptimeordertype = -1;
                        break;
                    case "1":
                    default:
                        mParams.totalpointordertype = -1;
                        mParams.dptimeordertype = -1;
                        break;
                }
                break;
            case 1:
                // Filter values are parsed as integers; a non-numeric value throws
                // NumberFormatException.
                mParams.dprfiltertype = Integer.parseInt(value);
                break;
            // Any type other than 0 or 1 is treated as the second filter.
            default:
                mParams.dpcfiltertype = Integer.parseInt(value);
        }
        // Every selection restarts from page 1.
        onRefresh();
    }

    @Override
    public void goComplain(EvaluateBean bean) {
        if (ClickUtil.isMultiClick()) return;
        Map<String, String> params = new HashMap<String, String>();
        params.put("source", "0");
        StoreAnalytics.commonClickEvent(this, getPageName(), "c_app_csy_shop_page_comment_appeal", params);
        // Remembered so that an EXPLAIN_SUCCESS result can mark this row.
        mEvaluateBean = bean;
        JumpPageController.goEvaluateExplain(this, mEvaluateBean.dpid);
    }

    @Override
    public void goReply(EvaluateBean bean) {
        if (ClickUtil.isMultiClick()) return;
        Map<String, String> params = new HashMap<String, String>();
        params.put("source", "0");
        StoreAnalytics.commonClickEvent(this, getPageName(), "c_app_csy_shop_page_comment_reply", params);
        // Remembered so that a REPLY_SUCCESS result can store the reply text on this row.
        mEvaluateBean = bean;
        JumpPageController.goEvaluateReply(this, mEvaluateBean.dpid, bean.remark);
    }

    @Override
    public void goCarDetail(EvaluateBean bean) {
        if (ClickUtil.isMultiClick()) return;
        JumpPageController.goCarMarketDetail(this, String.valueOf(bean.infoid), 0);
    }

    @Override
    public void goViewBigImage(int position, String[] dpimages) {
        if (ClickUtil.isMultiClick()) return;
        // The tapped index becomes the first image shown.
        JumpPageController.goShowImage(this, Arrays.asList(dpimages), position);
    }

    @Override
    public void itemClick(EvaluateBean bean) {
        if (ClickUtil.isMultiClick() || bean == null) {
            return;
        }
        JumpPageController.goEvaluateDetails(this, bean.dpid);
    }

    @Override
    public void goScanCodeEvaluate() {
        if (ClickUtil.isMultiClick()) return;
        CZYDealerBean dealerInfo = UserModel.getDealerInfo();
        // Without cached dealer info nothing opens.
        if (dealerInfo == null) return;
        StoreShareBean bean = new StoreShareBean();
        bean.companysimple = dealerInfo.companysimple;
        bean.address = dealerInfo.address;
        bean.phone = dealerInfo.linkphone;
        bean.commenturl = String.format(URL, String.valueOf(dealerInfo.dealerid)); // 二维码内容URL，用于生成二维码
        JumpPageController.goStoreScanCommentActivity(this, bean);
    }

    private void getCommentList() {
        StoreModel.getCommentList(getRequestTag(), mParams, new ResponseCallback<BaseWrapList<EvaluateBean>>() {
            @Override
            public void success(BaseWrapList<EvaluateBean> evaluateBaseWrapList) {
                mView.clearStatus();
                // pageindex at response time chooses replace (page 1) or append (later pages).
                if (mParams.pageindex == 1) {
                    mView.setDataSource(evaluateBaseWrapList);
                } else {
                    mView.addDataSource(evaluateBaseWrapList);
                }
            }

            @Override
            public void failed(int i, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
                // Only pages above 1 are rolled back, which keeps pageindex at least 1.
                if (mParams.pageindex > 1) {
                    mParams.pageindex--;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Broadcasts received while hidden lead to exactly one reload here, however many arrived.
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
    }

    /**
     * 接收控制更新list中数据
     */
    private BroadcastReceiver mRefreshItemBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("refresh_evaluate_list_action".equals(intent.getAction())) {
                // isVisible comes from BaseActivity; when it is false, the reload waits for
                // onResume.
                if (isVisible) {
                    onRefresh();
                } else {
                    needRefresh = true;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops broadcasts from reaching a destroyed activity.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mRefreshItemBR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch uses the result code alone and ignores the request code, so any child that
        // returns these codes triggers the update.
        switch (resultCode) {
            case EvaluateExplainActivity.EXPLAIN_SUCCESS: // 申诉成功
                // When mParams.hasChange() is true, the list reloads from page 1 instead of
                // editing the remembered row.
                if (mParams.hasChange()) {
                    onRefresh();
                    return;
                }
                // No row was opened from this screen, so there is nothing to patch.
                if (mEvaluateBean == null) return;
                mEvaluateBean.complainstatue = 0; // 设置状态：申诉中
                mView.notifyDataSetChanged();
                break;
            case EvaluateReplyActivity.REPLY_SUCCESS: // 回复成功
                if (mParams.hasChange()) {
                    onRefresh();
                    return;
                }
                // The reply text arrives in the REPLY_CONTENT extra; without the intent or the
                // row, nothing is updated.
                if (data == null || mEvaluateBean == null) return;
                String replyContent = data.getStringExtra("REPLY_CONTENT");
                mEvaluateBean.replystatue = 0; // 设置状态：已回复
                mEvaluateBean.replycontent = replyContent; // 设置已回复内容
                mView.notifyDataSetChanged();
                break;

        }
    }


    @Override
    public void goCommentsPreview() {
        // Opens the store comments page only when UsedCarUtils returns a non-empty value.
        if (!TextUtils.isEmpty(UsedCarUtils.getStoreComments())) {
            JumpPageController.goUsedCarAppPage(this, UsedCarUtils.getStoreComments(), 1);
        }
    }

    @Override
    public void goViewBigImageText(EvaluateBean bean, int pos) {
        // Shows the row's appeal images with their text, starting at pos.
        JumpPageController.goShowImageText(this, bean.getComplainImagesShow(), pos, false);
    }
}
