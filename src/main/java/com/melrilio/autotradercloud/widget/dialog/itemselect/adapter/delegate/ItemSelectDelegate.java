/*
 * Binds each ISelectedBean row of the item-select list. The title comes from getShowName, the
 * check box is checked when the row's position equals the controller's selected position, and a
 * nonzero icon resource from the controller replaces the check box drawable. A row whose enable()
 * is true gets a listener holding its bind-time position; a tap writes that position back through
 * the controller, and the dialog then rebinds the whole list.
 */
package com.melrilio.autotradercloud.widget.dialog.itemselect.adapter.delegate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.widget.dialog.itemselect.ItemSelectDialog;
import com.melrilio.autotradercloud.widget.dialog.itemselect.bean.ISelectedBean;

import java.util.List;

public class ItemSelectDelegate extends AbsAdapterDelegate<List<? extends ISelectedBean>> {
    private final Context mContext;
    private final ItemSelectDialog.ItemSelectInterface mController;

    public ItemSelectDelegate(Context context, ItemSelectDialog.ItemSelectInterface controller,
                              int viewType) {
        super(viewType);
        mContext = context;
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<? extends ISelectedBean> items, int position) {
        // Every position uses this delegate, whatever the item is.
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select, parent, false);
        return new ItemSelectedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<? extends ISelectedBean> items, int position,
                                 @NonNull RecyclerView.ViewHolder holder) {
        ItemSelectedViewHolder holder1 = (ItemSelectedViewHolder) holder;
        ISelectedBean item = items.get(position);
        holder1.mTitleTv.setText(item.getShowName());
        if (mController != null) {
            // This is compared on every bind, so after the controller's notifyDataSetChanged the
            // old row unchecks and the tapped row checks.
            int currentSelectedPosition = mController.getCurrentSelectedPosition();
            holder1.mCheckBox.setChecked(currentSelectedPosition == position);
            int checkBoxBgRes = mController.getCheckBoxBgRes();
            if (checkBoxBgRes != 0) {
                //区分勾选图标样式。
                Drawable drawable = mContext.getResources().getDrawable(checkBoxBgRes);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder1.mCheckBox.setButtonDrawable(drawable);
            }
        }
        //判断是否可点击。
        boolean enable = item.enable();
        // A disabled row only dims its title here; its check box still follows the controller.
        holder1.mTitleTv.setEnabled(enable);
        if (enable) {
            // Disabled rows get no listener; any listener left on a recycled holder is cleared.
            holder1.itemView.setOnClickListener(new ItemClickListener(position));
        } else {
            holder1.itemView.setOnClickListener(null);
        }
    }

    private class ItemSelectedViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTv;
        private CheckBox mCheckBox;

        public ItemSelectedViewHolder(View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.tv_name);
            mCheckBox = itemView.findViewById(R.id.cb_checked);
        }
    }

    public class ItemClickListener implements View.OnClickListener {

        /**
         * This is the position at bind time; each rebind installs a fresh listener, so it tracks
         * the current row.
         */
        private final int mPosition;

        public ItemClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            if (mController != null) {
                mController.setCurrentSelectPosition(mPosition);
            }
        }
    }
}
