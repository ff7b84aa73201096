/*
 * Lists cached videos in a three-column grid built on BaseWrapListView, which makes one
 * CacheVideoCellView for each item. Each card binds one CarVideoBean and passes every tap (play,
 * delete, publish, open) to the CacheVideoInterface controller. The controller also decides
 * whether the delete and publish bar shows, and the view holds no video state of its own.
 */
package com.melrilio.autotradercloud.little_video.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.car_video.model.CarVideoModel;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

import java.util.Locale;

/**
 * 已创建视频 (cached while a car is created): a three-column grid of the videos; while they may
 * still be changed, each card offers delete and publish.
 */
public class CacheCreateVideoListView extends BaseWrapListView<CarVideoBean, CacheCreateVideoListView.CacheVideoCellView> {

    /**
     * Bound through the FindView annotation, not through findViewById.
     */
    @FindView(R.id.top_bar)
    private TopBar mTopBar;

    private CacheVideoInterface mController;

    public CacheCreateVideoListView(Context context, CacheVideoInterface controller) {
        super(context, R.layout.activity_base_list, controller);
        // Kept with the narrower CacheVideoInterface type for the back button; the cells get the
        // controller through setCardData instead.
        mController = controller;
    }

    @Override
    public void initView() {
        super.initView();
        mTopBar.setTitle("已创建视频");
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    // Back is passed to the controller; the view doesn't close anything itself.
                    mController.onBack();
                }
            }
        });
        // Leaves 15dp at the sides and 20dp at the top of the grid, with none at the bottom.
        getRefreshView().setPadding(UIUtil.dip2px(15), UIUtil.dip2px(20), UIUtil.dip2px(15), 0);
        setLayoutManager(new GridLayoutManager(mContext, 3));
        getRefreshView().removeItemDecoration();
        // Loading of more pages is switched off, so the list shows as a single page.
        setHashMore(false);
    }

    public interface CacheVideoInterface extends WrapListInterface {
        void onBack();

        void reUpload(RecyclerView.ViewHolder holder, CarVideoBean carVideoBean);

        void showDeleteDialog(RecyclerView.ViewHolder holder, CarVideoBean carVideoBean);

        void playVideo(CarVideoBean carVideoBean);

        /**
         * False once the videos belong to a saved car: the cards then only play and open.
         */
        boolean canOperate();

        void onItemClick(CarVideoBean carVideoBean);
    }

    /**
     * One cached video: cover, length and subject; delete on the left, publish on the right.
     */
    public static class CacheVideoCellView extends AbsCardView<CarVideoBean> {
        private RelativeLayout rlVideoImage;
        private ImageView ivImage;
        private TextView tvVideoLength;
        private TextView tvVideoTag;
        private TextView tvVideoSubject;
        private ImageView ivVideoPlay;
        private LinearLayout llBottom;
        private TextView tvBottomLeft;
        private TextView tvBottomRight;

        public CacheVideoCellView(Context context) {
            super(context);
            // The layout is inflated into this card itself; the two bottom buttons are relabelled
            // delete and publish for this list.
            LayoutInflater.from(context).inflate(R.layout.item_video_list_bottom, this);
            rlVideoImage = findViewById(R.id.rl_video_image);
            ivImage = findViewById(R.id.iv_video_image);
            tvVideoLength = findViewById(R.id.tv_video_length);
            tvVideoTag = findViewById(R.id.tv_video_tag);
            tvVideoSubject = findViewById(R.id.tv_video_subject);
            ivVideoPlay = findViewById(R.id.iv_video_play);
            llBottom = findViewById(R.id.ll_bottom);
            tvBottomLeft = findViewById(R.id.tv_bottom_left);
            tvBottomRight = findViewById(R.id.tv_bottom_right);
            tvBottomLeft.setText(context.getString(R.string.delete));
            tvBottomRight.setText(context.getString(R.string.publish));
        }

        @Override
        public void setCardData(final RecyclerView.ViewHolder holder, BaseWrapListView.WrapListInterface control, final CarVideoBean videoBean) {
            // A null bean, or a controller of another type, leaves the card as it was, including
            // the listeners from the item it showed before.
            if (videoBean == null || !(control instanceof CacheVideoInterface)) {
                return;
            }
            final CacheVideoInterface controller = (CacheVideoInterface) control;
            ImageLoader.display(getContext(), videoBean.getVideoImg(), ivImage);
            // The length text uses a fixed US locale, not the device's.
            tvVideoLength.setText(DateFormatUtils.formatDistanceTimeStr(videoBean.videolength, Locale.US));
            tvVideoTag.setVisibility(View.GONE);
            // Shows the car name, or the video title when the car name is empty.
            tvVideoSubject.setText(EmptyUtil.isEmpty(videoBean.carname) ? videoBean.videotitle : videoBean.carname);
            ViewGroup.LayoutParams layoutParams = rlVideoImage.getLayoutParams();
            // Every cover gets the same height from CarVideoModel, which keeps the grid rows even.
            layoutParams.height = CarVideoModel.getVideoImageHeight();
            rlVideoImage.setLayoutParams(layoutParams);
            // GONE rather than INVISIBLE, so cards without actions use no space for the bar.
            llBottom.setVisibility(controller.canOperate() ? View.VISIBLE : View.GONE);
            ivVideoPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.playVideo(videoBean);
                }
            });
            tvBottomLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.showDeleteDialog(holder, videoBean);
                }
            });
            tvBottomRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The publish button calls reUpload on the controller.
                    controller.reUpload(holder, videoBean);
                }
            });
            // A tap elsewhere on the card opens the item; the play icon has its own listener.
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.onItemClick(videoBean);
                }
            });
        }
    }
}
