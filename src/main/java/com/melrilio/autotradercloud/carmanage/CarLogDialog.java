/*
 * Bottom sheet that lists the operation log of one car. initView, a hook of BottomShellDialog,
 * sets the title and a confirm button that just dismisses. It then inflates a ListView into the
 * content area and immediately requests the log by the car's infoid through CarStatusOperateModel.
 * A loading dialog covers the request and is dismissed on both success and failure. Only a
 * non-null result creates CarLogAdapter, which renders each entry as a timeline row of time,
 * operation type name and dealer user name.
 */
package com.melrilio.autotradercloud.carmanage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melrilio.ahuikit.loadingdialog.LoadingProgressDialog;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.carmanage.bean.CarLogBean;
import com.melrilio.autotradercloud.carmanage.model.CarStatusOperateModel;
import com.melrilio.autotradercloud.widget.BottomShellDialog;

import java.util.List;

/**
 * 车辆操作日志
 */

public class CarLogDialog extends BottomShellDialog {

    private ListView mLV;
    private CarLogAdapter mAdapter;
    private CarInfoBean mCarInfoBean;

    public CarLogDialog(@NonNull Context context, CarInfoBean bean) {
        super(context);
        mCarInfoBean = bean;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("车源日志");
        setTitleDividerVisible();
        setRightButtonVisible();
        setRightButton("确定", new OnRightButtonClickListener() {
            @Override
            public void onRightButtonClick(View v) {
                dismiss();
            }
        });
        // mContentLL is passed only for layout parameters, since attach is false; addContentView
        // then places the list.
        mLV = (ListView) LayoutInflater.from(getContext()).inflate(R.layout.view_car_log, mContentLL, false);
        addContentView(mLV);

        getCarLog();
    }

    private void getCarLog() {
        // Kept final so both callbacks can close the same loading dialog.
        final LoadingProgressDialog mProgressDialog = new LoadingProgressDialog(getContext());
        mProgressDialog.show(0, "加载中");
        CarStatusOperateModel.getCarLog("CarLogDialog", mCarInfoBean.infoid,
                new ResponseCallback<CarLogBean>() {
                    @Override
                    public void success(CarLogBean data) {
                        mProgressDialog.dismiss();
                        // On a null result or a failure no adapter is set, so the list stays blank
                        // and no error is shown.
                        if (data != null) {
                            mAdapter = new CarLogAdapter(data.list);
                            mLV.setAdapter(mAdapter);
                        }
                    }

                    @Override
                    public void failed(int errorCode, ApiException e) {
                        mProgressDialog.dismiss();
                    }
                });
    }

    class CarLogAdapter extends BaseAdapter {

        private List<CarLogBean.LogBean> mListData;

        public CarLogAdapter(List<CarLogBean.LogBean> data) {
            mListData = data;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            if (mListData != null) {
                return mListData.size();
            }
            return 0;
        }

        @Override
        public CarLogBean.LogBean getItem(int i) {
            // Out-of-range positions yield null, and getView then leaves that row's texts as
            // inflated.
            if (mListData != null && mListData.size() > i) {
                return mListData.get(i);
            }
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_car_log, null);
            TextView timeTv = view.findViewById(R.id.time_TV);
            TextView keyTv = view.findViewById(R.id.key_TV);
            TextView valueTv = view.findViewById(R.id.value_TV);
            View lineTop = view.findViewById(R.id.line_top);
            View lineBottom = view.findViewById(R.id.line_bottom);
            CarLogBean.LogBean item = getItem(position);
            if (item != null) {
                // Spaces in the insert time become line breaks, so a value such as "A B" shows A
                // above B.
                timeTv.setText(item.getInserttime().replace(" ", "\n"));
                keyTv.setText(item.getOperationtypename());
                valueTv.setText(item.getDealerusername());
            }
            // The connector line above the first row and below the last row is hidden so the
            // timeline has open ends.
            if (position == 0) {
                lineTop.setVisibility(View.INVISIBLE);
            } else if (position == getCount() - 1) {
                lineBottom.setVisibility(View.INVISIBLE);
            }
            return view;
        }
    }
}
