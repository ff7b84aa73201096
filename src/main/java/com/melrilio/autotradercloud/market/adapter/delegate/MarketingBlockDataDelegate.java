/*
 * Renders one marketing-management block's data items as fixed-width cards inside a RecyclerView,
 * for a single block key chosen at construction. onCreateViewHolder uses that key to pick a layout
 * and sizes the card to three quarters of the screen width. onBindViewHolder casts the item's
 * payload to the bean type for the same key and hands it to one set*Data method. Each setter fills
 * the holder's shared rows (three label/value pairs plus car or video details) and routes taps to
 * the controller. Creation and binding both switch on the one key, so each holder is always bound
 * by the setter that matches its layout.
 */
package com.melrilio.autotradercloud.market.adapter.delegate;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.ahuikit.utils.UCUIViewUtils;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.car_video.bean.VStoreActiveBean;
import com.melrilio.autotradercloud.car_video.view.VWinPromotionCellView;
import com.melrilio.autotradercloud.market.bean.CarAdPlanListItemBean;
import com.melrilio.autotradercloud.market.bean.CarRecommendBean;
import com.melrilio.autotradercloud.market.bean.CpdBean;
import com.melrilio.autotradercloud.market.bean.LimitTimeDiscountCarBean;
import com.melrilio.autotradercloud.market.bean.MarketingManagementBlock;
import com.melrilio.autotradercloud.market.bean.SmartArticleBean;
import com.melrilio.autotradercloud.market.bean.StoreActiveListBean;
import com.melrilio.autotradercloud.market.bean.VWinPromotionBean;
import com.melrilio.autotradercloud.market.view.MarketingManagementNewView;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;
import com.melrilio.autotradercloud.widget.flowlayout.FlowLayout;

import java.util.List;
import java.util.Locale;

/**
 * List items reach this delegate as BaseDelegateBean wrappers, and the concrete bean sits in
 * mObject; which bean type is expected depends only on mCurrentBlock.
 */
public class MarketingBlockDataDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {

    /**
     * Receives every navigation and management action raised by card taps; none of the setters
     * handle navigation themselves.
     */
    private final MarketingManagementNewView.MarketingManagementInterface mController;

    /**
     * Fixed for the delegate's lifetime, so every holder this instance creates uses the same
     * layout and the same binder. A key matched by neither switch still inflates the default data
     * layout, but binding then does nothing.
     */
    @MarketingManagementBlock
    private final String mCurrentBlock;

