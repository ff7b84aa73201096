/*
 * Full-screen pager that shows several templates one page at a time, with a header holding back,
 * download and a "current / total" index. The constructor wires the header and builds a pool of
 * three ScrollViews, each wrapping a MultiTemplateItemView; setData then hands that pool and the
 * bean to MultiTemplateShowAdapter and jumps to the bean's start page. Page selection updates the
 * index text, the current position and a flag telling whether the user left the start page.
 * Tapping any page toggles the header, and getCurTemplateView maps the current position onto the
 * pool by modulo 3. Back and download clicks go to MultiTemplateShowViewListener.
 */
package com.melrilio.autotradercloud.carmanage.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.carmanage.adapter.MultiTemplateShowAdapter;
import com.melrilio.autotradercloud.carmanage.bean.JumpMultiTemplateShowBean;
import com.melrilio.autotradercloud.carmanage.widget.MultiTemplateItemView;

public class MultiTemplateShowView extends BaseView implements View.OnClickListener {

    @FindView(R.id.viewpager)
    private ViewPager mViewPager;
    @FindView(R.id.iv_back)
    private ImageView mIvBack;

    @FindView(R.id.iv_down)
    private ImageView mIvDown;

    @FindView(R.id.rl_head)
    private RelativeLayout mRlHead;

    @FindView(R.id.tv_index)
    private TextView mTvIndex;

    private MultiTemplateShowAdapter mTemplateShowAdapter;
    private JumpMultiTemplateShowBean mMultiTemplateShowBean;
    private MultiTemplateShowViewListener mListener;
    /**
     * Pool of three reused page views; getCurTemplateView picks index position % 3.
     */
    private ScrollView[] mScrollViews;

    private int mCurSelectedPosition; // 当前选中的页面位置，不是页面总数位置

    private boolean isPageScorlled; // 选择的page和当前page不相等时 为true

    public MultiTemplateShowView(Context context, MultiTemplateShowViewListener viewPageListener) {
        super(context, R.layout.activity_multi_template_show);
        mListener = viewPageListener;
        // initView runs before initData, and setData must come after construction because it
        // passes mScrollViews to the adapter.
        initView();
        initData();
    }

    @Override
    public void initView() {
        mIvBack.setOnClickListener(this);
        mIvDown.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Needs setData to have run, since it reads the bean. Jumping to the start page
                // matches the bean position and leaves the flag false; any other page sets it
                // true, and nothing resets it.
                if (mMultiTemplateShowBean.getPosition() != position) {
                    isPageScorlled = true;
                }
                mCurSelectedPosition = position;

                if (!ATCEmptyUtil.isEmpty(mMultiTemplateShowBean.getImgDownloadBeans())) {
                    // Position is zero-based; with 5 images, position 0 shows "1 / 5".
                    mTvIndex.setText((position + 1) + " / " + mMultiTemplateShowBean.getImgDownloadBeans().size());
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void initData() {
        mScrollViews = new ScrollView[3];
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        int viewCount = 3;
        for (int i = 0; i < viewCount; i++) {
            ScrollView scrollView = new ScrollView(mContext);
            // Fill-viewport stretches short content to the page height; the item view is full
            // width and wrap-content tall.
            scrollView.setFillViewport(true);
            MultiTemplateItemView mDetailView = new MultiTemplateItemView(mContext);
            // Every item view shares one listener, so a tap on any page toggles the same header.
            mDetailView.setOnClickListener(viewPageClick);
            scrollView.addView(mDetailView, lp);
            mScrollViews[i] = scrollView;
        }
    }

    public void setData(JumpMultiTemplateShowBean multiTemplateShowBean) {
        mMultiTemplateShowBean = multiTemplateShowBean;
        if (!ATCEmptyUtil.isEmpty(mMultiTemplateShowBean.getImgDownloadBeans())) {
            // Start text assumes the first page; when the bean position is not 0, setCurrentItem
            // fires onPageSelected and rewrites it.
            mTvIndex.setText("1 / " + mMultiTemplateShowBean.getImgDownloadBeans().size());
        }
        mTemplateShowAdapter = new MultiTemplateShowAdapter(mScrollViews, mMultiTemplateShowBean, multiTemplateShowBean.getImgDownloadBeans());
        mViewPager.setAdapter(mTemplateShowAdapter);
        mViewPager.setCurrentItem(mMultiTemplateShowBean.getPosition());
    }


    @Override
    public void onClick(View view) {
        // With no listener, back and download taps are ignored.
        if (ATCEmptyUtil.isEmpty(mListener)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                mListener.onBack();
                break;
            case R.id.iv_down:
                mListener.onDownClick();
                break;
        }
    }

    View.OnClickListener viewPageClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            mRlHead.setVisibility(mRlHead.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    };

    public interface MultiTemplateShowViewListener {
        void onBack();

        void onDownClick();
    }

    public MultiTemplateItemView getCurTemplateView() {
        // Position 4 maps to pool slot 1; returns null when the slot is empty.
        ScrollView scrollView = mScrollViews[mCurSelectedPosition % 3];
        if (!ATCEmptyUtil.isEmpty(scrollView)) {
            return (MultiTemplateItemView) scrollView.getChildAt(0);
        }
        return null;

    }

    /**
     * True once a page other than the bean's start page has been selected.
     */
    public boolean isPageScorlled() {
        return isPageScorlled;
    }
}
