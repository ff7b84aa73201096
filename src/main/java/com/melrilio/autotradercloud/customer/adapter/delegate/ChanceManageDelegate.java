/*
 * Binds clue entries of type 4 into item_chance_manage rows for a RecyclerView. Each bind builds
 * text for customer, clue ID, car, price and times, and sets the visibility of every optional
 * view. Showing the distribution label depends on UserModel.isAdmin(), and showing the follow
 * button depends on the clue process list fetched from the controller once in the constructor. The
 * phone, assign and follow buttons get listeners that hold the bean they were bound with and
 * forward it to the controller.
 */
package com.melrilio.autotradercloud.customer.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.customer.bean.ClueStateBean;
import com.melrilio.autotradercloud.customer.bean.NewClueBean;
import com.melrilio.autotradercloud.customer.model.CustomerModel;
import com.melrilio.autotradercloud.customer.view.ChanceManageView;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.util.StringFormatUtils;

import java.util.List;

/**
 * Description: 渠道商源管理线索列表 AdapterDelegate
 */
public class ChanceManageDelegate extends AbsAdapterDelegate<List<NewClueBean>> {

    private ChanceManageView.ChanceManageInterface mController;
    private Context mContext;
    /**
     * Read once when the delegate is constructed and left null if no controller is given; later
     * changes on the controller side are not picked up here.
     */
    private List<ClueStateBean> mClueProcessList;

    public ChanceManageDelegate(int type, Context context, ChanceManageView.ChanceManageInterface controller) {
        super(context, type, true);
        this.mController = controller;
        this.mContext = context;
        if (this.mController != null) {
            mClueProcessList = this.mController.getClueProcessList();
        }
    }

    @Override
    public boolean isForViewType(@NonNull List<NewClueBean> items, int position) {
        NewClueBean newClueBean = items.get(position);
        // Only entries whose type is 4 are claimed by this delegate.
        return newClueBean.type == 4;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_chance_manage, parent, false);
        return new ChanceManageViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<NewClueBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        ChanceManageViewHolder chanceManageViewHolder = (ChanceManageViewHolder) holder;
        NewClueBean bean = items.get(position);
        if (bean == null) {
            return;
        }

        // 客户信息
        StringBuilder customerInfoStringBuilder = new StringBuilder();
        // fromtypename is appended without an empty check, followed by a space. Customer and phone
        // are added only when present, so "X" with phone "138" and no customer gives "X 138".
        customerInfoStringBuilder.append(bean.fromtypename).append(" ");
        if (!EmptyUtil.isEmpty(bean.customer)) {
            customerInfoStringBuilder.append(bean.customer).append(" ");
        }
        if (!EmptyUtil.isEmpty(bean.phone)) {
            customerInfoStringBuilder.append(bean.phone);
        }
        chanceManageViewHolder.tvCustomerInfo.setText(customerInfoStringBuilder.toString());

        // 线索ID
        StringBuilder customerIdStringBuilder = new StringBuilder();
        // The similar-car marker is put before the ID text, so it reads "【相似商机】" followed by the
        // formatted id_ string.
        if(bean.isSimilarCar()){
            // 相似商机
            customerIdStringBuilder.append("【相似商机】");
        }
        customerIdStringBuilder.append(mContext.getString(R.string.id_, String.valueOf(bean.orderid)));
        chanceManageViewHolder.tvCustomerId.setText(customerIdStringBuilder.toString());

        // 意向车型
        if (!EmptyUtil.isEmpty(bean.carname)) {
            chanceManageViewHolder.tvCarName.setVisibility(View.VISIBLE);
            chanceManageViewHolder.tvCarName.setText(bean.carname);
        } else {
            chanceManageViewHolder.tvCarName.setVisibility(View.GONE);
        }

        // 车款报价
        String priceStr = mContext.getString(R.string.no_price2);
        // A price of zero or below keeps the no_price2 placeholder. Only a positive price goes
        // through NumberUtils and StringFormatUtils with the wan unit.
        if (bean.price > 0) {
            priceStr = StringFormatUtils.formatListValue(ContextProvider.getContext(), "", NumberUtils.formatUnitNumber(String.valueOf(bean.price), false, true, 2), R.string.wan, R.string.no_price2);
        }
        chanceManageViewHolder.tvCarPrice.setText(priceStr);

        // 线索创建时间
        String clueCreateTime = ATCEmptyUtil.isEmptyTime(bean.createtime) ? mContext.getString(R.string.no_create_time) : mContext.getString(R.string.product_time_, DateFormatUtils.actDataFormatMinute(bean.createtime));
        // ATCEmptyUtil.isEmptyTime chooses the no_create_time text; otherwise the time is shown to
        // the minute through product_time_.
        chanceManageViewHolder.tvClueCreateTime.setText(clueCreateTime);

        // Both time views get their visibility on every bind, because a reused holder may still
        // show the view from the other branch.
        if (bean.isNewClue()) {
            // 等待时间
            chanceManageViewHolder.tvCustomerWaitTime.setVisibility(View.VISIBLE);
            chanceManageViewHolder.tvClueDealTime.setVisibility(View.GONE);
            String waitStr = mContext.getString(R.string.wait_time_, formatDistanceTimeStr(bean.waitseconds));
            chanceManageViewHolder.tvCustomerWaitTime.setText(waitStr);
        } else {
            // 线索处理时间
            chanceManageViewHolder.tvCustomerWaitTime.setVisibility(View.GONE);
            chanceManageViewHolder.tvClueDealTime.setVisibility(View.VISIBLE);
            chanceManageViewHolder.tvClueDealTime.setText(mContext.getString(R.string.handle_time_, DateFormatUtils.actDataFormatMinute(bean.calledtime)));
        }

