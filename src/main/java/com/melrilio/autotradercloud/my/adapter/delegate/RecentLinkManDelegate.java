/*
 * Renders one row that shows recently contacted employees as a horizontal strip of avatars.
 * onBindViewHolder takes a LinkedBlockingDeque of Employee from the bean's mObject and hides the
 * row when the deque is empty. Otherwise it rebuilds the strip with addRecentLinkManView, which
 * inflates one cell per employee with a coloured circle, head text and name. Each cell gets its
 * own LinkManClickListener, which passes that employee to the controller.
 */
package com.melrilio.autotradercloud.my.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.SystemUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.my.bean.Employee;
import com.melrilio.autotradercloud.my.constants.AddressBookConstants;
import com.melrilio.autotradercloud.my.util.AddressBookUtil;
import com.melrilio.autotradercloud.my.view.AddressBookView;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

public class RecentLinkManDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {

    /**
     * Used for inflation, screen width, dp conversion and colour lookup.
     */
    private final Context mContext;
    /**
     * May be null, in which case cell taps are ignored.
     */
    private final AddressBookView.AddressBookInterface mController;

    public RecentLinkManDelegate(Context context, AddressBookView.AddressBookInterface controller, int viewType) {
        super(viewType);
        mContext = context;
        mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        // Matches when the bean's type field is 1, not when it equals the viewType given to the
        // constructor.
        return items.get(position).type == 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recent_link_man, parent, false);
        return new RecentLinkManViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> data, int position, @NonNull RecyclerView.ViewHolder holder) {
        Object mObject = data.get(position).mObject;
        // If mObject has any other type, the row stays as the last bind left it.
        if ( mObject instanceof LinkedBlockingDeque ){
            LinkedBlockingDeque<Employee> mList = (LinkedBlockingDeque<Employee>) mObject;
            RecentLinkManViewHolder viewHolder = (RecentLinkManViewHolder) holder;
            // An empty deque hides the whole item view; the next non-empty bind makes it visible
            // again.
            if ( ATCEmptyUtil.isEmpty(mList) ){
                viewHolder.itemView.setVisibility(View.GONE);
            } else {
                viewHolder.itemView.setVisibility(View.VISIBLE);
                addRecentLinkManView(mList, viewHolder.mLlContent);
            }
        }
    }

    private class RecentLinkManViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLlContent;
        public RecentLinkManViewHolder(View itemView) {
            super(itemView);
            mLlContent = (LinearLayout) itemView.findViewById(R.id.ll_link_list);
        }
    }

    /*  添加联系人  */
    private void addRecentLinkManView(LinkedBlockingDeque<Employee> mList, LinearLayout container) {
        // Old cells are removed first so that rebinding a reused row does not append a second
        // strip.
        container.removeAllViews();
        // Five cells fit across the screen width minus 30dp. If dip2px returns 90 on a
        // 1080-pixel-wide screen, each cell is (1080 - 90) / 5 = 198 pixels wide.
        int width = (SystemUtil.getScreenWidth(mContext) - UIUtil.dip2px(mContext, 30)) / 5;
        // Walks the deque from tail to head, so the element added last appears leftmost.
        Iterator<Employee> iterator = mList.descendingIterator();
        int index = 0;
        while (iterator.hasNext()){
            Employee employee = iterator.next();
            final View view = LayoutInflater.from(mContext).inflate(R.layout.item_link_man, container, false);
            TextView mTvLinkName = (TextView) view.findViewById(R.id.tv_link_name);
            TextView mTvLinkIcon = (TextView) view.findViewById(R.id.tv_link_icon);
            FrameLayout flHead = (FrameLayout) view.findViewById(R.id.fl_head);
            mTvLinkName.setText(employee.nickname);
            view.setOnClickListener(new LinkManClickListener(employee));
            container.addView(view, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
            // index picks the circle colour from sColorRes in turn, wrapping with modulo; if the
            // array held four colours, the fifth contact would reuse the first. The circle is 50dp
            // across.
            flHead.setBackgroundDrawable(UIUtil.getCircleDrawable(UIUtil.dip2px(mContext, 50),
                    mContext.getResources().getColor(AddressBookConstants.sColorRes[index % AddressBookConstants.sColorRes.length]),
                    0, 0));
            //设置文字
            AddressBookUtil.handleHeadText(mTvLinkIcon, employee.nickname);
            index++;
        }
    }

    /**
     * Ties one employee to one cell, so a tap reports the employee of the cell that was tapped.
     */
    private class LinkManClickListener implements View.OnClickListener{

        private Employee mEmployee;

        public LinkManClickListener(Employee employee){
            mEmployee = employee;
        }

        @Override
        public void onClick(View view) {
            // A null controller makes the tap do nothing.
            if ( mController == null ){
                return;
            }
            mController.onEmployeeClick(mEmployee);
        }
    }
}
