/*
 * Binds customer draft beans into RecyclerView rows that all share one holder type. Each bind
 * fills the name, grade icon, creation time and intended car, then attaches click, long-click and
 * check listeners that pass the bean or the row position to the controller. One view mode, stored
 * by setViewMode, is shared by every row and also decides whether long presses reach the
 * controller. The controller's getCurrentStatus gives each row its checked state on every bind.
 */
package com.melrilio.autotradercloud.customer.adapter.delegate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.customer.bean.CustomerDraftBean;
import com.melrilio.autotradercloud.customer.model.CustomerModel;
import com.melrilio.autotradercloud.customer.view.CustomerDraftView;
import com.melrilio.autotradercloud.widget.itemdelete.ItemDeleteLayout;

import java.util.List;

public class CustomerDraftDelegate extends AbsAdapterDelegate<List<CustomerDraftBean>> {

    private final Context mContext;
    private CustomerDraftView.CustomerDraftInterface mController;
    /**
     * Null until setViewMode is called; while it is null, binding leaves each holder's current
     * mode as it was.
     */
    private ItemDeleteLayout.ViewMode mViewMode;

    public CustomerDraftDelegate(@NonNull Context context, CustomerDraftView.CustomerDraftInterface iPresenter, int viewTyp) {
        super(viewTyp);

        this.mContext = context;
        this.mController = iPresenter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_customer_draft, parent, false);
        return new CustomerDraftViewHolder(view);
    }

    @Override
    public boolean isForViewType(@NonNull List<CustomerDraftBean> items, int position) {
        // Claims every position whatever the item holds, so this delegate's layout is used for all
        // rows in the list.
        return true;
    }

    @Override
    public void onBindViewHolder(@NonNull final List<CustomerDraftBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        final CustomerDraftBean bean = items.get(position);
        CustomerDraftViewHolder viewHolder = (CustomerDraftViewHolder) holder;

        // An empty customer name falls back to the not-input string, and the grade icon is then
        // drawn at the right of this same TextView.
        viewHolder.mNameTv.setText(ATCEmptyUtil.isEmpty(bean.customer) ? mContext.getString(R.string.not_input_name) : bean.customer);
        setCustomerDrawableGrade(viewHolder.mNameTv, bean.grade);

        viewHolder.mCreateTimeTv.setText(mContext.getString(R.string._create, bean.createTime));

        if (ATCEmptyUtil.isEmpty(bean.intentioncar)) {
            viewHolder.mIntentCarTv.setText(mContext.getString(R.string.not_input_intent_carinfo));
        } else {
            CustomerModel.formatCarName(bean.intentioncar, viewHolder.mIntentCarTv);
        }

        // With no mode set, a recycled holder keeps the mode from the row it showed before.
        if (mViewMode != null) {
            viewHolder.mItemDeleteLayout.setCurrentMode(mViewMode);
        }

        // New listeners are made on each bind because holders are recycled; each one keeps the
        // position or bean of the row being bound now.
        viewHolder.mItemDeleteLayout.setOnSelectedListener(new ItemOnCheckedListener(position));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.itemClick(bean);
                }
            }
        });
        viewHolder.itemView.setOnLongClickListener(new ItemOnLongClickListener(position));

        // The checked state is set on every bind so a recycled holder does not show the previous
        // row's selection; without a controller it is left as it was.
        if (mController != null) {
            viewHolder.mItemDeleteLayout.setChecked(mController.getCurrentStatus(position));
        }
    }

    /**
     * 设置客户等级需要显示的样式，现在这方法在多个地方有重复
     */
    public void setCustomerDrawableGrade(TextView view, String grade) {
        // A null or non-numeric grade makes parseInt throw; the exception is printed and level
        // stays 0, which matches no case, so the right-hand icon is cleared. For example "15"
        // becomes 15 and selects customer_grade_b.
        Drawable drawable = null;
        int level = 0;
        try {
            level = Integer.parseInt(grade);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (level) {
            case 25:
                drawable = mContext.getResources().getDrawable(R.drawable.customer_grade_n);
                break;
            case 20:
                drawable = mContext.getResources().getDrawable(R.drawable.customer_grade_c);
                break;
            case 15:
                drawable = mContext.getResources().getDrawable(R.drawable.customer_grade_b);
                break;
            case 10:
                drawable = mContext.getResources().getDrawable(R.drawable.customer_grade_a);
                break;
            case 5:
                drawable = mContext.getResources().getDrawable(R.drawable.customer_grade_h);
                break;
        }
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size here; a null drawable skips this and just clears the icon.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        if (view != null) {
            view.setCompoundDrawables(null, null, drawable, null);
        }
    }


    private class CustomerDraftViewHolder extends RecyclerView.ViewHolder {

        private TextView mNameTv;
        private TextView mCreateTimeTv;
        private TextView mIntentCarTv;
        private ItemDeleteLayout mItemDeleteLayout;

        public CustomerDraftViewHolder(View itemView) {
            super(itemView);

            mNameTv = (TextView) itemView.findViewById(R.id.tv_customer_name);
            mCreateTimeTv = (TextView) itemView.findViewById(R.id.tv_customer_create_time);
            mIntentCarTv = (TextView) itemView.findViewById(R.id.tv_intention_car_name);
            mItemDeleteLayout = (ItemDeleteLayout) itemView.findViewById(R.id.itemDeleteLayout);
        }
    }

    private class ItemOnCheckedListener implements CompoundButton.OnCheckedChangeListener {

        private int mPosition;

        public ItemOnCheckedListener(int position) {
            this.mPosition = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mController != null) {
                // Passes isChecked with the bound position so the controller can add or remove
                // that row from its selection.
                mController.addOrRemove(isChecked, mPosition);
            }
        }
    }

    private class ItemOnLongClickListener implements View.OnLongClickListener {

        private int position;

        public ItemOnLongClickListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            if (mController != null) {
                //如果是编辑状态，不响应长按事件
                if (mViewMode != ItemDeleteLayout.ViewMode.EDIT_MODE) {
                    mController.itemLongClick(position);
                }
            }
            // Returns true in every case, so the long press is consumed even when edit mode or a
            // null controller means nothing is forwarded.
            return true;
        }
    }

    public void setViewMode(ItemDeleteLayout.ViewMode viewMode) {
        // Only stores the mode; rows show it when they are next bound, so the adapter must rebind
        // them for the change to appear.
        mViewMode = viewMode;
    }
}
