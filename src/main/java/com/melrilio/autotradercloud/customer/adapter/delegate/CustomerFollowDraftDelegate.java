/*
 * Binds follow-up drafts, each wrapping a CustomerBean, into rows of the same draft layout, with
 * an extra line naming the draft's operation type. Each bind fills the name or phone, grade icon,
 * creation time, intended car and type text, then wires click, long-click and check listeners to
 * the controller by draft or by position. One view mode, stored by setViewMode, is shared by every
 * row and gates long presses, and the controller's getCurrentStatus restores each row's checked
 * state.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.customer.bean.CustomerBean;
import com.melrilio.autotradercloud.customer.bean.CustomerOperateDraftBean;
import com.melrilio.autotradercloud.customer.model.CustomerModel;
import com.melrilio.autotradercloud.customer.view.CustomerFollowDraftView;
import com.melrilio.autotradercloud.widget.itemdelete.ItemDeleteLayout;

import java.util.List;

public class CustomerFollowDraftDelegate extends AbsAdapterDelegate<List<CustomerOperateDraftBean>> {

    private final Context mContext;
    private CustomerFollowDraftView.CustomerFollowDraftInterface mController;
    /**
     * Null until setViewMode is called; while it is null, binding leaves each holder in its
     * previous mode.
     */
    private ItemDeleteLayout.ViewMode mViewMode;
    public CustomerFollowDraftDelegate(@NonNull Context context, CustomerFollowDraftView.CustomerFollowDraftInterface iPresenter, int viewType) {
        super(viewType);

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
    public boolean isForViewType(@NonNull List<CustomerOperateDraftBean> items, int position) {
        // Claims every position, so every item in the list is bound by this delegate.
        return true;
    }

    @Override
    public void onBindViewHolder(@NonNull final List<CustomerOperateDraftBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        final CustomerOperateDraftBean customerFollowDraftBean = items.get(position);
        // A null draft, or a draft with no customer, returns before any view or listener is
        // touched, so the recycled holder keeps the content and listeners of the row it showed
        // before.
        if (customerFollowDraftBean == null || customerFollowDraftBean.mCustomerBean == null) {
            return;
        }
        CustomerBean customerBean = customerFollowDraftBean.mCustomerBean;
        CustomerDraftViewHolder viewHolder = (CustomerDraftViewHolder) holder;

        // An empty customer name falls back to the phone number, and the grade icon is drawn on
        // the same TextView.
        viewHolder.mNameTv.setText(ATCEmptyUtil.isEmpty(customerBean.customer) ? customerBean.phone : customerBean.customer);
        setCustomerDrawableGrade(viewHolder.mNameTv, customerBean.grade);

        // The creation time comes from the draft wrapper, not from the customer bean.
        viewHolder.mCreateTimeTv.setText(mContext.getString(R.string._create, customerFollowDraftBean.mCreateTime));

        if (ATCEmptyUtil.isEmpty(customerBean.intentioncarname)) {
            viewHolder.mIntentCarTv.setText(mContext.getString(R.string.not_intent_carinfo));
        } else {
            CustomerModel.formatCarName(customerBean.intentioncarname, viewHolder.mIntentCarTv);
        }

        // Types 1, 2, 3 and 5 pick their labels; any other value, 4 included, leaves type_str
        // empty, so the type text is cleared rather than keeping a recycled row's label.
        String type_str = "";
        switch (customerFollowDraftBean.mType) {
            case 1:
                type_str = mContext.getString(R.string.add_follow);
                break;
            case 2:
                type_str = mContext.getString(R.string.customer_invite);
                break;
            case 3:
                type_str = mContext.getString(R.string.store_ensure);
                break;
            case 5:
                type_str = mContext.getString(R.string.customer_defeat);
                break;

        }
        viewHolder.mTypeTv.setText(type_str);

        // With no mode set, a recycled holder keeps the mode of its previous row.
        if (mViewMode != null) {
            viewHolder.mItemDeleteLayout.setCurrentMode(mViewMode);
        }

        // Listeners are rebuilt on each bind because holders are recycled; each keeps the position
        // or draft of the row bound now.
        viewHolder.mItemDeleteLayout.setOnSelectedListener(new ItemOnCheckedListener(position));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.itemClick(customerFollowDraftBean);
                }
            }
        });
        viewHolder.itemView.setOnLongClickListener(new ItemOnLongClickListener(position));

        if (mController != null) {
            // Sets the checked state on every bind so a recycled holder does not carry the
            // previous row's selection.
            viewHolder.mItemDeleteLayout.setChecked(mController.getCurrentStatus(position));
        }
    }

    /**
     * 设置客户等级需要显示的样式，现在这方法在多个地方有重复
     */
    public void setCustomerDrawableGrade(TextView view, int level) {
        // The grade arrives as an int already; only 25, 20, 15, 10 and 5 pick a drawable, and any
        // other value, 0 included, leaves it null so the right-hand icon is cleared.
        Drawable drawable = null;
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
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size before it is attached.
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
        private LinearLayout mTypeLl;
        private TextView mTypeTv;
        private ItemDeleteLayout mItemDeleteLayout;


        public CustomerDraftViewHolder(View itemView) {
            super(itemView);

            mNameTv = (TextView) itemView.findViewById(R.id.tv_customer_name);
            mCreateTimeTv = (TextView) itemView.findViewById(R.id.tv_customer_create_time);
            mIntentCarTv = (TextView) itemView.findViewById(R.id.tv_intention_car_name);
            mTypeLl = (LinearLayout) itemView.findViewById(R.id.ll_follow);
            mTypeTv = (TextView) itemView.findViewById(R.id.tv_follow_type);
            mItemDeleteLayout = (ItemDeleteLayout) itemView.findViewById(R.id.itemDeleteLayout);

            // The type row is made visible once per holder; binding never hides it, so every row
            // from this delegate shows it.
            mTypeLl.setVisibility(View.VISIBLE);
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
                // Forwards the new state with the bound position so the controller can add or
                // remove that row from its selection.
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
            // Always returns true, consuming the long press even when edit mode or a null
            // controller means nothing is forwarded.
            return true;
        }
    }

    public void setViewMode(ItemDeleteLayout.ViewMode viewMode) {
        // Only stores the mode; rows pick it up when they are next bound.
        mViewMode = viewMode;
    }
}
