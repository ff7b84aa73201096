/*
 * Shows one list cell, of item type 2, holding a short list of the user's clues built from two
 * requests run one after the other: the dealer clue list first, then the WeChat shop car list.
 * Both requests feed one shared MyCluesBean list. Dealer entries are tagged cluesSource 2 and
 * WeChat entries cluesSource 1. The cell switches between loading, data, no-data and load-failed
 * views. The delegate keeps the last created ViewHolder and a firstLoad flag, so a bind fetches
 * only until a refresh has reached a holder. The ViewHolder is also the controller handed to
 * MyCluesAdapter, so item actions come back here and navigate through JumpPageController.
 */
package com.melrilio.autotradercloud.purchase_manage.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrilio.ahuikit.pull2refresh.DividerItemDecoration;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.c2bcarbuy.bean.WeChatShopCarBean;
import com.melrilio.autotradercloud.c2bcarbuy.model.WShopModel;
import com.melrilio.autotradercloud.c2bcarbuy.model.params.WeChatShopCarListParams;
import com.melrilio.autotradercloud.clue_platform.bean.C1ClueBean;
import com.melrilio.autotradercloud.clue_platform.bean.GetClueListParams;
import com.melrilio.autotradercloud.clue_platform.model.C1Model;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.purchase_manage.PurchaseHallActivity;
import com.melrilio.autotradercloud.purchase_manage.adapter.MyCluesAdapter;
import com.melrilio.autotradercloud.purchase_manage.analytics.PurchaseManageAnalytics;
import com.melrilio.autotradercloud.purchase_manage.bean.MyCluesBean;
import com.melrilio.autotradercloud.purchase_manage.view.PurchaseHallView;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的线索列表代理
 */
public class PHMyCluesDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {

    /**
     * Only the most recently created holder is kept, so refreshData updates that holder alone.
     */
    private ViewHolder mViewHolder;
    private PurchaseHallView.PurchaseHallInterface mController;

    /**
     * Cleared only when refreshData finds a holder; after that, rebinding the cell does not fetch
     * again and the earlier content stays.
     */
    private boolean firstLoad = true;//是否第一次加载
    /**
     * Set by either success callback and never reset here, so after any earlier success a later
     * total failure does not switch to the failed view.
     */
    private boolean loadSuccess = false;//是否加载成功

    public PHMyCluesDelegate(int viewType, Context context, PurchaseHallView.PurchaseHallInterface controller) {
        super(context, viewType);
        this.mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        return items.get(position).type == 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_clues_layout, parent, false);
        // Stored so that refreshData, called from outside, can reach the holder.
        mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // The first bind starts the fetch; later binds rely on explicit refreshData calls.
        if (firstLoad) {
            refreshData();
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Before any holder exists the call does nothing and firstLoad stays true, so the first
        // bind still fetches.
        if (mViewHolder != null) {
            firstLoad = false;
            mViewHolder.refreshData();
        }
    }

    /**
     * Implements the controller that MyCluesAdapter receives, so clicks inside the nested list are
     * handled with this holder's context.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements PHMyCluesDelegateController {
        private ImageView iv_iwant_purchase;
        private RecyclerView mRecyclerView;
        private MyCluesAdapter mAdapter;
        private LinearLayout mLoadFailedLL;
        private ImageView mLoadingIV;
        private CardView mNoDataCV;

        /**
         * True only after the current round's dealer request succeeds; the WeChat failure callback
         * uses it to show partial data instead of a failure.
         */
        private boolean loadDealerCluesState = false;//b1线索数据加载状态

        /**
         * Reused across refreshes: it is cleared only in the dealer callbacks and appended to by
         * the WeChat callbacks, so the two requests must run in this order.
         */
        private List<MyCluesBean> myCluesBeanList = new ArrayList<>();

