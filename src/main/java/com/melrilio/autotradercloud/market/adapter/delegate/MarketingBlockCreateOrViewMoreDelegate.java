/*
 * Renders the card in a delegate-based RecyclerView list that either starts creating an item or
 * opens the full list for one marketing block. The delegate is tied to one block key at
 * construction. In onCreateViewHolder, that key decides once per holder whether the car icon
 * shows. On every bind it picks the title, the button label and the controller callback the card
 * gets. The bean's type chooses the mode: 1 means create, and any other accepted value means view
 * all, with taps passed to the supplied MarketingManagementInterface after a repeated-click check.
 */
package com.melrilio.autotradercloud.market.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.ahuikit.utils.UCUIViewUtils;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.market.view.MarketingManagementNewView;

import java.util.List;

public class MarketingBlockCreateOrViewMoreDelegate extends AbsAdapterDelegate<List<BaseDelegateBean>> {

    /**
     * Receives every tap this card produces; each handled block and mode pair calls exactly one of
     * its methods.
     */
    private final MarketingManagementNewView.MarketingManagementInterface mController;
    /**
     * Block key fixed for this delegate's lifetime and matched with a String switch in both
     * onCreateViewHolder and onBindViewHolder, so it must be non-null, since a switch on a null
     * String throws NullPointerException. A key matching no case yields a card with empty texts
     * and no click action.
     */
    private final String mCurrentBlock;

    /**
     * One instance serves one block; currentBlock decides every later label, icon visibility and
     * action, while viewType and context are handed to the base class.
     */
    public MarketingBlockCreateOrViewMoreDelegate(int viewType, Context context, String currentBlock, MarketingManagementNewView.MarketingManagementInterface controller) {
        super(context, viewType);
        mController = controller;
        mCurrentBlock = currentBlock;
    }

