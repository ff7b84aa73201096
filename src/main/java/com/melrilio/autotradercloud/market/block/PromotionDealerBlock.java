/*
 * Shows a dealer's top-placement bidding status as one of three panels (no placement, bidding
 * open, bidding ended) and sends taps to the controller. initView inflates the layout and wires
 * the click targets. refreshBlockData hides the whole block unless the dealer has advertising
 * enabled; otherwise it fetches the promotion info and hands a non-null result to setUIByData.
 * setUIByData stores the bean in the inherited mBean field, and onClick passes that field to the
 * controller, so taps act on the data that arrived last.
 */
package com.melrilio.autotradercloud.market.block;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.ahuikit.UCButton;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.block.AbsBenchBlock;
import com.melrilio.autotradercloud.market.bean.DealerPromotionBean;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.market.view.MarketingManagementNewView;
import com.melrilio.autotradercloud.user.model.UserModel;

public class PromotionDealerBlock extends AbsBenchBlock implements View.OnClickListener {
    /**
     * Receives the navigation calls made from onClick; it comes from the owner through the
     * constructor.
     */
    private final MarketingManagementNewView.MarketingManagementInterface mController;
    private View layout_no_promotion;//无置顶
    private View layout_promotion_ing;//置顶中
    private View layout_promotion_end;//置顶完成
    private TextView promotion_right_text;
    private UCButton btnPutOn;
    private UCButton btnModifyPrice;
    private TextView tvRanking;
    private TextView tvYourPrice;
    private TextView tvFloorPrice;
    private ImageView ivPopRanking;
    private UCButton btnGoResult;
    private TextView tvRankingEnd;
    private TextView tvYourPriceEnd;
    private TextView tvFloorPriceEnd;

    public PromotionDealerBlock(Context context, MarketingManagementNewView.MarketingManagementInterface mController) {
        super(context);
        this.mController = mController;
    }

    @Override
    protected View initView() {
        // Inflated with a null parent, so the view is returned unattached.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_marketing_promotion_dealer, null);
        layout_no_promotion = view.findViewById(R.id.layout_no_promotion);
        layout_promotion_ing = view.findViewById(R.id.layout_promotion_ing);
        layout_promotion_end = view.findViewById(R.id.layout_promotion_end);

        promotion_right_text = view.findViewById(R.id.promotion_right_text);
        promotion_right_text.setOnClickListener(this);

        btnPutOn = view.findViewById(R.id.btn_put_on);
        btnPutOn.setOnClickListener(this);
        btnModifyPrice = view.findViewById(R.id.btn_modify_price);
        btnModifyPrice.setOnClickListener(this);
        tvRanking = view.findViewById(R.id.tv_ranking);
        tvYourPrice = view.findViewById(R.id.tv_your_price);
        tvFloorPrice = view.findViewById(R.id.tv_floor_price);
        ivPopRanking = view.findViewById(R.id.pop_biding_ranking);
        btnGoResult = view.findViewById(R.id.btn_go_result);
        btnGoResult.setOnClickListener(this);
        tvRankingEnd = view.findViewById(R.id.tv_ranking_end);
        tvYourPriceEnd = view.findViewById(R.id.tv_your_price_end);
        tvFloorPriceEnd = view.findViewById(R.id.tv_floor_price_end);
        return view;
    }

    @Override
    public void refreshBlockData(String requestTag) {
        // When dealer info is absent or advertising is disabled, the block is hidden and no
        // request is sent; a later refresh with advertising enabled makes it visible again.
        if (UserModel.getDealerInfo() != null && UserModel.getDealerInfo().advertEnable()) {
            mView.setVisibility(View.VISIBLE);
        } else {
            mView.setVisibility(View.GONE);
            return;
        }
        MarketModel.getDealerPromotionInfo(getRequestTag(), new ResponseCallback<DealerPromotionBean>() {
            @Override
            public void success(DealerPromotionBean bean) {
                // A null bean is ignored, which leaves the previously shown panel in place.
                if (bean != null) {
                    setUIByData(bean);
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                // Failures are only logged, under the caller's tag.
                LogUtil.e(requestTag, e.toString());
            }
        });
    }

    private void setUIByData(DealerPromotionBean mBean) {
        this.mBean = mBean;
        // All three panels are hidden first, so exactly one is visible after the branch below.
        layout_no_promotion.setVisibility(View.GONE);
        layout_promotion_ing.setVisibility(View.GONE);
        layout_promotion_end.setVisibility(View.GONE);

        // The default text and listener are restored on every update because the ended branch
        // changes the text and clears the listener. Without this step, a block that went from
        // ended back to bidding would stay unclickable.
        promotion_right_text.setText("竞价结果");//默认
        promotion_right_text.setOnClickListener(this);
        // adid 0 means no placement, and a positive adid with canput 1 means bidding is open.
        // Anything else, such as adid 12 with canput 0, falls to the ended panel.
        if (mBean.adid == 0) {//没有id 无置顶
            layout_no_promotion.setVisibility(View.VISIBLE);

        } else if (mBean.adid > 0 && mBean.canput == 1) {//有id 可以竞价，竞价中
            layout_promotion_ing.setVisibility(View.VISIBLE);

            // The ranking pop icon shows only below sixth place: an ordernum of 7 shows it and 6
            // hides it.
            if (mBean.ordernum > 6) {
                ivPopRanking.setVisibility(View.VISIBLE);
            } else {
                ivPopRanking.setVisibility(View.GONE);
            }
            tvRanking.setText(mContext.getResources().getString(R.string.ranking, mBean.ordernum));
            // Prices are cast to int, so a fractional value such as 12.5 displays as 12.
            tvYourPrice.setText(String.valueOf((int) mBean.vmprice));
            tvFloorPrice.setText(String.valueOf((int) mBean.pricemin));
        } else {//有id不可以竞价，已结束
            layout_promotion_end.setVisibility(View.VISIBLE);

            // Only adstatus 1 and 2 replace the header text; any other value keeps the default
            // text, but the listener is still removed.
            if (mBean.adstatus == 1) {//竞价成功，待展示
                promotion_right_text.setText("竞价成功 待展示");
            } else if (mBean.adstatus == 2) {//竞价失败
                promotion_right_text.setText("竞价失败");
            }
            promotion_right_text.setOnClickListener(null);

            tvRankingEnd.setText(mContext.getResources().getString(R.string.ranking, mBean.ordernum));
            tvYourPriceEnd.setText(String.valueOf((int) mBean.vmprice));
            tvFloorPriceEnd.setText(String.valueOf((int) mBean.pricemin));
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        int i = v.getId();
        // The header text and the result button both open the bidding result.
        if (i == R.id.promotion_right_text || i == R.id.btn_go_result) {
            mController.goBiddingResult(mBean);

        } else if (i == R.id.btn_put_on) {
            mController.goPutOn(mBean);

        } else if (i == R.id.btn_modify_price) {
            mController.goModifyPrice(mBean);

        }
    }
}
