/*
 * Card cell for one SelectCarCell in a selectable car list: setCardData fills the inflated
 * item_select_car layout with a selection icon, order text, car image, name, HTML-rendered
 * parameters and price, and a row of flow tags. When the list controller implements
 * SelectCarItemCellViewListener, setCardData also keeps it for the cell's callbacks.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.market.bean.SelectCarCell;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;
import com.melrilio.autotradercloud.widget.flowlayout.FlowLayout;

public class SelectCarItemCellView extends AbsCardView<SelectCarCell> {

    private ImageView mivSelectStatus;
    private ImageView mIvCar;
    private TextView mTvCarName;
    private TextView mTvCarParams;
    private FlowLayout mFlTags;
    private TextView mTvPrice;
    private TextView mTvOrder;


    /**
     * Only replaced when setCardData receives a controller of this type; otherwise the value from
     * an earlier bind stays.
     */
    private SelectCarItemCellViewListener mController;
    private final static int ORDER_COMMON_CAR     = 0;
    private final static int ORDER_RECOMMEND_CAR  = 1;
    private final static int ORDER_CPC_CAR        = 2;

    private final static int ORDER_PRIORITY_TOP_CAR   = 4;
    private final static int ORDER_CPD_CAR        = 8;


    public SelectCarItemCellView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot true makes this card the parent of the layout, so the
        // findViewById calls below search its children.
        LayoutInflater.from(getContext()).inflate(R.layout.item_select_car, this, true);
        setBackgroundResource(R.drawable.public_white_selector);
        mivSelectStatus = findViewById(R.id.iv_select_status);
        mIvCar = findViewById(R.id.iv_car);
        mTvOrder = findViewById(R.id.tv_order);
        mTvCarName = findViewById(R.id.tv_car_name);
        mTvCarParams = findViewById(R.id.tv_car_params);
        mTvPrice = findViewById(R.id.tv_price);
        mFlTags = findViewById(R.id.fl_tags);
    }

    @Override
    public void setCardData(RecyclerView.ViewHolder holder, BaseWrapListView.WrapListInterface controller, SelectCarCell info) {
        // Empty info returns before any view is touched, so a recycled cell keeps the previous
        // item's content.
        if (EmptyUtil.isEmpty(info)) return;
        if (info != null && controller instanceof SelectCarItemCellViewListener) {
            mController = (SelectCarItemCellViewListener) controller;
        }


        // Icon choice: if neither flag is set, the icon shows checked or unchecked. Otherwise the
        // disable-check icon is set first, and selectedDisable overrides it because it runs
        // second. With both flags true the result is icon_multi_select_2.
        if (!info.isDisableCheck() && !info.isSelectedDisable()) {
            mivSelectStatus.setImageResource(info.isChecked() ? R.drawable.icon_multi_select_1
                    : R.drawable.icon_uncheck_gw);
        } else {
            if (info.isDisableCheck()) {
                mivSelectStatus.setImageResource(R.drawable.icon_disable_check_gw);
            }
            if (info.isSelectedDisable()) {
                mivSelectStatus.setImageResource(R.drawable.icon_multi_select_2);
            }
        }

        mTvOrder.setText(info.getInfoId());
        ImageLoader.display(mContext, info.getImageUrl(), R.drawable.image_default, mIvCar);
        mTvCarName.setText(info.getCarName());
        // fromHtml renders any markup in the parameters string, such as colour or bold tags.
        mTvCarParams.setText(Html.fromHtml(info.getCarParams()));


        // Tags are cleared first because cells are reused; without this, tags from earlier items
        // would pile up.
        mFlTags.removeAllViews();
        if (!ATCEmptyUtil.isEmpty(info.getTags())) {
            mFlTags.setVisibility(VISIBLE);
            for (FlowItem item : info.getTags()) {
                mFlTags.addFlowTag(item);
            }
        } else {
            // GONE rather than INVISIBLE, so a car without tags leaves no empty row.
            mFlTags.setVisibility(GONE);
        }

        mTvPrice.setText(Html.fromHtml(info.getPrice()));
    }

    /**
     * Callback for a tapped cell; a controller that implements it is picked up in setCardData.
     */
    public interface SelectCarItemCellViewListener {
        void onItemClick(SelectCarCell info);
    }

}