    /**
     * Claims positions whose bean type is 1 or 2, the create and view-all entries, and leaves
     * other types for other delegates; position must be valid for items because get is called
     * directly.
     */
    @Override
    public boolean isForViewType(@NonNull List<BaseDelegateBean> items, int position) {
        return items.get(position).type == 1 || items.get(position).type == 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating with the parent but attachToRoot false gives the view layout params suited to
        // the parent without adding it yet.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_marketing_create_all, parent, false);
        // Gives the card a white rectangle drawable from UIUtil, built with a 2dp argument
        // converted to pixels.
        view.setBackground(UIUtil.getRectangleDrawable(UIUtil.dip2px(2.0F), mContext.getResources().getColor(R.color.UCColorWhite), 0, 0));
        // These are the params produced by the inflate call; changing height on this same object
        // takes effect without calling setLayoutParams again.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The holder is built before the switch below because the icon view is looked up in its
        // constructor.
        MyViewHolder holder = new MyViewHolder(view);
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        //门店活动类模块不展示车辆图标
        switch (mCurrentBlock) {
            case "store_activity":
                holder.iv_car.setVisibility(View.GONE);
                break;
            case "v_store_activity":
                holder.iv_car.setVisibility(View.GONE);
                break;
            default:
                holder.iv_car.setVisibility(View.VISIBLE);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseDelegateBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // The listener is set anew on every bind, replacing whatever a recycled holder carried, so
        // a reused card does not fire the action of the item it showed before.
        BaseDelegateBean data = items.get(position);
        MyViewHolder myHolder = (MyViewHolder) holder;
        // A null bean returns before any text or listener is set, so the recycled holder keeps its
        // earlier content and click action.
        if (data == null) {
            return;
        }
        // Both start empty so that an unmatched block clears the labels instead of leaving stale
        // text.
        String content = "" , btnName = "";
        // Mode selector: 1 picks the create label and action, and any other value picks view all.
        // For example, block "cpc" with type 1 shows the precision_market_create label and a tap
        // calls onNewCPC, while type 2 shows view_all and calls onCPCViewAll.
        final int type = data.type;
        switch (mCurrentBlock) {
            case "smart_article":
                content = mContext.getString(R.string.smart_article);

                if (type == 1) {
                    btnName = mContext.getString(R.string.smart_article_create);
                    myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicks that ClickUtil.isMultiClick reports as repeats are dropped,
                            // so a quick double tap does not call the controller twice; every
                            // listener in this method uses the same check.
                            if (ClickUtil.isMultiClick()) {
                                return;
                            }
                            mController.onNewSmartArticle();
                        }
                    });
                } else {
                    btnName = mContext.getString(R.string.view_all);
                    myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtil.isMultiClick()) {
                                return;
                            }
                            mController.onSmartArticleViewAll();
                        }
                    });
                }
                break;
            case "v_win":
                content = mContext.getString(R.string.v_win_promotion);

                if (type == 1) {
                    btnName = mContext.getString(R.string.create_v_win_promotion);
                    myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtil.isMultiClick()) {
                                return;
                            }
                            mController.onNewVWinPromotion();
                        }
                    });
                } else {
                    btnName = mContext.getString(R.string.view_all);
                    myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtil.isMultiClick()) {
                                return;
                            }
                            mController.onVWinPromotionList();
                        }
                    });
                }
                break;
            case "store_activity":
                content = mContext.getString(R.string.store_active);

                if (type == 1) {
                    btnName = mContext.getString(R.string.create_store_active);
                    myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtil.isMultiClick()) {
                                return;
                            }
                            mController.onNewStoreActivity();
                        }
                    });
                } else {
                    btnName = mContext.getString(R.string.view_all);
                    myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtil.isMultiClick()) {
                                return;
                            }
                            mController.onStoreActivityViewAll();
                        }
                    });
                }
                break;
            case "discount_promotion":
                content = mContext.getString(R.string.limit_time_discount);
                if (type == 1) {
                    btnName = mContext.getString(R.string.limit_time_discount_create);
                    myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtil.isMultiClick()) {
                                return;
                            }
                            mController.onPromotionDiscountCreate();
                        }
                    });
                } else {
                    btnName = mContext.getString(R.string.view_all);
                    myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtil.isMultiClick()) {
                                return;
                            }
                            mController.onPromotionDiscountViewAll();
                        }
                    });
                }
                break;
            case "cpc":
                content = mContext.getString(R.string.precision_market);
                if (type == 1) {
                    btnName = mContext.getString(R.string.precision_market_create);
                    myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtil.isMultiClick()) {
                                return;
                            }
                            mController.onNewCPC();
                        }
                    });
                } else {
                    btnName = mContext.getString(R.string.view_all);
                    myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtil.isMultiClick()) {
                                return;
                            }
                            mController.onCPCViewAll();
                        }
                    });
                }
                break;
            case "cpd":
                content = mContext.getString(R.string.cpd_manage_list);
                if (type == 1) {
                    btnName = mContext.getString(R.string.cpd_create);
                    myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtil.isMultiClick()) {
                                return;
                            }
                            mController.onCPDCreate();
                        }
                    });
                } else {
                    btnName = mContext.getString(R.string.view_all);
                    myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtil.isMultiClick()) {
                                return;
                            }
                            mController.onCPDViewAll(-1);
                        }
                    });
                }
                break;

            // Unlike the other blocks, the title and create label here are literal strings rather
            // than string resources.
            case "v_store_activity":
                content =   "自定义优惠券";
                if (type == 1) {
                    btnName = "新建优惠券";
                    myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtil.isMultiClick()) {
                                return;
                            }
                            mController.onNewVStoreActivity();
                        }
                    });
                } else {
                    btnName = mContext.getString(R.string.view_all);
                    myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtil.isMultiClick()) {
                                return;
                            }
                            mController.goVStoreList();
                        }
                    });
                }
                break;
            case "car_recommend":
                content = mContext.getResources().getString(R.string.car_recommend);
                if (type == 1) {
                    btnName = mContext.getString(R.string.car_recommend_create);
                    myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (ClickUtil.isMultiClick()) {
                                            return;
                                        }
                                        mController.onNewCarRecommend();
                                    }
                                });
                } else {
                    btnName = mContext.getString(R.string.view_all);
                    myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtil.isMultiClick()) {
                                return;
                            }
                            mController.onCarRecommendList();
                        }
                    });
                }
                break;
            // Unknown keys install no listener; because the key is fixed per delegate, holders of
            // such a delegate never get one.
            default:
                break;
        }

        // Runs after every branch, including default, so text from an earlier bind is always
        // overwritten.
        myHolder.tv_name.setText(content);
        myHolder.tv_create_more.setText(btnName);
    }

    /**
     * Caches the three views once per holder so that binds only set text and listeners, and adds
     * the shadow once at creation rather than on each bind.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name, tv_create_more;
        private ImageView iv_car;

        public MyViewHolder(View itemView) {
            super(itemView);
            UCUIViewUtils.addShadow(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_create_more = (TextView) itemView.findViewById(R.id.tv_create_more);
            // The icon id comes from the atcvideokit library's R class rather than the app's own,
            // and the inflated layout must contain a view with that id, since onCreateViewHolder
            // calls setVisibility on the result.
            iv_car = (ImageView) itemView.findViewById(com.melrilio.atcvideokit.R.id.iv_car);
        }
    }
}
