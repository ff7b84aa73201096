/*
 * Renders one evaluation record per RecyclerView row: reviewer name and time, four score lines
 * with their numeric tail highlighted in orange, an optional car link, the review text, up to
 * three thumbnails, view and praise counts, and reply and complaint cards. onCreateViewHolder
 * inflates item_evaluate_manager and caches its children in the inner holder. onBindViewHolder
 * then fills those views from the EvaluateBean at the position. Taps on the row, car link,
 * thumbnails and complaint images are forwarded to the controller given to the constructor.
 * isForViewType accepts every position, and createBtn builds status labels for the status
 * container, of which only the checking label is added here.
 */
package com.melrilio.autotradercloud.customer.adapter.delegate;

import android.content.Context;
import android.support.annotation.IntDef;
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
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.customer.bean.EvaluateBean;
import com.melrilio.autotradercloud.customer.view.EvaluateManagerView;
import com.melrilio.autotradercloud.customer.view.EvaluateReplyCardView;
import com.melrilio.autotradercloud.util.DateFormatUtils;

import java.util.List;

public class EvaluateManagerItemDelegate extends AbsAdapterDelegate<List<EvaluateBean>> {

    /**
     * Receives every click action from a bound row. The row, car-link and thumbnail callbacks
     * check it for null before calling it.
     */
    private final EvaluateManagerView.EvaluateManagerInterface mController;

