/*
 * Renders the top row of an evaluation detail list from the controller's EvaluateBean, not from
 * the AdditionBean list it receives. The row shows the user, the date, four orange-highlighted
 * scores, an optional car link, the remark, up to three thumbnails, view and like counts, and
 * reply and complaint cards. The same bind rebuilds the controller's bottom action bar through
 * Runnables posted to that bar, which run in posting order. The bar is cleared, complain and reply
 * buttons are added as needed, and a last step applies the checking state and hides the bar if it
 * ends up empty.
 */
package com.melrilio.autotradercloud.customer.adapter.delegate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.customer.bean.AdditionBean;
import com.melrilio.autotradercloud.customer.bean.EvaluateBean;
import com.melrilio.autotradercloud.customer.view.EvaluateDetailView;
import com.melrilio.autotradercloud.customer.view.EvaluateReplyCardView;
import com.melrilio.autotradercloud.util.DateFormatUtils;

import java.util.List;

public class EvaluateDetailsHeaderDelegate extends AbsAdapterDelegate<List<AdditionBean>> {

    /**
     * Supplies the bean being shown, the bottom bar views and every navigation target; binding
     * does nothing when it is null.
     */
    private final EvaluateDetailView.EvaluateDetailsInterface mController;

    public EvaluateDetailsHeaderDelegate(Context context, EvaluateDetailView.EvaluateDetailsInterface controller, int viewType) {
        super(context, viewType);
        this.mController = controller;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_evaluate_manager, parent, false);
        return new EvaluateDetailsItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<AdditionBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        final EvaluateDetailsItemViewHolder evaluateDetailsItemViewHolder = (EvaluateDetailsItemViewHolder) holder;

