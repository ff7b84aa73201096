/*
 * Drives the full-screen image viewer: a ViewPager of large images, a horizontal thumbnail strip,
 * a top bar with a position counter, and a caption panel. Swiping the pager scrolls the strip,
 * moves the shared ShowImageBean selection and redraws the strip. updateTitleProgress then
 * recomputes the counter, the current bean and the caption. Tapping a large image toggles the bar
 * and caption. Caption taps, the all-images link and back go to the ShowImageInterface controller.
 * setAddEditCaptionView must come before the first updateTitleProgress to affect the caption.
 */
package com.melrilio.autotradercloud.widget.viewimage.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.UCDrawableTextView;
import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.widget.viewimage.FixedViewPager;
import com.melrilio.autotradercloud.widget.viewimage.adapter.ShowBigImageAdapter;
import com.melrilio.autotradercloud.widget.viewimage.adapter.ShowImageAdapter;
import com.melrilio.autotradercloud.widget.viewimage.bean.ShowImageBean;

import java.io.File;
import java.util.List;

public class ShowImageView extends BaseView {

    @FindView(R.id.refresh_ARL)
    private AHRefreshLayout mRefreshLayout;

    @FindView(R.id.viewPager)
    private FixedViewPager mViewPager;

    @FindView(value = R.id.tv_all_pic, click = "goAllImage")
    private TextView mAllPicTv;

    @FindView(value = R.id.iv_back, click = "pressBack")
    private ImageView mBackIv;

    @FindView(R.id.tv_title)
    private TextView mTitleTv;

    @FindView(R.id.top_bar)
    private RelativeLayout mTopbar;

    @FindView(R.id.describe_TV)
    private UCDrawableTextView mDescribeTV;
    @FindView(R.id.describe_FL)
    private FrameLayout mDescribeFL;

    private ShowImageAdapter mAdapter;
    private ShowBigImageAdapter mViewPagerAdapter;
    /**
     * The same list object is given to both adapters and is read by updateTitleProgress to pick
     * the current bean.
     */
    private List<ShowImageBean> mShowUrlList;
    /**
     * Also used by updateTitleProgress, outside add-caption mode, to keep the caption hidden while
     * the bar is hidden.
     */
    private boolean showTitle = true;//显示标题
    /**
     * Zero-based index of the shown image, set only as progress minus one in updateTitleProgress.
     */
    private int mCurShowImagePosition;
    private ShowImageBean mCurShowImageBean;
    private LinearLayoutManager mLayoutManager;
    private final ShowImageInterface mController;
    private boolean mIsAddEditCaption;// 是否添加编辑图片描述

    public ShowImageView(Context context, ShowImageInterface controller) {
        super(context, R.layout.activity_show_image);
        mController = controller;
    }