    /**
     * viewType is passed to the base adapter delegate, and currentBlock should be one of the keys
     * both switches below recognise.
     */
    public MarketingBlockDataDelegate(int viewType, Context context, @MarketingManagementBlock String currentBlock, MarketingManagementNewView.MarketingManagementInterface controller) {
        super(context, viewType);
        this.mController = controller;
        this.mCurrentBlock = currentBlock;
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        // Claims any item whose type field equals 3, so position must be valid for items; which
        // block renders it is decided by mCurrentBlock, not by the item.
        return items.get(position).type == 3;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        int id = R.layout.layout_marketing_data;
        // The five listed keys fall through to the default data layout; only the store-activity,
        // video-store-activity and video-win blocks swap in their own layouts.
        switch (mCurrentBlock) {
            case "cpc":
            case "cpd":
            case "discount_promotion":
            case "smart_article":
            case "car_recommend":
                break;
            case "store_activity":
                id = R.layout.layout_marking_store_activity;
                break;
            case "v_store_activity":
                id = R.layout.layout_marking_v_store_activity;
                break;
            case "v_win":
                id = R.layout.layout_marketing_v_win;
                break;
        }
        // Inflating with the parent but attachToRoot false gives the view RecyclerView layout
        // params without adding it to the parent, which the width change below depends on.
        View view = LayoutInflater.from(mContext).inflate(id, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Multiplying before dividing keeps integer precision: a 1080 px screen gives 1080 * 3 / 4
        // = 810 px, whereas 3 / 4 alone would truncate to 0.
        layoutParams.width = (UIUtil.getScreenWidth(mContext) * 3 / 4);
        view.setLayoutParams(layoutParams);

        // A white rectangle drawable built from 2dp converted to pixels replaces whatever
        // background the layout declared, so every block's card looks the same.
        Drawable backgroundDrawable = UIUtil.getRectangleDrawable(UIUtil.dip2px(2.0F), mContext.getResources().getColor(R.color.UCColorWhite), 0, 0);
        view.setBackground(backgroundDrawable);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position,
                                 @NonNull RecyclerView.ViewHolder holder) {
        BaseDelegateBean listBean = items.get(position);
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // Dispatch uses the delegate's block key rather than anything on the item, so an item
        // whose payload belongs to another block is not rebound under a different layout.
        switch (mCurrentBlock) {
            case "cpc":
                CarAdPlanListItemBean cpcBean = null;
                // A payload of the wrong type makes the cast throw ClassCastException; it is
                // caught and printed, the bean stays null and the bind is skipped, leaving the
                // holder showing its previous content. The same pattern repeats for every case
                // below.
                try {
                    cpcBean = (CarAdPlanListItemBean) listBean.mObject;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cpcBean != null) {
                    setCPCData(viewHolder, cpcBean);
                }
                break;
            case "discount_promotion":
                LimitTimeDiscountCarBean discountCarBean = null;
                try {
                    discountCarBean = (LimitTimeDiscountCarBean) listBean.mObject;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (discountCarBean != null) {
                    setLimitTimeDiscountData(viewHolder, discountCarBean);
                }
                break;
            case "cpd":
                CpdBean cpdBean = null;
                try {
                    cpdBean = (CpdBean) listBean.mObject;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cpdBean != null) {
                    setCPDData(viewHolder, cpdBean);
                }
                break;
            case "smart_article":
                SmartArticleBean smartArticleBean = null;
                try {
                    smartArticleBean = (SmartArticleBean) listBean.mObject;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (smartArticleBean != null) {
                    setSmartArticleData(viewHolder, smartArticleBean);
                }
                break;
            case "store_activity":
                StoreActiveListBean activeListBean = null;
                try {
                    activeListBean = (StoreActiveListBean) listBean.mObject;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (activeListBean != null) {
                    setStoreActiveData(viewHolder, activeListBean);
                }
                break;
            case "v_store_activity":
                VStoreActiveBean vStoreActiveBean = null;
                try {
                    vStoreActiveBean = (VStoreActiveBean) listBean.mObject;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (vStoreActiveBean != null) {
                    setVStoreActiveData(viewHolder, vStoreActiveBean);
                }
                break;
            case "v_win":
                VWinPromotionBean vWinPromotionBean = null;
                try {
                    vWinPromotionBean = (VWinPromotionBean) listBean.mObject;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (vWinPromotionBean != null) {
                    setVWinPromotionData(viewHolder, vWinPromotionBean);
                }
                break;
            case "car_recommend":
                CarRecommendBean carRecommendBean = null;
                try {
                    carRecommendBean = (CarRecommendBean) listBean.mObject;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (carRecommendBean != null) {
                    setCarRecommendData(viewHolder, carRecommendBean);
                }
                break;
        }

    }

    /**
     * 设置车源推荐数据
     *
     * @param viewHolder
     * @param recommendBean
     */
    private void setCarRecommendData(MyViewHolder viewHolder, final CarRecommendBean recommendBean) {
        // An empty recommend type hides the tag. Both branches set visibility explicitly because
        // holders are recycled, and a tag hidden for one item must reappear for the next.
        final String recommendType = recommendBean.getRecommendType();
        // The tag background is recreated on every bind with the blue resource color; the first
        // argument is passed as 1.0 without dip conversion.
        viewHolder.tv_tag.setBackground(UIUtil.getRectangleDrawable(1.0F,
                mContext.getResources().getColor(R.color.UCColorBlue), 0, 0));
        if (ATCEmptyUtil.isEmpty(recommendType)) {
            viewHolder.tv_tag.setVisibility(View.GONE);
        } else {
            viewHolder.tv_tag.setVisibility(View.VISIBLE);
            viewHolder.tv_tag.setText(recommendType);
        }
        ImageLoader.display(mContext, recommendBean.getCarimage(), R.drawable.image_default, viewHolder.iv_car_image);
        viewHolder.tv_car_name.setText(recommendBean.getCarname());
        // The price goes through formatUnitNumber with two decimal places and is then substituted
        // into the _wan string resource.
        viewHolder.tv_car_price.setText(mContext.getString(R.string._wan, NumberUtils.formatUnitNumber("" + recommendBean.getPrice(), false, true, 2)));
        viewHolder.tv_status.setText(recommendBean.getStatusName());

        viewHolder.tv_one_name.setText("开始时间");
        viewHolder.tv_one_value.setText(recommendBean.getBeginDate());

        viewHolder.tv_two_name.setText("展现量");
        viewHolder.tv_two_value.setText(recommendBean.getShowCount());

        viewHolder.tv_three_name.setText("点击量");
        viewHolder.tv_three_value.setText(recommendBean.getClickCount());

        // The top area opens the car detail for this block, passing the block key and the infoid
        // turned into a string.
        viewHolder.rl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isMultiClick drops a tap that follows too closely on a previous one, so a fast
                // double tap opens only one screen.
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                mController.goMarketCarDetail("car_recommend", String.valueOf(recommendBean.getInfoid()));
            }
        });
        // The bottom area opens the report screen and receives the whole bean rather than just an
        // id.
        viewHolder.ll_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                mController.goCarRecommendReport(recommendBean);
            }
        });
        // The arrow is set visible on each bind because the same view may be reused across items.
        viewHolder.iv_arrow.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the video-win card: thumbnail, duration, video id, car name, a highlighted begin time
     * and subject, promotion tags, and three counters. The thumbnail loads without a placeholder
     * drawable, and the arrow is never touched here.
     */
    private void setVWinPromotionData(MyViewHolder viewHolder, final VWinPromotionBean vWinPromotionBean) {
        ImageLoader.display(mContext, vWinPromotionBean.videoimg, viewHolder.ivVideoImage);
        // Duration text comes from formatDistanceTimeStr with Locale.US, so the digits do not
        // change with the device locale.
        viewHolder.tvVideoLength.setText(DateFormatUtils.formatDistanceTimeStr(vWinPromotionBean.videolength, Locale.US));
        viewHolder.tvVideoId.setText(mContext.getString(R.string.id_, String.valueOf(vWinPromotionBean.videoid)));
        viewHolder.tv_car_name.setText(vWinPromotionBean.carname);
        // The begin time is first formatted to minute precision, then highlighted at the end of
        // the begin_time_ string.
        SpannableString beginTime = getSubInfoSpannableString(R.string.begin_time_, DateFormatUtils.actDataFormatMinute(vWinPromotionBean.begintime));
        viewHolder.tvBeginTime.setText(beginTime);
        // An empty title clears the subject view instead of leaving it alone, so a recycled holder
        // does not show the subject of an earlier item.
        if (EmptyUtil.isEmpty(vWinPromotionBean.videotitle)) {
            viewHolder.tvVideoSubject.setText("");
        } else {
            SpannableString videoTitle = getSubInfoSpannableString(R.string.subject_, vWinPromotionBean.videotitle);
            viewHolder.tvVideoSubject.setText(videoTitle);
        }
        // Tag items are produced by VWinPromotionCellView.getTags from the same bean; an empty or
        // absent list hides the whole flow layout.
        List<FlowItem> promotionFlowTags = VWinPromotionCellView.getTags(mContext, vWinPromotionBean);
        if (!EmptyUtil.isEmpty(promotionFlowTags)) {
            viewHolder.flPromotionTag.setVisibility(View.VISIBLE);
            // Removing old tags before adding is required on rebind: without it, a recycled holder
            // would add this item's tags after the previous item's.
            viewHolder.flPromotionTag.removeAllViews();
            for (FlowItem flowItem : promotionFlowTags) {
                viewHolder.flPromotionTag.addFlowTag(flowItem);
            }
        } else {
            viewHolder.flPromotionTag.setVisibility(View.GONE);
        }
        // The counters for video plays and car views are formatted with unit scaling and two
        // decimals, while the first value is printed raw with String.valueOf.
        viewHolder.tv_one_name.setText("已消耗次数");
        viewHolder.tv_one_value.setText(String.valueOf(vWinPromotionBean.vrecdate));
        viewHolder.tv_two_name.setText("视频播放量");
        viewHolder.tv_two_value.setText(NumberUtils.formatUnitNumber(String.valueOf(vWinPromotionBean.videopv), true, true, 2));
        viewHolder.tv_three_name.setText("车源浏览量");
        viewHolder.tv_three_value.setText(NumberUtils.formatUnitNumber(String.valueOf(vWinPromotionBean.carpv), true, true, 2));

        // The top area opens the video by its id, and the bottom area opens the promotion detail
        // with the whole bean; both are guarded against rapid repeat taps.
        viewHolder.rl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                mController.goVideoDetail(vWinPromotionBean.videoid);
            }
        });
        viewHolder.ll_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                mController.goVWinDetail(vWinPromotionBean);
            }
        });
    }

    /**
     * Formats resId with highlightText as its argument and colors only the trailing characters
     * whose count equals highlightText's length. For example, a 12-character result with a
     * 5-character argument colors characters 7 through 11. This assumes the argument appears at
     * the end of the formatted text, and highlightText must not be null because its length is
     * read.
     */
    private SpannableString getSubInfoSpannableString(@StringRes int resId, String highlightText) {
        String beginTimeText = mContext.getString(resId, highlightText);
        // The highlight color is read from the ucui_color_13 theme attribute, so it follows the
        // current theme rather than a fixed color resource.
        return StringUtils.highLightText(beginTimeText, UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_13),
                beginTimeText.length() - highlightText.length(), beginTimeText.length());
    }

    /**
     * Text-only binder: title, activity number, remaining days through the day string, and status
     * name. It sets no click listener, so these cards handle no taps in this delegate.
     */
    private void setVStoreActiveData(MyViewHolder viewHolder, VStoreActiveBean vStoreActiveBean) {
        viewHolder.tv_title.setText(vStoreActiveBean.content);
        viewHolder.tv_one_name.setText("活动ID");
        viewHolder.tv_one_value.setText(String.valueOf(vStoreActiveBean.actno));
        viewHolder.tv_two_name.setText("剩余天数");
        viewHolder.tv_two_value.setText(mContext.getString(R.string.day, vStoreActiveBean.difdate));
        viewHolder.tv_three_name.setText("状态");
        viewHolder.tv_three_value.setText(vStoreActiveBean.act_status_name);
    }

    /**
     * Same rows as the video-store binder, but the title comes from getShowTitle() and the id from
     * the bean's id field; there is no click handling here either.
     */
    private void setStoreActiveData(MyViewHolder viewHolder, StoreActiveListBean activeListBean) {
        viewHolder.tv_title.setText(activeListBean.getShowTitle());
        viewHolder.tv_one_name.setText("活动ID");
        viewHolder.tv_one_value.setText(String.valueOf(activeListBean.id));
        viewHolder.tv_two_name.setText("剩余天数");
        viewHolder.tv_two_value.setText(mContext.getString(R.string.day, activeListBean.difdate));
        viewHolder.tv_three_name.setText("状态");
        viewHolder.tv_three_value.setText(activeListBean.act_status_name);
    }

    /**
     * Shows the active price as the main price and the original car price beside it struck
     * through. Both prices use unit formatting with two decimals, unlike the _wan wrapper used by
     * the other car blocks.
     */
    private void setSmartArticleData(MyViewHolder viewHolder, final SmartArticleBean smartArticleBean) {
        ImageLoader.display(mContext, smartArticleBean.carimagefull, R.drawable.image_default, viewHolder.iv_car_image);
        viewHolder.tv_car_name.setText(smartArticleBean.carname);
        viewHolder.tv_car_price.setText(NumberUtils.formatUnitNumber("" + smartArticleBean.activeprice, true, true, 2));
        // The strike-through is applied through the TextView's paint on every bind, so it stays on
        // this view for every item shown in it.
        viewHolder.tv_car_price_right.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.tv_car_price_right.setText(NumberUtils.formatUnitNumber("" + smartArticleBean.carprice, true, true, 2));
        viewHolder.tv_status.setText(smartArticleBean.statusname);
        viewHolder.tv_one_name.setText("活动ID");
        viewHolder.tv_one_value.setText(String.valueOf(smartArticleBean.id));
        viewHolder.tv_two_name.setText("剩余天数");
        viewHolder.tv_two_value.setText(mContext.getString(R.string.day, smartArticleBean.difdate));
        viewHolder.tv_three_name.setText("模板");
        viewHolder.tv_three_value.setText(smartArticleBean.tname);

        // The top area opens the car detail under the smart_article key, and the bottom area opens
        // the article detail with the full bean.
        viewHolder.rl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                mController.goMarketCarDetail("smart_article", String.valueOf(smartArticleBean.infoid));
            }
        });
        viewHolder.ll_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                mController.goSmartArticleDetail(smartArticleBean);
            }
        });
        viewHolder.iv_arrow.setVisibility(View.VISIBLE);
    }

    /**
     * Laid out the same way as the car-recommend binder: image, price in _wan, status, then start
     * time and show and click counts. The top area opens the car detail and the bottom area opens
     * the CPD detail.
     */
    private void setCPDData(MyViewHolder viewHolder, final CpdBean cpdBean) {
        ImageLoader.display(mContext, cpdBean.image, R.drawable.image_default, viewHolder.iv_car_image);
        viewHolder.tv_car_name.setText(cpdBean.carname);
        viewHolder.tv_car_price.setText(mContext.getString(R.string._wan, NumberUtils.formatUnitNumber("" + cpdBean.price, false, true, 2)));
        viewHolder.tv_status.setText(cpdBean.getStatusName());

        viewHolder.tv_one_name.setText("开始时间");
        viewHolder.tv_one_value.setText(cpdBean.getBeginTime());

        viewHolder.tv_two_name.setText("展现量");
        viewHolder.tv_two_value.setText(cpdBean.getShowCount());

        viewHolder.tv_three_name.setText("点击量");
        viewHolder.tv_three_value.setText(cpdBean.getClickCount());

        viewHolder.rl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                mController.goMarketCarDetail("cpd", String.valueOf(cpdBean.infoid));
            }
        });
        viewHolder.ll_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                mController.goCPDDetail(cpdBean);
            }
        });
        viewHolder.iv_arrow.setVisibility(View.VISIBLE);
    }

    /**
     * Price is the active price in the _wan string; the rows show activity id, remaining days and
     * tag name.
     */
    private void setLimitTimeDiscountData(MyViewHolder viewHolder, final LimitTimeDiscountCarBean limitTimeDiscountCarBean) {
        ImageLoader.display(mContext, limitTimeDiscountCarBean.imgurl, R.drawable.image_default, viewHolder.iv_car_image);
        viewHolder.tv_car_name.setText(limitTimeDiscountCarBean.carname);
        viewHolder.tv_car_price.setText(mContext.getString(R.string._wan, NumberUtils.formatUnitNumber("" + limitTimeDiscountCarBean.activeprice, false, true, 2)));
        viewHolder.tv_status.setText(limitTimeDiscountCarBean.status_name);
        viewHolder.tv_one_name.setText("活动ID");
        viewHolder.tv_one_value.setText(String.valueOf(limitTimeDiscountCarBean.id));
        viewHolder.tv_two_name.setText("剩余天数");
        viewHolder.tv_two_value.setText(mContext.getString(R.string.day, limitTimeDiscountCarBean.difdate));
        viewHolder.tv_three_name.setText("活动标签");
        viewHolder.tv_three_value.setText(limitTimeDiscountCarBean.tag_name);
        // Unlike the other car binders, the listener sits on the whole card, has no repeat-tap
        // guard, and calls goCarDetail with only the infoid. The arrow visibility is left as the
        // layout defines it.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.goCarDetail(String.valueOf(limitTimeDiscountCarBean.infoid));
            }
        });
    }

    /**
     * Fills the CPC card: the rows show the click bid and daily budget with two decimals, and the
     * cost rate with one decimal plus a percent sign appended after formatting.
     */
    private void setCPCData(MyViewHolder viewHolder, final CarAdPlanListItemBean carBean) {
        ImageLoader.display(mContext, carBean.getCarimage(), R.drawable.image_default, viewHolder.iv_car_image);
        viewHolder.tv_car_name.setText(carBean.getCarname());
        viewHolder.tv_car_price.setText(mContext.getString(R.string._wan, NumberUtils.formatUnitNumber("" + carBean.getPrice(), false, true, 2)));
        viewHolder.tv_status.setText(carBean.getStatusName());

        // The row labels are fixed Chinese literals rather than string resources, as in the other
        // binders.
        viewHolder.tv_one_name.setText("出价(个/点击)");
        viewHolder.tv_one_value.setText(NumberUtils.formatUnitNumber("" + carBean.getVmclickprice(), false, true, 2));

        viewHolder.tv_two_name.setText("预算(个/天)");
        viewHolder.tv_two_value.setText(NumberUtils.formatUnitNumber("" + carBean.getVmbudgetlimit(), false, true, 2));

        viewHolder.tv_three_name.setText("消耗");
        viewHolder.tv_three_value.setText(NumberUtils.formatUnitNumber("" + carBean.getCostrate(), false, true, 1) + "%");
        // The top area opens the car detail under the cpc key; the bottom area passes the plan
        // bean to onManage, both behind the repeat-tap guard.
        viewHolder.rl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                mController.goMarketCarDetail("cpc", String.valueOf(carBean.getInfoid()));
            }
        });
        viewHolder.ll_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                mController.onManage(carBean);
            }
        });
        viewHolder.iv_arrow.setVisibility(View.VISIBLE);
    }

    /**
     * Holds every view any of the block layouts may contain. Because one holder class serves all
     * layouts, fields for views missing from the inflated layout stay null, and a setter must only
     * be used with a layout that has the views it touches.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_tag;
        private ImageView iv_car_image;
        private TextView tv_car_name;
        private TextView tv_car_price;
        private TextView tv_car_price_right;
        private TextView tv_status;
        private TextView tv_title;
        private TextView tv_one_name;
        private TextView tv_one_value;
        private TextView tv_two_name;
        private TextView tv_two_value;
        private TextView tv_three_name;
        private TextView tv_three_value;
        private RelativeLayout rl_top;
        private LinearLayout ll_bottom;
        private ImageView iv_arrow;
        private RelativeLayout rlContent;
        private RelativeLayout rlVideoImage;
        private ImageView ivVideoImage;
        private TextView tvVideoLength;
        private TextView tvVideoId;
        private TextView tvBeginTime;
        private TextView tvVideoSubject;
        private FlowLayout flPromotionTag;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The shadow is added once when the holder is created, not on each bind, so reused
            // cards keep it without stacking.
            UCUIViewUtils.addShadow(itemView);
            // findViewById returns null for ids absent from the inflated layout, so many of these
            // lookups leave their field null depending on the block.
            tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
            iv_car_image = (ImageView) itemView.findViewById(R.id.iv_car_image);
            tv_car_name = (TextView) itemView.findViewById(R.id.tv_car_name);
            tv_car_price = (TextView) itemView.findViewById(R.id.tv_car_price);
            tv_car_price_right = (TextView) itemView.findViewById(R.id.tv_car_price_right);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_one_name = (TextView) itemView.findViewById(R.id.tv_one_name);
            tv_one_value = (TextView) itemView.findViewById(R.id.tv_one_value);
            tv_two_name = (TextView) itemView.findViewById(R.id.tv_two_name);
            tv_two_value = (TextView) itemView.findViewById(R.id.tv_two_value);
            tv_three_name = (TextView) itemView.findViewById(R.id.tv_three_name);
            tv_three_value = (TextView) itemView.findViewById(R.id.tv_three_value);
            rl_top = (RelativeLayout) itemView.findViewById(R.id.rl_top);
            ll_bottom = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
            iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            rlContent = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            rlVideoImage = (RelativeLayout) itemView.findViewById(R.id.rl_video_image);
            ivVideoImage = (ImageView) itemView.findViewById(R.id.iv_video_image);
            tvVideoLength = (TextView) itemView.findViewById(R.id.tv_video_length);
            tvVideoId = (TextView) itemView.findViewById(R.id.tv_video_id);
            tvBeginTime = (TextView) itemView.findViewById(R.id.tv_begin_time);
            tvVideoSubject = (TextView) itemView.findViewById(R.id.tv_video_subject);
            flPromotionTag = (FlowLayout) itemView.findViewById(R.id.fl_promotion_tag);
        }

    }
}
