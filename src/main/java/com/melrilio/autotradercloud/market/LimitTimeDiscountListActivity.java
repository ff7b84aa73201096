/*
 * Shows a status-filtered, paged list of time-limited discount activities and the actions
 * available on each entry. The view calls back into this activity. onRefresh and onLoadMore send
 * the same request with the shared mParams, and the response is handed to a ListResponseCallback
 * built with mParams and mView. Tabs change the status filter. Each item's status decides which
 * single menu action is offered. Cancelling or ending an activity goes through a confirmation
 * dialog and a cancel request, then reloads the list on success, as does a successful return from
 * the car detail screen.
 */
package com.melrilio.autotradercloud.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.alert.AHAlertDialog;
import com.melrilio.ahuikit.popmenu.PopTopWindow;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ListResponseCallback;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.analytics.MarketAnalytics;
import com.melrilio.autotradercloud.market.bean.LimitTimeDiscountCarBean;
import com.melrilio.autotradercloud.market.model.LimitTimeDiscountModel;
import com.melrilio.autotradercloud.market.model.params.LimitTimeDiscountListParams;
import com.melrilio.autotradercloud.market.view.LimitTimeDiscountListView;
import com.melrilio.autotradercloud.market.widget.LimitTimeDiscountMessageActionSheet;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 限时优惠 列表
 */

public class LimitTimeDiscountListActivity extends BaseActivity implements LimitTimeDiscountListView.LimitTimeDiscountListInterface {

