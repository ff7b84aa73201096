/*
 * Draws department rows in the address book lists and reports taps to the controller.
 * isForViewType claims rows whose bean type is 3. onCreateViewHolder inflates the department
 * layout into a holder around a SettingItem. onBindViewHolder shows the department name and
 * attaches a listener that hands that department to onDepartmentClick.
 */
package com.melrilio.autotradercloud.my.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.my.bean.Department;
import com.melrilio.autotradercloud.my.controller.AddressBookBaseController;
import com.melrilio.autotradercloud.widget.SettingItem;

import java.util.List;

/**
 * <p>Title:AddressBookDepartmentDelegate<／p>
 * <p>Description:一级通讯录部门item<／p>
 */
public class AddressBookDepartmentDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {
    private final Context mContext;
    private final AddressBookBaseController mController;

    public AddressBookDepartmentDelegate(Context context, AddressBookBaseController controller, int viewType) {
        super(viewType);
        this.mContext = context;
        this.mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        // Matching uses the bean's type field, not the view type id given to the constructor, so
        // rows of type 3 land here in every adapter that registers this delegate.
        return items.get(position).type == 3;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_address_book_department, parent, false);
        return new AddressBookItemViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        Object object = items.get(position).mObject;
        // A row whose object is not a Department gets no text and no new listener.
        if (object instanceof Department) {
            Department department = (Department) object;
            AddressBookItemViewHolder itemViewHolder = (AddressBookItemViewHolder) holder;
            itemViewHolder.mItemView.setKey(department.deptname);
            // A new listener is made on each bind so the click stays tied to the department now
            // shown, since holders are recycled between rows.
            itemViewHolder.itemView.setOnClickListener(new ItemClickListener(department));
        }
    }

    /**
     * <p>Title:AddressBookItemViewHolder<／p>
     * <p>Description:ViewHolder<／p>
     */
    private class AddressBookItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * The SettingItem inside the row shows the department name as its key text.
         */
        private SettingItem mItemView;

        public AddressBookItemViewHolder(View itemView) {
            super(itemView);
            mItemView = (SettingItem) itemView.findViewById(R.id.itemView);
        }
    }

    /**
     * <p>Title:ItemClickListener<／p>
     * <p>Description:部门item点击事件<／p>
     */
    private class ItemClickListener implements View.OnClickListener {
        private Department mDepartment;

        public ItemClickListener(Department department) {
            this.mDepartment = department;
        }

        @Override
        public void onClick(View view) {
            // The department passed on is the one captured when the row was last bound.
            mController.onDepartmentClick(mDepartment);
        }
    }
}