        // setEvaluateInfo uses mController without checking it when it posts to the bottom bar, so
        // it is only reached from here with a non-null controller.
        if (mController != null) {
            resetStyle(evaluateDetailsItemViewHolder);
            setEvaluateInfo(evaluateDetailsItemViewHolder, mController.getEvaluateBean());
        }
    }

    @Override
    public boolean isForViewType(@NonNull List<AdditionBean> items, int position) {
        // Only the first adapter position is the header; EvaluateDetailsItemDelegate takes every
        // other position.
        return position == 0;
    }

    private class EvaluateDetailsItemViewHolder extends RecyclerView.ViewHolder {

        private TextView evaluate_manager_name;
        private TextView evaluate_manager_time;
        private TextView evaluate_manager_total;//总分
        private TextView evaluate_manager_car_real;//车辆真实
        private TextView evaluate_manager_car_real_service_attitude;//车辆真实态度服务
        private TextView evaluate_manager_official;//官方
        private ImageView evaluate_manager_good;//好评图标
        private TextView evaluate_manager_car_link;
        private TextView tv_user_evaluate_content;
        private TextView evaluate_manager_support_count;//点赞数量

        private TextView evaluate_manager_dealer_reply;//状态

        private LinearLayout evaluate_manager_status;//状态

        private EvaluateReplyCardView evaluate_card_view_replay;//原始回复
        private EvaluateReplyCardView evaluate_card_view_complain;//投诉回复

        private RelativeLayout rl_status_reply;

        private LinearLayout evaluate_pic_content;

        public EvaluateDetailsItemViewHolder(View itemView) {
            super(itemView);
            evaluate_manager_name = (TextView) itemView.findViewById(R.id.evaluate_manager_name);
            evaluate_manager_time = (TextView) itemView.findViewById(R.id.evaluate_manager_time);
            evaluate_manager_total = (TextView) itemView.findViewById(R.id.evaluate_manager_total);
            evaluate_manager_car_real = (TextView) itemView.findViewById(R.id.evaluate_manager_car_real);
            evaluate_manager_car_real_service_attitude = (TextView) itemView.findViewById(R.id.evaluate_manager_car_real_service_attitude);
            evaluate_manager_official = (TextView) itemView.findViewById(R.id.evaluate_manager_official);
            evaluate_manager_good = (ImageView) itemView.findViewById(R.id.evaluate_manager_good);
            evaluate_manager_car_link = (TextView) itemView.findViewById(R.id.evaluate_manager_car_link);
            tv_user_evaluate_content = (TextView) itemView.findViewById(R.id.tv_user_evaluate_content);
            evaluate_manager_support_count = (TextView) itemView.findViewById(R.id.evaluate_manager_support_count);
            evaluate_manager_dealer_reply = (TextView) itemView.findViewById(R.id.evaluate_manager_dealer_reply);
            evaluate_manager_status = (LinearLayout) itemView.findViewById(R.id.evaluate_manager_status);
            evaluate_card_view_replay = (EvaluateReplyCardView) itemView.findViewById(R.id.evaluate_card_view_replay);
            evaluate_card_view_complain = (EvaluateReplyCardView) itemView.findViewById(R.id.evaluate_card_view_complain);
            rl_status_reply = (RelativeLayout) itemView.findViewById(R.id.rl_status_reply);
            evaluate_pic_content = (LinearLayout) itemView.findViewById(R.id.evaluate_pic_content);
        }
    }

    /**
     * Applies the header's look on every bind: dealer-reply label hidden, grey time, name on two
     * lines, 15dp name and content text, and no line limit on the content.
     */
    private void resetStyle(EvaluateDetailsItemViewHolder holder) {
        holder.evaluate_manager_dealer_reply.setVisibility(View.GONE);
        holder.evaluate_manager_time.setTextColor(Color.parseColor("#666666"));
        holder.evaluate_manager_name.setLines(2);
        holder.evaluate_manager_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        holder.tv_user_evaluate_content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        holder.tv_user_evaluate_content.setMaxLines(Integer.MAX_VALUE);
    }

    public void setEvaluateInfo(final EvaluateDetailsItemViewHolder holder, final EvaluateBean evaluateBean) {

        // With no bean the views keep whatever the holder showed before, and no bottom-bar
        // runnables are posted.
        if (evaluateBean == null) {
            return;
        }
        //用户名
        holder.evaluate_manager_name.setText(EmptyUtil.isEmpty(evaluateBean.username) ?
                mContext.getString(R.string.anonymous_user) : evaluateBean.username);

        //评论日期
        holder.evaluate_manager_time.setText(DateFormatUtils.formatDateyyyyMMddHHmm(DateFormatUtils.getDateyyyyMMddHHmmss(evaluateBean.dptime)));

        //综合评分
        String format = mContext.getString(R.string.total_goal, evaluateBean.totalpoint);
        // highLightText colours the formatted string orange from index 2 to its end, so the first
        // two characters stay plain; this offset has to follow the wording of the total_goal
        // resource.
        SpannableString spannableString = StringUtils.highLightText(format,
                mContext.getResources().getColor(R.color.ColorOrange), 2, format.length());
        holder.evaluate_manager_total.setText(spannableString);

        //车辆真实
        String carRealText = mContext.getString(R.string.car_real, evaluateBean.carpoint);
        // The three sub-scores use offset 4 instead, leaving a four-character label uncoloured.
        SpannableString car_real = StringUtils.highLightText(carRealText,
                mContext.getResources().getColor(R.color.ColorOrange), 4, carRealText.length());
        holder.evaluate_manager_car_real.setText(car_real);

        //服务态度
        String serviceAttitudeText = mContext.getString(R.string.service_attitude, evaluateBean.servicepoint);
        SpannableString serviceAttitude = StringUtils.highLightText(serviceAttitudeText,
                mContext.getResources().getColor(R.color.ColorOrange), 4, serviceAttitudeText.length());
        holder.evaluate_manager_car_real_service_attitude.setText(serviceAttitude);

        //官方商家
        String officialText = mContext.getString(R.string.car_dealer_official, evaluateBean.shoppoint);
        SpannableString shoppoint = StringUtils.highLightText(officialText,
                mContext.getResources().getColor(R.color.ColorOrange), 4, officialText.length());
        holder.evaluate_manager_official.setText(shoppoint);

        //好评
        holder.evaluate_manager_good.setVisibility(evaluateBean.isGoodEvaluation() ? View.VISIBLE : View.GONE);

        // The car name becomes a link only when it is non-empty and toorderid is positive;
        // otherwise it is hidden so a recycled holder shows no stale link.
        if (!ATCEmptyUtil.isEmpty(evaluateBean.carname) && evaluateBean.toorderid > 0) {
            holder.evaluate_manager_car_link.setVisibility(View.VISIBLE);
            holder.evaluate_manager_car_link.setText(evaluateBean.carname);
            holder.evaluate_manager_car_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mController != null)
                        mController.goCarDetail(evaluateBean);
                }
            });
        } else {
            holder.evaluate_manager_car_link.setVisibility(View.GONE);
        }

        //评价
        if (!ATCEmptyUtil.isEmpty(evaluateBean.remark)) {
            holder.tv_user_evaluate_content.setVisibility(View.VISIBLE);
            holder.tv_user_evaluate_content.setText(evaluateBean.remark);
        } else {
            holder.tv_user_evaluate_content.setVisibility(View.GONE);
        }

        //图片
        String picurl = evaluateBean.picurl;
        // picurl is read as comma-separated image URLs; the split result is checked before any
        // thumbnail is added, and the picture row is hidden when there is nothing to show.
        if (!ATCEmptyUtil.isEmpty(picurl)) {
            final String[] split = picurl.split(",");
            if (ATCEmptyUtil.isEmpty(split))
                holder.evaluate_pic_content.setVisibility(View.GONE);
            else {
                holder.evaluate_pic_content.setVisibility(View.VISIBLE);
                addPicView(holder.evaluate_pic_content, split);
            }
        } else {
            holder.evaluate_pic_content.setVisibility(View.GONE);
        }

        int viewcount = evaluateBean.viewcount;
        int praisecount = evaluateBean.praisecount;
        StringBuilder builder = new StringBuilder();
        // Both counts pass through NumberUtils.formatUnitNumber and are joined by two spaces into
        // one line.
        builder.append(mContext.getString(R.string.view_count, NumberUtils.formatUnitNumber(String.valueOf(viewcount), true, true, 1)));
        builder.append("  ");
        builder.append(mContext.getString(R.string.support_count, NumberUtils.formatUnitNumber(String.valueOf(praisecount), true, true, 1)));

        if (ATCEmptyUtil.isEmpty(builder.toString())) {
            holder.evaluate_manager_support_count.setVisibility(View.GONE);
        } else {
            holder.evaluate_manager_support_count.setVisibility(View.VISIBLE);
            holder.evaluate_manager_support_count.setText(builder.toString());
        }

        //原始回复
        if (evaluateBean.isReply()) {
            // The reply card is filled only for replied evaluations; replytime is parsed as
            // yyyyMMddHHmmss and shown as yyyyMMdd.
            holder.evaluate_card_view_replay.setVisibility(View.VISIBLE);
            holder.evaluate_card_view_replay.addTitle("商家回复")
                    .addContent(evaluateBean.replycontent)
                    .addTime(DateFormatUtils.formatDateyyyyMMdd(DateFormatUtils.getDateyyyyMMddHHmmss(evaluateBean.replytime)))
                    .addStatus(evaluateBean.getReplyStatusName())
                    .addStatusColor(mContext.getResources().getColor(R.color.UCColorRed));
        } else {
            holder.evaluate_card_view_replay.setVisibility(View.GONE);
        }

        // The bottom bar is rebuilt on every bind. The clear is posted ahead of the buttons, which
        // are added later in posted runnables, so they land after this clear.
        mController.getBottomOperationLayout()
                .post(new Runnable() {
                    @Override
                    public void run() {
                        mController.getBottomOperationLayout().removeAllViews();
                    }
                });

        //投诉
        if (evaluateBean.complainstatue == -1) {
            // A complainstatue of -1 hides the complaint card and queues a complain button (type
            // 4) for the bottom bar instead.
            holder.evaluate_card_view_complain.setVisibility(View.GONE);

            final TextView btn = createBtn(4);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mController != null)
                        mController.goComplain(evaluateBean);
                }
            });
            // Each button fills the bar's height and takes only the width its text and icon need.
            mController.getBottomOperationLayout()
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            mController.getBottomOperationLayout().addView(btn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        }
                    });
        } else {
            // Any other status shows the complaint card with reason, date, status name and colour,
            // and images; tapping an image passes its position to goViewBigImageText.
            holder.evaluate_card_view_complain.setVisibility(View.VISIBLE);
            holder.evaluate_card_view_complain.addTitle("商家申诉")
                    .addContent(evaluateBean.complainReason)
                    .addTime(DateFormatUtils.formatDateyyyyMMdd(DateFormatUtils.getDateyyyyMMddHHmmss(evaluateBean.complainTime)))
                    .addStatus(evaluateBean.getComplainStatusName())
                    .addStatusColor(evaluateBean.getComplainStatusColor())
                    .addImages(evaluateBean.getComplainImages(), new EvaluateReplyCardView.OnImageItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            mController.goViewBigImageText(evaluateBean, position);
                        }
                    });

        }

        // Unreplied evaluations get a reply button (type 8), posted after the complain button, so
        // when both apply complain is added first.
        if (!evaluateBean.isReply()) {
            final TextView btn = createBtn(8);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mController != null)
                        mController.goReply(evaluateBean);
                }
            });

            mController.getBottomOperationLayout()
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            mController.getBottomOperationLayout().addView(btn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        }
                    });
        }

        //判断底部状态View是否显示出来
        mController.getBottomOperationLayout()
                .post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted last, so it runs after every button runnable above. The status
                        // area is emptied first so a rebind never stacks duplicate labels.
                        holder.evaluate_manager_status.removeAllViews();

                        // While the evaluation is being checked, the counts are hidden and the
                        // bottom bar is emptied again, which drops any complain or reply button
                        // just added. The status row then shows a type 16 label instead.
                        if (evaluateBean.isEvaluateChecking()) {
                            holder.evaluate_manager_support_count.setVisibility(View.GONE);
                            mController.getBottomOperationLayout().removeAllViews();
                            holder.rl_status_reply.setVisibility(View.VISIBLE);
                            final TextView btn = createBtn(16);
                            holder.evaluate_manager_status.addView(btn);
                        } else {
                            holder.rl_status_reply.setVisibility(View.GONE);
                        }

                        // The outer bottom layout is shown only if buttons remain: unreplied with
                        // complainstatue -1 leaves two children and shows it, replied with a
                        // complaint leaves none and hides it, and any checking evaluation hides
                        // it.
                        mController.getBottomLayout().setVisibility(mController.getBottomOperationLayout().getChildCount() > 0 ? View.VISIBLE : View.GONE);

                    }
                });
    }

    /**
     * Builds a button or status label from a type code. Codes 4 (complain) and 8 (reply) give a
     * small grey label with a left icon and a button background. Codes 16, 1, 2 and 0 give
     * coloured status text at normal size, and any other code yields an empty blue label.
     */
    private TextView createBtn(@EvaluateManagerItemDelegate.TYPE int type) {
        TextView btn = new TextView(mContext);
        String text = "";
        // These defaults are kept by the status cases and by an unknown type.
        int textSize = mContext.getResources().getDimensionPixelSize(R.dimen.FontNormal);
        int textColor = mContext.getResources().getColor(R.color.ColorBlue);

        switch (type) {
            case 4://投诉文字
                text = mContext.getString(R.string.complain);
                textSize = mContext.getResources().getDimensionPixelSize(R.dimen.FontSmall);
                textColor = mContext.getResources().getColor(R.color.ColorGray1);
                Drawable drawable_complain = mContext.getResources().getDrawable(R.drawable.icon_complain);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the icon is
                // first sized to its minimum width and height.
                drawable_complain.setBounds(0, 0, drawable_complain.getMinimumWidth(), drawable_complain.getMinimumHeight());
                btn.setCompoundDrawables(drawable_complain, null, null, null);
                btn.setCompoundDrawablePadding(UIUtil.dip2px(4));
                btn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.common_button_selector));
                break;
            case 8://回复文字
                text = mContext.getString(R.string.reply);
                textSize = mContext.getResources().getDimensionPixelSize(R.dimen.FontSmall);
                textColor = mContext.getResources().getColor(R.color.ColorGray1);
                Drawable drawable_reply = mContext.getResources().getDrawable(R.drawable.icon_comment);
                drawable_reply.setBounds(0, 0, drawable_reply.getMinimumWidth(), drawable_reply.getMinimumHeight());
                btn.setCompoundDrawables(drawable_reply, null, null, null);
                btn.setCompoundDrawablePadding(UIUtil.dip2px(4));
                btn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.common_button_selector));
                break;

            case 16://审核中
                text = mContext.getString(R.string.user_evaluate_checking);
                textColor = mContext.getResources().getColor(R.color.ColorRed);
                break;

            case 1://投诉成功
                text = mContext.getString(R.string.complain_success);
                textColor = mContext.getResources().getColor(R.color.ColorGreen);
                break;

            case 2://投诉失败
                text = mContext.getString(R.string.complain_failed);
                textColor = mContext.getResources().getColor(R.color.ColorRed);
                break;

            case 0://投诉中
                text = mContext.getString(R.string.complaining);
                textColor = mContext.getResources().getColor(R.color.ColorRed);
                break;
        }

        btn.setPadding(UIUtil.dip2px(15), 0, UIUtil.dip2px(15), 0);
        btn.setText(text);
        btn.setGravity(Gravity.CENTER);
        // getDimensionPixelSize already returns pixels, so the size is applied in px to avoid
        // scaling it twice.
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        btn.setTextColor(textColor);
        return btn;
    }

    /**
     * Clears earlier thumbnails first because the holder may be rebound, then shows at most three.
     * With five URLs three images appear, but a tap still hands the full five-element array and
     * the tapped index to goViewBigImage.
     */
    private void addPicView(LinearLayout contentView, final String[] split) {
        contentView.removeAllViews();
        int TOTAL_PIC_SIZE = 3;
        int totalCount = split.length > TOTAL_PIC_SIZE ? TOTAL_PIC_SIZE : split.length;
        // Each thumbnail is a third of the screen width less four 15dp gaps; if 15dp is 45px on a
        // 1080px-wide screen, that gives (1080 - 4 × 45) / 3 = 300px.
        int width_screen = (UIUtil.getScreenWidth(ContextProvider.getContext()) - UIUtil.dip2px(15) * 4) / 3;
        for (int i = 0; i < totalCount; i++) {
            String url = split[i];
            ImageView itemView = createPicView(i, width_screen);
            ImageLoader.display(mContext, url, R.drawable.image_default, itemView);
            contentView.addView(itemView);
            // Copied to a final local so the anonymous listener captures this iteration's index.
            final int itemIndex = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mController != null)
                        mController.goViewBigImage(itemIndex, split);
                }
            });
        }

    }

    /**
     * Makes a square thumbnail of the given side; every image after the first gets a 15dp left
     * margin, which gives two gaps between three images.
     */
    private ImageView createPicView(int i, int width_screen) {
        ImageView itemView = new ImageView(mContext);
        itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width_screen, width_screen);
        if (i != 0)
            layoutParams.setMargins(UIUtil.dip2px(15), 0, 0, 0);
        itemView.setLayoutParams(layoutParams);
        return itemView;
    }
}
