/*
 * Supplies the header row of the focus-dealer list. Creating a holder inflates the header layout
 * and adds a shadow to its card. It also wires the "add at once" text view to call the
 * controller's addStoreFocusAtOnce. The bind method is empty, so all of this setup happens once
 * per created holder.
 */
package com.melrilio.autotradercloud.datacenter.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.delegate.AbsHeaderDelegate;
import com.melrilio.ahuikit.utils.UCUIViewUtils;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.datacenter.view.SetFocusDealerView;

public class SetFocusDealerHeaderDelegate extends AbsHeaderDelegate {

    private final SetFocusDealerView.ISetFocusDealerInterface mController;
    /**
     * The no-argument parent gets no context, so it is kept here for inflation.
     */
    private Context mContext;


    public SetFocusDealerHeaderDelegate(Context context, SetFocusDealerView.ISetFocusDealerInterface controller) {
        mContext = context;
        mController = controller;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_header_setfocusstore, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull Object items, int position, @NonNull RecyclerView.ViewHolder holder) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        private TextView mAddTv;
        private RelativeLayout rl_card;
        public MyViewHolder(View itemView) {
            super(itemView);
            mAddTv  =itemView.findViewById(R.id.tv_add_at_once);
            rl_card =itemView.findViewById(R.id.rl_card);
            mAddTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing when no controller was given or when ClickUtil.isMultiClick
                    // reports a repeated tap.
                    if (mController!=null&&!ClickUtil.isMultiClick()){
                        mController.addStoreFocusAtOnce();
                    }
                }
            });
            // Runs once per holder, since nothing is redone on bind.
            UCUIViewUtils.addShadow(rl_card);
        }

    }

}
