/*
 * Runs the car search screen. On start it shows the stored search history. When the user submits a
 * keyword, it records the keyword, stores it in a shared CarListParams and fetches matching cars
 * through CarModel into the CarSearchView. The view calls back through the two implemented
 * interfaces for refresh, load-more, item taps, row operations and history actions. A local
 * broadcast with action refresh_car_list_action re-runs the search from the current input text, at
 * once if the screen is visible, otherwise on the next onResume.
 */
package com.melrilio.autotradercloud.carmanage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.view.View;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.alert.AHAlertDialog;
import com.melrilio.ahuikit.popmenu.PopTopWindow;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ListResponseCallback;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.carmanage.analytics.CarManageAnalytics;
import com.melrilio.autotradercloud.carmanage.bean.CarCell;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.model.CarModel;
import com.melrilio.autotradercloud.carmanage.model.params.CarListParams;
import com.melrilio.autotradercloud.carmanage.view.CarSearchView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.widget.adpater.controller.SearchInterface;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

public class CarSearchActivity extends BaseActivity implements CarSearchView.CarSearchInterface, SearchInterface {

    /**
     * Only compared in onActivityResult: a result with this request code and RESULT_OK closes the
     * search screen as well.
     */
    private static final int STOCK_SEARCH_CODE = 1015;
    private static final String TAG = "StockSearchActivity";
    /**
     * Holds the current keyword. searchCar writes it, and every list request reads it, including
     * load-more.
     */
    private CarListParams mCarListParams = new CarListParams();
    private CarSearchView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built and initialised before setContentView, because its root view is what
        // gets shown.
        mView = new CarSearchView(this, this);
        mView.initView();

        setContentView(mView.getRootView());
        //动态注册广播  -数据刷新
        IntentFilter filter = new IntentFilter("refresh_car_list_action");
        // The receiver is registered here and unregistered in onDestroy, so it lives exactly as
        // long as the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRefreshItemBR, filter);
        //初始加载历史记录
        loadHistoryRecord();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRefreshItemBR);
    }

    /**
     * Set by the receiver when a refresh broadcast arrives while the screen is not visible;
     * onResume consumes it.
     */
    private boolean needRefresh;

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            // The flag is cleared before onRefresh runs, so any number of broadcasts while hidden
            // cause a single refresh on return.
            needRefresh = false;
            onRefresh();
        }
    }


    //本地广播接收  刷新数据
    private BroadcastReceiver mRefreshItemBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null
                    && "refresh_car_list_action".equals(intent.getAction())) {
                // isVisible comes from BaseActivity. A hidden screen does not refresh now but
                // marks needRefresh, so the refresh is replayed in onResume.
                if (isVisible) {
                    onRefresh();
                } else {
                    needRefresh = true;
                }
            }
        }
    };


