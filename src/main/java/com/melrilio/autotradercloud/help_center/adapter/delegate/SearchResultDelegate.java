/*
 * Renders one search result row per QuestionBean. Each row shows a title in which every occurrence
 * of the controller's current search text is colored, the overview, the publish date and a read
 * count that is shortened above 9999. A tap forwards the bound bean to the controller, which also
 * supplies the search text, so both go through the same reference. The delegate accepts every
 * position.
 */
package com.melrilio.autotradercloud.help_center.adapter.delegate;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.help_center.bean.QuestionBean;
import com.melrilio.autotradercloud.help_center.view.HelpCenterSearchView;
import com.melrilio.autotradercloud.util.DateFormatUtils;

import java.util.Date;
import java.util.List;

/**
 * 搜索结果 delegate
 */

public class SearchResultDelegate extends AbsAdapterDelegate<List<QuestionBean>> {
    private final Context mContext;
    /**
     * Supplies the current search text and receives taps. When null, it turns off both
     * highlighting and taps.
     */
    private final HelpCenterSearchView.HelpCenterSearchInterface mController;

    public SearchResultDelegate(Context context, int type, HelpCenterSearchView.HelpCenterSearchInterface controller) {
        // Only the view type reaches the base class; layouts are inflated with the context kept
        // here.
        super(type);
        this.mContext = context;
        this.mController = controller;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_help_center_search_result, parent, false);
        return new HelpCenterSearchViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<QuestionBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        final QuestionBean questionBean = items.get(position);
        if (EmptyUtil.isEmpty(questionBean)) return;
        HelpCenterSearchViewHolder viewHolder = (HelpCenterSearchViewHolder) holder;
        String textSource = questionBean.articletitle;
        if (ATCEmptyUtil.isEmpty(textSource)) {
            viewHolder.mTvResultTitle.setText("");
        } else if (ATCEmptyUtil.isEmpty(mController) || ATCEmptyUtil.isEmpty(mController.getCurTitle())) {
            viewHolder.mTvResultTitle.setText(textSource);
        } else {
            SpannableStringBuilder text = new SpannableStringBuilder(textSource);
            // Each pass colors one match, then searches again from one character after that
            // match's start, so overlapping matches are found too. For example, title "aaa" with
            // search "aa" colors 0–2 and 1–3. The loop ends when indexOf returns -1.
            int startPos = textSource.indexOf(mController.getCurTitle());
            while (true) {
                if (startPos == -1) break;
                int endPos = startPos + mController.getCurTitle().length();
                // Each match gets a new span object, because setting the same span again would
                // only move it.
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#929292"));
                text.setSpan(colorSpan, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                startPos = textSource.indexOf(mController.getCurTitle(), startPos + 1);
            }
            viewHolder.mTvResultTitle.setText(text);
        }
        viewHolder.mTvResultOverview.setText(ATCEmptyUtil.isEmpty(questionBean.overview) ? "" : questionBean.overview);
        // publishtime is parsed and then reformatted for display through DateFormatUtils.
        Date releaseDate = DateFormatUtils.getDateyyyyMMddHHmmss(questionBean.publishtime);
        String releaseTime = DateFormatUtils.formatDateyyyyMMdd(releaseDate);
        viewHolder.mTvResultTime.setText(releaseTime);
        // 阅读次数
        int readCount = questionBean.readcount;
        // Below 10000 the raw count is shown, so 9876 gives "9876阅读". At 10000 and above, the
        // count is divided by 10000 and formatted by NumberUtils: 25000 passes 2.5 and gets the 万
        // suffix.
        if (readCount < 10000) {
            viewHolder.mTvResultReadCount.setText(readCount + "阅读");
        } else {
            String readCountStr = NumberUtils.formatUnitNumber(String.valueOf(readCount / 10000.0f), false, true, 1, true);
            viewHolder.mTvResultReadCount.setText(readCountStr + "万阅读");
        }
        // 设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked when tapped, not when bound.
                if (EmptyUtil.isEmpty(mController)) return;
                mController.onSearchResultItemClick(questionBean);
            }
        });
    }

    @Override
    public boolean isForViewType(@NonNull List<QuestionBean> items, int position) {
        return true;
    }

    private class HelpCenterSearchViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvResultTitle;
        private TextView mTvResultOverview;
        private TextView mTvResultTime;
        private TextView mTvResultReadCount;

        public HelpCenterSearchViewHolder(View itemView) {
            super(itemView);
            mTvResultTitle = (TextView) itemView.findViewById(R.id.tv_result_title);
            mTvResultOverview = (TextView) itemView.findViewById(R.id.tv_result_overview);
            mTvResultTime = (TextView) itemView.findViewById(R.id.tv_result_time);
            mTvResultReadCount = (TextView) itemView.findViewById(R.id.tv_result_read_count);
        }
    }
}