        public ViewHolder(View view) {
            super(view);
            iv_iwant_purchase = view.findViewById(R.id.iv_iwant_purchase);
            mRecyclerView = view.findViewById(R.id.itemRecyclerView);
            mLoadFailedLL = view.findViewById(R.id.loadFailed_TV);
            mLoadingIV = view.findViewById(R.id.loading_IV);
            mNoDataCV = view.findViewById(R.id.noData_CV);

            LinearLayoutManager lm = new LinearLayoutManager(mContext);
            lm.setOrientation(RecyclerView.VERTICAL);

            mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1, mContext.getResources().getDrawable(R.drawable.divider_list_v)));
            mRecyclerView.setLayoutManager(lm);
            // Passes this holder as the adapter's controller for the PHMyCluesDelegateController
            // callbacks.
            mAdapter = new MyCluesAdapter(mContext, this);
            mRecyclerView.setAdapter(mAdapter);

            iv_iwant_purchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated taps within ClickUtil's window are ignored, so only one page is
                    // opened.
                    if (ClickUtil.isMultiClick()) {
                        return;
                    }
                    BaseAnalytics.commonClickEvent(mContext, mController.getPageName(), "c_app_czy_carcollection_needcollect");
                    JumpPageController.goC1HomeActivity(mContext);
                }
            });

            //失败点击
            mLoadFailedLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resolves to the holder's own refreshData, so a retry restarts the request
                    // chain without touching firstLoad; the loading view shows until a callback
                    // replaces it.
                    showLoading();
                    refreshData();
                }
            });
        }

        /**
         * Each of the four show methods leaves exactly one of the list, failed, loading and
         * no-data views visible.
         */
        private void showData() {
            mRecyclerView.setVisibility(View.VISIBLE);
            mLoadFailedLL.setVisibility(View.GONE);
            mLoadingIV.setVisibility(View.GONE);
            mNoDataCV.setVisibility(View.GONE);
        }

        private void showNoData() {
            mRecyclerView.setVisibility(View.GONE);
            mLoadFailedLL.setVisibility(View.GONE);
            mLoadingIV.setVisibility(View.GONE);
            mNoDataCV.setVisibility(View.VISIBLE);
        }

        private void showLoading() {
            mRecyclerView.setVisibility(View.GONE);
            mLoadFailedLL.setVisibility(View.GONE);
            mLoadingIV.setVisibility(View.VISIBLE);
            mNoDataCV.setVisibility(View.GONE);
        }

        private void showLoadFailed() {
            mRecyclerView.setVisibility(View.GONE);
            mLoadFailedLL.setVisibility(View.VISIBLE);
            mLoadingIV.setVisibility(View.GONE);
            mNoDataCV.setVisibility(View.GONE);
        }

        public void refreshData() {
            // Starts the chain: the dealer request always continues to getWechatCarList, whether
            // it succeeds or fails.
            getDealerClueList();//我的线索列表
        }

        /*b1 - 我的线索列表*/
        private void getDealerClueList() {
            GetClueListParams params = new GetClueListParams();
            params.pageindex = 1;
            // Asks for the first page with page size 2, so normally no more than two dealer clues
            // come back.
            params.pagesize = 2;
            params.setParamValue("tracestatus", "1");
            params.setParamValue("orderby", "0");
            C1Model.getDealerClueList(null, params, new ResponseCallback<BaseWrapList>() {
                @Override
                public void success(BaseWrapList baseWrapList) {
                    loadDealerCluesState = true;
                    loadSuccess = true;
                    // The list is reset here, at the start of the round, before anything is
                    // appended.
                    myCluesBeanList.clear();
                    if (baseWrapList != null && baseWrapList.data != null && !baseWrapList.data.isEmpty()) {
                        for (int i = 0; i < baseWrapList.data.size(); i++) {
                            // The wrap list is raw, so each element is cast to C1ClueBean; an
                            // element of another type would throw ClassCastException.
                            C1ClueBean c1ClueBean = (C1ClueBean) baseWrapList.data.get(i);

                            MyCluesBean myClue = new MyCluesBean();
                            myClue.dclsid = c1ClueBean.dclsid;
                            myClue.brandname = c1ClueBean.brandname;
                            myClue.seriesname = c1ClueBean.seriesname;
                            myClue.specname = c1ClueBean.specname;
                            myClue.mileage = c1ClueBean.mileage;
                            myClue.registrationtime = c1ClueBean.registrationtime;
                            myClue.cityname = c1ClueBean.cname;
                            myClue.createtime = c1ClueBean.createtime;
                            myClue.mobile = c1ClueBean.mobile;
                            // Dealer clues are tagged 2; callPhone and onItemClick use this tag to
                            // choose the target page.
                            myClue.cluesSource = 2;

                            myCluesBeanList.add(myClue);
                        }
                    } else {
                        // An empty or null result still adds one bean that carries only
                        // cluesSource 2, so the dealer section keeps an entry.
                        MyCluesBean myClue = new MyCluesBean();
                        myClue.cluesSource = 2;
                        myCluesBeanList.add(myClue);
                    }
                    getWechatCarList();
                }

                @Override
                public void failed(int code, ApiException e) {
                    // A failure is handled like an empty result: a placeholder is added and the
                    // WeChat request still runs, but the flag stays false for that callback's
                    // check.
                    loadDealerCluesState = false;
                    myCluesBeanList.clear();
                    MyCluesBean myClue = new MyCluesBean();
                    myClue.cluesSource = 2;
                    myCluesBeanList.add(myClue);
                    getWechatCarList();
                }
            });
        }

        /*c2b - 我的线索列表*/
        private void getWechatCarList() {
            WeChatShopCarListParams params = new WeChatShopCarListParams();
            params.pageindex = 1;
            params.pagesize = 2;
            params.state = "5";

            WShopModel.getWechatCarList(null, params, new ResponseCallback<BaseWrapList<WeChatShopCarBean>>() {
                @Override
                public void success(BaseWrapList<WeChatShopCarBean> baseWrapList) {
                    loadSuccess = true;
                    if (baseWrapList != null && baseWrapList.data != null && !baseWrapList.data.isEmpty()) {
                        for (int i = 0; i < baseWrapList.data.size(); i++) {
                            WeChatShopCarBean c2bCar = baseWrapList.data.get(i);
                            MyCluesBean myClue = new MyCluesBean();
                            myClue.dcolid = c2bCar.dcolid;
                            myClue.brandname = c2bCar.brandname;
                            myClue.seriesname = c2bCar.seriesname;
                            myClue.specname = c2bCar.specname;
                            myClue.mileage = c2bCar.mileage;
                            myClue.registrationtime = c2bCar.registrationtime;
                            myClue.cityname = c2bCar.cityname;
                            myClue.createtime = c2bCar.createtime;
                            myClue.mobile = c2bCar.mobileext;
                            myClue.cluesSource = 1;

                            myCluesBeanList.add(myClue);

                            // Checked after each add, so at least one WeChat car is added.
                            // Example: two dealer clues give size 2, the first car makes 3 and the
                            // loop stops; a lone dealer placeholder leaves room for two cars.
                            if (myCluesBeanList.size() >= 3) {
                                break;
                            }
                        }
                    } else {
                        // The WeChat placeholder is added without the size cap, so a round can end
                        // with up to the dealer entries plus one.
                        MyCluesBean myClue = new MyCluesBean();
                        myClue.cluesSource = 1;
                        myCluesBeanList.add(myClue);
                    }

                    // The data view is shown and the merged list is handed to the adapter only
                    // after both requests have finished.
                    showData();
                    mAdapter.setItems(myCluesBeanList);
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void failed(int code, ApiException e) {
                    // If the dealer request succeeded, its entries are shown with a WeChat
                    // placeholder. If nothing has ever loaded, the failed view is shown. Otherwise
                    // neither the views nor the adapter are updated.
                    if (loadDealerCluesState) {
                        showData();
                        MyCluesBean myClue = new MyCluesBean();
                        myClue.cluesSource = 1;
                        myCluesBeanList.add(myClue);
                        mAdapter.setItems(myCluesBeanList);
                        mAdapter.notifyDataSetChanged();
                    } else if (!loadSuccess) {
                        showLoadFailed();
                    }
                }
            });
        }

        /*查看全部我的线索*/
        @Override
        public void onLookAll() {
            PurchaseManageAnalytics.C_APP_CZY_CARCOLLECTION_MYLEADS_MORE(mContext, PurchaseHallActivity.class.getSimpleName());
            // Opens the full clue list page with null filters and 0.
            JumpPageController.goC1ClueDetailsListActivity(mContext, null, null, 0);
        }

        /*去分享(去店铺设置)*/
        @Override
        public void onGoShare() {
            JumpPageController.goStore(mContext, 0, 0);
        }

        /*去设置*/
        @Override
        public void onStartSetting() {
            // Opens the C1 home page only when permission 1000011 passes the check; otherwise a
            // confirm dialog is shown with a single button and no callback.
            if (UserPermissionsManage.hasPermission(1000011, true)) {
                JumpPageController.goC1HomeActivity(mContext);
            } else {
                DialogUtils.showConfirm(mContext, "您无权限，请联系管理员开通", "知道了", null);
            }
        }

        /*拨打电话*/
        @Override
        public void callPhone(MyCluesBean myCluesBean) {
            PurchaseManageAnalytics.C_APP_CZY_CARCOLLECTION_MYLEADS_PHONECALL(mContext, PurchaseHallActivity.class.getSimpleName());
            if (myCluesBean != null) {
                // WeChat entries open their follow-up page with dcolid cast to int; every other
                // source uses dclsid. Both pass the stored mobile value.
                if (myCluesBean.cluesSource == 1) {//跳转微车选车为跟进页面
                    JumpPageController.goWShopAddFollow(mContext, (int) myCluesBean.dcolid, myCluesBean.mobile);
                } else {//跳转B1线索添加跟进页面
                    JumpPageController.goClueAddFollowPage(mContext, myCluesBean.dclsid, myCluesBean.mobile, 0);
                }
            }
        }

        /*我的线索列表单项点击*/
        @Override
        public void onItemClick(MyCluesBean myCluesBean) {
            // Null beans are ignored. WeChat entries open the WeChat shop car list with 1; dealer
            // entries open the clue follow page without a mobile number.
            if (myCluesBean != null) {
                if (myCluesBean.cluesSource == 1) {
                    JumpPageController.goWeChatShopCarList(mContext, 1);
                } else {
                    JumpPageController.goClueAddFollowPage(mContext, myCluesBean.dclsid, null, 0);
                }
            }
        }
    }

    /**
     * Callbacks from MyCluesAdapter; the ViewHolder above implements them.
     */
    public interface PHMyCluesDelegateController {
        void onLookAll();

        void onGoShare();

        void onStartSetting();

        void callPhone(MyCluesBean myCluesBean);

        void onItemClick(MyCluesBean myCluesBean);
    }

}
