/*
 * Shows a vertical pager of full-screen video pages, with a zoom transition between a list cell's
 * on-screen rectangle and the full screen. initView measures the controller's cell for the start
 * page, builds the pager, and if that cell had a positive size it grows an overlay holding the
 * cover image from the cell to full screen before revealing the info bar. Page selections are
 * reported to the controller, and a load-more request goes out when the user moves forward to the
 * page that leaves exactly four more. Closing either shrinks the overlay back onto the current
 * page's cell or tears down at once; both paths end in onClose, which calls the controller's
 * onBack. setData and setDefShowPosition shape the entry transition only if they run before
 * initView.
 */
package com.melrilio.autotradercloud.car_video.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.car_video.VideoPlayFragment;
import com.melrilio.autotradercloud.car_video.bean.VideoDataCell;
import com.melrilio.autotradercloud.car_video.widget.VerticalViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VideosFlipView extends BaseView {

    @FindView(R.id.verticalviewpager)
    private VerticalViewPager mVerticalViewPager;
    @FindView(R.id.ll_anim)
    private LinearLayout mLlAnim;
    @FindView(R.id.iv_anim)
    private ImageView mIvAnim;
    @FindView(R.id.iv_close)
    private ImageView mIvClose;
    @FindView(R.id.rl_info)
    private RelativeLayout mRlInfo;

    /**
     * Size and screen position of the list cell that the overlay starts from or shrinks back to,
     * filled by getViewParams; the screen fields below are the full-size end of the same
     * transition.
     */
    private int mDefImgWidth;
    private int mDefImgHeight;
    private int mDefImgLeft;
    private int mDefImgTop;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Height of the letterboxed image for a landscape video, or -1 when there is no letterboxing;
     * getIvAnimMaxHeight recomputes it before each transition.
     */
    private int mMaxHeight = -1;

    private VideoPlayAdapter mVideoPlayAdapter;
    /**
     * The fragment the adapter last made primary; closeAnimation takes its bitmap as the image to
     * shrink.
     */
    private VideoPlayFragment mVideoPlayFragment;

    private VideosFlipViewListener mController;

    private List<VideoDataCell> mVideoDatas;
    /**
     * Set only by getViewParams and never cleared here, so once one cell measures with a positive
     * size the close button uses the shrink transition for the rest of this view's life.
     */
    private boolean mIsShowAnim = false;

    private int mDefShowPosition;
    /**
     * Starts at 0 and changes only in onPageSelected; it drives the forward-direction test for
     * load-more and picks which cell the close transition shrinks to.
     */
    private int mCurSelectedPosition;

    public VideosFlipView(Context context, VideosFlipViewListener controller) {
        super(context, R.layout.activity_video_flip);
        mController = controller;
    }

    @Override
    public void initView() {
        // Screen size is read first, because the zoom targets and mMaxHeight are computed from it.
        mScreenWidth = UIUtil.getScreenWidth(ContextProvider.getContext());
        mScreenHeight = UIUtil.getScreenHeight(ContextProvider.getContext());
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsShowAnim) {
                    closeAnimation();
                } else {
                    onClose();
                }
            }
        });
        if (mController != null) {
            // Measured before initFlipView and startAnimation, since startAnimation sizes the
            // overlay from these values and mIsShowAnim decides which branch runs below.
            getViewParams(mController.getCurSelectedView(mDefShowPosition));
        }

        initFlipView();
        if (mIsShowAnim) {
            startAnimation();
        } else {
            mLlAnim.setVisibility(View.GONE);
            mRlInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化列表
     */
    private void initFlipView() {
        // The pager's page count comes from mVideoDatas, and its fragments are managed by the
        // controller's fragment manager.
        mVideoPlayAdapter = new VideoPlayAdapter(mController.getCurFragmentManager());
        mVerticalViewPager.setAdapter(mVideoPlayAdapter);
        mVerticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires only when moving forward and the new page leaves exactly four after it:
                // with 20 items, moving from 14 to 15 gives 20 - 16 = 4 and loads more, while
                // moving back from 16 to 15 does not. Because the test is equality, a page change
                // that skips past that page sends no request.
                if (position > mCurSelectedPosition && mVideoDatas.size() - (position + 1) == 4
                        && mController != null) {//距离末尾还剩4个时加载更多
                    mController.onSyncLoadMore();
                }
                if (mController != null) {
                    mController.onSyncPosition(position);
                }
                // Stored after the comparison so the direction test above compares against the
                // previous page.
                mCurSelectedPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mVerticalViewPager.setCurrentItem(mDefShowPosition);
    }

    /**
     * Replaces the whole list, creating it on first use, but does not notify the adapter, unlike
     * addData.
     */
    public void setData(List<VideoDataCell> datas) {
        if (mVideoDatas == null) {
            mVideoDatas = new ArrayList<>();
        }
        mVideoDatas.clear();
        mVideoDatas.addAll(datas);
    }

    /**
     * Ignored until setData has created the list and again after onClose clears it; otherwise it
     * appends and notifies the adapter so the pager's count grows.
     */
    public void addData(List<VideoDataCell> datas) {
        if (mVideoDatas == null) {
            return;
        }
        mVideoDatas.addAll(datas);
        if (mVideoPlayAdapter != null) {
            mVideoPlayAdapter.notifyDataSetChanged();
        }
    }

    public void setDefShowPosition(int position) {
        mDefShowPosition = position;
    }

    /**
     * 获取item的参数
     * 判断是否可以动画的显示
     */
    private void getViewParams(View view) {
        // A null view leaves the previous rectangle and flag untouched; a view that is not laid
        // out yet (zero size) updates the rectangle but does not turn the animation on.
        if (view == null) {
            return;
        }
        mDefImgWidth = view.getWidth();
        mDefImgHeight = view.getHeight();
        int[] location = new int[2];
        // On-screen coordinates are used directly as the overlay's left and top margins.
        view.getLocationOnScreen(location);
        mDefImgLeft = location[0];
        mDefImgTop = location[1];

        if (mDefImgWidth > 0 && mDefImgHeight > 0) {
            mIsShowAnim = true;
        }
    }

    /**
     * 根据视频比例获取图片的最大高度
     */
    private void getIvAnimMaxHeight(int position) {
        // Reset first, so portrait or square videos, an empty list or an out-of-range position all
        // leave -1, meaning no letterbox.
        mMaxHeight = -1;
        if (ATCEmptyUtil.isEmpty(mVideoDatas) || mVideoDatas.size() <= position) {
            return;
        }
        VideoDataCell videoDataCell = mVideoDatas.get(position);
        if (videoDataCell.getVideoWidth() > videoDataCell.getVideoHeight()) {
            // Scales the video's aspect ratio to the screen width: a 1920x1080 video on a
            // 1080-wide screen gives 1080 * (1080 / 1920) = 607.5, truncated to 607, then raised
            // to VideoPlayView.VIDEO_MIN_HEIGHT if that is smaller.
            mMaxHeight = (int) (mScreenWidth * ((float) videoDataCell.getVideoHeight() / (float) videoDataCell.getVideoWidth()));
            if (mMaxHeight < VideoPlayView.VIDEO_MIN_HEIGHT) {
                mMaxHeight = VideoPlayView.VIDEO_MIN_HEIGHT;
            }
        }
    }

    /**
     * 进入视频的效果
     */
    private void startAnimation() {
        // Without data or a cover image, the overlay is hidden, the info bar is shown and no zoom
        // runs.
        if (ATCEmptyUtil.isEmpty(mVideoDatas) || mVideoDatas.size() <= mDefShowPosition) {
            mLlAnim.setVisibility(View.GONE);
            mRlInfo.setVisibility(View.VISIBLE);
            return;
        }
        String imgUrl = mVideoDatas.get(mDefShowPosition).getVideoImage();
        if (ATCEmptyUtil.isEmpty(imgUrl)) {
            mLlAnim.setVisibility(View.GONE);
            mRlInfo.setVisibility(View.VISIBLE);
            return;
        }
        ImageLoader.display(mContext, imgUrl, mIvAnim);
        // The overlay is first placed exactly over the list cell, sized to it and offset by its
        // screen position.
        RelativeLayout.LayoutParams layoutParams
                = (RelativeLayout.LayoutParams) mLlAnim.getLayoutParams();
        layoutParams.width = mDefImgWidth;
        layoutParams.height = mDefImgHeight;
        layoutParams.setMargins(mDefImgLeft, mDefImgTop, 0, 0);
        mLlAnim.setLayoutParams(layoutParams);
        getIvAnimMaxHeight(mDefShowPosition);
        // FIT_XY fills the fixed letterbox area for landscape videos; otherwise CENTER_CROP fills
        // the overlay.
        if (mMaxHeight > 0) {
            mIvAnim.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            mIvAnim.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Posted so this runs on a later pass of the UI thread, after the overlay's new size and
        // position have been set.
        mIvAnim.post(new Runnable() {
            @Override
            public void run() {
                if (mMaxHeight > 0) {//有黑边的时候
                    mLlAnim.setBackgroundColor(Color.BLACK);
                }
                mIvAnim.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                ValueAnimator angle = ValueAnimator.ofInt(0, 100);
                angle.setDuration(300);
                angle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        // Progress p runs 0 to 1 over 300 ms; size moves linearly from the cell to
                        // the screen and the margins move to zero. With a 360x200 cell at (0, 800)
                        // on a 1080x1920 screen, p = 0.5 gives 720x1060 at left 0, top 400.
                        float progress = ((int) valueAnimator.getAnimatedValue()) / 100f;//0-1
                        int tempWidth = mDefImgWidth + (int) ((mScreenWidth - mDefImgWidth) * progress);
                        int tempHeight = mDefImgHeight + (int) ((mScreenHeight - mDefImgHeight) * progress);
                        int tempLeft = mDefImgLeft - (int) (mDefImgLeft * progress);
                        int tempTop = mDefImgTop - (int) (mDefImgTop * progress);
                        RelativeLayout.LayoutParams layoutParams
                                = (RelativeLayout.LayoutParams) mLlAnim.getLayoutParams();
                        layoutParams.width = tempWidth;
                        layoutParams.height = tempHeight;
                        layoutParams.setMargins(tempLeft, tempTop, 0, 0);
                        mLlAnim.setLayoutParams(layoutParams);
                        // Once the overlay is at least as tall as the letterbox, the image is
                        // fixed at screen width by mMaxHeight, and the black background fills the
                        // space around it.
                        if (mMaxHeight > 0 && tempHeight >= mMaxHeight) {
                            mIvAnim.setLayoutParams(new LinearLayout.LayoutParams(
                                    mScreenWidth, mMaxHeight));
                        }
                    }
                });
                angle.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // At the end the overlay is hidden and the info bar shown, handing the
                        // screen over to the pager.
                        mIvAnim.post(new Runnable() {
                            @Override
                            public void run() {
                                RelativeLayout.LayoutParams layoutParams
                                        = (RelativeLayout.LayoutParams) mLlAnim.getLayoutParams();
                                layoutParams.setMargins(0, 0, 0, 0);
                                mLlAnim.setVisibility(View.GONE);
                                mRlInfo.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });
                angle.start();
            }
        });
    }

    /**
     * 关闭视频的效果
     */
    public void closeAnimation() {
        if (mController != null) {
            // Re-measured for the current page, so the shrink lands on that page's cell; if the
            // controller returns null, the last measured rectangle is reused.
            getViewParams(mController.getCurSelectedView(mCurSelectedPosition));
        }
        mLlAnim.setVisibility(View.VISIBLE);
        // Background cleared first; it is set to black below only when the video is letterboxed.
        mLlAnim.setBackground(null);
        // Uses the current fragment's bitmap when it has one; otherwise the overlay keeps whatever
        // image it already holds.
        if (mVideoPlayFragment != null && mVideoPlayFragment.getBitMap() != null) {
            mIvAnim.setImageBitmap(mVideoPlayFragment.getBitMap());
        }
        getIvAnimMaxHeight(mCurSelectedPosition);
        if (mMaxHeight < 0) {
            mIvAnim.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mIvAnim.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
            mIvAnim.setScaleType(ImageView.ScaleType.FIT_XY);
            mIvAnim.setLayoutParams(new LinearLayout.LayoutParams(mScreenWidth, mMaxHeight));
        }
        mIvAnim.post(new Runnable() {
            @Override
            public void run() {
                // The info bar is hidden as the shrink starts, so only the overlay is seen moving.
                mRlInfo.setVisibility(View.GONE);
                if (mMaxHeight > 0) {//有黑边的时候
                    mLlAnim.setBackgroundColor(Color.BLACK);
                }
                ValueAnimator angle = ValueAnimator.ofInt(0, 100);
                angle.setDuration(300);
                angle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float progress = ((int) valueAnimator.getAnimatedValue()) / 100f;//0-1
                        // Reverse of the entry interpolation: size goes from the screen to the
                        // cell and the margins grow to the cell's position. With the same 360x200
                        // cell at (0, 800), p = 0.5 gives 720x1060 at top 400.
                        int tempWidth = mScreenWidth - (int) ((mScreenWidth - mDefImgWidth) * progress);
                        int tempHeight = mScreenHeight - (int) ((mScreenHeight - mDefImgHeight) * progress);
                        int tempLeft = (int) (mDefImgLeft * progress);
                        int tempTop = (int) (mDefImgTop * progress);
                        RelativeLayout.LayoutParams layoutParams
                                = (RelativeLayout.LayoutParams) mLlAnim.getLayoutParams();
                        layoutParams.width = tempWidth;
                        layoutParams.height = tempHeight;
                        layoutParams.setMargins(tempLeft, tempTop, 0, 0);
                        mLlAnim.setLayoutParams(layoutParams);
                        // The image keeps mMaxHeight while the overlay is taller, then follows the
                        // overlay height: with mMaxHeight 607 and a 200-high cell, it starts
                        // shrinking once tempHeight reaches 607.
                        if (mMaxHeight > 0) {
                            mIvAnim.setLayoutParams(new LinearLayout.LayoutParams(
                                    tempWidth, mMaxHeight));
                            if (tempHeight <= mMaxHeight) {//如果比动画到最后比视频的最大高度还小的话，就移除这种现象
                                mIvAnim.setLayoutParams(new LinearLayout.LayoutParams(
                                        tempWidth, tempHeight));
                            }
                        }
                    }
                });
                angle.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The overlay is hidden before onClose tears the pager down and calls
                        // onBack.
                        mIvAnim.setScaleType(ImageView.ScaleType.FIT_XY);//最终的效果
                        mLlAnim.setVisibility(View.GONE);
                        onClose();
                    }
                });
                angle.start();
            }
        });
    }

    /**
     * 关闭
     */
    public void onClose() {
        // Clearing the list makes getCount return 0 and makes addData a no-op; the adapter is
        // detached from the pager before both references are dropped.
        mVideoDatas = null;
        if (mVerticalViewPager != null) {
            mVerticalViewPager.setAdapter(null);
        }
        mVerticalViewPager = null;
        mVideoPlayAdapter = null;
        mVideoPlayFragment = null;
        if (mController != null) {
            mController.onBack();
        }
    }

    public boolean getIsShowAnim() {
        return mIsShowAnim;
    }

    public int getCurSelectedPosition() {
        return mCurSelectedPosition;
    }

    /**
     * ViewPager适配器
     */
    public class VideoPlayAdapter extends FragmentStatePagerAdapter {

        public VideoPlayAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Builds a fresh VideoPlayFragment for each requested page, giving it that page's cell and
         * the controller as its play listener; the position must be inside mVideoDatas.
         */
        @Override
        public Fragment getItem(int position) {
            WeakReference mCurVideoPlayFragment = new WeakReference<>(new VideoPlayFragment());
            ((VideoPlayFragment) mCurVideoPlayFragment.get()).setData(mVideoDatas.get(position));
            ((VideoPlayFragment) mCurVideoPlayFragment.get()).setOnVideoPlayListener(mController);
            return (VideoPlayFragment) mCurVideoPlayFragment.get();
        }

        @Override
        public int getCount() {
            // Returns 0 when the list is null, which is the state after onClose.
            return mVideoDatas == null ? 0 : mVideoDatas.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Records the current page's fragment so closeAnimation can take its bitmap.
            mVideoPlayFragment = null;
            mVideoPlayFragment = (VideoPlayFragment) object;
            super.setPrimaryItem(container, position, object);
        }
    }

    public interface VideosFlipViewListener extends VideoPlayFragment.OnVideoPlayListener {

        FragmentManager getCurFragmentManager();

        /**
         * Returns the list cell shown for a position; a null or unmeasured view means no zoom
         * transition.
         */
        View getCurSelectedView(int position);

        void onBack();

        /**
         * Called on every page selection, after any load-more request for that same change.
         */
        void onSyncPosition(int position);

        void onSyncLoadMore();

    }

}
