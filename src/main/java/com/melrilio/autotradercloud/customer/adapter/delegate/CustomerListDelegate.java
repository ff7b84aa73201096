/*
 * Binds customer clue rows for list items of type 4, each of which is a CustomerBean. A bind sets
 * a trace-state badge, a line of name, phone and follow-up count, next-call and last-trace dates,
 * car name and remark, and decides the assign and follow buttons from the bean, a permission check
 * and the clue-process list. The assign, call and follow buttons hand the bound bean to the
 * controller's assignStaff, callPhone or follow. The clue-process list is read once at
 * construction and shared by every bind.
 */
package com.melrilio.autotradercloud.customer.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.customer.bean.ClueStateBean;
import com.melrilio.autotradercloud.customer.bean.CustomerBean;
import com.melrilio.autotradercloud.customer.model.CustomerModel;
import com.melrilio.autotradercloud.customer.view.CustomerListView;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.util.DateFormatUtils;

import java.util.Date;
import java.util.List;

public class CustomerListDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {

    private Context mContext;
    private CustomerListView.BaseCustomerInterface mController;
    /**
     * Read in the constructor and reused by every bind to decide whether the follow button shows.
     */
    private List<ClueStateBean> mClueProcessList;

    public CustomerListDelegate(@NonNull Context context, int viewType, CustomerListView.BaseCustomerInterface iCustomerFollowView) {
        super(context, viewType, true);
        mContext = context;
        mController = iCustomerFollowView;

        if (mController != null) {
            mClueProcessList = mController.getClueProcessList();
        }
        mClueProcessList = CustomerModel.getClueStatus();
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        // Only type 4 is claimed; onBindViewHolder casts the item to CustomerBean, so items of
        // that type must be CustomerBean instances or the cast fails.
        return (items.get(position).type == 4);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated against the parent but not attached, since RecyclerView attaches the holder's
        // view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_customer_clue, parent, false);
        return new CustomerListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        CustomerBean customerBean = (CustomerBean)items.get(position);
        CustomerListViewHolder viewHolder = (CustomerListViewHolder) holder;

        // Any positive trace state shows the badge, but setTraceNameFistText hides it again for a
        // state it has no case for, such as 7.
        if (customerBean.tracestate > 0){
            viewHolder.tvStartTag.setVisibility(View.VISIBLE);
            setTraceNameFistText(customerBean.tracestate,viewHolder.tvStartTag);
        } else {
            viewHolder.tvStartTag.setVisibility(View.GONE);
        }

        // For customer "Li", phone "123" and tracecnt 3 the line reads "Li 123 跟进3次"; with only
        // the phone it reads "123 跟进3次".
        StringBuilder customer = new StringBuilder();
        if (!EmptyUtil.isEmpty(customerBean.customer) || !EmptyUtil.isEmpty((customerBean.phone))){
            if (!EmptyUtil.isEmpty(customerBean.customer)){
                customer.append(customerBean.customer);
            }
            if (!EmptyUtil.isEmpty(customerBean.customer)){
                customer.append(" ");
            }
            // Reached when the name is set but the phone is empty. In that case the phone
            // appends nothing.
            if (!EmptyUtil.isEmpty(customerBean.phone)){
                customer.append(customerBean.phone);
            }
            // The space before the count is added only when name or phone put text in the builder;
            // with both empty the outer check skips this block and the line is the count alone.
            if (!EmptyUtil.isEmpty(customer.toString())){
                customer.append(" ");
            }
        }
        // A null recordcntinfo counts as 0 follow-ups.
        customer.append(String.format("跟进%s次",(customerBean.recordcntinfo != null) ? customerBean.recordcntinfo.tracecnt : 0));
        viewHolder.tvCustomerInfo.setText(customer.toString());

        if (!EmptyUtil.isEmpty(customerBean.nextcallstring)){
            viewHolder.tvReturnTime.setVisibility(View.VISIBLE);
            // The next-call string is parsed only when present and is shown as a month-day date
            // with the return-visit suffix; otherwise the view is hidden.
            Date nextcalltime = DateFormatUtils.getDateyyyyMMddHHmmss(customerBean.nextcallstring);
            String strNextCallTime = DateFormatUtils.formatCNDateMMdd(nextcalltime);
            viewHolder.tvReturnTime.setText(String.format("%s回访", strNextCallTime));
        } else {
            viewHolder.tvReturnTime.setVisibility(View.GONE);
        }

        if (ATCEmptyUtil.isEmpty(customerBean.lastcarname)) {
            viewHolder.tvCarName.setVisibility(View.GONE);
        } else {
            viewHolder.tvCarName.setVisibility(View.VISIBLE);
            viewHolder.tvCarName.setText(customerBean.lastcarname);
        }

        // lastTime is parsed before the emptiness check, but it is shown only when lasttracetime
        // is non-empty; otherwise the no-trace-time string is displayed.
        Date lastTime = DateFormatUtils.getDateyyyyMMddHHmmss(customerBean.lasttracetime);
        String carOtherInfo = EmptyUtil.isEmpty(customerBean.lasttracetime) ? mContext.getString(R.string.no_trace_time)
                : DateFormatUtils.formatDateyyyyMMddHHmm(lastTime);
        viewHolder.tvCarOtherInfo.setText(carOtherInfo);

        if (!EmptyUtil.isEmpty(customerBean.analyse)) {
            viewHolder.tvCustomerRemark.setVisibility(View.VISIBLE);
            // The remark text comes from a format string with analyse filled in, and the view is
            // hidden when analyse is empty.
            viewHolder.tvCustomerRemark.setText(mContext.getString(R.string.customer_remark, customerBean.analyse));
        } else {
            viewHolder.tvCustomerRemark.setVisibility(View.GONE);
        }

        // The assign button needs both canAssignSeller on the bean and permission 6000103; when
        // shown, it carries the seller's name if sellermemberid is above 0 and the default assign
        // label otherwise.
        if (customerBean.canAssignSeller() && UserPermissionsManage.hasPermission(6000103)){
            viewHolder.tvDistribution.setVisibility(View.VISIBLE);
            viewHolder.tvDistribution.setOnClickListener(new ClickAssignListener(customerBean));
            if (customerBean.sellermemberid > 0){
                viewHolder.tvDistribution.setText(customerBean.sellername);
            } else{
                viewHolder.tvDistribution.setText(mContext.getResources().getString(R.string.distribution_salesman));
            }
        } else {
            viewHolder.tvDistribution.setVisibility(View.GONE);
        }

        //客户线索拨打电话
        viewHolder.tvPhone.setOnClickListener(new ClickCallPhoneListener(customerBean));

        //根据线索流程决定是否展示跟进按钮
        if (CustomerModel.isContains(1, mClueProcessList)) {
            // The same clue-process list is checked for every row, so the follow button shows on
            // all rows or on none.
            viewHolder.tvFollow.setVisibility(View.VISIBLE);
            viewHolder.tvFollow.setOnClickListener(new ClickFollowListener(customerBean));
        } else {
            viewHolder.tvFollow.setVisibility(View.GONE);
        }


    }

