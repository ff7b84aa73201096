/*
 * Drives a three-level picker: the user picks a brand, then a series of that brand, then a car of
 * that series. Each level's list is fetched through SelectCarModel and shown in
 * ApprovalCarSelectView. mCurrentType records the level on screen, and mCurrentBrand and
 * mCurrentSeries hold the choices made so far. mDataStack keeps each loaded list so that back can
 * show the parent level again without a request. The view calls refresh, back and itemClick, and
 * picking a car hands all three choices to the host's SelectCarCallback.
 */
package com.melrilio.autotradercloud.approval.carselect;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.approval.carselect.bean.BrandBean;
import com.melrilio.autotradercloud.approval.carselect.bean.CarBean;
import com.melrilio.autotradercloud.approval.carselect.bean.SeriesBean;
import com.melrilio.autotradercloud.approval.carselect.model.SelectCarModel;
import com.melrilio.autotradercloud.approval.carselect.view.ApprovalCarSelectView;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 审批车辆品牌系列车型选择
 */

public class ApprovalBrandFragment extends BaseFragment implements ApprovalCarSelectView.ApprovalCarSelectInterface {

    private ApprovalCarSelectView mView;

    /**
     * Keyed by level: 0 brands, 1 series, 2 cars. A level's entry is written only when its request
     * succeeds, and back removes the entry of the level being left.
     */
    private LinkedHashMap<Integer, List<BaseDelegateBean>> mDataStack = new LinkedHashMap<>();

    /**
     * 0品牌，1系列，2车型
     */
    private int mCurrentType = 0;
    /**
     * Set in itemClick; refresh at level 1 and the title restored on back from level 2 both read
     * it.
     */
    private BrandBean mCurrentBrand;
    private SeriesBean mCurrentSeries;

