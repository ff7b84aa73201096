/*
 * Lays out one premium video card in a two-column grid. The constructor fixes a card width from
 * the screen width. onBindViewHolder sizes the cover from the video's aspect ratio, loads the
 * cover and the avatar, and fills in the title, author and counts. Cover clicks go to the
 * controller. The delegate claims list items whose type is 2, pairing with the prompt delegate
 * that takes type 1 in the same list.
 */
package com.melrilio.autotradercloud.car_video.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsAdapterDelegate;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.car_video.bean.PremiumVideoListResultBean;
import com.melrilio.autotradercloud.car_video.view.PremiumVideosListView;
import com.melrilio.autotradercloud.car_video.widget.CustomRoundAngleImageView;

import java.util.List;

/**
 * Description: 列表item
 */

public class PremiumVideosListItemDelegate extends AbsAdapterDelegate<List<PremiumVideoListResultBean.PremiumVideoBean>> {
    private PremiumVideosListView.PremiumVideosListViewListener mController;
    /**
     * Card width in pixels, computed once and used as the basis for every card height in
     * onBindViewHolder.
     */
    private int mCurItemWidth;

    public PremiumVideosListItemDelegate(Context context, int dataType, PremiumVideosListView.PremiumVideosListViewListener controller) {
        super(context, dataType, true);
        this.mController = controller;
        // Half of the screen width after subtracting 45dp. On a 1080px screen at density 3 this
        // gives (1080 - 135) / 2 = 472px.
        mCurItemWidth = (int) ((UIUtil.getScreenWidth(mContext) - UIUtil.dip2px(45)) / 2.0);
    }

    @Override
    public boolean isForViewType(@NonNull List<PremiumVideoListResultBean.PremiumVideoBean> items, int position) {
        return items.get(position).type == 2;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_preminum_videos_list, parent, false);
        return new PremiumVideosListItemViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<PremiumVideoListResultBean.PremiumVideoBean> items, final int position, @NonNull RecyclerView.ViewHolder holder) {
        final PremiumVideoListResultBean.PremiumVideoBean itemBean = items.get(position);
        final PremiumVideosListItemViewHolder viewHolder = (PremiumVideosListItemViewHolder) holder;
        // The null check runs after the holder cast and skips all binding, so a reused view keeps
        // showing its previous card.
        if (null == itemBean) return;
        //处理图片高度
        int itemHeight = (int) ((float) itemBean.getVideoHeight() / itemBean.getVideoWidth() * mCurItemWidth);
        // itemHeight scales the video's height-to-width ratio to the card width; a 720x1280 video
        // at width 472 gives 1280 / 720 * 472 = 839. Heights from 85dp up to the screen height
        // keep the exact ratio, and FIT_XY fills the cover to that size.
        if (itemHeight >= UIUtil.dip2px(85) && itemHeight <= UIUtil.getScreenHeight(mContext)) {
            viewHolder.mIvVideo.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            // Outside that range the height is clamped and CENTER_CROP crops the cover instead of
            // stretching it. Too short becomes 85dp; too tall becomes the card width divided by
            // 0.72, so 472 / 0.72 = 655px. A zero width with a nonzero height makes the float
            // ratio infinite, which falls into the too-tall branch.
            viewHolder.mIvVideo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (itemHeight < UIUtil.dip2px(85)){
                itemHeight = UIUtil.dip2px(85);
            }else if (itemHeight > UIUtil.getScreenHeight(mContext)) {
                itemHeight = (int) (mCurItemWidth / 0.72f);
            }
        }

        // Fresh layout params are set on every bind, so a reused holder takes the current item's
        // size rather than the previous one's.
        viewHolder.mRlVideo.setLayoutParams(new RelativeLayout.LayoutParams(mCurItemWidth, itemHeight));

        //加载图片
        ImageLoader.display(mContext, itemBean.videoimg, R.color.UCColorBlack, viewHolder.mIvVideo);
        ImageLoader.displayTransformCircle(mContext, itemBean.portrait, R.drawable.icon_premium_videos_def_head,  viewHolder.mIvUserHeader);

        //处理文字
        viewHolder.mTvUserName.setText(ATCEmptyUtil.isEmpty(itemBean.nickname)? "": itemBean.nickname);
        // The title falls back to the car name when videotitle is empty, and to an empty string
        // when both are empty.
        String videoStr = itemBean.videotitle;
        if (ATCEmptyUtil.isEmpty(videoStr)) videoStr = itemBean.carname;
        viewHolder.mTvVideoTitle.setText(ATCEmptyUtil.isEmpty(videoStr)? "": videoStr);
        viewHolder.mTvPlayNum.setText(NumberUtils.formatUnitNumber(String.valueOf(itemBean.playcount), true, true, 1));
        viewHolder.mTvCommentNum.setText(NumberUtils.formatUnitNumber(String.valueOf(itemBean.commentcount), true, true, 1));
        // A new listener is attached on each bind, capturing this item and position. The
        // controller is checked at click time, so a null controller makes the click do nothing.
        viewHolder.mRlVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == mController) return;
                mController.onPlayClick(viewHolder.mRlVideo, itemBean, position);
            }
        });
    }

    private class PremiumVideosListItemViewHolder extends RecyclerView.ViewHolder {
        private CustomRoundAngleImageView mIvVideo;
        private RelativeLayout mRlVideo, mRlInfo;
        private ImageView mIvVideoPlay, mIvUserHeader;
        private TextView mTvVideoTitle, mTvUserName, mTvPlayNum, mTvCommentNum;

        public PremiumVideosListItemViewHolder(View itemView) {
            super(itemView);
            mRlInfo  = (RelativeLayout) itemView.findViewById(R.id.rl_info);
            mRlVideo = (RelativeLayout) itemView.findViewById(R.id.rl_video);
            mIvVideo = (CustomRoundAngleImageView) itemView.findViewById(R.id.iv_video);
            mIvVideoPlay = (ImageView) itemView.findViewById(R.id.iv_video_play);
            mTvVideoTitle = (TextView) itemView.findViewById(R.id.tv_video_title);
            mIvUserHeader = (ImageView) itemView.findViewById(R.id.iv_user_header);
            mTvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            mTvPlayNum = (TextView) itemView.findViewById(R.id.tv_play_num);
            mTvCommentNum = (TextView) itemView.findViewById(R.id.tv_comment_num);
        }
    }
}