    public EvaluateManagerItemDelegate(Context context, EvaluateManagerView.EvaluateManagerInterface controller, int viewType) {
        super(context, viewType);
        this.mController = controller;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_evaluate_manager, parent, false);
        return new EvaluateManagerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<EvaluateBean> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // The cast relies on the holder having been created by this delegate's onCreateViewHolder.
        EvaluateManagerItemViewHolder mHolder = (EvaluateManagerItemViewHolder) holder;
        final EvaluateBean evaluateBean = items.get(position);
        // Returning here leaves a recycled holder showing the record it was last bound to, because
        // no view is reset before this point.
        if (evaluateBean == null) {
            return;
        }
        // A null or empty username falls back to the localized anonymous-user string.
        mHolder.evaluate_manager_name.setText(ATCEmptyUtil.isEmpty(evaluateBean.username) ? mContext.getString(R.string.anonymous_user) : evaluateBean.username);
        // dptime is parsed with getDateyyyyMMddHHmmss and re-formatted with formatDateyyyyMMddHHmm
        // for display.
        mHolder.evaluate_manager_time.setText(DateFormatUtils.formatDateyyyyMMddHHmm(DateFormatUtils.getDateyyyyMMddHHmmss(evaluateBean.dptime)));
        String manager_total = mContext.getString(R.string.total_goal, evaluateBean.totalpoint);
        // The orange span starts at a fixed character offset and runs to the end of the formatted
        // string. The offset is 2 for the total and 4 for the three other scores, so it must match
        // the length of the label text in each string resource. If it does not, part of the label
        // gets colored or part of the score does not.
        SpannableString highLightTextTotal = StringUtils.highLightText(manager_total, mContext.getResources().getColor(R.color.ColorOrange), 2, manager_total.length());
        mHolder.evaluate_manager_total.setText(highLightTextTotal);
        String manager_car_real_goal = mContext.getString(R.string.car_real, evaluateBean.carpoint);
        SpannableString highLightTextCarReal = StringUtils.highLightText(manager_car_real_goal, mContext.getResources().getColor(R.color.ColorOrange), 4, manager_car_real_goal.length());
        mHolder.evaluate_manager_car_real.setText(highLightTextCarReal);
        String manager_car_real_service_attitude_goal = mContext.getString(R.string.service_attitude, evaluateBean.servicepoint);
        SpannableString highLightServiceAttitude = StringUtils.highLightText(manager_car_real_service_attitude_goal, mContext.getResources().getColor(R.color.ColorOrange), 4, manager_car_real_service_attitude_goal.length());
        mHolder.evaluate_manager_car_real_service_attitude.setText(highLightServiceAttitude);
        String manager_official_goal = mContext.getString(R.string.car_dealer_official, evaluateBean.shoppoint);
        SpannableString highLightTextOfficial = StringUtils.highLightText(manager_official_goal, mContext.getResources().getColor(R.color.ColorOrange), 4, manager_official_goal.length());
        mHolder.evaluate_manager_official.setText(highLightTextOfficial);
        // The badge is shown only when the bean reports a good evaluation. Otherwise it is removed
        // from layout, not just hidden.
        mHolder.evaluate_manager_good.setVisibility(evaluateBean.isGoodEvaluation() ? View.VISIBLE : View.GONE);
        // The link needs both a car name and a positive order id. For example, toorderid 0 or a
        // blank carname hides it.
        if (ATCEmptyUtil.isEmpty(evaluateBean.carname) || evaluateBean.toorderid <= 0) {
            mHolder.evaluate_manager_car_link.setVisibility(View.GONE);
        } else {
            mHolder.evaluate_manager_car_link.setVisibility(View.VISIBLE);
            mHolder.evaluate_manager_car_link.setText(evaluateBean.carname);
            // A new listener is set on every bind, so a recycled row never opens the previous
            // record's car. The captured final bean is what reaches goCarDetail.
            mHolder.evaluate_manager_car_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mController != null) {
                        mController.goCarDetail(evaluateBean);
                    }
                }
            });
        }
        // The review text takes no space when the remark is empty.
        if (!ATCEmptyUtil.isEmpty(evaluateBean.remark)) {
            mHolder.tv_user_evaluate_content.setVisibility(View.VISIBLE);
            mHolder.tv_user_evaluate_content.setText(evaluateBean.remark);
        } else {
            mHolder.tv_user_evaluate_content.setVisibility(View.GONE);
        }
        final String picurl = evaluateBean.picurl;
        if (!ATCEmptyUtil.isEmpty(picurl)) {
            // The URLs are comma separated, so "a,b,c,d" yields four entries of which addPicView
            // shows three. split drops trailing empty strings, so an input of only commas gives an
            // empty array, which the next check guards against.
            final String[] picUrls = picurl.split(",");
            if (ATCEmptyUtil.isEmpty(picUrls)) {
                mHolder.evaluate_pic_content.setVisibility(View.GONE);
            } else {
                mHolder.evaluate_pic_content.setVisibility(View.VISIBLE);
                addPicView(mHolder.evaluate_pic_content, picUrls);
            }
        } else {
            mHolder.evaluate_pic_content.setVisibility(View.GONE);
        }
        int viewcount = evaluateBean.viewcount;
        int praisecount = evaluateBean.praisecount;
        StringBuilder builder = new StringBuilder();
        // The view count and the praise count are each passed through formatUnitNumber before
        // being put into their localized templates, joined by two spaces.
        builder.append(mContext.getString(R.string.view_count, NumberUtils.formatUnitNumber(String.valueOf(viewcount), true, true, 1)));
        builder.append("  ");
        builder.append(mContext.getString(R.string.support_count, NumberUtils.formatUnitNumber(String.valueOf(praisecount), true, true, 1)));

        if (ATCEmptyUtil.isEmpty(builder.toString())) {
            mHolder.evaluate_manager_support_count.setVisibility(View.GONE);
        } else {
            mHolder.evaluate_manager_support_count.setVisibility(View.VISIBLE);
            mHolder.evaluate_manager_support_count.setText(builder.toString());
        }
        // 回复
        if (evaluateBean.isReply()) {
            mHolder.evaluate_card_view_replay.setVisibility(View.VISIBLE);
            // The card is filled through chained calls. The reply time is shown to the day, unlike
            // the row time, and its status text is always drawn in the red resource color.
            mHolder.evaluate_card_view_replay.addTitle("商家回复")
                    .addContent(evaluateBean.replycontent)
                    .addTime(DateFormatUtils.formatDateyyyyMMdd(DateFormatUtils.getDateyyyyMMddHHmmss(evaluateBean.replytime)))
                    .addStatus(evaluateBean.getReplyStatusName())
                    .addStatusColor(mContext.getResources().getColor(R.color.UCColorRed));
        } else {
            mHolder.evaluate_card_view_replay.setVisibility(View.GONE);
        }
        // The complaint card's status color comes from the bean itself. Tapping one of its images
        // passes that image's index together with the bean.
        if (evaluateBean.isComplain()) {
            mHolder.evaluate_card_view_complain.setVisibility(View.VISIBLE);
            mHolder.evaluate_card_view_complain.addTitle("商家申诉")
                    .addContent(evaluateBean.complainReason)
                    .addTime(DateFormatUtils.formatDateyyyyMMdd(DateFormatUtils.getDateyyyyMMddHHmmss(evaluateBean.complainTime)))
                    .addStatus(evaluateBean.getComplainStatusName())
                    .addStatusColor(evaluateBean.getComplainStatusColor())
                    .addImages(evaluateBean.getComplainImages(), new EvaluateReplyCardView.OnImageItemClickListener() {
                        @Override
                        public void onClick(int index) {
                            // Unlike the other callbacks, this one calls the controller without a
                            // null check.
                            mController.goViewBigImageText(evaluateBean, index);
                        }
                    });
        } else {
            mHolder.evaluate_card_view_complain.setVisibility(View.GONE);
        }


        // The status container is cleared on every bind because holders are recycled. Without
        // this, labels from earlier records would pile up.
        mHolder.evaluate_manager_status.removeAllViews();
        // This runs after the count text was set above, so a record still under review ends up
        // with the counts hidden and only the checking label shown.
        if (evaluateBean.isEvaluateChecking()) {
            mHolder.evaluate_manager_support_count.setVisibility(View.GONE);
            mHolder.evaluate_manager_status.addView(createBtn(TYPE.EVALUATE_CHECKING));
        } else {
            mHolder.evaluate_manager_support_count.setVisibility(View.VISIBLE);
        }
        // A tap on the whole row hands the bean to itemClick. Child views with their own
        // listeners, such as the car link and thumbnails, handle their own taps.
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.itemClick(evaluateBean);
                }
            }
        });
    }

    /**
     * Every position is claimed, so this delegate serves all rows it is asked about.
     */
    @Override
    public boolean isForViewType(@NonNull List<EvaluateBean> items, int position) {
        return true;
    }

    /**
     * The container is emptied first so rebinding replaces the thumbnails instead of adding to
     * them.
     */
    private void addPicView(LinearLayout evaluate_pic_content, final String[] picUrls) {
        evaluate_pic_content.removeAllViews();
        // At most three thumbnails are shown, whatever the number of URLs.
        int maxImageCount = picUrls.length > 3 ? 3 : picUrls.length;
        // The usable width is the screen width minus four 15dp gaps, split three ways. For
        // example, 1080px wide at 3x density gives (1080 - 4*45) / 3 = 300px per square.
        int picSize = ((UIUtil.getScreenWidth(ContextProvider.getContext()) - (UIUtil.dip2px(15) * 4)) / 3);
        for (int i = 0; i < maxImageCount; i++) {
            final String url = picUrls[i];
            ImageView imageView = createPicView(i, picSize);
            ImageLoader.display(mContext, url, R.drawable.image_default, imageView);
            evaluate_pic_content.addView(imageView);
            // Copy of the loop index for the anonymous listener to capture.
            final int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mController != null) {
                        // The full URL array is passed, including any entries beyond the third,
                        // along with the tapped index.
                        mController.goViewBigImage(finalI, picUrls);
                    }
                }
            });
        }
    }

    private ImageView createPicView(int index, int size) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        // Every thumbnail after the first gets a 15dp left margin, matching the gaps subtracted in
        // picSize.
        params.setMargins(index == 0 ? 0 : UIUtil.dip2px(15), 0, 0, 0);
        imageView.setLayoutParams(params);
        return imageView;
    }

    /**
     * Looks up every child view once, so binds do not repeat findViewById.
     */
    private class EvaluateManagerItemViewHolder extends RecyclerView.ViewHolder {

        private TextView evaluate_manager_name;
        private TextView evaluate_manager_time;
        private TextView evaluate_manager_total;
        private TextView evaluate_manager_car_real;
        private TextView evaluate_manager_car_real_service_attitude;
        private TextView evaluate_manager_official;
        private ImageView evaluate_manager_good;
        private TextView evaluate_manager_car_link;
        private TextView tv_user_evaluate_content;
        private TextView evaluate_manager_support_count;
        private LinearLayout evaluate_manager_status;

        private LinearLayout evaluate_pic_content;
        private EvaluateReplyCardView evaluate_card_view_replay, evaluate_card_view_complain;

        public EvaluateManagerItemViewHolder(View itemView) {
            super(itemView);
            this.evaluate_manager_name = (TextView) itemView.findViewById(R.id.evaluate_manager_name);
            this.evaluate_manager_time = (TextView) itemView.findViewById(R.id.evaluate_manager_time);
            this.evaluate_manager_total = (TextView) itemView.findViewById(R.id.evaluate_manager_total);
            this.evaluate_manager_car_real = (TextView) itemView.findViewById(R.id.evaluate_manager_car_real);
            this.evaluate_manager_car_real_service_attitude = (TextView) itemView.findViewById(R.id.evaluate_manager_car_real_service_attitude);
            this.evaluate_manager_official = (TextView) itemView.findViewById(R.id.evaluate_manager_official);
            this.evaluate_manager_good = (ImageView) itemView.findViewById(R.id.evaluate_manager_good);
            this.evaluate_manager_car_link = (TextView) itemView.findViewById(R.id.evaluate_manager_car_link);
            this.tv_user_evaluate_content = (TextView) itemView.findViewById(R.id.tv_user_evaluate_content);
            this.evaluate_manager_support_count = (TextView) itemView.findViewById(R.id.evaluate_manager_support_count);
            this.evaluate_manager_status = (LinearLayout) itemView.findViewById(R.id.evaluate_manager_status);
            evaluate_pic_content = (LinearLayout) itemView.findViewById(R.id.evaluate_pic_content);
            evaluate_card_view_replay = (EvaluateReplyCardView) itemView.findViewById(R.id.evaluate_card_view_replay);
            evaluate_card_view_complain = (EvaluateReplyCardView) itemView.findViewById(R.id.evaluate_card_view_complain);
        }
    }

    /**
     * The constants bound what createBtn accepts. They are used only as switch cases, not
     * combined.
     */
    @IntDef({TYPE.COMPLAINING, TYPE.COMPLAINSUCCESS, TYPE.COMPLAINFAILED, TYPE.COMPLAIN, TYPE.REPLY, TYPE.EVALUATE_CHECKING})
    public @interface TYPE {
        int COMPLAINING = 0;
        int COMPLAINSUCCESS = 1;
        int COMPLAINFAILED = 2;
        int COMPLAIN = 4;
        int REPLY = 8;
        int EVALUATE_CHECKING = 16;
    }

    /**
     * Builds a status label. The text color defaults to blue. The complaint-state and checking
     * types switch to red or green text with no background. COMPLAIN and REPLY keep blue text and
     * get the outlined button style. A value outside the switch gives an empty label.
     */
    private TextView createBtn(@TYPE int type) {
        TextView mBtnView = new TextView(mContext);
        String statusText = "";
        int fontSize = mContext.getResources().getDimensionPixelSize(R.dimen.FontSmall);
        int code = mContext.getResources().getColor(R.color.ColorBlue);
        switch (type) {
            case TYPE.COMPLAINING:
                statusText = mContext.getString(R.string.complaining);
                code = mContext.getResources().getColor(R.color.ColorRed);
                break;
            case TYPE.COMPLAINSUCCESS:
                statusText = mContext.getString(R.string.complain_success);
                code = mContext.getResources().getColor(R.color.ColorGreen);
                break;
            case TYPE.COMPLAINFAILED:
                statusText = mContext.getString(R.string.complain_failed);
                code = mContext.getResources().getColor(R.color.ColorRed);
                break;
            case TYPE.COMPLAIN:
                statusText = mContext.getString(R.string.complain);
                setBtnStyle(mBtnView);
                break;
            case TYPE.REPLY:
                statusText = mContext.getString(R.string.reply);
                setBtnStyle(mBtnView);
                break;
            case TYPE.EVALUATE_CHECKING:
                statusText = mContext.getString(R.string.user_evaluate_checking);
                code = mContext.getResources().getColor(R.color.ColorRed);
                break;
        }
        mBtnView.setText(statusText);
        mBtnView.setGravity(Gravity.CENTER);
        mBtnView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        mBtnView.setTextColor(code);
        return mBtnView;
    }

    private void setBtnStyle(TextView mReplyBtn) {
        // Outlined rectangle drawn with the white and blue resource colors. The layout params are
        // LinearLayout ones because labels are added to the LinearLayout status container. The
        // fixed 70x24dp size and 10dp left margin space each label from the one before it.
        mReplyBtn.setBackgroundDrawable(UIUtil.getRectangleDrawable(2, mContext.getResources().getColor(R.color.ColorWhite), 1, mContext.getResources().getColor(R.color.ColorBlue)));
        int px23 = UIUtil.dip2px(23);
        int px5 = UIUtil.dip2px(5);
        mReplyBtn.setPadding(px23, px5, px23, px5);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtil.dip2px(70), UIUtil.dip2px(24));
        params.setMargins(UIUtil.dip2px(10), 0, 0, 0);
        mReplyBtn.setLayoutParams(params);
    }

}
