/*
 * Draws the single header row of the evaluation list from summary scores the controller returns,
 * not from the list passed to binding. The shop name comes from the logged-in dealer info held by
 * UserModel, with a placeholder string when it is missing. The overall score is shown with one
 * decimal. Each of the three sub-scores is highlighted in orange after its four-character label.
 * The reputation score becomes a row of diamond or crown icons built by setLevel and getLevelIcon.
 * Nothing is drawn when the controller or its header data is null.
 */
package com.melrilio.autotradercloud.authcar.adapter.delegate;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.adapter.delegate.AbsHeaderDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.authcar.bean.UserDealerInfo;
import com.melrilio.autotradercloud.authcar.bean.UserEvaluateBean;
import com.melrilio.autotradercloud.authcar.view.UserEvaluateView;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.user.model.UserModel;

import java.util.List;
import java.util.Locale;

public class UserEvaluateHeaderDelegate extends AbsHeaderDelegate<List<UserEvaluateBean>> {

    /**
     * Source of the header's UserDealerInfo, checked for null on each bind.
     */
    private final UserEvaluateView.UserEvaluateInterface mController;

    public UserEvaluateHeaderDelegate(Context context, UserEvaluateView.UserEvaluateInterface controller) {
        // Sets the inherited mContext directly, because no super constructor receives it.
        // Inflation, resource lookups and getLevelIcon all read this field.
        mContext = context;
        mController = controller;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_evaluate_header, parent, false);
        return new UserEvaluateViewHolder(view);
    }


    /**
     * mDataList and position are ignored. Each bind reads the header data from the controller
     * again, so the header shows whatever the controller holds at that moment.
     */
    @Override
    public void onBindViewHolder(@NonNull List<UserEvaluateBean> mDataList, int position, @NonNull RecyclerView.ViewHolder holder) {
        final UserEvaluateViewHolder mViewHolder = (UserEvaluateViewHolder) holder;
        if (mController != null) {
            UserDealerInfo userDealerInfo = mController.getHeaderData();
            if (userDealerInfo != null) {
                // The shop name comes from UserModel's dealer info rather than from
                // userDealerInfo. A null dealer, or a company that ATCEmptyUtil reports as empty,
                // shows the no_dealer_name text.
                CZYDealerBean czyDealerBean = UserModel.getDealerInfo();
                String shopName = czyDealerBean != null ? czyDealerBean.company : null;
                mViewHolder.mShopNameTv.setText(ATCEmptyUtil.isEmpty(shopName) ? mContext.getString(R.string.no_dealer_name) : shopName);
                // Locale.CHINESE keeps '.' as the decimal separator; for example 4.56 prints as
                // "4.6".
                mViewHolder.mTotalGoalTv.setText(String.format(Locale.CHINESE, "%.1f", userDealerInfo.evaluationpoint));
                // The rating bar stays hidden but still gets progress equal to ten times the
                // score, truncated, so 4.56 gives 45.
                mViewHolder.mRatingBar.setProgress((int) (userDealerInfo.evaluationpoint * 10));
                setLevel(mViewHolder.mDealerLevelLl, userDealerInfo.reputationpoint);
                String shopEnvironment = mContext.getString(R.string.shop_environment, userDealerInfo.shoppoint);
                // The highlight starts at offset 4, just past the four-character label, and runs
                // to the end of the string. This assumes the formatted resource text begins with
                // that label.
                mViewHolder.mShopEnvironmentTv.setText(StringUtils.highLightText(shopEnvironment, mContext.getResources().getColor(R.color.ColorOrange), "门店环境".length(), shopEnvironment.length()));
                String serviceAttitude = mContext.getString(R.string.service_attitude, userDealerInfo.servicepoint);
                mViewHolder.mServiceAttitudeTv.setText(StringUtils.highLightText(serviceAttitude, mContext.getResources().getColor(R.color.ColorOrange), "店员态度".length(), serviceAttitude.length()));
                String carStatus = mContext.getString(R.string.car_real_status, userDealerInfo.carpoint);
                // The same offset rule applies to the car-condition line.
                mViewHolder.mCarStatusTv.setText(StringUtils.highLightText(carStatus, mContext.getResources().getColor(R.color.ColorOrange), "车辆实况".length(), carStatus.length()));
                String evaluatePersonCount = mContext.getString(R.string.evaluate_person_count, userDealerInfo.personcount);
                mViewHolder.mEvaluatePersonCountTv.setText(evaluatePersonCount);
                // The bottom title is shown only when personcount is above zero, so a count of 0
                // or less hides it.
                mViewHolder.mBottomTitleTv.setVisibility(userDealerInfo.personcount > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 车商信用积分：
     * < 10	无图标
     * >= 10 && < 21	1个钻石
     * >= 21 && < 51	2个钻石
     * >= 51 && < 121	3个钻石
     * >= 121 && < 211	4个钻石
     * >= 211 && < 361	5个钻石
     * >= 361	1个皇冠
     *
     * @param score 信用积分
     */
    private void setLevel(LinearLayout levelLayout, float score) {
        // A null layout skips all icon work.
        if (levelLayout != null) {
            // Clearing first stops a rebind from adding icons on top of those from an earlier
            // bind.
            levelLayout.removeAllViews();
            // The ranges are half-open and do not overlap: 20.5 gives one diamond and 21 gives
            // two. Scores below 10, negative scores and NaN match no branch and leave the layout
            // empty.
            if (score >= 10 && score < 21) {
                levelLayout.addView(getLevelIcon(R.drawable.icon_diamond));
            } else if (score >= 21 && score < 51) {
                levelLayout.addView(getLevelIcon(R.drawable.icon_diamond));
                levelLayout.addView(getLevelIcon(R.drawable.icon_diamond));
            } else if (score >= 51 && score < 121) {
                levelLayout.addView(getLevelIcon(R.drawable.icon_diamond));
                levelLayout.addView(getLevelIcon(R.drawable.icon_diamond));
                levelLayout.addView(getLevelIcon(R.drawable.icon_diamond));
            } else if (score >= 121 && score < 211) {
                levelLayout.addView(getLevelIcon(R.drawable.icon_diamond));
                levelLayout.addView(getLevelIcon(R.drawable.icon_diamond));
                levelLayout.addView(getLevelIcon(R.drawable.icon_diamond));
                levelLayout.addView(getLevelIcon(R.drawable.icon_diamond));
            } else if (score >= 211 && score < 361) {
                levelLayout.addView(getLevelIcon(R.drawable.icon_diamond));
                levelLayout.addView(getLevelIcon(R.drawable.icon_diamond));
                levelLayout.addView(getLevelIcon(R.drawable.icon_diamond));
                levelLayout.addView(getLevelIcon(R.drawable.icon_diamond));
                levelLayout.addView(getLevelIcon(R.drawable.icon_diamond));
            } else if (score >= 361) {
                levelLayout.addView(getLevelIcon(R.drawable.icon_crown));
            }
        }
    }

    /**
     * Creates a new wrap-content ImageView on each call, because a view can have only one parent
     * and each icon must be a separate child.
     */
    private ImageView getLevelIcon(@DrawableRes int res){
        ImageView levelImageView = new ImageView(mContext);
        levelImageView.setImageResource(res);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only a 4dp start margin, converted to pixels, spaces the icons, so the first icon is
        // also indented 4dp from the layout's start.
        params.setMargins(UIUtil.dip2px(4), 0, 0, 0);
        levelImageView.setLayoutParams(params);
        return levelImageView;
    }

    /**
     * Holds the header's child views, looked up once per inflated header.
     */
    private class UserEvaluateViewHolder extends RecyclerView.ViewHolder {

        private TextView mShopNameTv;
        private AppCompatRatingBar mRatingBar;
        private TextView mTotalGoalTv;
        private TextView mEvaluatePersonCountTv;
        private TextView mShopEnvironmentTv;
        private TextView mServiceAttitudeTv;
        private TextView mCarStatusTv;
        private LinearLayout mDealerLevelLl;
        private TextView mBottomTitleTv;

        public UserEvaluateViewHolder(View itemView) {
            super(itemView);
            mShopNameTv = itemView.findViewById(R.id.tv_shop_name);
            mRatingBar = itemView.findViewById(R.id.ratingBar);
            mTotalGoalTv = itemView.findViewById(R.id.tv_service_total_goal);
            mEvaluatePersonCountTv = itemView.findViewById(R.id.tv_person_count);
            mShopEnvironmentTv = itemView.findViewById(R.id.tv_shop_environment);
            mServiceAttitudeTv = itemView.findViewById(R.id.tv_service_attitude);
            mCarStatusTv = itemView.findViewById(R.id.tv_car_status);
            mDealerLevelLl = itemView.findViewById(R.id.dealer_level_ll);
            mBottomTitleTv = itemView.findViewById(R.id.tv_bottom_title);
            // 隐藏星星
            mRatingBar.setVisibility(View.GONE);
        }
    }
}
