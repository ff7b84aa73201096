/*
 * Renders one dealer in the focus-dealer list as its name plus a toggle label. The label shows
 * "cancel focus" when isenabled is 1 and "focus" for any other value. Tapping the label calls the
 * controller's onCancelFocus or onFocus with the holder and the bean. The delegate claims only
 * entries whose isEmpty flag is false.
 */
package com.melrilio.autotradercloud.datacenter.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.datacenter.bean.SearchDealerBean;
import com.melrilio.autotradercloud.datacenter.view.SetFocusDealerView;

import java.util.List;

/**
 * des: 经销商item布局
 */
public class SetFocusDealerItemDelegate extends AbsAdapterDelegate<List<SearchDealerBean>> {

    private final SetFocusDealerView.ISetFocusDealerInterface mController;

    public SetFocusDealerItemDelegate(Context context, SetFocusDealerView.ISetFocusDealerInterface controller, int viewType) {
        super(context, viewType);
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<SearchDealerBean> items, int position) {
        // This is the complement of SetFocusDealerEmptyDelegate's test.
        return !items.get(position).isEmpty;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_setfocusstore, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull List<SearchDealerBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        if (position>items.size())return;
        // Final because the click listener below captures it.
        final SearchDealerBean searchDealerBean = items.get(position);
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.mStoreNameTv.setText(searchDealerBean.dealername);
        // For example, isenabled 1 shows cancel_focus, while 0 or any other number shows focus.
        viewHolder.mCancelTv.setText(searchDealerBean.isenabled==1?mContext.getString(R.string.cancel_focus):mContext.getString(R.string.focus));
        // A new listener replaces the old one on each bind, so a recycled holder always acts on
        // the bean bound last. isenabled is read at click time, so the branch follows any change
        // made to the bean after binding.
        viewHolder.mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isMultiClick()&&mController!=null){
                    if (searchDealerBean.isenabled == 1) {
                        // The holder is passed along with the bean so the controller can act on
                        // this particular row.
                        mController.onCancelFocus(viewHolder, searchDealerBean);
                    } else {
                        mController.onFocus(viewHolder, searchDealerBean);
                    }
                }
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mStoreNameTv;
        private TextView mCancelTv;
        public MyViewHolder(View itemView) {
            super(itemView);
            mStoreNameTv  =itemView.findViewById(R.id.tv_store_name);
            mCancelTv     =itemView.findViewById(R.id.tv_cancel_focus);
        }
    }

}