    private LimitTimeDiscountListView mView;
    /**
     * Shared request parameters; status is set by the tabs and sent with every list request.
     */
    private LimitTimeDiscountListParams mParams = new LimitTimeDiscountListParams();
    /**
     * Returned to the base activity through getRefreshAction; a base-triggered onBaseRefresh
     * reloads the list.
     */
    public static String REFRESH_LIST_ACTION = "refresh_LimitTimeDiscountList_list_action";  //刷新车源列表
    /**
     * Request code for the car detail screen, matched in onActivityResult.
     */
    public static final int CAR_DETAIL_CODE = 2001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new LimitTimeDiscountListView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        initData();
    }

    private void initData() {
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful returns reload; a cancelled return leaves the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAR_DETAIL_CODE://从车源详情成功返回时刷新列表数据
                    onRefresh();
                    break;
            }
        }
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
    public void openOperation(final View view, final LimitTimeDiscountCarBean bean) {
        // Ignores rapid repeated taps.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        List<PopTopWindow.PopItem> items = new ArrayList<>();
        // Status 10 offers cancel, 20 offers end now, and 30 or 40 offers view reason; each item
        // carries the bean so that onPopMenuClick can read it back.
        if (bean.status == 10) {
            items.add(new PopTopWindow.PopItem() {
                @Override
                public String getText() {
                    return "取消活动";
                }

                @Override
                public Object getValue() {
                    return bean;
                }
            });
        } else if (bean.status == 20) {
            items.add(new PopTopWindow.PopItem() {
                @Override
                public String getText() {
                    return "立即结束";
                }

                @Override
                public Object getValue() {
                    return bean;
                }
            });
        } else if (bean.status == 30
                || bean.status == 40) {
            items.add(new PopTopWindow.PopItem() {
                @Override
                public String getText() {
                    return "查看原因";
                }

                @Override
                public Object getValue() {
                    return bean;
                }
            });
        }
        // Any other status yields no items, so no menu is shown.
        if (!EmptyUtil.isEmpty(items)) {
            mView.showHorizontalPopMenu(view, items);
        }
    }

    @Override
    public void onTabClick(String tabValue) {
        if (EmptyUtil.isEmpty(tabValue)) {
            return;
        }
        // tabValue must be numeric: "20" filters by status 20, while a non-numeric value would
        // throw NumberFormatException.
        mParams.status = Integer.parseInt(tabValue);
        onRefresh();
    }

    @Override
    public void goCreateActivityCar() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goNewTimeLimitPreferentialActivity(this);
    }

    @Override
    public void onPopMenuClick(Object obj, int position) {
        // Hides the menu first, whatever the choice.
        mView.hidePopMenu();
        if (obj != null && obj instanceof PopTopWindow.PopItem) {
            PopTopWindow.PopItem item = (PopTopWindow.PopItem) obj;
            // Checks the status again as in openOperation; statuses 10 and 20 log the same
            // analytics event but show different tip text, and both pass the bean id to the
            // dialog.
            if (item.getValue() instanceof LimitTimeDiscountCarBean) {
                LimitTimeDiscountCarBean bean = (LimitTimeDiscountCarBean) item.getValue();
                if (bean.status == 10) {
                    MarketAnalytics.C_APP_CZY_CARINFO_XSTH_CANCEL(this, getPageName(), 0);
                    showCancelCarPromotionDialog(this.getString(R.string.limit_time_discount_tip1), bean.id);
                } else if (bean.status == 20) {
                    MarketAnalytics.C_APP_CZY_CARINFO_XSTH_CANCEL(this, getPageName(), 0);
                    showCancelCarPromotionDialog(this.getString(R.string.limit_time_discount_tip2), bean.id);
                } else if (bean.status == 30
                        || bean.status == 40) {
                    // Statuses 30 and 40 show the bean's finishreason in a sheet.
                    LimitTimeDiscountMessageActionSheet sheet = new LimitTimeDiscountMessageActionSheet(this);
                    sheet.setTitle(getString(R.string.annotation));
                    sheet.setMessage(bean.finishreason);
                    sheet.show();
                }
            }
        }
    }

    @Override
    public void itemClick(LimitTimeDiscountCarBean item) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // Passes infoid as a string and uses CAR_DETAIL_CODE so the result comes back to
        // onActivityResult.
        JumpPageController.goCarDetail(this, String.valueOf(item.infoid), CAR_DETAIL_CODE);
    }

    @Override
    public void onLoadMore() {
        // Reuses mParams as it stands; this method does not change any paging value itself.
        requestListData();
    }

    @Override
    public void onRefresh() {
        mView.getRefreshView().setRefreshing(true);
        requestListData();
    }

    /**
     * 获取列表数据
     */
    private void requestListData() {
        // The request tag ties the request to this activity.
        LimitTimeDiscountModel.getLimitTimeCarList(getRequestTag(), mParams, new ListResponseCallback<BaseWrapList<LimitTimeDiscountCarBean>>(this, mParams, mView));
    }

    /**
     * 显示取消优惠活动的二次确认弹窗
     */
    private void showCancelCarPromotionDialog(String content, final int id) {
        DialogUtils.showAHAlertBuilder(DialogUtils.createCenterDialog(this, "", content, new AHAlertDialog.AHAlertDialogListener() {
            @Override
            public void onItemClickListener(int which, String itemContent) {
                // Only which == 1 cancels the activity; any other choice just closes the dialog.
                if (which == 1) {
                    cancelCarPromotion(id);
                }
            }
        }, this.getString(R.string.cancel), this.getString(R.string.sure)));
    }

    /**
     * 取消优惠活动
     */
    private void cancelCarPromotion(int id) {
        // The loading indicator is dismissed on both success and failure.
        mView.showLoading();
        LimitTimeDiscountModel.cancelCarPromotion(getRequestTag(), id, new ResponseCallback<Boolean>() {
            @Override
            public void success(Boolean bean) {
                mView.dismissLoading();
                // Reloads only when the server returns true; false leaves the list unchanged and
                // shows no message.
                if (bean) {
                    onRefresh();
                }
            }

            @Override
            public void failed(int errorCode, ApiException errorMsg) {
                mView.dismissLoading();
                ToastUtil.show(errorMsg.toString());
            }
        });
    }
}
