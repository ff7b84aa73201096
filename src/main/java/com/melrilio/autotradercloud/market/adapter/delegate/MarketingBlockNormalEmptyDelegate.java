/*
 * Shows the empty state of a marketing block that loaded with no data: a title, a subtitle and a
 * create button, with texts picked by the block key fixed at construction. The same key routes a
 * create tap to the matching creation method on the controller, after a repeated-tap guard. Only
 * discount_promotion shows the extra rules link, which opens its promotion rules. The delegate is
 * the click listener for both buttons and tells them apart by view id.
 */
package com.melrilio.autotradercloud.market.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.ahuikit.UCButton;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.market.bean.MarketingManagementBlock;
import com.melrilio.autotradercloud.market.view.MarketingManagementNewView;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;

import java.util.List;

/**
 * 普通（非正在加载中和加载失败）的某板块空数据
 */

public class MarketingBlockNormalEmptyDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> implements View.OnClickListener {

    /**
     * The screen controller receives every create or rules action started from this row.
     */
    private final MarketingManagementNewView.MarketingManagementInterface mController;

    @MarketingManagementBlock
    private String mCurrentBlock;//当前板块

    /**
     * currentBlock must be non-null, since both string switches in this class throw on a null key.
     * An unknown key leaves the texts empty and makes the create button do nothing.
     */
    public MarketingBlockNormalEmptyDelegate(int adapterDelegate, Context context, @MarketingManagementBlock String currentBlock, MarketingManagementNewView.MarketingManagementInterface controller) {
        super(context, adapterDelegate);
        mController = controller;
        mCurrentBlock = currentBlock;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        // 4: 板块空数据
        return items.get(position).type == 4;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false so the RecyclerView attaches and recycles the row
        // itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_marketing_cpc_empty, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // These start empty so a key with no case shows blank texts rather than text left in a
        // reused row.
        String title = "";
        String subTitle = "";
        String buttonText = "";
        // The link is hidden first on every bind and shown again only in the discount_promotion
        // case, so it stays hidden for every other block.
        myViewHolder.tv_view_rules.setVisibility(View.GONE);
        switch (mCurrentBlock) {
            case "cpc":
                title = "让您的每一分钱都获得收益";
                subTitle = "车源列表首页顶部绝佳展示位，没有用户点击免费曝光车源";
                buttonText = "新建推广";
                break;
            case "smart_article":
                title = "文章营销、推广车源";
                subTitle = "流行的文章营销，展示车源信息，获取更多车源曝光";
                buttonText = "立即新建";
                break;
            case "cpd":
                title = "操作简单、超值选择";
                subTitle = "高性价比车源推广，获取更多车源曝光";
                buttonText = "立即新建";
                break;
            case "discount_promotion":
                title = "绝佳曝光、免费参加";
                subTitle = "APP首页、列表页黄金位置，";
                buttonText = "立即新建";
                myViewHolder.tv_view_rules.setVisibility(View.VISIBLE);
                break;
            case "store_activity":
                title = "自定义活动、独有曝光";
                subTitle = "汽车之家本地页额外曝光。车源详情页活动展示";
                buttonText = "立即新建";
                break;
            case "v_store_activity":
                title = "自定义优惠券，V店线索源源不断";
                subTitle = "视频播放页、专属V店页展示";
                buttonText = "立即新建";
                break;
            case "v_win":
                title = "1次推广，视频车源排名均靠前";
                subTitle = "高性价比的选择，立即体验吧";
                buttonText = "立即新建";
                break;
            case "car_recommend":
                title = "车源推荐全新升级";
                subTitle = "车源列表排序最靠前，性价比翻倍！";
                buttonText = "立即新建";
                break;
        }
        // Example: for cpd the row shows the cpd title and subtitle with the button text 立即新建;
        // only cpc uses 新建推广.
        myViewHolder.tv_title.setText(title);
        myViewHolder.tv_subtitle.setText(subTitle);
        myViewHolder.new_BT.setText(buttonText);
        // Listeners are set again on each bind. Both point to this delegate, whose onClick uses
        // the view id and mCurrentBlock rather than item data.
        myViewHolder.new_BT.setOnClickListener(this);
        myViewHolder.tv_view_rules.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // A tap that ClickUtil reports as a repeated click is dropped, so a fast double tap does
        // not call the controller twice.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.new_BT://新建
                // Each block key maps to one create call on the controller; a key with no case is
                // ignored.
                switch (mCurrentBlock) {
                    case "cpc":
                        mController.onNewCPC();
                        break;
                    case "smart_article":
                        mController.onNewSmartArticle();
                        break;
                    case "cpd":
                        mController.onCPDCreate();
                        break;
                    case "discount_promotion":
                        mController.onPromotionDiscountCreate();
                        break;
                    case "store_activity":
                        mController.onNewStoreActivity();
                        break;
                    case "v_store_activity":
                        // The two V-store blocks also record a click event with the page name
                        // before creating. This cast needs mContext to be a BaseActivity.
                        BaseAnalytics.commonClickEvent(mContext, ((BaseActivity) mContext).getPageName(), "c_app_czy_salesmanage_createvshop");
                        mController.onNewVStoreActivity();
                        break;
                    case "v_win":
                        BaseAnalytics.commonClickEvent(mContext, ((BaseActivity) mContext).getPageName(), "c_app_czy_salesmanage_createvwin");
                        mController.onNewVWinPromotion();
                        break;
                    case "car_recommend":
                        mController.onNewCarRecommend();
                        break;
                }
                break;
            // This is reachable only when the rules link is visible, which bind allows for
            // discount_promotion alone.
            case R.id.tv_view_rules://查看优惠活动规则
                mController.onPromotionDiscountRules();
                break;
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        private UCButton new_BT;
        private TextView tv_title;
        private TextView tv_subtitle;
        private TextView tv_view_rules;

        /**
         * Views are looked up once per holder, so each bind only sets text, visibility and
         * listeners.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            new_BT = (UCButton) itemView.findViewById(R.id.new_BT);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_subtitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
            tv_view_rules = (TextView) itemView.findViewById(R.id.tv_view_rules);
        }
    }

}