        // 是否有分配员工权限
        if (UserModel.isAdmin()) {
            // The listener is attached before the label is chosen, so admins can tap both an
            // assigned name and the "distribute" prompt.
            chanceManageViewHolder.tvDistribution.setOnClickListener(new ClickAssignListener(bean));

            // A positive sellermemberid is treated as assigned and shows the seller's name; zero
            // or below shows the distribution prompt.
            if (bean.sellermemberid > 0) {
                // 有业务员，则显示业务员名字
                chanceManageViewHolder.tvDistribution.setText(bean.sellermembername);
            } else {
                // 新线索、去分配
                chanceManageViewHolder.tvDistribution.setText(mContext.getResources().getString(R.string.distribution_new_clue));
            }
        } else {
            chanceManageViewHolder.tvDistribution.setVisibility(View.GONE);

        }

        // 电话
        chanceManageViewHolder.tvPhone.setOnClickListener(new ClickCallPhoneListener(bean));

        // 跟进
        if (CustomerModel.isContains(1, mClueProcessList)) {
            chanceManageViewHolder.tvFollow.setVisibility(View.VISIBLE);
            chanceManageViewHolder.tvFollow.setOnClickListener(new ClickFollowListener(bean));
        } else {
            chanceManageViewHolder.tvFollow.setVisibility(View.GONE);
        }
    }

    private class ChanceManageViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlCustomerInfo;
        private TextView tvCustomerInfo;
        private TextView tvCustomerId;
        private TextView tvCustomerWaitTime;
        private TextView tvCarName;
        private TextView tvCarPrice;
        private TextView tvClueCreateTime;
        private TextView tvClueDealTime;
        private TextView tvFollow;
        private TextView tvDistribution;
        private TextView tvPhone;

        public ChanceManageViewHolder(View itemView) {
            super(itemView);
            rlCustomerInfo = itemView.findViewById(R.id.rl_customer_info);
            tvCustomerInfo = itemView.findViewById(R.id.tv_customer_info);
            tvCustomerId = itemView.findViewById(R.id.tv_customer_id);
            tvCustomerWaitTime = itemView.findViewById(R.id.tv_customer_wait_time);
            tvCarName = itemView.findViewById(R.id.tv_car_name);
            tvCarPrice = itemView.findViewById(R.id.tv_car_price);
            tvClueCreateTime = itemView.findViewById(R.id.tv_clue_create_time);
            tvClueDealTime = itemView.findViewById(R.id.tv_clue_deal_time);
            tvFollow = itemView.findViewById(R.id.tv_clue_follow);
            tvDistribution = itemView.findViewById(R.id.tv_clue_distribution);
            tvPhone = itemView.findViewById(R.id.tv_clue_phone);
        }
    }

    /**
     * Turns a duration in seconds into a single coarse unit. Examples: 45 gives "1分钟", 150 gives
     * "2分钟", 7300 gives "2小时", and 90000 gives "1天". Integer division truncates in each case, so
     * 7199 gives "1小时".
     */
    public static String formatDistanceTimeStr(long second) {
        StringBuilder sb = new StringBuilder();
        long hour = second / 3600;
        long minute = (second - hour * 3600) / 60;
        long day = second / (24 * 3600);

        // Every value below 60 gives "1分钟", including 0 and negative input.
        if (second < 60) {//一分钟内显示1分钟
            sb.append(1);
            sb.append("分钟");
        } else if (hour < 1) {//一小时内显示xx分钟
            sb.append(minute);
            sb.append("分钟");
        } else if (hour < 24) {//一天内显示小时
            sb.append(hour).append("小时");
        } else {//24小时以上显示天
            sb.append(day).append("天");
        }
        return sb.toString();
    }

    /**
     * Each bind creates a new listener that holds that bean, so a reused row always forwards its
     * current entry.
     */
    private class ClickCallPhoneListener implements View.OnClickListener {
        private NewClueBean mNewClueBean;

        public ClickCallPhoneListener(NewClueBean bean) {
            mNewClueBean = bean;
        }

        @Override
        public void onClick(View v) {
            // Clicks do nothing when the delegate was created without a controller.
            if(mController != null){
                mController.callPhone(mNewClueBean);
            }
        }
    }

    private class ClickAssignListener implements View.OnClickListener {
        private NewClueBean mNewClueBean;

        public ClickAssignListener(NewClueBean bean) {
            mNewClueBean = bean;
        }

        @Override
        public void onClick(View v) {
            if(mController != null){
                mController.assignStaff(mNewClueBean);
            }
        }
    }

    private class ClickFollowListener implements View.OnClickListener {
        private NewClueBean mNewClueBean;

        public ClickFollowListener(NewClueBean bean) {
            mNewClueBean = bean;
        }

        @Override
        public void onClick(View v) {
            if(mController != null){
                mController.follow(mNewClueBean);
            }
        }
    }
}
