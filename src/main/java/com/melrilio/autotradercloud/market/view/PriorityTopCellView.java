/*
 * Renders one priority-top promotion record as a card row. initView looks up the child views once
 * after inflating the item layout, and setCardData then fills them from the bean: image, ID, name,
 * price, status tag, promotion ID, clue count, spend (paidmoney) and time range. Because the card
 * is reused for different rows, each bind clears the tag layout, replaces every click listener
 * with one that captures the current bean, and sets the note marker's visibility in both branches.
 * Taps on the question mark and operation views go to the list controller, which is only kept when
 * the adapter passes one implementing BasePriorityTopListInterface.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.market.bean.PriorityTopInfoBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.util.StringFormatUtils;
import com.melrilio.autotradercloud.widget.ATCTextImageView;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;
import com.melrilio.autotradercloud.widget.flowlayout.FlowLayout;

public class PriorityTopCellView extends AbsCardView<PriorityTopInfoBean> {

    private Context mContext;

    ATCTextImageView tivImage;
    TextView tvCarNo;
    TextView tvCarName;
    TextView tvCarPrice;
    FlowLayout flTags;
    TextView mTvQuestionMark;
    TextView mTvPriorityId;
    TextView mTvPriorityClueCount;
    TextView mTvPrioritySpendGB;
    TextView mTvPriorityTime;
    TextView mTvPriorityOperation;
    TextView mTvSpendMark;

    /**
     * Set in setCardData only when the passed controller implements BasePriorityTopListInterface;
     * otherwise the value from an earlier bind (or null) is kept, which is why the click handlers
     * check for null when clicked rather than when bound.
     */
    PriorityTopListView.BasePriorityTopListInterface mController;

    public PriorityTopCellView(Context context) {
        this(context, null);
    }

    public PriorityTopCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The three- and four-argument constructors both store the context and inflate the layout, and
     * the one- and two-argument forms chain here, so every constructor ends with the child views
     * found.
     */
    public PriorityTopCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Only usable from API 21 (LOLLIPOP), where the four-argument View constructor exists.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PriorityTopCellView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflates with this card as the root, so the layout's views become its children and
        // findViewById below can reach them; every view field stays null until this runs.
        LayoutInflater.from(mContext).inflate(R.layout.item_priority_top_list, this);
        setBackgroundResource(R.drawable.common_item_selector);

        tivImage = (ATCTextImageView) findViewById(R.id.tiv_image);
        tvCarNo = (TextView) findViewById(R.id.tv_car_no);
        tvCarName = (TextView) findViewById(R.id.tv_carname);
        tvCarPrice = (TextView) findViewById(R.id.tv_car_price);
        flTags = (FlowLayout) findViewById(R.id.tv_car_tag);
        mTvQuestionMark = findViewById(R.id.tv_question_mark);
        mTvPriorityId = findViewById(R.id.priority_id);
        mTvPriorityClueCount = findViewById(R.id.priority_clue_count);
        mTvPrioritySpendGB = findViewById(R.id.priority_spend_gb);
        mTvPriorityTime = findViewById(R.id.priority_time);
        mTvPriorityOperation = findViewById(R.id.priority_operation);
        mTvSpendMark = findViewById(R.id.spend_mark);
    }

    @Override
    public void setCardData(RecyclerView.ViewHolder holder, BaseWrapListView.WrapListInterface controller, final PriorityTopInfoBean priorityTopInfoBean) {
        if (controller instanceof PriorityTopListView.BasePriorityTopListInterface) {
            mController = (PriorityTopListView.BasePriorityTopListInterface) controller;
        }
        ImageLoader.display(mContext, priorityTopInfoBean.sourcepic, R.drawable.image_default, tivImage);
        final String infoId = String.valueOf(priorityTopInfoBean.infoid);
        // String.valueOf accepts whatever type infoid has, so an id of 123 shows as "ID：123".
        tvCarNo.setText("ID：" + infoId);
        tvCarName.setText(priorityTopInfoBean.carname);
        String price =
                StringFormatUtils.formatListValue(ContextProvider.getContext(), R.string.price_online_key,
                        NumberUtils.formatUnitNumber(String.valueOf(priorityTopInfoBean.price), false, true, 2), R.string.wan, R.string.no_write);
        tvCarPrice.setText(price);

        // 状态标签
        flTags.removeAllViews();
        FlowItem filterItemTops = new FlowItem();
        filterItemTops.setText(priorityTopInfoBean.getADStatusName());
        filterItemTops.setTextColor(ContextProvider.getContext().getResources().getColor(R.color.ColorBlue));
        filterItemTops.setBackgroundResource(R.drawable.bg_rounded_line_blue_blue_n);
        flTags.addFlowTag(filterItemTops);

        //问号
        mTvQuestionMark.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.goQuestionExplain(priorityTopInfoBean);
            }
        });
        //优先置顶ID
        SpannableString spannableId = formatPriorityInfo(4, mContext.getString(R.string.priority_id, priorityTopInfoBean.adcode));
        mTvPriorityId.setText(spannableId);
        //线索量
        SpannableString spannableClueCount = formatPriorityInfo(4, mContext.getString(R.string.priority_clue_count, priorityTopInfoBean.cluecount));
        mTvPriorityClueCount.setText(spannableClueCount);
        //金豆消耗
        SpannableString spannableSpendGB = formatPriorityInfo(2, mContext.getString(R.string.priority_spend_gb, NumberUtils.formatUnitNumber(String.valueOf(priorityTopInfoBean.paidmoney), false, true, 2)));
        mTvPrioritySpendGB.setText(spannableSpendGB);
        //置顶时间
        StringBuilder sb = new StringBuilder();
        // With stoptime empty only the formatted createtime appears; otherwise the text becomes
        // "<start> 到 <stop>", with both ends formatted by actDataFormat.
        sb.append(DateFormatUtils.actDataFormat(priorityTopInfoBean.createtime));
        if (!EmptyUtil.isEmpty(priorityTopInfoBean.stoptime)) {
            sb.append(" 到 ");
            sb.append(DateFormatUtils.actDataFormat(priorityTopInfoBean.stoptime));
        }
        String time = mContext.getString(R.string.priority_time, sb.toString());
        mTvPriorityTime.setText(time);

        mTvPriorityOperation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.openOperation(v, priorityTopInfoBean);
            }
        });

        // 签约联盟商家，显示注解
        if (UserModel.getDealerInfo().isAllianceAndAfterPaying()) {
            mTvSpendMark.setVisibility(VISIBLE);
            mTvSpendMark.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.ShowBottomDialog(mContext,
                            "注解",
                            "诚信联盟商家使用优先置顶获得的线索不扣除金豆，产生的消耗需要使用诚信联盟交易服务费抵扣。");
                }
            });
        } else {
            mTvSpendMark.setVisibility(GONE);
        }
    }

    /**
     * Applies ColorGray1 through StringUtils.highLightText, passing size and the full text length
     * as the bounds of the coloured range, so callers choose how many leading characters stay
     * outside it (4 for ID and clue count, 2 for spend).
     */
    private SpannableString formatPriorityInfo(int size, String priorityId) {
        return StringUtils.highLightText(priorityId,
                mContext.getResources().getColor(R.color.ColorGray1),
                size,
                priorityId.length());
    }
}