    /**
     * Maps trace states 10, 6, 5, 15 and 25 to a one-character badge with its own text color and
     * rounded background; any other state clears and hides the badge. Colors are read through
     * ContextProvider's context rather than mContext.
     */
    private void setTraceNameFistText (int traceState,TextView textView){
        switch (traceState){
            case 10:
                textView.setText("到");
                textView.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.UCColorGreen));
                textView.setBackgroundResource(R.drawable.bg_rounded_line_green_green);
                break;
            case 6:
                textView.setText("邀");
                textView.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.UCColorBlue));
                textView.setBackgroundResource(R.drawable.bg_rounded_line_blue_blue_n);
                break;
            case 5:
                textView.setText("跟");
                textView.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.UCColorOrange));
                textView.setBackgroundResource(R.drawable.bg_rounded_line_orange_solid_orange);
                break;
            case 15:
                textView.setText("成");
                textView.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.UCColorRed));
                textView.setBackgroundResource(R.drawable.bg_rounded_line_red_red);
                break;
            case 25:
                textView.setText("战");
                textView.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.UCColorGray4));
                textView.setBackgroundResource(R.drawable.bg_rounded_line_gray_gray95_n);
                break;
            default:
                textView.setText("");
                textView.setVisibility(View.GONE);
                break;
        }
        // The 3dp padding is applied after the switch in every case, including a hidden badge.
        int padding = UIUtil.dip2px(3);
        textView.setPadding(padding,padding,padding,padding);
    }

    private class CustomerListViewHolder extends RecyclerView.ViewHolder {

        /**
         * 跟进流程
         * **/
        private TextView tvStartTag;

        /**
         * 客户信息+跟进次数
         * **/
        private TextView tvCustomerInfo;

        /**
         * 下次回访时间
         * **/
        private TextView tvReturnTime;

        /**
         * 车系名称
         * **/
        private TextView tvCarName;

        /**
         * 最后跟进时间
         * **/
        private TextView tvCarOtherInfo;

        /**
         * 客户备注
         * **/
        private TextView tvCustomerRemark;

        /**
         * 跟进按钮
         * **/
        private TextView tvFollow;

        /**
         * 分配销售按钮
         * **/
        private TextView tvDistribution;

        /**
         * 拨打电话按钮
         * **/
        private TextView tvPhone;

        CustomerListViewHolder(View itemView) {
            super(itemView);

            // Every view is looked up once per holder and reused across binds.
            tvStartTag = (TextView) itemView.findViewById(R.id.tv_start_tag);
            tvCustomerInfo = (TextView) itemView.findViewById(R.id.tv_customer_info);
            tvReturnTime = (TextView) itemView.findViewById(R.id.tv_return_time);
            tvCarName = (TextView) itemView.findViewById(R.id.tv_car_name);
            tvCarOtherInfo = (TextView) itemView.findViewById(R.id.tv_car_other_info);
            tvCustomerRemark = (TextView) itemView.findViewById(R.id.tv_cutomer_remark);
            tvFollow = (TextView) itemView.findViewById(R.id.tv_clue_follow);
            tvDistribution = (TextView) itemView.findViewById(R.id.tv_clue_distribution);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_clue_phone);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_clue_phone);
        }
    }

    /**
     * Each button listener holds the bean bound with it and forwards it only when a controller is
     * present.
     */
    private class ClickFollowListener implements View.OnClickListener{

        private CustomerBean mCustomerBean;

        ClickFollowListener(final CustomerBean mCustomerBean) {
            this.mCustomerBean = mCustomerBean;
        }

        @Override
        public void onClick(View v) {
            if (mController != null) {
                mController.follow(mCustomerBean);
            }
        }
    }

    /**
     * Hands the bound bean to the controller's assignStaff; it is attached only when the assign
     * button is shown.
     */
    private class ClickAssignListener implements View.OnClickListener{

        private CustomerBean mCustomerBean;

        ClickAssignListener(final CustomerBean mCustomerBean) {
            this.mCustomerBean = mCustomerBean;
        }

        @Override
        public void onClick(View v) {
            if (mController != null) {
                mController.assignStaff(mCustomerBean);
            }
        }
    }

    /**
     * Attached on every bind, so the call button always forwards the bean of the row it currently
     * shows.
     */
    private class ClickCallPhoneListener implements View.OnClickListener{

        private CustomerBean mCustomerBean;

        ClickCallPhoneListener(final CustomerBean mCustomerBean) {
            this.mCustomerBean = mCustomerBean;
        }

        @Override
        public void onClick(View v) {
            if (mController != null) {
                mController.callPhone(mCustomerBean);
            }
        }
    }

}
