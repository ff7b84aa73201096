/*
 * Shows one list row (BaseDelegateBean type 1) that loads its own horizontal strip of auction cars
 * from CarBuyModel rather than from the row's bean. The delegate keeps the most recently created
 * ViewHolder and a firstLoad flag, so the first bind triggers a request and later binds reuse what
 * was loaded until refreshData is called again. The ViewHolder switches between four exclusive
 * states (data, no data, loading, load failed) and feeds results to an AuctionCarAdapter. It also
 * acts as that adapter's controller for the look-all link and per-car actions.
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
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.c2bcarbuy.bean.CarBuyBean;
import com.melrilio.autotradercloud.c2bcarbuy.model.CarBuyModel;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.purchase_manage.PurchaseHallActivity;
import com.melrilio.autotradercloud.purchase_manage.adapter.AuctionCarAdapter;
import com.melrilio.autotradercloud.purchase_manage.analytics.PurchaseManageAnalytics;
import com.melrilio.autotradercloud.purchase_manage.view.PurchaseHallView;
import com.melrilio.autotradercloud.user.model.UserModel;

import java.util.List;

public class PHAuctionCarDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {

    /**
     * Stays true until a request has been issued through a holder; after that onBindViewHolder no
     * longer fetches.
     */
    private boolean firstLoad = true;
    /**
     * Set by any successful response and never reset; it lives on the delegate, so every holder it
     * created shares it.
     */
    private boolean loadSuccess = false;
    /**
     * Holds only the last holder created; refreshData updates this one.
     */
    private ViewHolder mViewHolder;

    public PHAuctionCarDelegate(int viewType, Context context, PurchaseHallView.PurchaseHallInterface controller) {
        super(context, viewType);
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        return items.get(position).type == 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_action_car_layout, parent, false);
        mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        if (firstLoad) {
            refreshData();
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // With no holder yet there is nothing to update, and firstLoad stays true so that the next
        // bind requests again.
        if (mViewHolder != null) {
            firstLoad = false;
            mViewHolder.refreshData();
        }
    }

    public interface PHAuctionCarDelegateController {
        void onLookAll();

        void onImmediatelyBuy(CarBuyBean carBuyBean);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements PHAuctionCarDelegateController {

        private TextView mLookAllTV;
        private RecyclerView mRecyclerView;

        private CardView mNoDataCV;
        private LinearLayout mLoadFailedLL;
        private ImageView mLoadingIV;

        private AuctionCarAdapter mAuctionCarAdapter;

        public ViewHolder(View itemView) {
            super(itemView);

            mLookAllTV = (TextView) itemView.findViewById(R.id.lookAll_TV);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.itemRecyclerView);

            mLoadFailedLL = (LinearLayout) itemView.findViewById(R.id.loadFailed_TV);
            mLoadingIV = (ImageView) itemView.findViewById(R.id.loading_IV);
            mNoDataCV = (CardView) itemView.findViewById(R.id.noData_CV);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            // This holder is passed in as the adapter's PHAuctionCarDelegateController, so the
            // adapter can reach onLookAll and onImmediatelyBuy.
            mAuctionCarAdapter = new AuctionCarAdapter(mContext, this);
            mRecyclerView.setAdapter(mAuctionCarAdapter);

            mLookAllTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLookAll();
                }
            });

            mLoadFailedLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The spinner is shown before the request so the retry is visible at once; the
                    // callback later replaces it with data, the no-data card or the failed panel.
                    showLoading();
                    refreshData();
                }
            });
        }

        /**
         * Each show method sets all four views, so exactly one of list, failed panel, spinner and
         * no-data card is visible after any call.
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
            // Requests the car list using the dealer's pid and cid from UserModel.getDealerInfo();
            // the outcome is applied in the callback, so the state changes whenever the response
            // arrives.
            CarBuyModel.getTTPaiSalesCarInfosListForNum(null, 0, 7,
                    UserModel.getDealerInfo().pid, UserModel.getDealerInfo().cid,
                    new ResponseCallback<BaseWrapList<CarBuyBean>>() {

                        @Override
                        public void success(BaseWrapList<CarBuyBean> response) {
                            loadSuccess = true;
                            // Data is shown only for a non-null, non-empty list with an adapter
                            // present; for example, a null response or an empty data list falls to
                            // the no-data card even though loadSuccess is already true.
                            if (response != null && response.data != null && response.data.size() > 0
                                    && mAuctionCarAdapter != null) {
                                showData();
                                mAuctionCarAdapter.setItems(response.data);
                                mAuctionCarAdapter.notifyDataSetChanged();
                            } else {
                                showNoData();
                            }
                        }

                        @Override
                        public void failed(int errorCode, ApiException error) {
                            // A failure after any earlier success is ignored, so the cars already
                            // on screen stay visible instead of the failed panel.
                            if (!loadSuccess) {
                                showLoadFailed();
                            }
                        }
                    }
            );
        }

        /**
         * 查看全部
         */
        @Override
        public void onLookAll() {
            // Records the analytics event tagged with PurchaseHallActivity's simple name before
            // opening the bidding car page with argument 0.
            PurchaseManageAnalytics.C_APP_CZY_CARCOLLECTION_AUCTIONCAR_MORE(mContext, PurchaseHallActivity.class.getSimpleName());
            JumpPageController.goBiddingCarActivity(mContext, 0);
        }

        @Override
        public void onImmediatelyBuy(CarBuyBean item) {
            // A null car is ignored; otherwise its auctionid selects which report detail page
            // opens.
            if (item != null) {
                JumpPageController.goTestReportDetail(mContext, item.auctionid);
            }
        }

    }
}
