/*
 * Draws employee rows in the address book and search lists. A row is claimed when its bean type is
 * 2. Binding sets the name with the controller's current keyword highlighted and attaches a click
 * listener. It hides the phone icon while the controller is selecting employees and paints a
 * circular head badge whose color cycles with the row position. The controller supplies the
 * keyword and the mode at bind time and receives taps through onEmployeeClick.
 */
package com.melrilio.autotradercloud.my.adapter.delegate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.my.bean.Employee;
import com.melrilio.autotradercloud.my.constants.AddressBookConstants;
import com.melrilio.autotradercloud.my.controller.AddressBookBaseController;
import com.melrilio.autotradercloud.my.util.AddressBookUtil;

import java.util.List;

/**
 * <p>Title:AddressBookEmployeeDelegate<／p>
 * <p>Description:一级通讯录人员item<／p>
 */
public class AddressBookEmployeeDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {
    private final Context mContext;
    private final AddressBookBaseController mController;

    public AddressBookEmployeeDelegate(Context context, AddressBookBaseController controller, int viewType) {
        super(viewType);
        this.mContext = context;
        this.mController = controller;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        // Matching is by the bean's type field; the view type id from the constructor plays no
        // part here.
        return items.get(position).type == 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_address_book_employee, parent, false);
        return new AddressBookEmployeeViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        Object object = items.get(position).mObject;
        AddressBookEmployeeViewHolder employeeViewHolder = (AddressBookEmployeeViewHolder) holder;
        if (object instanceof Employee) {
            Employee employee = (Employee) object;
            dealShowText(employeeViewHolder.mTvName, employee.nickname);//高亮显示姓名
            employeeViewHolder.itemView.setOnClickListener(new OnItemClickListener(employee));
            if (null != mController) {
                // Visibility is set both ways because the holder may come from a row bound in the
                // other mode.
                employeeViewHolder.mIvPhone.setVisibility(mController.isSelectEmployee() ? View.GONE : View.VISIBLE);
            }
            // The head badge is drawn only for Employee rows, after the name and the click
            // handling are set.
            dealShowHeadText(employeeViewHolder, position, employee);
        }
    }

    /**
     * 处理员工头像显示，
     * 背景颜色按位置顺序循环
     *
     * @param viewHolder ViewHolder
     * @param position   位置
     * @param employee   员工信息
     */
    private void dealShowHeadText(AddressBookEmployeeViewHolder viewHolder, int position, Employee employee) {
        if (null == viewHolder) {
            return;
        }

        // The 35dp size is converted to pixels for the screen density before the circle is built.
        int radius = UIUtil.dip2px(mContext, 35.0F);
        // The modulo wraps the position around the color array; with a four-color array, position
        // 5 would take index 1.
        int color = mContext.getResources().getColor(AddressBookConstants.sColorRes[position % AddressBookConstants.sColorRes.length]);
        Drawable mBgDrawable = UIUtil.getCircleDrawable(radius, color, 0, 0);
        viewHolder.mFlHead.setBackgroundDrawable(mBgDrawable);

        String name = employee.nickname;
        // The text inside the head circle is derived from the nickname by the util.
        AddressBookUtil.handleHeadText(viewHolder.mTvHead, name);
    }

    /**
     * 搜索时显示关键字高亮
     *
     * @param textView 显示的TextView
     * @param content  显示的内容
     */
    private void dealShowText(TextView textView, String content) {
        // An empty keyword means no search is active, so the plain name is shown.
        String keyword = mController.getKeyWord();
        if (ATCEmptyUtil.isEmpty(keyword)) {
            textView.setText(content);
            return;
        }

        // indexOf finds only the first match, so only that match is colored; for content "abcab"
        // and keyword "ab", start is 0 and the span covers 0 to 2.
        int start = content.indexOf(keyword);
        if (start < 0) {//如果不存在关键字,则用原名
            textView.setText(content);
            return;
        }

        SpannableString spannable = new SpannableString(content);
        // Exclusive-exclusive flags keep the color from spreading to text later inserted at either
        // edge of the match.
        spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.ColorBlue)), start, (start + keyword.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }


    /**
     * <p>Title:AddressBookEmployeeViewHolder<／p>
     * <p>Description:ViewHolder<／p>
     */
    private class AddressBookEmployeeViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvHead;
        private TextView mTvName;
        private ImageView mIvPhone;
        private FrameLayout mFlHead;

        public AddressBookEmployeeViewHolder(View itemView) {
            super(itemView);
            mTvHead = (TextView) itemView.findViewById(R.id.tv_head);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mIvPhone = (ImageView) itemView.findViewById(R.id.iv_phone);
            mFlHead = (FrameLayout) itemView.findViewById(R.id.fl_head);
        }
    }

    /**
     * <p>Title:OnItemClickListener<／p>
     * <p>Description:员工item点击事件<／p>
     */
    private class OnItemClickListener implements View.OnClickListener {

        private Employee mEmployee;

        public OnItemClickListener(Employee employee) {
            this.mEmployee = employee;
        }

        @Override
        public void onClick(View view) {
            // Taps are dropped when no controller was given.
            if (null != mController) {
                mController.onEmployeeClick(mEmployee);
            }
        }
    }
}