//=====================================视图回调  start=====================================================

    @Override
    public void onBack() {
        //返回埋点
        BenchAnalytics.C_APP_CSY_CARS_MANAGEMET_SEARCH_HISTORY_CANCEL(this, getPageName());

        finishNoAnim();
        // Replaces the default exit animation with a fade after finishing without animation.
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    @Override
    public void itemClick(CarCell cell) {
        // Repeated quick taps are dropped so the detail page is not opened twice.
        if (ClickUtil.isMultiClick()) {
            return;
        }

        // Only CarInfoBean cells open the car detail page; any other cell type is ignored.
        if (cell instanceof CarInfoBean) {
            //跳转二手车详情
            JumpPageController.goCarDetail(this, String.valueOf(((CarInfoBean) cell).infoid), 1, 0);
        }
    }

    @Override
    public void onLoadMore() {
        // mCarListParams is reused unchanged, so load-more repeats the keyword from the last
        // searchCar call.
        requestCarListData();
    }

    @Override
    public void onRefresh() {
        String keyword = mView.getInputText();
        // A null, empty or all-space input counts as empty: the view status is cleared, a toast
        // asks for input and no request is sent.
        if (ATCEmptyUtil.isEmpty(keyword) || ATCEmptyUtil.isEmpty(keyword.trim())) {
            mView.clearStatus();
            ToastUtil.show("请填写要搜索的信息");
        } else {
            // For input "  suv " the trimmed "suv" is written back into the field and then
            // searched.
            keyword = keyword.trim();
            mView.setInputText(keyword);
            searchCar(keyword);
        }
    }


//=====================================视图回调  end=====================================================

    private void requestCarListData() {
        // The list divider is added for result rows; loadHistoryRecord removes it again when
        // history is shown.
        mView.getRefreshView().addItemDecoration(this, true, false, getResources().getDrawable(R.drawable.divider_list_v));
        // The same mCarListParams is handed to both the model request and the list callback.
        CarModel.getCarList(getRequestTag(), mCarListParams,
                new ListResponseCallback<BaseWrapList<CarInfoBean>>(this, mCarListParams, mView) {
                    @Override
                    public void beforeSetDataSource(BaseWrapList<CarInfoBean> bean) {
                        // Builds the empty-result text: characters 0 to 14 are coloured ColorGray1
                        // and sized to 16dp converted to pixels, and the button beside it opens
                        // the new-car page.
                        SpannableString spannableString = StringUtils.changePartTextSize(
                                StringUtils.highLightText(
                                        "\u2f7c\u677f\uff0c\u6ca1\u6709\u60a8\u8981\u67e5\u627e\u7684\u2ecb\u6e90~\r\n\u8d76\u5feb\u53bb\u6dfb\u52a0\u8f66\u6e90\u5427\uff01"
                                        , getResources().getColor(R.color.ColorGray1), 0, 14, null)
                                , 0, 14, UIUtil.dip2px(16.0F));

                        mView.getRefreshView().setEmptyText(spannableString, "立即添加", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //添加车源
                                JumpPageController.goNewCarActivity(CarSearchActivity.this);
                            }
                        });
                    }

                    @Override
                    public void accept(BaseWrapList<CarInfoBean> mBeanBaseWrapList) {
                        // When results arrive, the header hidden for history is turned on and
                        // shows the total count from the response.
                        mView.getAdapter().setShowHeader(true);
                        mView.getAdapter().setHeaderText(getString(R.string.query_result_count, mBeanBaseWrapList.totalcount));
                    }
                });
    }


    /**
     * 搜索库存车
     */
    public void searchCar(String keyword) {
        // The order is: start the spinner, store the keyword in history, set it on the params,
        // then request, so the request always sees the new keyword.
        mView.getRefreshView().setRefreshing(true);
        CarModel.addSearchHistory(keyword);
        mCarListParams.keyword = keyword;
        requestCarListData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == STOCK_SEARCH_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void clearHistoryRecord() {
        // Clears the stored history, then rebuilds the list so the screen reflects the empty
        // history at once.
        CarModel.clearSearchHistory();
        loadHistoryRecord();
    }

    @Override
    public void setInputText(String keyword) {
        mView.setInputText(keyword);
    }

    @Override
    public void loadHistoryRecord() {
        // The result header and divider are switched off so history rows do not inherit the look
        // of search results.
        mView.getAdapter().setShowHeader(false);

        mView.getRefreshView().removeItemDecoration();
        //加载搜索历史
        List<BaseDelegateBean> historyList = new ArrayList<>();
        LinkedBlockingDeque<String> searchHistoryList = CarModel.getSearchHistory();
        // The list is cleared first because getHistoryList hands out this same instance and each
        // reload must not append duplicates.
        mSearchHistoryList.clear();
        if (!ATCEmptyUtil.isEmpty(searchHistoryList)) {
            // With history present, the list gets an entry with code 1 before and one with code 6
            // after; the history strings themselves go only into mSearchHistoryList. With no
            // history, the list stays empty and the empty text is set to "".
            historyList.add(new BaseDelegateBean(1));
            // descendingIterator walks the deque from tail to head, so mSearchHistoryList holds
            // the entries in reverse deque order.
            Iterator<String> iterator = searchHistoryList.descendingIterator();
            while (iterator.hasNext()) {
                String history = iterator.next();
                mSearchHistoryList.add(history);
            }
            historyList.add(new BaseDelegateBean(6));
        } else {
            mView.getRefreshView().setEmptyText("");
        }
        BaseWrapList<BaseDelegateBean> wrapList = new BaseWrapList<>();
        wrapList.data = historyList;
        mView.getAdapter().setShowBottom(false);
        mView.setDataSource(wrapList);
        mView.notifyDataSetChanged();
    }

    /**
     * Rebuilt by each loadHistoryRecord call and returned as the same instance by getHistoryList.
     */
    private List<String> mSearchHistoryList = new ArrayList<>();

    @Override
    public List<String> getHistoryList() {
        return mSearchHistoryList;
    }

    @Override
    public void itemClick(BaseDelegateBean cell) {
    }

    /**
     * Handles taps in the popup built by operationClick. Position 0 is the edit item and position
     * 1 the appeal item, matching the order they were added. The appeal item only exists when the
     * appeal status is 1.
     */
    public void onPopMenuClick(Object tag, int position) {
        if (tag != null && tag instanceof PopTopWindow.PopItem) {
            PopTopWindow.PopItem item = (PopTopWindow.PopItem) tag;
            if (item.getValue() instanceof CarInfoBean) {
                mView.hidePopMenu();

                CarInfoBean carInfoBean = (CarInfoBean) item.getValue();
                if (position == 0) {
                    // Passes 1 when isopen is 0, and 0 for any other value.
                    JumpPageController.goNewCarDetailEditFromList(this, carInfoBean, carInfoBean.isopen == 0 ? 1 : 0);
                } else if (position == 1) {
                    JumpPageController.goCarAppealFailedActivity(this, carInfoBean);
                }
            }
        }
    }

    @Override
    public void operationClick(View view, CarCell carCell, int position) {
        // The cast assumes every cell reaching this callback is a CarInfoBean.
        final CarInfoBean carInfoBean = (CarInfoBean) carCell;
        // netstatue 3 opens a popup with an edit item, plus an appeal item when getAppealStatus()
        // is 1, so the menu has one or two entries.
        if (carInfoBean.netstatue == 3) {
            ArrayList<PopTopWindow.PopItem> popItems = new ArrayList<>();
            PopTopWindow.PopItem editItem = new PopTopWindow.PopItem() {
                @Override
                public String getText() {
                    return getResources().getString(R.string.modify_car);
                }

                @Override
                public Object getValue() {
                    return carInfoBean;
                }
            };
            popItems.add(editItem);
            if (carInfoBean.getAppealStatus() == 1) {
                PopTopWindow.PopItem appealItem = new PopTopWindow.PopItem() {
                    @Override
                    public String getText() {
                        return getResources().getString(R.string.appeal_against);
                    }

                    @Override
                    public Object getValue() {
                        return carInfoBean;
                    }
                };
                popItems.add(appealItem);
            }
            mView.showHorizontalPopMenu(view, popItems);
        }
        // For netstatue 1 with a non-empty recordcontent, the appeal state is checked first; only
        // when neither appeal case applies does the tap log analytics and open the detail page.
        if (carInfoBean.netstatue == 1) {
            if (!EmptyUtil.isEmpty(carInfoBean.recordcontent)) {
                // An unread record with appealstatus 1 or 10 shows a tip dialog. Its button marks
                // the record read, and the method returns without opening detail.
                if (carInfoBean.isread == 0 && (carInfoBean.appealstatus == 1 || carInfoBean.appealstatus == 10)) {
                    DialogUtils.showAlertDialog(this, getString(R.string.tip),
                            "\u60a8\u4f9d\u7136\u53ef\u4ee5\u5728\u8be6\u60c5\u2eda\u3010\u66f4\u591a\u3011\u2fa5\u53d1\n\u8d77\u7533\u8bc9",
                            2, new AHAlertDialog.AHAlertDialogListener() {
                                @Override
                                public void onItemClickListener(int which, String msg) {
                                    updateAppealRead(carInfoBean, position);
                                }
                            }, getString(R.string.i_know));
                    return;
                } else if (carInfoBean.getAppealStatus() == 2) {
                    // Appeal status 2 opens the appeal page instead of the detail page.
                    JumpPageController.goCarAppealActivity(this, carInfoBean);
                    return;
                }
            }
            if (carInfoBean.isRecommend()) {
                // The promotion event carries 1 for a recommended car and 0 otherwise; the last
                // argument is 1 in both cases.
                CarManageAnalytics.C_CSY_CARMANAGERMENTLIST_PROMOTION(this, getPageName(), 1, 1);
            } else {
                CarManageAnalytics.C_CSY_CARMANAGERMENTLIST_PROMOTION(this, getPageName(), 0, 1);
            }
            JumpPageController.goCarDetail(this, String.valueOf(carInfoBean.infoid), 0, true, 0);
        }
    }

    private void updateAppealRead(CarInfoBean carInfoBean, int position) {
        // On success, isread is set to 1 locally so the next tap skips the dialog, and the row at
        // position + 1 is redrawn. On failure nothing changes, so isread stays 0 and the dialog
        // appears again on the next tap.
        CarModel.postAppealRead(getRequestTag(), String.valueOf(carInfoBean.infoid), new ResponseCallback<Object>() {
            @Override
            public void success(Object o) {
                carInfoBean.isread = 1;
                mView.getAdapter().notifyItemChanged(position + 1);
            }

            @Override
            public void failed(int code, ApiException message) {

            }
        });
    }

}
