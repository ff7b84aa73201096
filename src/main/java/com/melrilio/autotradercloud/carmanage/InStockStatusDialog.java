/*
 * Bottom sheet for choosing a car's stock status and submitting it. initView fetches the status
 * list, drops the entry with csid 10 and hands the rest to the inner adapter, which checks the row
 * whose csid equals selectId. Tapping a row updates selectId from the row's tag and redraws the
 * list. The confirm button sends carId and selectId to the server. On a true result the sheet
 * closes, broadcasts a car detail refresh and gives the registered listener the new status id.
 */
package com.melrilio.autotradercloud.carmanage;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.melrilio.ahuikit.loadingdialog.LoadingProgressDialog;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.carmanage.bean.CarStatus;
import com.melrilio.autotradercloud.carmanage.model.CarModel;
import com.melrilio.autotradercloud.carmanage.model.CarStatusOperateModel;
import com.melrilio.autotradercloud.widget.BottomShellDialog;

import java.util.List;

public class InStockStatusDialog extends BottomShellDialog {

    private ListView mLV;
    private InStockStatus mAdapter;
    private InStockStatusDialogListener mListener;
    /**
     * csid of the checked status. It starts as the value passed in, so the current status shows
     * checked, and changes on each row tap.
     */
    private int selectId;
    private long carId;

    public InStockStatusDialog(@NonNull Context context, long carId, int selectId) {
        super(context);
        this.selectId = selectId;
        this.carId = carId;
    }

    @Override
    protected void initView() {
        super.initView();
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_stock_status, mContentLL, false);
        mLV = (ListView) contentView.findViewById(R.id.listview);
        addContentView(contentView);

        setTitle("在库状态");
        setTitleDividerVisible();
        setRightButtonVisible();
        setRightButton("确定", new OnRightButtonClickListener() {

            @Override
            public void onRightButtonClick(View v) {

                setStatus();
            }
        });
        mAdapter = new InStockStatus();
        mLV.setAdapter(mAdapter);

        // The list arrives through a callback; until then the adapter reports zero rows.
        CarModel.getCarStatusList(new CarModel.ICarStatusResultCallback() {
            @Override
            public void getCarStatus(List<CarStatus> list) {
                if (list == null) {
                    return;
                }

                //去掉 csid 为 10 的状态
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).csid == 10) {
                        list.remove(i);
                        break;
                    }
                }

                mAdapter.setListData(list);
            }
        });
    }

    private void setStatus() {
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(getContext());
        progressDialog.show(0, "加载中");
        // Sends whatever selectId holds, even if it was never changed from the initial value.
        CarStatusOperateModel.stockStatusChange("InStockStatusDialog", carId, selectId, new ResponseCallback<Boolean>() {
            @Override
            public void success(Boolean result) {
                progressDialog.dismiss();
                // A false result keeps the dialog open and shows a failure toast.
                if (result) {
                    ToastUtil.show("修改成功", ToastUtil.Type.SUCCESS);
                    dismiss();
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("refresh_car_detail_action"));
                    if (mListener != null) {
                        mListener.onStatusChangeListener(selectId);
                    }
                } else {
                    ToastUtil.show("修改失败", ToastUtil.Type.FAILED);
                }
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                progressDialog.dismiss();
                // Falls back to the fixed failure text when the exception's string is empty.
                ToastUtil.show(TextUtils.isEmpty(e.toString()) ? "修改失败" : e.toString(), ToastUtil.Type.FAILED);
            }
        });
    }

    public void setOnStatusChangeListener(InStockStatusDialogListener listener) {
        this.mListener = listener;
    }

    class InStockStatus extends BaseAdapter {

        public InStockStatus() {
            super();
        }

        /**
         * Null until the status list loads.
         */
        private List<CarStatus> listData;

        @Override
        public int getCount() {
            return listData != null ? listData.size() : 0;
        }

        @Override
        public CarStatus getItem(int i) {
            // A missing list or an out-of-range index gives null, and getView then leaves that row
            // unfilled.
            return (listData != null && listData.size() > i) ? listData.get(i) : null;
        }

        public void setListData(List<CarStatus> listData) {
            this.listData = listData;
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row view is inflated on every call.
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_stock_status, null);
            TextView key_TV = (TextView) view.findViewById(R.id.key_TV);
            CheckBox select_CB = (CheckBox) view.findViewById(R.id.select_CB);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the csid stored in the tag below and redraws, so only that row is
                    // checked.
                    Object obj = v.getTag();
                    selectId = (int) obj;
                    notifyDataSetChanged();
                }
            });

            CarStatus item = getItem(i);
            if (item != null) {
                key_TV.setText(item.statuename);
                // The csid is kept in the tag for the click handler above.
                view.setTag(item.csid);
                if (selectId == item.csid) {
                    select_CB.setChecked(true);
                } else {
                    select_CB.setChecked(false);
                }
            }
            return view;
        }
    }

    public interface InStockStatusDialogListener {
        /**
         * Receives the status id that was saved successfully.
         */
        void onStatusChangeListener(int stockStatus);
    }
}
