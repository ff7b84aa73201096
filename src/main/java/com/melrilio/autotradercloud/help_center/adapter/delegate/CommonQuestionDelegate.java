/*
 * Renders each QuestionBean in a list as one tappable row that shows its title and, for hot
 * questions, a tag icon at the row's end. onCreateViewHolder inflates the row and keeps its title
 * view in the holder. onBindViewHolder fills that holder for one position and replaces its click
 * listener, so a tap hands the bound bean to the controller given at construction. The delegate
 * accepts every position, whatever the item holds.
 */
package com.melrilio.autotradercloud.help_center.adapter.delegate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.help_center.bean.QuestionBean;
import com.melrilio.autotradercloud.help_center.view.HelpCenterMainView;

import java.util.List;

/**
 * 常见问题 delegate
 */

public class CommonQuestionDelegate extends AbsAdapterDelegate<List<QuestionBean>> {
    private final Context mContext;
    /**
     * Receives row taps. It may be null, and then taps are ignored.
     */
    private final HelpCenterMainView.HelpCenterMainViewInterface mController;

    public CommonQuestionDelegate(Context context, int type, HelpCenterMainView.HelpCenterMainViewInterface controller) {
        super(context, type, true);
        this.mContext = context;
        this.mController = controller;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_common_question, parent, false);
        return new CommonQuestionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<QuestionBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        final QuestionBean questionBean = items.get(position);
        // A null or empty bean skips binding entirely, including the click listener.
        if (EmptyUtil.isEmpty(questionBean)) return;
        CommonQuestionViewHolder viewHolder = (CommonQuestionViewHolder) holder;
        // A blank title shows nothing; otherwise a bullet is put in front, so "Login" becomes "·
        // Login".
        viewHolder.tvTitle.setText(ATCEmptyUtil.isEmpty(questionBean.articletitle) ? "" : "· " + questionBean.articletitle);
        Drawable drawable = questionBean.isHot() ? mContext.getResources().getDrawable(R.drawable.icon_tag_hot) : null;
        // Passing null when the question is not hot clears any icon a recycled row still carries.
        // The drawable sits on the right at its intrinsic size.
        viewHolder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        // 设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The controller is checked when the row is tapped, not when it is bound.
                if (EmptyUtil.isEmpty(mController)) return;
                mController.onQuestionItemClick(questionBean);
            }
        });
    }

    @Override
    public boolean isForViewType(@NonNull List<QuestionBean> items, int position) {
        return true;
    }

    private class CommonQuestionViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;

        public CommonQuestionViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
