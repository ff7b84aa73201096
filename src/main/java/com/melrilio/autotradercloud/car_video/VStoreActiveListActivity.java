/*
 * Lists V-store marketing activities, filtered by a status tab and a filter form, and lets the
 * user cancel an activity after a confirmation dialog. mParams holds the query. onTabChange and
 * the filter form change it, and onRefresh syncs the selected tab and the filter button to it
 * before requestListData fetches through VStoreModel. Paging and list updates go to
 * ListResponseCallback, which receives mParams and mView; this class only picks the empty state. A
 * confirmed cancel that succeeds broadcasts refreshes to the detail and marketing-management pages
 * and then reloads this list.
 */
package com.melrilio.autotradercloud.car_video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ListResponseCallback;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.car_video.analytics.VideoAnalytics;
import com.melrilio.autotradercloud.car_video.bean.VStoreActiveBean;
import com.melrilio.autotradercloud.car_video.model.VStoreModel;
import com.melrilio.autotradercloud.car_video.model.params.VStoreActiveListParams;
import com.melrilio.autotradercloud.car_video.view.VStoreActiveListView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class VStoreActiveListActivity extends BaseActivity implements VStoreActiveListView.VStoreListInterface {

    /**
     * Returned by getRefreshAction; onBaseRefresh answers it with a plain onRefresh.
     */
    public static String REFRESH_LIST_ACTION = "refresh_VStoreActiveList_list_action";//收到此广播时刷新列表数据

    private VStoreActiveListView mView;
    private VStoreActiveListParams mParams = new VStoreActiveListParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new VStoreActiveListView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        // Sets the lite-video guide flag in user config; VStoreWebActivity sets the same flag.
        UserConfigUtil.setShowLiteVideoGuide(true);
        initData();
    }

    @Override
    public void onPv()
    {
        VideoAnalytics.commonPVEvent(this,getPageName(), "pv_app_czy_vshopmanage");
    }

    @Override
    public String getRefreshAction() {
        return REFRESH_LIST_ACTION;
    }

    @Override
    public void onBaseRefresh() {
        onRefresh();
    }

    private void initData() {
        onRefresh();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Any OK result reloads the list, whatever the request code. This covers the filter
            // form, which is started with request code 0.
            onRefresh();
        }
    }

    @Override
    public void onTabChange(String state) {
        String curState = mParams.getParamValue("status");
        // Choosing the tab that is already active returns early, so no duplicate request is sent.
        if (curState != null && curState.equals(state)) {
            return;
        }
        mParams.setParamValue("status", state);
        onRefresh();
    }

    @Override
    public void goFilter() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goFilterForm(this, mParams, 0);
    }

    @Override
    public void cancelActive(VStoreActiveBean bean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Maps act_status to the analytics "state" value: 10 gives "0", 11 gives "1" and 0 gives
        // "2". Any other status sends an empty map. The dialog is shown in every case.
        switch (bean.act_status) {
            case 10:
                params.put("state", "0");
                break;
            case 11:
                params.put("state", "1");
                break;
            case 0:
                params.put("state", "2");
                break;
            default:
                break;
        }
        VideoAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_vshoplist_cancel", params);
        showDeleteVideoDialog(bean);
    }

    @Override
    public void addVStoreActive() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        VideoAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_vshoplist_createvshop");
        JumpPageController.goNewVStoreActivityActivity(this);
    }

    @Override
    public void goProductsMall() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goProductsMall(this, true);
    }

    @Override
    public void onLoadMore() {
        // No page counter is changed here; the params object is shared with ListResponseCallback,
        // which handles paging.
        requestListData();
    }

    @Override
    public void onRefresh() {
        mView.setRefreshingEnable();
        updateTabSelectState();
        requestListData();
    }

    /**
     * Selects the first tab whose tag equals the current status and stops there. select() is
     * skipped when that tab is already selected. The filter button is updated even when the tab
     * bar is null.
     */
    public void updateTabSelectState() {
        String curState = mParams.getParamValue("status");
        ATCTabLayout tabLayout = mView.getTabFilter();
        if (tabLayout != null) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                ATCTabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null && tab.getTag() != null) {
                    if (curState.equals(tab.getTag())) {
                        if (!tab.isSelected()) {
                            tab.select();
                        }
                        break;
                    }
                }
            }
        }
        mView.updateFilterBtnState(mParams.hasFilterParams());
    }

    private void requestListData() {
        VStoreModel.getVStoreActiveList(getRequestTag(), mParams, new ListResponseCallback<BaseWrapList>(this, mParams, mView) {
            @Override
            public void beforeSetDataSource(BaseWrapList list) {
                String state = mParams.getParamValue("status");
                // The empty layout button appears only for the whole list, meaning a status that
                // is empty or "99". For example, status "99" with 0 results shows the button,
                // while any other status hides it.
                if (list.totalcount == 0) {
                    //全部列表,empty 显示按钮
                    if (EmptyUtil.isEmpty(state) || "99".equals(state)) {
                        mView.setEmptyLayoutEnable(true);
                    } else {
                        mView.setEmptyLayoutEnable(false);
                    }
                }
            }
        });
    }

    private void showDeleteVideoDialog(final VStoreActiveBean bean) {
        // Nothing is sent unless the user confirms; the cancel branch of the dialog does nothing.
        DialogUtils.showConfirm(this, "您取消的是之后的活动，已发放的\n优惠券仍然生效", getString(R.string.still_cancel), getString(R.string.think_more2), new IConfirmCallback() {
            @Override
            public void sure() {
                postCancelStoreActive(bean);
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void postCancelStoreActive(final VStoreActiveBean bean) {
        mView.showLoading("正在取消");
        VStoreModel.postCancelVStoreActive(getRequestTag(), bean.actid, new ResponseCallback<JsonObject>() {
            @Override
            public void success(JsonObject data) {
                mView.dismissLoading();
                // flag starts at 0 and stays there when the key is missing or not numeric, so such
                // a reply counts as a failed cancel.
                int flag = 0;
                try {
                    flag = data.get("flag").getAsInt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (flag == 1) {
                    ToastUtil.show("取消成功");
                    // Tells the video detail page and the marketing management list to refresh
                    // before this list reloads.
                    LocalBroadcastManager.getInstance(ContextProvider.getContext())
                            .sendBroadcast(new Intent(VideoDetailActivity.REFRESH_DETAIL_ACTION));
                    LocalBroadcastManager.getInstance(ContextProvider.getContext())
                            .sendBroadcast(new Intent("refresh_marketing_management_list_action"));
                    onRefresh();
                } else {
                    ToastUtil.show("取消失败");
                }
            }

            @Override
            public void failed(int httpcode, ApiException e) {
                mView.dismissLoading();
                ToastUtil.show(e.toString());
            }
        });
    }
}