    /**
     * May stay null, and then a back at level 0 or a car pick reaches no host.
     */
    private SelectCarCallback mSelectCarCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new ApprovalCarSelectView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts here because mView, which the callbacks write into, exists only after
        // onCreateView.
        requestBrands();
    }

    private void requestBrands() {
        // The level is switched before the reply arrives, so refresh and back already act on the
        // new level while it loads.
        mCurrentType = 0;
        SelectCarModel.getBrands(getRequestTag(), new ResponseCallback<List<BrandBean>>() {
            @Override
            public void success(List<BrandBean> obj) {
                mView.clearStatus();
                List<BaseDelegateBean> dataList = new ArrayList<>();
                // Each level's callback checks for null or empty before its loop.
                if (!ATCEmptyUtil.isEmpty(obj)) {
                    for (BrandBean brandBean : obj) {
                        dataList.add(new BaseDelegateBean(SelectCarModel.BRAND_TYPE, brandBean));
                    }
                }
                mView.setData(dataList);
                // A failed request skips this step; it only clears the view status and shows the
                // exception text in a toast.
                mDataStack.put(0, dataList);
            }

            @Override
            public void failed(int errorCode, ApiException exception) {
                mView.clearStatus();
                ToastUtil.show(exception.toString());
            }
        });
    }

    private void requestSeries(int brandId, boolean isShowloading) {
        mCurrentType = 1;
        // Only itemClick passes true; refresh passes false, so re-requesting the same level plays
        // no forward animation.
        if (isShowloading) {
            mView.invokeAnimator(true);
        }
        SelectCarModel.getSeries(getRequestTag(), brandId, new ResponseCallback<List<SeriesBean>>() {
            @Override
            public void success(List<SeriesBean> obj) {
                mView.clearStatus();
                List<BaseDelegateBean> dataList = new ArrayList<>();
                if (!ATCEmptyUtil.isEmpty(obj)) {
                    for (SeriesBean seriesBean : obj) {
                        dataList.add(new BaseDelegateBean(SelectCarModel.SERIES_TYPE, seriesBean));
                    }
                }
                mView.setData(dataList);
                mDataStack.put(1, dataList);
            }

            @Override
            public void failed(int errorCode, ApiException exception) {
                mView.clearStatus();
                ToastUtil.show(exception.toString());
            }
        });
    }

    private void requestCarInfo(int seriesId, boolean isShowloading) {
        mCurrentType = 2;
        if (isShowloading) {
            mView.invokeAnimator(true);
        }
        SelectCarModel.getCars(getRequestTag(), seriesId, new ResponseCallback<List<CarBean>>() {
            @Override
            public void success(List<CarBean> obj) {
                mView.clearStatus();
                List<BaseDelegateBean> dataList = new ArrayList<>();
                if (!ATCEmptyUtil.isEmpty(obj)) {
                    for (CarBean carBean : obj) {
                        dataList.add(new BaseDelegateBean(SelectCarModel.CAR_TYPE, carBean));
                    }
                }
                mView.setData(dataList);
                mDataStack.put(2, dataList);
            }

            @Override
            public void failed(int errorCode, ApiException exception) {
                mView.clearStatus();
                ToastUtil.show(exception.toString());
            }
        });
    }

    /**
     * Re-requests the current level without animation; levels 1 and 2 reuse the brand or series ID
     * clicked last.
     */
    @Override
    public void refresh() {
        switch (mCurrentType) {
            case 0:
                requestBrands();
                break;

            case 1:
                requestSeries(mCurrentBrand.brandid, false);
                break;
            case 2:
                requestCarInfo(mCurrentSeries.seriesid, false);
                break;
        }
    }

    /**
     * At level 0 the host is asked to go back. Deeper levels redisplay the stored parent list
     * without a request. Example: on the car list, back removes key 2, shows list 1 and restores
     * the brand's name and count as the title.
     */
    @Override
    public void back() {
        switch (mCurrentType) {
            case 0:
                if (mSelectCarCallback != null) {
                    mSelectCarCallback.back();
                }
                break;
            case 1:
                mView.invokeAnimator(false);
                mDataStack.remove(1);
                mView.setData(mDataStack.get(0));
                mCurrentType = 0;
                mView.setTitle(getString(R.string.select_brand));
                break;
            case 2:
                mView.invokeAnimator(false);
                mDataStack.remove(2);
                mView.setData(mDataStack.get(1));
                mCurrentType = 1;
                // This matches the title itemClick set when the brand was first clicked.
                mView.setTitle(getString(R.string.name_count, mCurrentBrand.brandname, mCurrentBrand.bcount));
                break;
        }
    }

    /**
     * Dispatches on the type tag given when the list was built and casts mObject to the matching
     * bean; a null bean is ignored.
     */
    @Override
    public void itemClick(BaseDelegateBean bean) {
        if (bean == null) {
            return;
        }
        switch (bean.type) {
            case SelectCarModel.BRAND_TYPE:
                mCurrentBrand = (BrandBean) bean.mObject;
                mView.setTitle(getString(R.string.name_count, mCurrentBrand.brandname, mCurrentBrand.bcount));
                requestSeries(mCurrentBrand.brandid, true);
                break;
            case SelectCarModel.SERIES_TYPE:
                mCurrentSeries = (SeriesBean) bean.mObject;
                mView.setTitle(getString(R.string.name_count, mCurrentSeries.seriesname, mCurrentSeries.scount));
                requestCarInfo(mCurrentSeries.seriesid, true);
                break;
            case SelectCarModel.CAR_TYPE:
                CarBean carBean = (CarBean) bean.mObject;
                if (mSelectCarCallback != null) {
                    // The host's back runs first, then select receives the remembered brand and
                    // series with the car just clicked.
                    mSelectCarCallback.back();
                    mSelectCarCallback.select(mCurrentBrand, mCurrentSeries, carBean);
                }
                break;
        }
    }

    public void setSelectCarCallback(SelectCarCallback selectCarCallback) {
        mSelectCarCallback = selectCarCallback;
    }

    /**
     * 选择完成回调接口
     */
    public interface SelectCarCallback {
        /**
         * Called on back at the brand level and just before select.
         */
        void back();

        void select(BrandBean brandBean, SeriesBean seriesBean, CarBean carBean);
    }
}
