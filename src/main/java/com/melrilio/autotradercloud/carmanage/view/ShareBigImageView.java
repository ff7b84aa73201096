/*
 * Displays the share pictures full size in a pager, with a horizontal strip of the checked ones
 * below, a check box for the current page and a done button. The view keeps no selection state of
 * its own. Page changes, check-box clicks and thumbnail taps all go to the controller, which
 * answers through setCurrentState, setCheckedList or setCurrentItem. setImageList must come before
 * setCurrentState, because the index label reads its total from the list that setImageList stores.
 */
package com.melrilio.autotradercloud.carmanage.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.carmanage.adapter.ShareShowBigImageAdapter;
import com.melrilio.autotradercloud.carmanage.adapter.ShareShowImageAdapter;
import com.melrilio.autotradercloud.publishcar.imgdownload.ImgDownloadBean;

import java.util.List;

/**
 * Big-image browser of the share pictures: a pager, a thumbnail strip of the checked pictures, a
 * check box for the current picture and the done button with the checked count.
 */
public class ShareBigImageView extends BaseView {

    @FindView(R.id.iv_back)
    private ImageView mBackIV;
    @FindView(R.id.tv_index)
    private TextView mIndexTV;
    @FindView(R.id.select_CB)
    private CheckBox mSelectCB;
    @FindView(R.id.viewpager)
    private ViewPager mViewPager;
    @FindView(R.id.listView)
    private RecyclerView mThumbRV;
    @FindView(R.id.done_TV)
    private TextView mDoneTV;

    /**
     * The thumbnail adapter gets the same instance and reports taps through onItemClick.
     */
    private final ShareShowImageListener mController;
    private ShareShowBigImageAdapter mBigImageAdapter;
    private ShareShowImageAdapter mThumbAdapter;
    private List<ImgDownloadBean> mImageList;

    public ShareBigImageView(Context context, ShareShowImageListener controller) {
        super(context, R.layout.activity_share_big_image);
        mController = controller;
        initView();
    }

    @Override
    public void initView() {
        mBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.onBack();
            }
        });
        mDoneTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mController.onDone();
            }
        });
        // A click (not a programmatic setChecked) asks the controller; it answers with setChecked.
        mSelectCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a click the box has already toggled, so isChecked is the requested new state;
                // the controller can reset it through setCurrentState.
                mController.onCheckChanged(mViewPager.getCurrentItem(), mSelectCB.isChecked());
            }
        });
        mBigImageAdapter = new ShareShowBigImageAdapter(mContext);
        mViewPager.setAdapter(mBigImageAdapter);
        // Every page change goes to the controller with the new position.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mController.onPageSelected(position);
            }
        });
        mThumbAdapter = new ShareShowImageAdapter(mContext, mController);
        // A horizontal strip, not reversed, so thumbnails run left to right in list order.
        mThumbRV.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mThumbRV.setAdapter(mThumbAdapter);
    }

    /**
     * When index is already the pager's current item, the pager reports no page change, so the
     * caller may need setCurrentState for the label.
     */
    public void setImageList(List<ImgDownloadBean> list, int index) {
        mImageList = list;
        mBigImageAdapter.setUrlList(list);
        mBigImageAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(index, false);
    }

    public void setCurrentItem(int position) {
        mViewPager.setCurrentItem(position, false);
    }

    /**
     * Shows "current / total" and whether the current picture is checked.
     */
    public void setCurrentState(int position, boolean checked) {
        // Example: position 2 of 5 pictures shows "3 / 5"; before setImageList the total is 0.
        int total = mImageList == null ? 0 : mImageList.size();
        mIndexTV.setText((position + 1) + " / " + total);
        // setChecked does not fire the click listener, so this never loops back into
        // onCheckChanged.
        mSelectCB.setChecked(checked);
    }

    /**
     * @param checkedList  the checked pictures, shown in the thumbnail strip
     * @param currentIndex index in the strip of the picture shown in the pager, or -1
     */
    public void setCheckedList(List<ImgDownloadBean> checkedList, int currentIndex) {
        mThumbAdapter.setDataList(checkedList);
        mThumbAdapter.setCurrentPosition(currentIndex);
        mThumbAdapter.notifyDataSetChanged();
        // The strip hides when nothing is checked. The button shows the count: 3 checked gives
        // "完成（3）", and none gives "完成".
        int count = checkedList == null ? 0 : checkedList.size();
        mThumbRV.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mDoneTV.setText(count > 0 ? "完成（" + count + "）" : "完成");
    }

    public interface ShareShowImageListener {
        void onBack();

        void onDone();

        /**
         * A thumbnail of the checked strip was tapped.
         */
        void onItemClick(int position);

        void onPageSelected(int position);

        void onCheckChanged(int position, boolean checked);
    }
}