    @Override
    public void initView() {
        mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRefreshLayout.setLayoutManager(mLayoutManager);
        mRefreshLayout.setEnabled(false);
        mAdapter = new ShowImageAdapter(mContext, mController);
        mRefreshLayout.setAdapter(mAdapter);

        mViewPagerAdapter = new ShowBigImageAdapter(mContext);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setPageMargin(UIUtil.dip2px(mContext, 15));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Scrolls the thumbnail strip to the same index, makes that bean the shared
                // selection, and redraws so the strip re-reads isSelected.
                mRefreshLayout.scrollToPosition(position);
                mAdapter.getItems().get(position).select();
                mAdapter.notifyDataSetChanged();
                // The position is zero-based and the counter one-based, so page 0 of 5 shows
                // "1/5".
                if (!ATCEmptyUtil.isEmpty(mShowUrlList)) {
                    updateTitleProgress(position + 1, mShowUrlList.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mViewPagerAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换标题栏和图片描述的显示与隐藏
                switchVisible();
            }
        });
        // Lets a long caption scroll inside its view. Taps go to the controller with the current
        // bean and its index.
        mDescribeTV.setMovementMethod(ScrollingMovementMethod.getInstance());
        mDescribeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onCaptionClick(mCurShowImageBean, mCurShowImagePosition);
                }
            }
        });
    }

    public void setShowList(List<ShowImageBean> showList) {
        mShowUrlList = showList;
        if (!ATCEmptyUtil.isEmpty(showList)) {
            mAdapter.setItems(showList);
            mAdapter.notifyDataSetChanged();
            // The pager and the strip share one list, so index i in the pager is index i in the
            // strip.
            mViewPagerAdapter.setUrlList(showList);
            mViewPagerAdapter.notifyDataSetChanged();
            // Sets the counter and caption for the first image without moving the pager;
            // setCurrent moves the pager.
            updateTitleProgress(1, showList.size());
        }
    }

    public void updateTitleProgress(int progress, int total) {
        // File.separator is "/" on Android, so progress 3 of total 10 shows "3/10".
        mTitleTv.setText(progress + File.separator + total);
        mCurShowImagePosition = progress - 1;
        // Skips the caption update when no list was set or the index is past the end of the list.
        if (mShowUrlList != null && mShowUrlList.size() > mCurShowImagePosition) {
            mCurShowImageBean = mShowUrlList.get(mCurShowImagePosition);
            // In add-caption mode the panel is always shown. An empty caption shows a centered
            // prompt with an icon; otherwise the caption text is shown without the icon.
            if (mIsAddEditCaption) {
                if (ATCEmptyUtil.isEmpty(mCurShowImageBean.describe)) {
                    mDescribeTV.setText("添加图片说明");
                    mDescribeTV.setGravity(Gravity.CENTER);
                    mDescribeTV.setTextDrawables(mContext.getResources().getDrawable(R.drawable.icon_add_image_caption), null, null, null);
                    mDescribeTV.setCompoundDrawablePadding(UIUtil.dip2px(5));
                } else {
                    mDescribeTV.setText(mCurShowImageBean.describe);
                    mDescribeTV.setGravity(Gravity.CENTER_VERTICAL);
                    mDescribeTV.setTextDrawables(null, null, null, null);
                    mDescribeTV.setCompoundDrawablePadding(0);
                }
                mDescribeFL.setVisibility(View.VISIBLE);
            } else {
                if (mCurShowImageBean != null) {
                    mDescribeTV.setText(mCurShowImageBean.describe == null ? "" : mCurShowImageBean.describe);
                }
                // Outside that mode the panel shows only while the bar is shown and the current
                // bean has non-empty text.
                mDescribeFL.setVisibility(showTitle && mCurShowImageBean != null && !TextUtils.isEmpty(mCurShowImageBean.describe) ? View.VISIBLE : View.GONE);
            }
        }


    }


    public void setCurrent(int position) {
        // When the page actually changes, onPageSelected then syncs the strip, the counter and the
        // caption.
        mViewPager.setCurrentItem(position);
    }

    private void goAllImage(View view) {
        if (mController != null) {
            mController.goAllImages();
        }
    }

    private void pressBack(View view) {
        if (mController != null) {
            mController.back();
        }
    }

    private void switchVisible() {
        // Toggles the state: showTitle holds whether the bar is visible after the switch, then the
        // bar and caption follow it.
        showTitle = mTopbar.getVisibility() != View.VISIBLE;
        mTopbar.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        // After updateTitleProgress in add-caption mode the text is never empty, so the panel
        // follows the bar.
        mDescribeFL.setVisibility(showTitle && !TextUtils.isEmpty(mDescribeTV.getText()) ? View.VISIBLE : View.GONE);
    }

    public void setDescribeHeight(int height) {
        // The cast requires mDescribeFL's layout params to be FrameLayout params. The height is
        // given in dp, converted by UIUtil.dip2px, and the panel is pinned to the bottom.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mDescribeFL.getLayoutParams();
        layoutParams.height = UIUtil.dip2px(height);
        layoutParams.gravity = Gravity.BOTTOM;
        mDescribeFL.setLayoutParams(layoutParams);
    }

    public void setAddEditCaptionView() {
        // The flag is read only by updateTitleProgress, so call this before setShowList for the
        // first caption to use add-caption mode.
        mIsAddEditCaption = true;
    }

    public interface ShowImageInterface {
        void back();

        void goAllImages();

        void onItemClick(int position);

        void onCaptionClick(ShowImageBean mCurShowImageBean, int mCurShowImagePosition);
    }
}
