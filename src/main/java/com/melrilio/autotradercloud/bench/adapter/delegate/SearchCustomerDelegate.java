/*
 * Renders one customer row in a RecyclerView list of BaseDelegateBean items. It claims positions
 * whose bean type is 4 and inflates item_customer_cell into a CustomerListViewHolder. Binding
 * casts the item to CustomerBean and fills the name, grade icon, creation date, intended car,
 * last-trace time and trace state, using the phone or placeholder text when a field is empty. The
 * bottom warning strip depends on the current user from UserModel: it is shown only when the CRM
 * warning is open and the level is 2 to 5. In that case updateWarningLevel colours the dot and
 * writes the untraced-day count.
 */
package com.melrilio.autotradercloud.bench.adapter.delegate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.ahuikit.utils.TypefaceManager;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.customer.bean.CustomerBean;
import com.melrilio.autotradercloud.customer.model.CustomerModel;
import com.melrilio.autotradercloud.user.bean.UserBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.widget.adpater.controller.SearchInterface;

import java.util.List;

@Deprecated
public class SearchCustomerDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {
    /**
     * Used for inflation, resource lookups and string formatting on every bind.
     */
    private Context mContext;
    private SearchInterface mController;

    public SearchCustomerDelegate(Context context, int vt, SearchInterface controller) {
        super(context, vt, true);
        this.mContext = context;
        this.mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        // Assumes position is inside items; any bean whose type is 4 is routed here, so
        // onBindViewHolder's cast requires it to be a CustomerBean.
        return items.get(position).type == 4;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing attachToRoot false lets RecyclerView attach the row itself, while the parent
        // still supplies the layout params.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_customer_cell, parent, false);
        return new CustomerListViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // Both casts throw ClassCastException if a type-4 position holds something other than a
        // CustomerBean, or if the holder came from another delegate.
        CustomerBean item = (CustomerBean) items.get(position);
        CustomerListViewHolder customerViewHolder = (CustomerListViewHolder) holder;
        // The name falls back to the phone when customer is empty, so the cell is blank only if
        // both are empty.
        if (ATCEmptyUtil.isEmpty(item.customer)) {
            customerViewHolder.tvCustomerName.setText(item.phone);
        } else {
            customerViewHolder.tvCustomerName.setText(item.customer);
        }
        setCustomerDrawableGrade(customerViewHolder, item.grade);
        // The formatted creation date gets a fixed suffix appended; when createdate is empty the
        // text view is left unchanged.
        if (!ATCEmptyUtil.isEmpty(item.createdate)) {
            customerViewHolder.tvCustomerCreateTime.setText(DateFormatUtils.actDataFormat(item.createdate) + "创建");
        }
        // An empty intended car shows fixed placeholder text; otherwise
        // CustomerModel.formatCarName writes the formatted name into the view.
        if (ATCEmptyUtil.isEmpty(item.intentioncarname)) {
            customerViewHolder.tvIntentionCarName.setText("暂无意向车系");
        } else {
            CustomerModel.formatCarName(item.intentioncarname, customerViewHolder.tvIntentionCarName);
        }
        // An empty lasttracetime is replaced by a dash before it is formatted into the last_trace2
        // string.
        customerViewHolder.tvLastTraceTime.setText(mContext.getString(R.string.last_trace2, !ATCEmptyUtil.isEmpty(item.lasttracetime) ? item.lasttracetime : "—"));
        // The else branch clears the text so a recycled holder does not show the previous row's
        // trace state.
        if (!ATCEmptyUtil.isEmpty(item.tracename)) {
            customerViewHolder.tvTraceState.setText(item.tracename);
        } else {
            customerViewHolder.tvTraceState.setText("");
        }
        // Example: with warnings open, wornlevel 3 shows the strip with a yellow dot, while
        // wornlevel 1 or 6 hides it.
        int wornlevel = item.wornlevel;
        // The strip's visibility is only changed when user info exists.
        UserBean info = UserModel.getUserInfo();
        if (info != null) {
            if (info.isCrmWarnOpen() && wornlevel > 1 && wornlevel <= 5) {
                customerViewHolder.rlBottom.setVisibility(View.VISIBLE);
                updateWarningLevel(customerViewHolder, wornlevel, item.untracedays);
            } else {
                customerViewHolder.rlBottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps grades 5, 10, 15, 20 and 25 to the H, A, B, C and N drawables and places the chosen one
     * to the right of the name; for example, grade 15 gives customer_grade_b. Any other grade
     * leaves the drawable null and skips the update.
     */
    public void setCustomerDrawableGrade(CustomerListViewHolder holder, int grade) {
        Drawable mDrawable = null;
        switch (grade) {
            case 5:
                mDrawable = mContext.getResources().getDrawable(R.drawable.customer_grade_h);
                break;
            case 10:
                mDrawable = mContext.getResources().getDrawable(R.drawable.customer_grade_a);
                break;
            case 15:
                mDrawable = mContext.getResources().getDrawable(R.drawable.customer_grade_b);
                break;
            case 20:
                mDrawable = mContext.getResources().getDrawable(R.drawable.customer_grade_c);
                break;
            case 25:
                mDrawable = mContext.getResources().getDrawable(R.drawable.customer_grade_n);
                break;
        }
        // This call is required, to set the drawable bounds.
        if (mDrawable != null) {
            // The bounds are the drawable's minimum size, because setCompoundDrawables draws with
            // whatever bounds the drawable already has.
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(),
                    mDrawable.getMinimumHeight());
            holder.tvCustomerName.setCompoundDrawables(null, null, mDrawable, null);
        }
    }

    // 更新线索跟踪提醒等级
    private void updateWarningLevel(CustomerListViewHolder holder, int wornlevel, int untracedays) {
        // Levels 1 to 5 colour the dot green, blue, yellow, orange and red; any other value keeps
        // the dot's current colour.
        switch (wornlevel) {
            case 1:
                holder.tvDot.setTextColor(mContext.getResources().getColor(R.color.ColorGreen));
                break;
            case 2:
                holder.tvDot.setTextColor(mContext.getResources().getColor(R.color.ColorBlue));
                break;
            case 3:
                holder.tvDot.setTextColor(mContext.getResources().getColor(R.color.ColorYellow));
                break;
            case 4:
                holder.tvDot.setTextColor(mContext.getResources().getColor(R.color.ColorOrange));
                break;
            case 5:
                holder.tvDot.setTextColor(mContext.getResources().getColor(R.color.ColorRed));
                break;
        }
        // The untraced-day count is turned into a string and formatted into last_trace_days; for
        // example, 7 is passed as "7".
        holder.tvCustomerWarn.setText(mContext.getString(R.string.last_trace_days, String.valueOf(untracedays)));
    }

    /**
     * Finds the row's subviews once per inflation so that each bind avoids repeated findViewById
     * lookups.
     */
    private class CustomerListViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbCheck;
        TextView tvCustomerName;
        TextView tvCustomerCreateTime;
        TextView tvIntentionCarName;
        TextView tvLastTraceTime;
        TextView tvTraceState;
        RelativeLayout rlBottom;
        TextView tvDot;
        TextView tvCustomerWarn;

        public CustomerListViewHolder(View itemView) {
            super(itemView);
            this.cbCheck = (CheckBox) itemView.findViewById(R.id.cb_checked);
            this.tvCustomerName = (TextView) itemView.findViewById(R.id.tv_customer_name);
            this.tvCustomerCreateTime = (TextView) itemView.findViewById(R.id.tv_customer_create_time);
            this.tvIntentionCarName = (TextView) itemView.findViewById(R.id.tv_intention_car_name);
            this.tvLastTraceTime = (TextView) itemView.findViewById(R.id.tv_customer_last_trace_time);
            this.tvTraceState = (TextView) itemView.findViewById(R.id.tv_customer_trace_state);
            this.rlBottom = (RelativeLayout) itemView.findViewById(R.id.rl_customer_bottom);
            this.tvDot = (TextView) itemView.findViewById(R.id.tv_customer_dot);
            this.tvCustomerWarn = (TextView) itemView.findViewById(R.id.tv_customer_warn);
            // Only the dot gets the kit's typeface; the other text views keep the layout's font.
            TypefaceManager.applyTypeface(tvDot);
        }
    }
}
