/*
 * Shows one budget change record as a card. The constructor inflates the layout into the card and
 * keeps its four text views. setCardData, called as the list binds each row, fills those views
 * from the bean.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.market.bean.PriorityTopBudgetInfoBean;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

/**
 * One change of the priority-top budget: what was done, by whom and when, and the limits it set.
 */
public class PriorityTopBudgetCellView extends AbsCardView<PriorityTopBudgetInfoBean> {

    private TextView mContentTV;
    private TextView mMemberTV;
    private TextView mTimeTV;
    private TextView mBudgetTV;

    public PriorityTopBudgetCellView(Context context) {
        super(context);
        // attachToRoot is true, so the layout's views become children of this card and the
        // findViewById calls below find them on it.
        LayoutInflater.from(context).inflate(R.layout.item_priority_top_budget, this, true);
        mContentTV = (TextView) findViewById(R.id.content_TV);
        mMemberTV = (TextView) findViewById(R.id.member_TV);
        mTimeTV = (TextView) findViewById(R.id.time_TV);
        mBudgetTV = (TextView) findViewById(R.id.budget_TV);
    }

    @Override
    public void setCardData(RecyclerView.ViewHolder holder, BaseWrapListView.WrapListInterface cardListener, PriorityTopBudgetInfoBean bean) {
        // A null bean returns early and leaves the texts as they were, so a reused card can keep a
        // previous record's text.
        if (bean == null) {
            return;
        }
        mContentTV.setText(bean.optcontent);
        mMemberTV.setText(bean.membername);
        mTimeTV.setText(bean.createtime);
        // The top-bean limit goes through NumberUtils.formatPrice, while the clue limit is shown
        // as a plain count; for limitcluecount 5 the line ends in "5条".
        mBudgetTV.setText("每日顶豆上限 " + NumberUtils.formatPrice(bean.limitbean) + "，每日线索上限 " + bean.limitcluecount + "条");
    }
}
