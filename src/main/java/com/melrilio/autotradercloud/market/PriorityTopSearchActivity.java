/*
 * Runs a search screen over the user's priority-top car listings, looked up either by a typed car
 * name or by a listing id handed in when the screen opens. The query lives in mParams, and
 * searchCarName, searchCarInfoId and onLoadMore change it before requestListData sends it and
 * fills the view. Row taps open a small pop menu whose entries depend on the listing's status, and
 * the chosen entry leads to cancel, re-apply or detail calls. When a cancel or re-apply succeeds,
 * refreshRelativePage broadcasts refresh actions to other screens and reloads this list. Local
 * broadcasts can also close the screen or ask it to reload, and a reload that arrives while the
 * screen is hidden waits for onResume.
 */
package com.melrilio.autotradercloud.market;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.popmenu.PopTopWindow;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.JumpPriorityTopListBean;
import com.melrilio.autotradercloud.market.bean.PriorityTopAddCarsResultBean;
import com.melrilio.autotradercloud.market.bean.PriorityTopInfoBean;
import com.melrilio.autotradercloud.market.model.PriorityTopModel;
import com.melrilio.autotradercloud.market.model.params.PriorityTopListParams;
import com.melrilio.autotradercloud.market.view.PriorityTopSearchView;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class PriorityTopSearchActivity extends BaseActivity implements PriorityTopSearchView.PriorityTopSearchInterface {

    /**
     * Local broadcast actions this screen registers for. Other screens can send the first to close
     * it and the second to reload its results.
     */
    public static final String FINISH_PRIORITY_TOP_SEARCH_ACTION = "finish_priority_top_search_action";
    public static final String REFRESH_PRIORITY_TOP_SEARCH_ACTION = "refresh_priority_top_search_action";

    /**
     * Holds the shared query state: page index, car name and listing id. The two search methods
     * reset it, and onLoadMore only bumps the page.
     */
    private PriorityTopListParams mParams = new PriorityTopListParams();
    private PriorityTopSearchView mView;
    /**
     * Set when a refresh broadcast arrives while the screen is not visible. onResume consumes it
     * so the reload runs once the screen is shown again.
     */
    private boolean needRefresh;
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (FINISH_PRIORITY_TOP_SEARCH_ACTION.equals(intent.getAction())) {
                finish();
            }
            if (REFRESH_PRIORITY_TOP_SEARCH_ACTION.equals(intent.getAction())) {
                // Reloading only while visible stops a hidden screen from firing network requests.
                // The request is remembered in needRefresh instead of being dropped.
                if (isVisible) {
                    onRefresh();
                } else {
                    needRefresh = true;
                }
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new PriorityTopSearchView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        IntentFilter filter = new IntentFilter(FINISH_PRIORITY_TOP_SEARCH_ACTION);
        IntentFilter intentFilter = new IntentFilter(REFRESH_PRIORITY_TOP_SEARCH_ACTION);
        // The same receiver is registered once per action. A single unregisterReceiver call in
        // onDestroy removes both registrations, because LocalBroadcastManager drops every filter
        // tied to that receiver.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mBroadcastReceiver, filter);
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mBroadcastReceiver, intentFilter);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
    }

    private void initData() {
        BaseJumpBean data = getIntentData();
        // Only a JumpPriorityTopListBean carries a listing id. With any other bean, or with an
        // empty id, the screen opens with no search and waits for typed input.
        if (data != null && data instanceof JumpPriorityTopListBean) {
            mParams.infoid = ((JumpPriorityTopListBean) data).getInfoId();
            if (!EmptyUtil.isEmpty(mParams.infoid)) {
                onRefresh();
                // The keyboard is hidden because the results are already loading from the id, so
                // there is nothing left to type.
                mView.hideKeyboard();
            }
        }
    }

    @Override
    public void onBack() {
        finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    @Override
    public void itemClick(final PriorityTopInfoBean itemBean) {
        // ClickUtil guards against rapid repeated taps, so a double tap opens the target page
        // once, not twice.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goCarDetail(PriorityTopSearchActivity.this, String.valueOf(itemBean.infoid), 0);
    }

    @Override
    public void goQuestionExplain(PriorityTopInfoBean bean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goPriorityTopExplain(PriorityTopSearchActivity.this, bean);
    }

    @Override
    public void openOperation(View view, final PriorityTopInfoBean bean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // The menu holds at most two entries. Position 0 is the status action if one applies, and
        // "today report" comes last. onPopMenuClick works out the action again from the bean's
        // status and the position, so the two methods must keep this order in step.
        ArrayList list = new ArrayList();
        // A listing that is not finished offers "finish now". A finished one that isSelled offers
        // "priority top now". A finished listing that is not isSelled gets no status action, so
        // the report entry moves to position 0.
        if (!bean.isStatusFinish()) {
            list.add(new PopTopWindow.PopItem() {
                @Override
                public String getText() {
                    return getResources().getString(R.string.finish_now);
                }

                @Override
                public Object getValue() {
                    return bean;
                }
            });
        } else if (bean.isSelled()) {
            list.add(new PopTopWindow.PopItem() {
                @Override
                public String getText() {
                    return getResources().getString(R.string.priority_top_now);
                }

                @Override
                public Object getValue() {
                    return bean;
                }
            });
        }
        list.add(new PopTopWindow.PopItem() {
            @Override
            public String getText() {
                return getResources().getString(R.string.today_report);
            }

            @Override
            public Object getValue() {
                return bean;
            }
        });
        mView.showHorizontalPopMenu(view, list);
    }

    @Override
    public void onPopMenuClick(Object value, int position) {
        if (value != null) {
            if (value instanceof PopTopWindow.PopItem) {
                PopTopWindow.PopItem item = (PopTopWindow.PopItem) value;
                if (item.getValue() instanceof PriorityTopInfoBean) {
                    PriorityTopInfoBean bean = (PriorityTopInfoBean) item.getValue();
                    // Example: a finished listing that is not isSelled shows only the report
                    // entry. Tapping it gives position 0, falls through to the final else, and
                    // opens the detail page, the same as position 1 does in the two-entry menus.
                    if (position == 0) {
                        if (!bean.isStatusFinish()) {
                            showFinishDialog(bean);
                        } else if (bean.isSelled()) {
                            setPriorityTop(bean);
                        } else {
                            JumpPageController.goPriorityTopDetailActivity(PriorityTopSearchActivity.this, String.valueOf(bean.infoid));
                        }
                    } else if (position == 1) {
                        JumpPageController.goPriorityTopDetailActivity(PriorityTopSearchActivity.this, String.valueOf(bean.infoid));
                    }
                }
            }
            // The menu is closed for any non-null value, even when the item or bean type does not
            // match.
            mView.hidePopMenu();
        }
    }

    @Override
    public void onLoadMore() {
        // The page is bumped before the request. If loading that page fails, requestListData steps
        // it back again.
        mParams.pageindex++;
        requestListData();
    }

    @Override
    public void onRefresh() {
        String key = mView.getInputText();
        // Blank or whitespace-only input falls back to the id passed in at launch. With no id
        // either, the list status is cleared and a toast asks the user to enter a search term.
        if (ATCEmptyUtil.isEmpty(key) || ATCEmptyUtil.isEmpty(key.trim())) {
            if (!EmptyUtil.isEmpty(mParams.infoid)) {
                searchCarInfoId(mParams.infoid);
            } else {
                mView.clearStatus();
                ToastUtil.show("请填写要搜索的信息");
            }
        } else {
            key = key.trim();
            // The trimmed text is written back to the input, so the box shows exactly what was
            // searched.
            mView.setInputText(key);
            searchCarName(key);
        }

    }

    /**
     * A name search clears infoid, so later refreshes and load-more calls stay on the name query.
     * searchCarInfoId does the reverse, clearing carname. Both restart from page 1 and show the
     * refresh spinner.
     */
    public void searchCarName(final String carname) {
        mView.getRefreshView().setRefreshing(true);
        mParams.pageindex = 1;
        mParams.carname = carname;
        mParams.infoid = null;
        requestListData();
    }

    public void searchCarInfoId(final String inforid) {
        mView.getRefreshView().setRefreshing(true);
        mParams.pageindex = 1;
        mParams.carname = null;
        mParams.infoid = inforid;
        requestListData();
    }

    private void requestListData() {
        PriorityTopModel.getPriorityTopList(getRequestTag(), mParams, new ResponseCallback<BaseWrapList<PriorityTopInfoBean>>() {
            @Override
            public void success(BaseWrapList<PriorityTopInfoBean> data) {
                mView.clearStatus();
                if (data == null) {
                    mView.setHashMore(false);
                    return;
                }
                // Has-more is turned off here, and setDataSource or addDataSource sets it again
                // from the page's index and count.
                mView.setHashMore(false);

                // Page 1 replaces the list, and later pages are appended. This relies on the page
                // index the request was sent with, which both search methods reset to 1.
                if (mParams.pageindex == 1) {
                    mView.setDataSource(data);
                } else {
                    mView.addDataSource(data);
                }
                // The header shows the server's total count, not the number of rows loaded so far.
                mView.getAdapter().setHeaderText("共找到" + data.totalcount + "个结果");
            }

            @Override
            public void failed(int code, ApiException error) {
                mView.clearStatus();
                ToastUtil.show(error.toString());
                // Only a load-more failure is reported to the list footer. The page index is then
                // stepped back, so the next onLoadMore asks for the same page again.
                if (mParams.pageindex > 1) {
                    mView.onLoadMoreFail();
                }
                mParams.pageindex--;
            }
        });
    }

    private void showFinishDialog(final PriorityTopInfoBean itemBean) {
        DialogUtils.showConfirm(PriorityTopSearchActivity.this, "取消优先置顶立即降权为普通车源，并会补扣当天车源展示费，请确认是否立即取消？", "确认", "取消", new IConfirmCallback() {
            @Override
            public void sure() {
                cancelPriorityTop(itemBean);
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * Cancels priority-top for one listing, keyed by its ad id and listing id. The list and the
     * related screens are refreshed only when the response JSON has "success" equal to 1.
     */
    private void cancelPriorityTop(final PriorityTopInfoBean bean) {
        mView.showLoading();
        PriorityTopModel.postCancelPriorityTop(getRequestTag(), String.valueOf(bean.adid), String.valueOf(bean.infoid), new ResponseCallback<JsonObject>() {
            @Override
            public void success(JsonObject data) {
                mView.dismissLoading();
                boolean success;
                if (data != null) {
                    success = data.get("success").getAsInt() == 1;
                    if (success) {
                        mView.dismissLoading();
                        ToastUtil.show("结束成功", ToastUtil.Type.SUCCESS);
                        refreshRelativePage();
                    }
                }
            }

            @Override
            public void failed(int code, ApiException error) {
                mView.dismissLoading();
                ToastUtil.show(TextUtils.isEmpty(error.toString()) ? "结束失败" : error.toString(), ToastUtil.Type.SUCCESS);
            }
        });
    }

    private void setPriorityTop(final PriorityTopInfoBean carBean) {
        long infoid = carBean.infoid;
        String carname = carBean.carname;
        int brandid = carBean.brandid;
        int seriesid = carBean.seriesid;
        int specid = carBean.specid;

        // The server expects one pipe-joined record per car in the form id|name|brand|series|spec.
        // For example, listing 123 named "X" with brand 1, series 2 and spec 3 becomes
        // "123|X|1|2|3".
        String carInfos = infoid + "|" + carname + "|" + brandid + "|" + seriesid + "|" + specid;
        mView.showLoading();
        PriorityTopModel.postAddPriorityTopCar(getRequestTag(), carInfos, new ResponseCallback<PriorityTopAddCarsResultBean>() {
            @Override
            public void success(final PriorityTopAddCarsResultBean data) {
                mView.dismissLoading();
                if (data != null) {
                    // The result dialog shows how many cars succeeded and how many failed. Related
                    // pages refresh only when the user dismisses it and at least one car
                    // succeeded.
                    DialogUtils.showConfirm(PriorityTopSearchActivity.this, getString(R.string.priority_top_selected_cars_result, data.successcount, data.failcount), "知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (data.successcount > 0) {
                                refreshRelativePage();
                            }
                        }
                    });
                }
            }

            @Override
            public void failed(int code, final ApiException error) {
                mView.dismissLoading();
                // This error code gets a dialog with a shortcut to the daily budget settings for
                // this listing. Every other failure shows the server's message, or a generic one
                // when that message is empty.
                if (code == 2049105) {
                    // 预算未设置或用完的提示;
                    DialogUtils.showConfirm(PriorityTopSearchActivity.this, error.toString(), "去修改", "知道了", new IConfirmCallback() {
                        @Override
                        public void sure() {
                            // 优先置顶日预算设置入口
                            JumpPageController.goPriorityTopBudgetSettingActivity(PriorityTopSearchActivity.this, 0, 0, carBean.infoid + "");
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                } else {
                    ToastUtil.show(EmptyUtil.isEmpty(error.toString()) ? "操作失败" : error.toString());
                }
            }
        });
    }

    /**
     * Tells every related screen to reload, marks this activity's result as OK for its caller, and
     * then reloads this screen's own results with the current query.
     */
    private void refreshRelativePage() {
        //刷新营销置顶列表
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("refresh_marketing_management_list_action"));
        //刷置顶车列表
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent(PriorityTopListActivity.REFRESH_LIST_ACTION));
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("refresh_market_list_action"));
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(new Intent("refresh_car_detail_action"));
        setResult(RESULT_OK);
        onRefresh();
    }

}
