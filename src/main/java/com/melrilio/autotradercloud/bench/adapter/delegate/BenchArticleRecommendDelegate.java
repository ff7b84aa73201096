/*
 * Draws one article card in a horizontal bench row of wrapped beans, claiming only wrappers whose
 * type is 1; type 2 in the same list goes to the loading delegate. onCreateViewHolder sizes each
 * card from BenchModel's list width at a fixed ratio, and the holder sets the shadow and cover
 * height once per view. onBindViewHolder fills the image and texts from the bean and sends taps on
 * the whole card to the controller with the bound position. The first card gets a left inset so
 * the row does not start flush against the edge.
 */
package com.melrilio.autotradercloud.bench.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.ahuikit.utils.UCUIViewUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.bench.bean.RecommendArticleBean;
import com.melrilio.autotradercloud.bench.block.BenchArticleRecommendBlock;
import com.melrilio.autotradercloud.bench.model.BenchModel;
import com.melrilio.autotradercloud.util.DateFormatUtils;

import java.util.List;

/**
 * Describe:
 * 文章推荐
 */

public class BenchArticleRecommendDelegate extends AbsAdapterDelegate<List<BaseDelegateBean<RecommendArticleBean>>> {

    private Context mContext;
    /**
     * Receives card taps; it may be null, and then taps do nothing.
     */
    private BenchArticleRecommendBlock.BenchArticleRecommendInterface mController;

    public BenchArticleRecommendDelegate(Context context, int itemType,
                                         BenchArticleRecommendBlock.BenchArticleRecommendInterface controller) {
        super(context, itemType, true);
        mController = controller;
        mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean<RecommendArticleBean>> datas, int position) {
        // Only the wrapper's type field decides the match, so the wrapper's type must be set
        // before the adapter asks for view types.
        return datas.get(position).type == 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.bench_article_recommend_cell, parent, false);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.width = BenchModel.getBenchBlockListWidth(mContext);
        // Height keeps a width-to-height ratio of 150:210. For example, a list width of 300 px
        // gives 300 * 210 / 150 = 420 px. Multiplying before dividing means the integer result is
        // truncated only once.
        layoutParams.height = BenchModel.getBenchBlockListWidth(mContext) * 210 / 150;
        view.setLayoutParams(layoutParams);
        view.setBackground(UIUtil.getRectangleDrawable(UIUtil.dip2px(2), mContext.getResources().getColor(R.color.UCColorWhite), 0, 0));
        // Size and background are set here, once per created view, so binds that reuse this holder
        // do not redo them.
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean<RecommendArticleBean>> items, final int position,
                                 @NonNull RecyclerView.ViewHolder holder) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        final RecommendArticleBean recommendArticleBean = items.get(position).mObject;
        // A wrapper without a bean returns before any view is touched, so a reused holder keeps
        // what it showed for its previous item.
        if (recommendArticleBean == null) {
            return;
        }
        // image_default_2 is passed as the fallback drawable for the cover URL.
        ImageLoader.display(mContext, recommendArticleBean.coverimgurl,
                R.drawable.image_default_2, viewHolder.iv_cover);
        viewHolder.tv_tag.setText(recommendArticleBean.tagname);
        viewHolder.tv_title.setText(recommendArticleBean.articletitle);
        // createtime is parsed into a Date by the yyyyMMddHHmmss helper before formatDistanceTime
        // turns it into display text.
        viewHolder.tv_time.setText(DateFormatUtils.formatDistanceTime(DateFormatUtils.getDateyyyyMMddHHmmss(recommendArticleBean.createtime)));
        // The position and bean are captured when the card is bound, so a tap reports the values
        // from this holder's most recent bind.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null controller makes the tap a no-op rather than a crash.
                if (mController != null) {
                    mController.toArticleDetail(position, recommendArticleBean);
                }
            }
        });
        ((RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams()).leftMargin = position == 0 ? UIUtil.dip2px(10) : 0;
    }

    /**
     * Looks up the four views once per created view, so binds only set content.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_cover;
        private TextView tv_title, tv_tag, tv_time;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_time = itemView.findViewById(R.id.tv_time);

            UCUIViewUtils.addShadow(itemView);
            // The cover takes three quarters of the card width minus 20dp. For example, a 300 px
            // card at a density where 20dp is 40 px gives (300 - 40) * 3 / 4 = 195 px.
            iv_cover.getLayoutParams().height = ((BenchModel.getBenchBlockListWidth(mContext)) - UIUtil.dip2px(20)) * 3 / 4;
        }
    }
}
