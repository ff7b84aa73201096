/*
 * Lists V-Win promotion plans for the vid and infoid taken from the jump bean, narrowed by a
 * promotion-status menu, and routes taps from VWinPromotionListView to other screens. All loading
 * goes through requestListData with the single mParams object, which the status menu changes
 * before onRefresh reloads. Cancelling a plan asks for confirmation and posts the cancellation. On
 * success it broadcasts refresh actions so other screens reload, and then it reloads this list.
 */
package com.melrilio.autotradercloud.market;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ListResponseCallback;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.car_video.VideoDetailActivity;
import com.melrilio.autotradercloud.car_video.analytics.VideoAnalytics;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.VWinPromotionBean;
import com.melrilio.autotradercloud.market.model.VWinPromotionModel;
import com.melrilio.autotradercloud.market.model.params.VWinPromotionListParams;
import com.melrilio.autotradercloud.market.view.VWinPromotionListView;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class VWinPromotionListActivity extends BaseActivity implements VWinPromotionListView.VWinPromotionListInterface {
    public static String REFRESH_LIST_ACTION = "refresh_VWinPromotionList_list_action";
    /**
     * Request code for the video detail screen; onActivityResult reloads the list only when that
     * screen returns RESULT_OK under this code.
     */
    private static final int DETAIL_CODE = 1001;

    private VWinPromotionListView mView;

    /**
     * Shared query state: the same object is handed to the model and to the list callback on every
     * request, and its recstatus is set by the status menu.
     */
    private VWinPromotionListParams mParams = new VWinPromotionListParams();
    private MultiSection mStatusSection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new VWinPromotionListView(this, this);
        setContentView(mView.getRootView());
        mView.initView();
        // Runs after the view is created and initialised, because initData ends in onRefresh,
        // which drives mView.
        initData();
        UserConfigUtil.setShowLiteVideoGuide(true);
    }

    @Override
    public void onPv() {
        VideoAnalytics.commonPVEvent(this, getPageName(), "pv_app_czy_vwinlist");
    }

    private void initData() {
        // Param 0 of the jump bean becomes vid and param 1 becomes infoid, both unboxed from Long.
        mParams.vid = (long) getIntentData().getParam(0);
        mParams.infoid = (long) getIntentData().getParam(1);
        // Status menu options are keyed "0" to "3". The first, "0" (all statuses), starts selected
        // and also carries the menu heading. A chosen key is copied into mParams.recstatus by
        // onPopMenuClick.
        mStatusSection = new MultiSection();
        mStatusSection.addItem(new MultiItem("全部", "推广状态", "0", true));
        mStatusSection.addItem(new MultiItem("待V赢推广", "1", false));
        mStatusSection.addItem(new MultiItem("V赢推广中", "2", false));
        mStatusSection.addItem(new MultiItem("已结束", "3", false));
        onRefresh();
    }

    @Override
    public String getRefreshAction() {
        return REFRESH_LIST_ACTION;
    }

    @Override
    public void onBaseRefresh() {
        onRefresh();
    }

    @Override
    public void onBack() {
        finish();
    }


    @Override
    public void createVWinPromotion() {
        // ClickUtil.isMultiClick drops rapid repeat taps, and each navigation handler below starts
        // with the same guard.
        if (ClickUtil.isMultiClick()) return;
        JumpPageController.goVWinPromotionCreate(this);
    }

    @Override
    public void goFilter() {
        if (ClickUtil.isMultiClick()) return;
        JumpPageController.goFilterForm(this, mParams, 0);
    }

    @Override
    public void goVideoDetail(VWinPromotionBean bean) {
        if (ClickUtil.isMultiClick()) return;
        // Passing DETAIL_CODE makes the return from the video detail screen arrive in
        // onActivityResult.
        JumpPageController.goVideoDetail(this, bean.videoid, 0, false, DETAIL_CODE);
    }

    @Override
    public void goCarInfo(VWinPromotionBean bean) {
        if (ClickUtil.isMultiClick()) return;
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(bean.vrecplanid));
        // Click analytics for list actions carry the plan id under "id", the same key the detail
        // screen uses for its pv event.
        VideoAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_vwinlist_carreview", params);
        JumpPageController.goCarDetail(this, String.valueOf(bean.infoid), 0);
    }

    @Override
    public void goCancelPromotion(VWinPromotionBean bean) {
        if (ClickUtil.isMultiClick()) return;
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(bean.vrecplanid));
        VideoAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_vwinlist_cancel", params);
        showDeleteVideoDialog(bean);
    }

    /**
     * Only the cancel() callback sends the cancellation request; sure() does nothing, so leaving
     * through that path keeps the plan untouched.
     */
    private void showDeleteVideoDialog(VWinPromotionBean bean) {
        DialogUtils.showConfirm(this, getString(R.string.cancel_v_win_promotion_tip),
                getString(R.string.think_more2), getString(R.string.cancel_promotion), new IConfirmCallback() {
                    @Override
                    public void cancel() {
                        postCancelStoreActive(bean);
                    }

                    @Override
                    public void sure() {

                    }
                });
    }

    private void postCancelStoreActive(VWinPromotionBean bean) {
        mView.showLoading("正在取消");
        VWinPromotionModel.postCancelVPromotion(getRequestTag(),
                bean.vrecplanid, new ResponseCallback<JsonObject>() {
                    @Override
                    public void success(JsonObject object) {
                        mView.dismissLoading();
                        // flag starts at 0, so a response without a numeric "flag" field is
                        // reported as a failure, the same as any value other than 1.
                        int flag = 0;
                        try {
                            flag = object.get("flag").getAsInt();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (flag == 1) {
                            ToastUtil.show("取消成功");
                            // On success, five local broadcasts tell the car list, car detail,
                            // video detail, marketing management list and promotion detail screens
                            // to reload, and then this list reloads itself.
                            LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("refresh_car_list_action"));
                            LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("refresh_car_detail_action"));
                            LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent(VideoDetailActivity.REFRESH_DETAIL_ACTION));
                            LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("refresh_marketing_management_list_action"));
                            LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent(VWinPromotionDetailActivity.REFRESH_VWIN_PROMOTION_DETAILS));
                            onRefresh();
                        } else {
                            ToastUtil.show("取消失败");
                        }

                    }

                    @Override
                    public void failed(int code, ApiException e) {
                        // On a network or API failure, the loading indicator is closed and the
                        // exception's text is shown as the toast.
                        mView.dismissLoading();
                        ToastUtil.show(e.toString());
                    }
                });
    }

    @Override
    public void goPromotionReport(VWinPromotionBean bean) {
        if (ClickUtil.isMultiClick()) return;
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(bean.vrecplanid));
        VideoAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_vwinlist_vwindetail", params);
        JumpPageController.goVWinPromotionDetail(this, bean.vrecplanid, bean.videoid);
    }

    @Override
    public void onLoadMore() {
        requestListData();
    }

    @Override
    public void onRefresh() {
        // Each reload resets the pull-to-refresh state, selects tab filter 0 and shows the filter
        // indicator only when mParams.hasFilterParams() reports active filters, and then it
        // fetches.
        mView.setRefreshingEnable();
        mView.updateTabFilterByType(0);
        mView.setHasFilterParams(mParams.hasFilterParams());
        requestListData();
    }

    @Override
    public MultiSection getTopFilterData(int type) {
        // Only type 0 has a menu (the status section); any other type gets null.
        if (type == 0) {
            return mStatusSection;
        }
        return null;
    }

    @Override
    public void onPopMenuClick(int type, String key) {
        // The key is one of "0" to "3" from mStatusSection. For example, picking the third option
        // sets recstatus to "2" and reloads.
        mParams.recstatus = key;
        onRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == DETAIL_CODE) {
            onRefresh();
        }
    }

    private void requestListData() {
        // Refresh and load-more both end here with the same mParams, which the
        // ListResponseCallback also receives along with mView.
        VWinPromotionModel.getVWinPromotionList(this.getRequestTag(), mParams, new ListResponseCallback<>(this, mParams, mView));
    }
}
